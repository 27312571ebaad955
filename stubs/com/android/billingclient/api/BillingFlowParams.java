package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Billing 1.x's BillingFlowParams: the product to buy, its type
 * ("inapp" or "subs") and the subscriptions it replaces (see BillingClient).
 */
public class BillingFlowParams {
    /**
     * Stored but, unlike Play Billing, with no getters.
     */
    private String sku;
    private String skuType;
    private ArrayList<String> oldSkus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public Builder setOldSkus(ArrayList<String> oldSkus) {
            params.oldSkus = oldSkus;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
