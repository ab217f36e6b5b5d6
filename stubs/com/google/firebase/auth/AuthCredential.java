package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (not served; sign-in services are not rebuilt here): a provider's token.
 */
public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    String getToken() {
        return token;
    }
}
