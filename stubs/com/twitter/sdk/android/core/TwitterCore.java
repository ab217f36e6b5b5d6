package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit (not served; sign-in services are not rebuilt here): the kit's shared
 * state.
 */
public class TwitterCore {
    private static final TwitterCore instance = new TwitterCore();
    private final SessionManager sessionManager = new SessionManager();

    public static TwitterCore getInstance() {
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
