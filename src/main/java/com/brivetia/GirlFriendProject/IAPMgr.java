/*
 * Runs in-app purchases through the billing library and passes their results to native code. init
 * builds one shared BillingClient, whose purchase listener drives the rest, and then connects. buy
 * looks up one product and opens the purchase screen. The listener consumes a completed purchase,
 * and consume reports success only after the consumption succeeds. Results go out through
 * onGoogleIAPSucceed and onGoogleIAPFailed; the only return value is buy's boolean, which says
 * whether the lookup was queued. The static client and order id are shared by every call, so init
 * must run before buy, connect or consume.
 */
package com.brivetia.GirlFriendProject;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;

public class IAPMgr {
	private static AppActivity context;
	
    public static final int IAP_INTENT_CODE = 1001;
    private static BillingClient billingClient;
    /**
     * Holds the caller's order id from the latest buy whose product lookup returned OK. It is read
     * only when a purchase arrives, so a second buy before the first purchase finishes replaces
     * the id that would have been sent with the first one.
     */
    private static String gfOrderId = "";

    public static void init(AppActivity context) {
        IAPMgr.context = context;
        billingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                final int responseCode = billingResult.getResponseCode();
                // An OK code with a null purchase list fails this test and falls to the last
                // branch, which reports a failure carrying the OK code.
                if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    Log.i("IAPMgr","onPurchasesUpdated: " + billingResult.getDebugMessage());
                    // Only the first purchase in the PURCHASED state is consumed per callback.
                    // Purchases in other states are skipped, and nothing is reported for them.
                    for (Purchase p : purchases) {
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                            Log.i("IAPMgr","onPurchasesUpdated: purchased" +billingResult.getDebugMessage());

                            consume(p.getPurchaseToken(), gfOrderId, p.getOrderId(), p.getSignature(), p.getOriginalJson());
                            break;
                        }
                    }
                } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.i("IAPMgr","onPurchasesUpdated cancel: " + billingResult.getDebugMessage());

                    // A cancel reports the fixed reason 1 instead of the response code, so native
                    // code sees the same value for every cancel.
                    onGoogleIAPFailed(1);
                } else {
                    Log.i("IAPMgr","onPurchasesUpdated error: " + billingResult.getDebugMessage());
                    onGoogleIAPFailed(responseCode);
                }
            }
        }).enablePendingPurchases().build();

        // startConnection returns before setup completes, so init returns while the client may
        // still be connecting.
        connect();
    }

    public static void destroy() {

    }

    /**
     * When the service drops, this method is called again from onBillingServiceDisconnected, so
     * each disconnect is retried at once. A failed setup is only logged, with no retry and no
     * native callback.
     */
    public static void connect() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i("IAPMgr","onBillingSetupFinished: ");
                } else {
                    Log.i("IAPMgr","onBillingSetupFinished error, " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connect();
            }
        });
    }

    /**
     * Returns true as soon as the lookup is queued, before the product is known; the real outcome
     * arrives later through the native callbacks. If the client is null, or anything throws while
     * the query is built or queued, it reports reason 10 and returns false.
     */
    public static boolean buy(final String sku, final String extraInfo) {
        try {
            List<String> skuList = new ArrayList<String>();
            skuList.add(sku);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
                    Log.i("IAPMgr","onSkuDetailsResponse called: " + billingResult.getDebugMessage());

                    final int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        gfOrderId = extraInfo;
                        // An empty product list is only logged and no native callback fires, so
                        // the caller hears nothing back for an unknown sku.
                        if (skuDetailsList.size() > 0) {
                            SkuDetails skuDetails = skuDetailsList.get(0);
                            Log.i("IAPMgr","onSkuDetailsResponse getSku: " + skuDetails.getSku());
                            Log.i("IAPMgr","onSkuDetailsResponse getPrice: " + skuDetails.getPrice());
                            Log.i("IAPMgr","onSkuDetailsResponse getDescription: " + skuDetails.getDescription());
                            Log.i("IAPMgr","onSkuDetailsResponse getTitle: " + skuDetails.getTitle());
                            // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync().


                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();
                            // The purchase screen is launched on AppActivity.currentActivity, not
                            // on the stored context, so it appears over whichever activity that
                            // field holds at that moment.
                            Activity activity = AppActivity.currentActivity;
                            BillingResult response = billingClient.launchBillingFlow(activity, flowParams);
                            int flowResponseCode = response.getResponseCode();
                            // A failed launch is reported at once. After a successful launch, the
                            // result waits for onPurchasesUpdated.
                            if (flowResponseCode != BillingClient.BillingResponseCode.OK){
                                Log.i("IAPMgr","launchBillingFlow failed: " + response.getDebugMessage());
                                onGoogleIAPFailed(flowResponseCode);
                            }else {
                                Log.i("IAPMgr","launchBillingFlow succeed: " + response.getDebugMessage());
                            }
                            return;

                        } else {
                            Log.i("IAPMgr","onSkuDetailsResponse: sku list is empty:" +billingResult.getDebugMessage());
                        }
                    } else {
                        Log.i("IAPMgr","onSkuDetailsResponse error, " + billingResult.getDebugMessage());
                        onGoogleIAPFailed(responseCode);
                    }

                }
            });
            return true;
        } catch (Exception e) {
            Log.i("IAPMgr","buy RemoteException:");
            e.printStackTrace();
        }
        // Reached only when the try block threw; a normal queue returns true above.
        onGoogleIAPFailed(10);

        return false;
    }

    public static void onPurchaseOver(int requestCode, Intent data) {

    }

    /**
     * The purchase JSON is also sent as the developer payload. The callback uses the captured
     * arguments, not the gfOrderId field, so the order id reported is the one read when the
     * purchase arrived.
     */
    public static void consume(final String token,final String gfOrderID,final String googleOrderID,final String dataSignature,final String purchaseData) {
        Log.i("IAPMgr","consume");
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .setDeveloperPayload(purchaseData)
                .build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onGoogleIAPSucceed(gfOrderID, googleOrderID, dataSignature, purchaseData);
                } else {
                    Log.i("IAPMgr","consume error:" + billingResult.getDebugMessage());
                    onGoogleIAPFailed(billingResult.getResponseCode());
                }
            }
        });
    }

    public static void consumeAll() {
    }

    /**
     * These are implemented natively; calling them before the native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void onGoogleIAPSucceed(String gfOrderID, String googleOrderID, String dataSignature,String purchaseData);
    public static native void onGoogleIAPFailed(int reason);
    public static native void onConsumeAll(int count);
}
