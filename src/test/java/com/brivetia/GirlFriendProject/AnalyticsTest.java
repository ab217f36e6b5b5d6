/*
 * Checks that AndroidMgr's tracking calls reach the analytics, ad and crash-reporting SDKs with
 * the right arguments. Tapjoy and Unity Ads calls are read back from log lines under their tags.
 * AppsFlyer event sending and Bugly exception posting are replaced by the two nested shadows,
 * which record what they receive in static fields. JUnit runs GameTest.start before forget, so
 * each test begins with a fresh activity and no recorded events.
 */
package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Installs both nested shadows for every test in this class.
 */
@Config(shadows = {AnalyticsTest.ShadowAppsFlyerLib.class, AnalyticsTest.ShadowCrashReport.class})
public class AnalyticsTest extends GameTest {
    @Before
    public void forget() {
        // events is static and outlives each test, so it is emptied here.
        ShadowAppsFlyerLib.events.clear();
    }

    @Test
    public void trackEventSendsNoValueForMinus99999AndNoEmptyLabel() {
        // An empty label and the value -99999 are expected to arrive as null, while the label gem
        // with value 3 carries both.
        AndroidMgr.trackEvent("shop", "open", "", -99999);
        AndroidMgr.trackEvent("shop", "buy", "gem", 3);
        assertEquals(Arrays.asList("trackEvent shop open null null", "trackEvent shop buy gem null 3"), tapjoy());
    }

    @Test
    public void trackEventAppsFlyerAddsTheUidAndTheCustomField() {
        // Both events should gain the uid; the label and value become an extra field only when the
        // label is non-empty.
        AndroidMgr.trackEventAppsFlyer("quest", "clear", "stage", "3");
        AndroidMgr.trackEventAppsFlyer("quest", "start", "", "4");

        Map<String, Object> withField = new HashMap<String, Object>();
        withField.put("uid", 1200);
        withField.put("stage", "3");
        // The second event keeps only uid, so its value "4" is expected to be dropped along with
        // the empty label.
        assertEquals(Arrays.asList("clear " + withField, "start {uid=1200}"), ShadowAppsFlyerLib.events);
    }

    @Test
    public void setUsernameReachesTapjoyAppsFlyerAndBugly() {
        // One call is expected to set the user id in all three SDKs, checked through Tapjoy's log,
        // AppsFlyer's properties and Bugly's stored id.
        AndroidMgr.setUsername("player-9");
        AndroidMgr.setUserLevel(12);
        assertEquals(Arrays.asList("setUserID player-9", "setUserLevel 12"), tapjoy());
        assertEquals("player-9", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));
        assertEquals("player-9", CrashReport.getUserId());
    }

    @Test
    public void trackPurchaseReachesTapjoyAndAppsFlyer() {
        AndroidMgr.trackPurchase("gem_120", "JPY", 120f, "GPA.1");
        assertEquals(Arrays.asList("trackPurchase gem_120 JPY 120.0 GPA.1"), tapjoy());
        Map<String, Object> purchase = new HashMap<String, Object>();
        // The order id is expected twice, as order_id and as af_receipt_id, and the price as a
        // float revenue.
        purchase.put("af_revenue", 120f);
        purchase.put("af_currency", "JPY");
        purchase.put("af_content_id", "gem_120");
        purchase.put("order_id", "GPA.1");
        purchase.put("af_receipt_id", "GPA.1");
        assertEquals(Arrays.asList("af_purchase " + purchase), ShadowAppsFlyerLib.events);
    }

    @Test
    public void adsShowOnceTheirContentIsReady() {
        // The first call only requests content and returns false; by the second call the content
        // is ready, as the log order shows.
        assertFalse(AndroidMgr.showTJPlacement("daily"));
        assertTrue(AndroidMgr.showTJPlacement("daily"));
        assertEquals(Arrays.asList("requestContent daily", "showContent daily"), tapjoy());

        // The same request-then-show sequence holds for Unity Ads, whose show is read from its own
        // log tag.
        assertFalse(AndroidMgr.showUnityAds("video"));
        assertTrue(AndroidMgr.showUnityAds("video"));
        assertEquals("show video", ShadowLog.getLogsForTag("UnityAds").get(0).msg);
    }

    @Test
    public void sendExceptionJoinsTheMessageAndTheNativeStack() {
        // Bugly's reports go to this machine, where nothing listens.
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        AndroidMgr.initBugly("bugly-app", "1.2.3", false);
        AndroidMgr.sendException("lua error", "stack line 1");
        // The message and the native stack are expected joined by one newline in the posted
        // Throwable's message.
        assertEquals("lua error\nstack line 1", ShadowCrashReport.posted.getMessage());
    }

    // Messages logged under the Tapjoy tag, in logging order, as the tests compare them.
    private static List<String> tapjoy() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tapjoy")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What AppsFlyer is asked to send, as "name values". */
    @Implements(AppsFlyerLib.class)
    public static class ShadowAppsFlyerLib {
        /**
         * Static because Robolectric makes one shadow per real object, while the tests read the
         * events through the class.
         */
        static final List<String> events = new ArrayList<String>();

        @Implementation
        protected void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
            events.add(eventName + " " + eventValues);
        }
    }

    /** What Bugly is asked to report. */
    @Implements(CrashReport.class)
    public static class ShadowCrashReport {
        /**
         * Holds only the latest posted Throwable; each post overwrites it, and nothing clears it
         * between tests.
         */
        static Throwable posted;

        @Implementation
        protected static void postCatchedException(Throwable throwable) {
            posted = throwable;
        }
    }
}
