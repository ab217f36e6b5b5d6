package com.android.billingclient.api;

/**
 * Stand-in for the Play billing client (its served versions lack what IAPMgr calls; billing is not
 * rebuilt here): a response code and its message.
 */
public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
