package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing 1.x's BillingClient (com.android.billingclient:billing 1.x):
 * there is no Play Store here, so a connection answers BILLING_UNAVAILABLE and nothing is owned.
 * Only a test's own call to {@link #setTestPurchases} makes it answer as a connected store that
 * holds those (one-time) purchases.
 */
public class BillingClient {

    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    private static List<Purchase> testPurchases;

    private final PurchasesUpdatedListener listener;

    private boolean ready;

    /** Test hook: null (the default) is no store at all; a list is a store holding those purchases. */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = purchases;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers at once, unlike Play Billing, which reports setup later.
        ready = testPurchases != null;
        stateListener.onBillingSetupFinished(ready ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE);
    }

    public void endConnection() {
        ready = false;
    }

    public int isFeatureSupported(String feature) {
        return ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> owned = new ArrayList<>();
        if ("inapp".equals(skuType)) {
            owned.addAll(testPurchases);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, owned);
    }

    /** The store's answer to a flow is the purchases it holds, handed to the purchases listener. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        // Params are ignored and no screen opens; Play Billing shows the flow and reports only
        // what was bought.
        listener.onPurchasesUpdated(BillingResponse.OK, new ArrayList<>(testPurchases));
        return BillingResponse.OK;
    }
}
