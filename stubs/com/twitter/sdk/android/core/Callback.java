package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit (not served; sign-in services are not rebuilt here): what a request
 * answers.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
