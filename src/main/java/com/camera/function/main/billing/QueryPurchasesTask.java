package com.camera.function.main.billing;

import android.preference.PreferenceManager;

import com.android.billingclient.api.g;
import com.camera.function.main.util.LogAnalytic;
import com.camera.pro.sticker.CameraApplication;

import java.util.List;

/**
 * Re-reads owned purchases and replaces PurchaseManager.purchases. It passes the result through
 * a() with code 0, so signature checks and the premium grant still apply.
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
            g.a mInAppResult = purchaseManager.billingClient.b("inapp");

            // Subscriptions are merged only when the feature check and the subscription query both
            // return 0. A failed subscription query leaves the in-app results untouched.
            boolean areSubscriptionsSupported = purchaseManager.billingClient.a("subscriptions") == 0;
            if (areSubscriptionsSupported) {
                g.a mSubscriptionsResult = purchaseManager.billingClient.b("subs");
                List<g> resultList = mSubscriptionsResult.a;
                if (mSubscriptionsResult.b == 0) {
                    if (resultList != null && mInAppResult.a != null) {
                        mInAppResult.a.addAll(resultList);
                    }
                }
            }
            if (purchaseManager.billingClient == null || mInAppResult.b != 0) {
                // billing client was null or the result code was bad
                return;
            }

            // The existing list is cleared only after the in-app query returned 0.
            purchaseManager.purchases.clear();
            purchaseManager.a(0, mInAppResult.a);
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
