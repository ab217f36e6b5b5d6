package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Auth (not served; sign-in services are not rebuilt here): signing in with a
 * credential makes a user from that credential, kept until signOut.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.getToken() == null) {
            return Tasks.forException(new IllegalArgumentException("The credential has no token."));
        }
        String uid = UUID.nameUUIDFromBytes((credential.getProvider() + ":" + credential.getToken()).getBytes()).toString();
        final FirebaseUser user = new FirebaseUser(uid, credential.getProvider(), UUID.randomUUID().toString());
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
