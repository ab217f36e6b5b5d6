package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (not served; sign-in services are not rebuilt here): Google credentials.
 */
public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    /** The ID token signs in; without one the access token does. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : accessToken);
    }
}
