package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (not served; sign-in services are not rebuilt here): a user's ID token.
 */
public class GetTokenResult {
    private final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
