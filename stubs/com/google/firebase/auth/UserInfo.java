package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (not served; sign-in services are not rebuilt here): one provider's entry of a user.
 */
public interface UserInfo {
    String getProviderId();
}
