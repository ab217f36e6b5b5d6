package com.tapjoy;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tapjoy SDK (not served; analytics and ads are not rebuilt here): it logs what it
 * is given under the tag "Tapjoy", and keeps one placement a name.
 */
public class Tapjoy {
    static final String TAG = "Tapjoy";
    private static final Map<String, TJPlacement> placements = new HashMap<String, TJPlacement>();

    public static void trackEvent(String category, String name, String parameter1, String parameter2) {
        Log.i(TAG, "trackEvent " + category + " " + name + " " + parameter1 + " " + parameter2);
    }

    public static void trackEvent(String category, String name, String parameter1, String parameter2, long value) {
        Log.i(TAG, "trackEvent " + category + " " + name + " " + parameter1 + " " + parameter2 + " " + value);
    }

    public static void setUserID(String userID) {
        Log.i(TAG, "setUserID " + userID);
    }

    public static void setUserLevel(int userLevel) {
        Log.i(TAG, "setUserLevel " + userLevel);
    }

    public static void trackPurchase(String productId, String currencyCode, double price, String campaignId) {
        Log.i(TAG, "trackPurchase " + productId + " " + currencyCode + " " + price + " " + campaignId);
    }

    public static synchronized TJPlacement getPlacement(String placementName) {
        TJPlacement placement = placements.get(placementName);
        if (placement == null) {
            placement = new TJPlacement(placementName);
            placements.put(placementName, placement);
        }
        return placement;
    }
}
