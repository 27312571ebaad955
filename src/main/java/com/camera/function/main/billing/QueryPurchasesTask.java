package com.camera.function.main.billing;

import android.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.camera.function.main.util.LogAnalytic;
import com.camera.pro.sticker.CameraApplication;

import java.util.List;

/**
 * Re-reads owned purchases and replaces PurchaseManager.purchases. It passes the result through
 * onPurchasesUpdated() with code 0, so signature checks and the premium grant still apply.
 */
final class QueryPurchasesTask implements Runnable {

    final PurchaseManager purchaseManager;

    QueryPurchasesTask(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    @Override
    public final void run() {
        try {
            // Query in-app purchases, then merge in subscriptions when they are supported.
            Purchase.PurchasesResult mInAppResult = purchaseManager.billingClient.queryPurchases("inapp");

            // Subscriptions are merged only when the feature check and the subscription query both
            // return 0. A failed subscription query leaves the in-app results untouched.
            boolean areSubscriptionsSupported = purchaseManager.billingClient.isFeatureSupported("subscriptions") == 0;
            if (areSubscriptionsSupported) {
                Purchase.PurchasesResult mSubscriptionsResult = purchaseManager.billingClient.queryPurchases("subs");
                List<Purchase> resultList = mSubscriptionsResult.getPurchasesList();
                if (mSubscriptionsResult.getResponseCode() == 0) {
                    if (resultList != null && mInAppResult.getPurchasesList() != null) {
                        mInAppResult.getPurchasesList().addAll(resultList);
                    }
                }
            }
            if (purchaseManager.billingClient == null || mInAppResult.getResponseCode() != 0) {
                // billing client was null or the result code was bad
                return;
            }

            // The existing list is cleared only after the in-app query returned 0.
            purchaseManager.purchases.clear();
            purchaseManager.onPurchasesUpdated(0, mInAppResult.getPurchasesList());
        } catch (Exception e) {
            // Any exception is logged as one of two events, chosen by the
            // "is_user_click_one_time_pay_btn" flag.
            boolean isUserClickOneTimePayBtn = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getBoolean("is_user_click_one_time_pay_btn", false);
            if (isUserClickOneTimePayBtn) {
                LogAnalytic.onEvent(CameraApplication.getInstance(), "prime_one_time_pay_error");
            } else {
                LogAnalytic.onEvent(CameraApplication.getInstance(), "prime_subscription_error");
            }
        }
    }
}
