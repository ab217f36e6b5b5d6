package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (not served; sign-in services are not rebuilt here): the result of a sign-in.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
