package com.camera.function.main.billing;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.base.common.toast.ToastHelper;
import com.galaxy.s21.pro.R;

import java.util.List;

/**
 * The purchase screen: it owns a PurchaseManager for its lifetime, which restores owned purchases
 * on connecting. The monthly subscription and the one-time purchase use the same product ids as
 * the adx billing page (package name + ".monthly" / ".onetime").
 */
public class PrimeActivity extends AppCompatActivity implements PurchaseManager.PurchaseListener {

    private PurchaseManager purchaseManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);

        // This screen is both context and listener, so verified purchases come back to
        // onPurchasesUpdated; the connection is closed in onDestroy.
        purchaseManager = new PurchaseManager(this, this);

        findViewById(R.id.prime_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QueryPurchasesTask reads this flag to name its error event.
                PreferenceManager.getDefaultSharedPreferences(PrimeActivity.this).edit().putBoolean("is_user_click_one_time_pay_btn", false).apply();
                // apply updates the in-memory preferences at once, so the flag is already set when
                // the purchase flow starts. The subscription uses product type "subs", the
                // one-time purchase "inapp".
                purchaseManager.launchPurchaseFlow(getPackageName() + ".monthly", "subs");
            }
        });

        findViewById(R.id.prime_one_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True marks the one-time button.
                PreferenceManager.getDefaultSharedPreferences(PrimeActivity.this).edit().putBoolean("is_user_click_one_time_pay_btn", true).apply();
                purchaseManager.launchPurchaseFlow(getPackageName() + ".onetime", "inapp");
            }
        });

        findViewById(R.id.prime_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Gets only verified purchases; PurchaseManager has already granted premium for them, so a
     * non-empty list ends this screen.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // A null or empty list means nothing was verified, and the screen stays open.
        if (purchases != null && purchases.size() > 0) {
            ToastHelper.create(this, getString(R.string.prime_user_toast)).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the manager's billing connection so it does not outlive the screen.
        purchaseManager.disconnect();
    }
}
