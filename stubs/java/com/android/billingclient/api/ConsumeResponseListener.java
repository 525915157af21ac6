/*
 * Stand-in for Google Play Billing 4.x (com.android.billingclient:billing): consume callback.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
