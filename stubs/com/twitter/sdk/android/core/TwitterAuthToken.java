package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit (not served; sign-in services are not rebuilt here): a user's OAuth token.
 */
public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
