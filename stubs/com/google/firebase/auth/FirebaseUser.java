package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Firebase Auth (not served; sign-in services are not rebuilt here): a signed-in user.
 */
public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String providerId;
    private final String idToken;

    FirebaseUser(String uid, String providerId, String idToken) {
        this.uid = uid;
        this.providerId = providerId;
        this.idToken = idToken;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    /** This user's own entry, then the provider it signed in with. */
    public List<? extends UserInfo> getProviderData() {
        return Arrays.asList(this, new UserInfo() {
            @Override
            public String getProviderId() {
                return providerId;
            }
        });
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
