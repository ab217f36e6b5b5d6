package com.android.billingclient.api;

/**
 * Stand-in for the Play billing client (its served versions lack what IAPMgr calls; billing is not
 * rebuilt here): the end of a connection's setup.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
