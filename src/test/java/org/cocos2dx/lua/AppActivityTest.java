/*
 * Checks the static state AppActivity holds after GameTest starts it, the album pick round trip
 * and the key-value store. pick opens the album through AndroidMgr.showAlbum and answers the
 * picker, after which ShadowAndroidMgr holds the game's pickImageOver callback.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brivetia.GirlFriendProject.AndroidMgr;
import com.brivetia.GirlFriendProject.GameTest;
import com.brivetia.GirlFriendProject.ShadowAndroidMgr;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class AppActivityTest extends GameTest {
    @Test
    public void startSetsTheActivityAndTheLineClient() {
        // currentActivity and getContext both give the started activity, and apiClient is already
        // set.
        assertSame(activity, AppActivity.currentActivity);
        assertSame(activity, AppActivity.getContext());
        assertNotNull(AppActivity.apiClient);
    }

    @Test
    public void pickedImageIsCopiedForTheGameAndEachResultFreesThePicker() throws Exception {
        File picked = new File(activity.getCacheDir(), "photo.png");
        // Three known bytes let the test compare the copy byte for byte.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});

        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals(Collections.singletonList("pickImageOverSucceed"), ShadowAndroidMgr.received);
        // The copy lands at getPickImagePath, which under ShadowAndroidMgr is picked.png in the
        // files dir.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(AndroidMgr.getPickImagePath()).toPath()));
        pick(Activity.RESULT_CANCELED, null);
        // Each pick starts the album again and needs a fresh picker intent, so a second cancel
        // shows that a new pick still opens after a cancel.
        pick(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("pickImageOverSucceed", "pickImageOverCancel", "pickImageOverCancel"), ShadowAndroidMgr.received);
    }

    @Test
    public void pickWithoutAFileFails() {
        // A content URI and a file URI to a file that does not exist both end as
        // pickImageOverFailed.
        pick(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.png"))));
        assertEquals(Arrays.asList("pickImageOverFailed", "pickImageOverFailed"), ShadowAndroidMgr.received);
    }

    @Test
    public void setStringForKeyStoresThePair() {
        AndroidMgr.setStringForKey("language", "ja");
        assertEquals("ja", activity.getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0).getString("language", null));
    }

    /** The game opens the album, and the picker answers. */
    private void pick(int resultCode, Intent data) {
        AndroidMgr.showAlbum();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // getNextStartedActivityForResult gives null when showAlbum started nothing, so this line
        // then fails.
        assertEquals(AndroidMgr.IMAGE_INTENT_CODE, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, resultCode, data);
    }
}
