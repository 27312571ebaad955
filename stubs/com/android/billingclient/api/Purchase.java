package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing 1.x's Purchase: the purchase data as signed by the store, and
 * its signature (see BillingClient).
 */
public class Purchase {
    private final String originalJson;
    private final String signature;

    /**
     * Unlike Play Billing, the JSON is not parsed or checked.
     */
    public Purchase(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
