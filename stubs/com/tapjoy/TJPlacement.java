package com.tapjoy;

import android.util.Log;

/**
 * Stand-in for a Tapjoy placement (ads are not rebuilt here): its content is ready once requested,
 * and showing it uses it up.
 */
public class TJPlacement {
    private final String name;
    private boolean contentReady;

    TJPlacement(String name) {
        this.name = name;
    }

    public void requestContent() {
        Log.i(Tapjoy.TAG, "requestContent " + name);
        contentReady = true;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        Log.i(Tapjoy.TAG, "showContent " + name);
        contentReady = false;
    }
}
