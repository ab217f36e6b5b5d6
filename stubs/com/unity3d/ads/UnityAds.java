package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Unity Ads (not served; ads are not rebuilt here): a placement is ready once loaded,
 * and showing it, logged under the tag "UnityAds", uses it up.
 */
public class UnityAds {
    private static final Set<String> loaded = new HashSet<String>();

    public static synchronized void load(String placementId) {
        loaded.add(placementId);
    }

    public static synchronized boolean isReady(String placementId) {
        return loaded.contains(placementId);
    }

    public static synchronized void show(Activity activity, String placementId) {
        if (loaded.remove(placementId)) {
            Log.i("UnityAds", "show " + placementId);
        }
    }
}
