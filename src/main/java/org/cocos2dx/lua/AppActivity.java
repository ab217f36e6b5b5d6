/*
 * Hosts the Cocos2d-x game on Android and connects it to the social, ad, analytics and billing
 * SDKs. onCreate publishes the instance through the static currentActivity, builds the LINE
 * client, and starts the Facebook SDK and the IAP, XG and IM managers. Results of activities
 * started for the game come back through onActivityResult. It first offers every result to the
 * Facebook and Twitter handlers, then routes it by request code to one manager callback. Image
 * picks are finished here: the picked Uri is resolved to a file path and copied.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brivetia.GirlFriendProject.AndroidMgr;
import com.brivetia.GirlFriendProject.IAPMgr;
import com.brivetia.GirlFriendProject.IMMgr;
import com.brivetia.GirlFriendProject.WeiboMgr;
import com.brivetia.GirlFriendProject.XGMgr;
import com.facebook.FacebookSdk;
import com.linecorp.linesdk.api.LineApiClient;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: Android starts it, and the managers reach the game through it.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static so the managers can reach the activity without holding a reference; each onCreate
     * overwrites it with the newest instance.
     */
    public static AppActivity currentActivity;
    public static LineApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        // Without manifest merging the SDK's own provider does not start it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Rebuilt on every onCreate and kept static, like currentActivity.
        apiClient = new LineApiClient(this, "YOUR_LINE_CHANNEL_ID");
        IAPMgr.init(this);
        XGMgr.initXG(this);
        IMMgr.init(this);
    }

    /**
     * A placement is shown once its content is ready; until then this asks for the content and
     * returns false.
     */
    public boolean showTJPlacement(String placementName) {
        TJPlacement placement = Tapjoy.getPlacement(placementName);
        if (placement.isContentReady()) {
            placement.showContent();
            return true;
        }
        // The request is only started here; a later call finds the content ready and shows it.
        placement.requestContent();
        return false;
    }

    /**
     * Same contract as showTJPlacement: shows and returns true when the placement is ready,
     * otherwise starts a load and returns false so the caller can try again later.
     */
    public boolean showUnityAds(String placementId) {
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(this, placementId);
            return true;
        }
        UnityAds.load(placementId);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to both the Facebook and Twitter handlers, whatever its request
        // code, before the switch picks a single manager.
        AndroidMgr.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        new TwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        // Request codes without a case here get no further handling after the two handlers above.
        switch (requestCode) {
            case AndroidMgr.IMAGE_INTENT_CODE:
                onPickImage(resultCode, data);
                break;
            case AndroidMgr.RC_SIGN_IN:
                AndroidMgr.onSignInGoogle(data);
                break;
            case AndroidMgr.LINE_INTENT_CODE:
                AndroidMgr.onLineLogin(requestCode, resultCode, data);
                break;
            case AndroidMgr.TWITTER_INTENT_CODE:
                AndroidMgr.onShareTwitterOver(requestCode, resultCode, data);
                break;
            case IAPMgr.IAP_INTENT_CODE:
                IAPMgr.onPurchaseOver(requestCode, data);
                break;
            // Both Weibo codes share one callback, which receives the code to tell them apart.
            case WeiboMgr.WEIBO_INTENT_CODE:
            case WeiboMgr.WEIBO_INTENT_AUTH_CODE:
                WeiboMgr.authorizeCallBack(requestCode, resultCode, data);
                break;
        }
    }

    private void onPickImage(int resultCode, Intent data) {
        // Cleared first so the picking flag is reset on every outcome, including cancel and
        // failure.
        AndroidMgr.pickingImg = false;
        if (resultCode != RESULT_OK) {
            AndroidMgr.pickImageOverCancel();
            return;
        }
        // A missing Intent, a missing Uri or an unresolvable path each end in pickImageOverFailed
        // below.
        String path = data == null ? null : getPath(data.getData());
        // Success needs both a path and a copy that returns true.
        if (path != null && AndroidMgr.copyFile(path, AndroidMgr.getPickImagePath())) {
            AndroidMgr.pickImageOverSucceed();
        } else {
            AndroidMgr.pickImageOverFailed();
        }
    }

    /**
     * The path of a file Uri, or the DATA column of a content Uri; null when there is none.
     */
    private String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // File Uris carry the path themselves, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null; closing in finally releases the cursor even if reading
            // the column throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
