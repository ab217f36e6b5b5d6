package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Starts the app as Android does, with nothing yet received by the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AppActivity activity;

    @Before
    public void start() {
        ShadowAndroidMgr.received.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs the main thread until the game has received the call the given number of times. */
    protected static void await(String call, int times) throws InterruptedException {
        for (int i = 0; i < 200 && Collections.frequency(ShadowAndroidMgr.received, call) < times; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(call + " in " + ShadowAndroidMgr.received, times, Collections.frequency(ShadowAndroidMgr.received, call));
    }
}
