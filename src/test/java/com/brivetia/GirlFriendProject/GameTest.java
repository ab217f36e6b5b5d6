package com.brivetia.GirlFriendProject;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
