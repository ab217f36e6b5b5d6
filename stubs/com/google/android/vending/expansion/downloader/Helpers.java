package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

/**
 * Replacement for the APK expansion downloader's Helpers (not served): where an expansion file
 * is kept.
 */
public class Helpers {
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    public static String getSaveFilePath(Context c) {
        return Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName();
    }
}
