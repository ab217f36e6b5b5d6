/*
 * Tests IAPMgr.buy against the Play Billing client, reading the outcome from what the game
 * receives. Without a shadow, the Robolectric billing client finds no store and the purchase fails
 * with BILLING_UNAVAILABLE. With PaidStore installed, the sku query, the billing flow and the
 * consume each answer at once on the calling thread. The whole purchase therefore completes inside
 * buy, and the results can be asserted right after it.
 */
package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

public class IAPMgrTest extends GameTest {
    /**
     * A purchase in the JSON form the billing library parses: the store's order id, the token that
     * consume receives, and a purchaseState of 1.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1234\",\"purchaseToken\":\"token-1\",\"purchaseState\":1}";

    @Test
    public void withoutAStoreBuyFails() {
        IAPMgr.buy("gem_120", "gf-order-7");
        // Exactly one failure callback is expected, carrying the billing code.
        assertEquals(Collections.singletonList("onGoogleIAPFailed " + BillingResponseCode.BILLING_UNAVAILABLE), ShadowAndroidMgr.received);
    }

    @Test
    @Config(shadows = PaidStore.class)
    public void paidPurchaseIsConsumedAndReachesTheGame() {
        PaidStore.purchaseResult = BillingResponseCode.OK;
        PaidStore.consumeResult = BillingResponseCode.OK;
        IAPMgr.buy("gem_120", "gf-order-7");
        // Success carries the game's own order id, the store's order id, the signature and the raw
        // purchase JSON, in that order.
        assertEquals(Collections.singletonList("onGoogleIAPSucceed gf-order-7 GPA.1234 store-signature " + PURCHASE),
                ShadowAndroidMgr.received);
        // Consume is expected to send the purchase JSON as its developer payload.
        assertEquals(PURCHASE, PaidStore.consumedPayload);
    }

    @Test
    @Config(shadows = PaidStore.class)
    public void cancelledPurchaseFailsWithReasonOne() {
        // A cancel ends at the purchase listener; consumeResult is left as it was, since no
        // consume should happen.
        PaidStore.purchaseResult = BillingResponseCode.USER_CANCELED;
        IAPMgr.buy("gem_120", "gf-order-7");
        // The reason is expected as the literal 1.
        assertEquals(Collections.singletonList("onGoogleIAPFailed 1"), ShadowAndroidMgr.received);
    }

    @Test
    @Config(shadows = PaidStore.class)
    public void failedConsumeFailsWithItsCode() {
        PaidStore.purchaseResult = BillingResponseCode.OK;
        // The purchase succeeds but the consume fails, so only the consume's code should reach the
        // game.
        PaidStore.consumeResult = BillingResponseCode.ERROR;
        IAPMgr.buy("gem_120", "gf-order-7");
        assertEquals(Collections.singletonList("onGoogleIAPFailed " + BillingResponseCode.ERROR), ShadowAndroidMgr.received);
    }

    /**
     * A store that knows every sku, for the tests alone: its purchase ends with purchaseResult,
     * and its consume with consumeResult.
     */
    @Implements(BillingClient.class)
    public static class PaidStore {
        /**
         * Static settings read by the shadow; each test sets the ones its purchase path reaches,
         * and nothing resets them between tests.
         */
        static int purchaseResult;
        static int consumeResult;
        /**
         * The developer payload of the last consume.
         */
        static String consumedPayload;

        @RealObject
        private BillingClient client;

        @Implementation
        protected void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) throws Exception {
            // A sku with the first requested product id, so any sku the game asks for is found;
            // the price goes unchecked.
            SkuDetails sku = new SkuDetails("{\"productId\":\"" + params.getSkusList().get(0) + "\",\"price\":\"120\"}");
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(sku));
        }

        @Implementation
        protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) throws Exception {
            PurchasesUpdatedListener listener = ReflectionHelpers.getField(client, "listener");
            // Calls the purchase listener synchronously, passing the one purchase when
            // purchaseResult is OK and null otherwise.
            listener.onPurchasesUpdated(new BillingResult(purchaseResult, ""),
                    purchaseResult == BillingResponseCode.OK ? Collections.singletonList(new Purchase(PURCHASE, "store-signature")) : null);
            // The launch itself always reports OK; the outcome travels only through the listener
            // above.
            return new BillingResult(BillingResponseCode.OK, "");
        }

        @Implementation
        protected void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            consumedPayload = params.getDeveloperPayload();
            // Hands back the token from the consume parameters along with the configured result.
            listener.onConsumeResponse(new BillingResult(consumeResult, ""), params.getPurchaseToken());
        }
    }
}
