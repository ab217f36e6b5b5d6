package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit (not served; sign-in services are not rebuilt here): the active session.
 */
public class SessionManager {
    private TwitterSession activeSession;

    public TwitterSession getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(TwitterSession session) {
        activeSession = session;
    }
}
