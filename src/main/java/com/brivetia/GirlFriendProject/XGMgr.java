/*
 * Wraps the XG push library. initXG turns debug logging off and stores the context that every
 * other method passes to XGPushManager, so it must run first; until then the context is null.
 * registerPush reports its result to AndroidMgr through the success and failure callbacks. Binding
 * an account, unregistering and changing tags report no result back.
 */
package com.brivetia.GirlFriendProject;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGMgr {
    static Context context;

    public static void initXG(final Context context) {
        XGPushConfig.enableDebug(context, false);
        XGMgr.context = context;
    }

    public static void registerPush() {
        XGPushManager.registerPush(XGMgr.context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                AndroidMgr.registerXGPushSucceed();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                AndroidMgr.registerXGPushFailed();
            }
        });
    }

    public static void setXGPushAccount(@NonNull String account) {
        // This registerPush overload takes an account, which binds the device to that account
        // instead of only registering it.
        XGPushManager.registerPush(context, account);
    }

    public static void unregisterPush() {
        XGPushManager.unregisterPush(context);
    }

    public static void setTag(@NonNull String tag) {
        XGPushManager.setTag(context, tag);
    }

    public static void deleteTag(@NonNull String tag) {
        XGPushManager.deleteTag(context, tag);
    }
}
