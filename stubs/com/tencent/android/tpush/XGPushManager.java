package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the XG push SDK (not served; push is not rebuilt here): registration gives this
 * install a device token, and the account and tags are kept for the install.
 */
public class XGPushManager {
    private static final String PREFS_NAME = "XGPush";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (context == null) {
            callback.onFail(null, -1, "The context is null.");
            return;
        }
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            // The token is a random UUID without hyphens, made locally and kept until
            // unregisterPush, whereas the XG SDK gets its token from its service.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        if (XGPushConfig.debug) {
            Log.d("XGPush", "registered " + token);
        }
        callback.onSuccess(token, 0);
    }

    public static void registerPush(Context context, String account) {
        // This overload only stores the account, unlike the XG SDK, where it also registers the
        // device.
        prefs(context).edit().putString("account", account).apply();
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("token").remove("account").apply();
    }

    public static void setTag(Context context, String tag) {
        editTags(context, tag, true);
    }

    public static void deleteTag(Context context, String tag) {
        editTags(context, tag, false);
    }

    private static void editTags(Context context, String tag, boolean add) {
        Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
        if (add) {
            tags.add(tag);
        } else {
            tags.remove(tag);
        }
        prefs(context).edit().putStringSet("tags", tags).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
