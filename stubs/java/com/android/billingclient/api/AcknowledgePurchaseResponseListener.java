/*
 * Stand-in for Google Play Billing 4.x (com.android.billingclient:billing): acknowledge callback.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
