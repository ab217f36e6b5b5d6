package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit (not served; sign-in services are not rebuilt here): a successful answer.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
