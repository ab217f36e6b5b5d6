/*
 * Static bridge between the game and an account and payment service. Requests go out through the
 * public static methods: init, login, logout, register, user info, pay, zone and role reporting,
 * and app lifecycle. Results come back through native callbacks implemented outside Java. The
 * callbacks are grouped per request as Succeed, Failed and Error, and logout adds an
 * invalid-account case. The class holds no state; makeText posts a short toast on the UI thread of
 * the shared AppActivity.currentActivity.
 */
package com.brivetia.GirlFriendProject;

import android.widget.Toast;

import org.cocos2dx.lua.AppActivity;

public class BilibiliMgr {

    public static void bilibiliLogin(int area) {
    }

    public static void bilibiliLogOut() {
    }

    public static void bilibiliIsLogin() {
    }

    public static void bilibiliRegister() {
    }

    public static void bilibiliGetUserInfo() {
    }

    public static void bilibiliAppDestroy() {
    }

    public static void bilibiliAppOnline() {
    }

    public static void bilibiliAppOffline() {
    }

    public static void bilibiliNotifyZone(String zoneName, String zoneId, String subZoneName, String subZoneId, int
        isCurrentZone) {
    }

    public static void bilibiliInit(final boolean debugMode, final String appId, final String appKey, final String
        appChannel, final String orientation) {
    }

    public static void bilibiliDataInit(final String appKey, final String appId, final String customPara, final String
        orientation) {
    }

    public static void bilibiliPay(int payType, final String appserverId, final String user_id, final String
        productName, int price, int buyNum, final String serverName, final String roleName, final String user_id1,
                                   final String notifyurl) {
    }

    public static void bilibiliCreateRole(final String zoneId, final String zoneName, final String subZoneId,
                                          final String subZoneName, int createTime) {
    }

    /**
     * A Toast must be shown from the UI thread, so the call is posted with runOnUiThread. info is
     * final so the anonymous Runnable can capture it, and currentActivity is read when the
     * Runnable runs, not when it is posted.
     */
    private static void makeText(final String info) {
        AppActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.currentActivity, info, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 以下是回调接口 无论任何方式集成bilibili SDK的项目 这些回调接口都是必须实现的
    // 初始化回调
    public static native void onBilibiliIsLoginSucceed(final boolean isLogin);

    /**
     * Native methods are bound by name and parameter signature, so renaming one or changing its
     * parameters unbinds it and the first call throws UnsatisfiedLinkError. The Failed and Error
     * variants all share the int result plus message shape.
     */
    public static native void onBilibiliIsLoginFailed(final int result, final String msg);

    public static native void onBilibiliIsLoginError(final int result, final String msg);

    // 登录回调
    public static native void onBilibiliLoginSucceed(final String accessKeyId, final String nick, final String
        sessionId, final String token, final String timestamp, final String sign);

    public static native void onBilibiliLoginFailed(final int result, final String msg);

    public static native void onBilibiliLoginError(final int result, final String msg);

    // 登出回调
    public static native void onBilibiliLogoutSucceed(final String msgTips);

    // 登出时 登陆态错误
    public static native void onBilibiliAccountInvalid();

    public static native void onBilibiliLogoutFailed(final int result, final String msg);

    public static native void onBilibiliLogoutError(final int result, final String msg);

    // 支付回调
    public static native void onBilibiliPaySucceed(final String cpTradeSeq, final String bilibiliTradeSeq);

    /**
     * Every pay callback, success or not, carries the trade sequence as its first argument, unlike
     * the other result groups.
     */
    public static native void onBilibiliPayFailed(final String cpTradeSeq, final int result, final String msg);

    public static native void onBilibiliPayError(final String cpTradeSeq, final int result, final String msg);

    // 游客注册回调
    public static native void onBilibiliRegisterSucceed();

    public static native void onBilibiliRegisterFailed(final int result, final String msg);

    public static native void onBilibiliRegisterError(final int result, final String msg);

    // 用户信息回调
    public static native void onBilibiliGetUserInfoSucceed(final String accessKeyId, final String nick, final String
        sessionId, final String token, final String closeTime, final String serveTime, final String extra);

    public static native void onBilibiliGetUserInfoFailed(final int result, final String msg);

    public static native void onBilibiliGetUserInfoError(final int result, final String msg);
}
