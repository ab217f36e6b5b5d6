package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper: only the key/value store, which the engine keeps in
 * the app's SharedPreferences.
 */
public class Cocos2dxHelper {
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";

    public static void setStringForKey(String key, String value) {
        Cocos2dxActivity.getContext().getSharedPreferences(PREFS_NAME, 0).edit().putString(key, value).apply();
    }
}
