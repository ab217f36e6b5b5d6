package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit (not served; sign-in services are not rebuilt here): authorize starts the
 * sign-in screen, and the screen's result, handed to onActivityResult, ends the authorization.
 * The authorization in progress is shared by every client.
 */
public class TwitterAuthClient {
    public static final int AUTH_REQUEST_CODE = 140;
    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.core.identity.AUTHORIZE";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_SECRET = "secret";

    private static Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        // A second authorize replaces the callback waiting here, whereas Twitter Kit fails the new
        // request while one is still in progress.
        pending = callback;
        // The intent names no package, unlike Twitter Kit, which opens the Twitter app or its own
        // web sign-in.
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), AUTH_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != AUTH_REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        String secret = data == null ? null : data.getStringExtra(EXTRA_SECRET);
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.failure(new TwitterException("Authorization failed, request was canceled"));
        } else if (resultCode != Activity.RESULT_OK || token == null || secret == null) {
            callback.failure(new TwitterException("Authorization failed"));
        } else {
            TwitterSession session = new TwitterSession(new TwitterAuthToken(token, secret));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<TwitterSession>(session));
        }
    }
}
