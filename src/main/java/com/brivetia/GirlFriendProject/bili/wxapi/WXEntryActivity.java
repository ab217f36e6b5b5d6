/*
 * A plain Activity with a static initWeiXin hook whose body is empty, so the app ID is ignored.
 */
package com.brivetia.GirlFriendProject.bili.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
    public static void initWeiXin(String appID) {
       
    }
}
