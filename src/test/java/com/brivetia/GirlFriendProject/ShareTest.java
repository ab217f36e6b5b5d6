/*
 * Drives AndroidMgr's share calls against the activity that GameTest starts, and checks the screen
 * each call opens and the event code the game then receives. Where a share waits for a result, the
 * test takes the started intent from the shadow activity and answers it with receiveResult, so the
 * activity's own result handling runs. The codes checked here are 10213 for a finished tweet,
 * 10214 for a cancelled one, and 10215 for a failed Twitter or Facebook share.
 */
package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.FacebookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

public class ShareTest extends GameTest {
    /**
     * Prefix of the tweet composer's broadcast actions; the test appends UPLOAD_SUCCESS,
     * UPLOAD_FAILURE or TWEET_COMPOSE_CANCEL.
     */
    private static final String TWEET = "com.twitter.sdk.android.tweetcomposer.";

    @Test
    public void twitterShareStartsTheComposerAndEndsIn10213() throws Exception {
        ComponentName composer = new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/jpeg");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a fake Twitter composer that accepts image/jpeg sends, so the share can
        // resolve to this component, which the check on the intent's component requires.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(composer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(composer, filter);

        AndroidMgr.shareToTwitter("my score", "/sdcard/shot.jpg");
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AndroidMgr.TWITTER_INTENT_CODE, share.requestCode);
        assertEquals(composer, share.intent.getComponent());
        // RESULT_OK with no data is enough for the success code 10213.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("notifyObserver 10213"), ShadowAndroidMgr.received);
    }

    @Test
    public void tweetComposerBroadcastsReachTheGame() {
        for (String action : new String[]{"UPLOAD_SUCCESS", "UPLOAD_FAILURE", "TWEET_COMPOSE_CANCEL"}) {
            activity.sendBroadcast(new Intent(TWEET + action).setPackage(activity.getPackageName()).putExtra("EXTRA_TWEET_ID", 7L));
        }
        // The broadcasts wait on the main looper; idling delivers them in send order, which is the
        // order the expected list follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("notifyObserver 10213", "notifyObserver 10215", "notifyObserver 10214"), ShadowAndroidMgr.received);
    }

    @Test
    public void facebookShareWithoutTheAppEndsIn10215() throws Exception {
        File photo = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG is written so that the shared path names an actual image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AndroidMgr.shareToFacebook("my score", photo.getPath());
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AndroidMgr.FACEBOOK_INTENT_CODE, share.requestCode);
        // FacebookActivity runs with the share intent and sets its own result; that result is
        // handed back unchanged and ends here as failure 10215.
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, share.intent).setup().get();
        shadowOf(activity).receiveResult(share.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        assertEquals(Collections.singletonList("notifyObserver 10215"), ShadowAndroidMgr.received);
    }

    @Test
    public void lineShareSendsTheTextToLinesChatPicker() {
        AndroidMgr.shareToLine("my score", "/sdcard/shot.png");
        // The LINE share starts a plain activity, not one for a result, so nothing is answered.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("jp.naver.line.android", share.getComponent().getPackageName());
        assertEquals("my score", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
