/*
 * Checks that XGMgr.registerPush reports success once the start has set XGMgr.context, and reports
 * failure when it is null.
 */
package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;

public class XGMgrTest extends GameTest {
    @Test
    public void registerPushAfterTheStartSucceeds() {
        XGMgr.registerPush();
        assertEquals(Collections.singletonList("registerXGPushSucceed"), ShadowAndroidMgr.received);
    }

    @Test
    public void registerPushWithoutAContextFails() {
        // Clearing the static context sends registerPush down its failure path.
        XGMgr.context = null;
        XGMgr.registerPush();
        assertEquals(Collections.singletonList("registerXGPushFailed"), ShadowAndroidMgr.received);
    }
}
