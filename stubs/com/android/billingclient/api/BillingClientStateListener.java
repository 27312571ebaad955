package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 1.x's BillingClientStateListener (see BillingClient).
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    /**
     * Never called by the stub client.
     */
    void onBillingServiceDisconnected();
}
