package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (not served; sign-in services are not rebuilt here): Twitter credentials.
 */
public class TwitterAuthProvider {
    public static final String PROVIDER_ID = "twitter.com";

    public static AuthCredential getCredential(String token, String secret) {
        return new AuthCredential(PROVIDER_ID, token == null || secret == null ? null : token + ":" + secret);
    }
}
