/*
 * Robolectric tests for AndroidMgr's device and system helpers, each run on the activity GameTest
 * starts. Device state is staged through Robolectric shadows: telephony, Wi-Fi, Build, the package
 * manager and permissions. Each result is read back from AndroidMgr, or from what the activity
 * started or requested. Album is registered as the media store provider so the values
 * saveImageToAlbum inserts can be inspected.
 */
package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class AndroidMgrTest extends GameTest {
    @Test
    public void deviceIdIsTheTelephonyIdThenTheWifiMacThenUnknown() {
        // The phone state permission is granted so the telephony id can be read at all.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:aa:bb:cc");
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // A 15-digit id is expected back as is. The 5-digit id 12345 is expected to be passed over
        // for the Wi-Fi MAC, and with no MAC either, the fixed text "unknown device id" comes
        // back.
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", AndroidMgr.getDeviceId());
        shadowOf(telephony).setDeviceId("12345");
        assertEquals("02:00:00:aa:bb:cc", AndroidMgr.getDeviceId());
        shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
        assertEquals("unknown device id", AndroidMgr.getDeviceId());
    }

    @Test
    public void deviceModelSystemVersionAndPaths() throws Exception {
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setVersionRelease("15");
        assertEquals("Pixel 9", AndroidMgr.getDeviceModelType());
        assertEquals("15", AndroidMgr.getSystemVersion());
        // Only the ending is checked, since the external storage root depends on the Robolectric
        // environment.
        assertTrue(AndroidMgr.getExternalStoragePath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS));
        // The OBB path is expected under the external storage root, built from a fixed package
        // name and main file version 1.
        assertEquals(Environment.getExternalStorageDirectory() + "/Android/obb/com.dalmetro.reset/main.1.com.dalmetro.reset.obb",
                AndroidMgr.getObbPath());
    }

    @Test
    public void saveImageToAlbumRegistersThePath() {
        // Registers Album for the media store authority, so the insert made by saveImageToAlbum
        // lands in Album.inserted.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        AndroidMgr.saveImageToAlbum("/sdcard/shot.png");
        ContentValues values = Album.inserted;
        assertEquals("/sdcard/shot.png", values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void systemMessageAndPasteboard() {
        AndroidMgr.showSystemMsg("saved");
        AndroidMgr.saveToPasteboard("player-9");
        // Runs any work the two calls posted to the main thread before the toast and the clipboard
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("player-9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void installedAppsAreFoundByPackage() {
        // Only the Twitter package is installed, so the other two lookups are expected to fail.
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        assertTrue(AndroidMgr.isTwitterInstalled());
        assertFalse(AndroidMgr.isFacebookInstalled());
        assertFalse(AndroidMgr.isLineInstalled());
    }

    @Test
    public void urlsOpenInAViewer() {
        // Both startItent and startIntent are expected to start a view intent for their URL.
        AndroidMgr.startItent("https://example.com/news");
        assertViewed("https://example.com/news");
        AndroidMgr.startIntent("https://example.com/help");
        assertViewed("https://example.com/help");
    }

    private void assertViewed(String url) {
        // getNextStartedActivity consumes intents in start order, so the two checks see the two
        // URLs in turn.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
    }

    @Test
    public void pinyinConvertsHanziOnly() {
        // Hanzi become toneless pinyin with no separator and the u-umlaut written as v, while
        // other characters pass through: 绿a gives lva and 中文 Ω1 gives zhongwen Ω1.
        assertEquals("lva", AndroidMgr.getPinyin("绿a"));
        assertEquals("zhongwen Ω1", AndroidMgr.getPinyin("中文 Ω1"));
    }

    @Test
    public void permissionsAreCheckedAndRequestedByCode() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When the permission is granted, both the check and the request answer true.
        assertTrue(AndroidMgr.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(AndroidMgr.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1));

        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        assertFalse(AndroidMgr.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Once the permission is denied, the request answers false and asks the system. For write
        // storage it is expected to ask read and write together, under the caller's code 1.
        assertFalse(AndroidMgr.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1));
        ShadowActivity.PermissionsRequest storage = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, storage.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                storage.requestedPermissions);
        // Record audio is asked alone under code 2, showing that the caller's code is passed
        // through.
        assertFalse(AndroidMgr.requestPermission(Manifest.permission.RECORD_AUDIO, 2));
        ShadowActivity.PermissionsRequest audio = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, audio.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, audio.requestedPermissions);
    }

    @Test
    public void playServicesAreMissingWithoutAPlayStore() {
        // Robolectric has no Play Store, so any result but SUCCESS is accepted.
        assertNotEquals(ConnectionResult.SUCCESS, AndroidMgr.isGooglePlayServicesAvailable());
    }

    /** The device's media store, which takes the path of an image. */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric creates the provider while the test reads through the class;
         * holds only the last insert.
         */
        static ContentValues inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Returns the Uri with id 1 appended, the form a real insert's row Uri takes.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The remaining operations go unused by the tests and do nothing.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The application context cast to Application, which shadowOf needs in order to grant and deny
     * permissions.
     */
    private Application app() {
        return (Application) activity.getApplicationContext();
    }
}
