/*
 * Records IAPMgr's Google purchase results into ShadowAndroidMgr.received, so tests see them in
 * one ordered list with AndroidMgr's callbacks.
 */
package com.brivetia.GirlFriendProject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the game's native side of IAPMgr, recording with ShadowAndroidMgr.
 */
@Implements(IAPMgr.class)
public class ShadowIAPMgr {
    @Implementation
    protected static void onGoogleIAPSucceed(String gfOrderID, String googleOrderID, String dataSignature, String purchaseData) {
        // The four strings are joined by single spaces, so one that contains a space splits into
        // extra fields.
        ShadowAndroidMgr.receive("onGoogleIAPSucceed " + gfOrderID + " " + googleOrderID + " " + dataSignature + " " + purchaseData);
    }

    @Implementation
    protected static void onGoogleIAPFailed(int reason) {
        ShadowAndroidMgr.receive("onGoogleIAPFailed " + reason);
    }
}
