/*
 * Records, under Robolectric, each call AndroidMgr makes toward the game's native side.
 * @Implements puts these static methods in place of AndroidMgr's. Each callback builds a
 * space-separated string of its name and arguments, prints it and appends it to received, where
 * tests compare it with the sequence they expect. ShadowIAPMgr records through the same receive.
 * getPickImagePath and copyFile record nothing: they return a real path and make a real copy, so
 * an image pick can finish with a file on disk.
 */
package com.brivetia.GirlFriendProject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the game's native side (its Lua/C++ library is not here): each native callback of
 * AndroidMgr is recorded, and printed as what the game receives.
 */
@Implements(AndroidMgr.class)
public class ShadowAndroidMgr {
    /**
     * Copy-on-write, so appends from a worker thread, such as the end of an unzip, and reads from
     * the test thread need no locking.
     */
    public static final List<String> received = new CopyOnWriteArrayList<String>();

    static void receive(String call) {
        System.out.println("game <- " + call);
        received.add(call);
    }

    @Implementation
    protected static void pickImageOverSucceed() {
        receive("pickImageOverSucceed");
    }

    @Implementation
    protected static void pickImageOverFailed() {
        receive("pickImageOverFailed");
    }

    @Implementation
    protected static void pickImageOverCancel() {
        receive("pickImageOverCancel");
    }

    /** The game keeps the picked image in the app's files. */
    @Implementation
    protected static String getPickImagePath() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png").getPath();
    }

    @Implementation
    protected static boolean copyFile(String src, String dest) {
        return AndroidMgr.copy(new File(src), new File(dest));
    }

    @Implementation
    protected static void registerXGPushSucceed() {
        receive("registerXGPushSucceed");
    }

    @Implementation
    protected static void registerXGPushFailed() {
        receive("registerXGPushFailed");
    }

    @Implementation
    protected static void onDownloadSucceed() {
        receive("onDownloadSucceed");
    }

    @Implementation
    protected static void onDownloadFailed() {
        receive("onDownloadFailed");
    }

    @Implementation
    protected static void notifyObserverSync(int eventId) {
        receive("notifyObserverSync " + eventId);
    }

    @Implementation
    protected static void notifyObserver(int eventId) {
        receive("notifyObserver " + eventId);
    }

    @Implementation
    protected static void setFloat(String name, float value) {
        // Float concatenation prints 3f as 3.0, which is why unzip counts are recorded as 3.0 and
        // 0.0.
        receive("setFloat " + name + " " + value);
    }

    @Implementation
    protected static void onFirebaseLogin(boolean succeed, String uid, String token, String provider, String email) {
        // Empty strings keep their slots: onFirebaseLogin(false, "", "", "", "player_cancel")
        // gives onFirebaseLogin false, then four spaces, then player_cancel.
        receive("onFirebaseLogin " + succeed + " " + uid + " " + token + " " + provider + " " + email);
    }
}
