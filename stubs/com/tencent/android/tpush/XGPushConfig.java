package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the XG push SDK (not served; push is not rebuilt here): whether it logs.
 */
public class XGPushConfig {
    static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
