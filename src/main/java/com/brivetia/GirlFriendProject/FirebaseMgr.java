/*
 * Signs a user in to Firebase Authentication with a given credential and reports the outcome
 * through AndroidMgr.onFirebaseLogin. Success sends the user id, an ID token and the provider;
 * failure sends an error message; cancel sends the fixed text "player_cancel". The listener is
 * tied to AppActivity.currentActivity, so it runs on the main thread and is dropped if that
 * activity stops first.
 */
package com.brivetia.GirlFriendProject;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.UserInfo;

import org.cocos2dx.lua.AppActivity;

public class FirebaseMgr {

    public static void authFirebase(AuthCredential credential) {
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener(AppActivity.currentActivity, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Sign in success, report the signed-in user
                    Log.d("AndroidMgr", "signInWithCredential:success");
                    FirebaseUser user = task.getResult().getUser();
                    // Errors while reading the token are reported as a failed login instead of
                    // escaping the listener.
                    try {
                        loginFirebase(user);
                    } catch (Exception e) {
                        loginFailed(e);
                    }
                } else {
                    // If sign in fails, report the failure.
                    Log.w("AndroidMgr", "signInWithCredential:failure", task.getException());
                    loginFailed(task.getException());
                }

            }
        });
    }

    public static void loginFirebase(FirebaseUser user) throws Exception {
        String loginType = "";
        // Provider data includes the "firebase" entry itself. The first other provider id names
        // the login type, and an empty string is sent if there is none.
        for (UserInfo info : user.getProviderData()) {
            String providerId = info.getProviderId();
            if (!providerId.equals("firebase")) {
                loginType = providerId;
                break;
            }
        }

        // getResult throws if the token task has not finished, and false lets a cached, unexpired
        // token be returned. authFirebase turns either failure into loginFailed.
        GetTokenResult idToken = user.getIdToken(false).getResult();
        String token = idToken.getToken();

        AndroidMgr.onFirebaseLogin(true, user.getUid(), token, loginType, "");
    }

    public static void loginFailed(Exception exce) {
        AndroidMgr.onFirebaseLogin(false, "", "", "", exce.getLocalizedMessage());
    }

    public static void loginCancel() {
        AndroidMgr.onFirebaseLogin(false, "", "", "", "player_cancel");
    }

    public static void signOutFirebase() {
        FirebaseAuth.getInstance().signOut();
    }
}
