package com.linecorp.linesdk;

/**
 * Stand-in for the LINE SDK (not served; sign-in services are not rebuilt here): how a call ended.
 */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
