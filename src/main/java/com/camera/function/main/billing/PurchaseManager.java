/*
 * Wraps a Play Billing client. Construction starts a connection and, once setup succeeds, runs a
 * task that reads owned purchases. Every purchase update, whether from the store or from that
 * task, is filtered by signature and may mark the user premium in shared preferences and
 * AppConfig. On code 0 the verified purchases are appended to the shared purchases list and handed
 * to the listener. Work such as launching a purchase flow goes through runWhenReady, which starts
 * a new connection when the client is not connected.
 */
package com.camera.function.main.billing;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.facebook.adx.commons.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts connecting on construction and queries owned purchases once connected. Every purchase
 * that reaches onPurchasesUpdated() is signature-checked before premium is granted or the
 * listener is told.
 */
public final class PurchaseManager implements PurchasesUpdatedListener {

    /**
     * Set true on successful setup and false when the service disconnects; runWhenReady reads it
     * to decide whether to reconnect first.
     */
    boolean connected;

    /**
     * Shared with QueryPurchasesTask, which clears it before a fresh query. The listener receives
     * this same list, not a copy.
     */
    final List<Purchase> purchases = new ArrayList<>();

    BillingClient billingClient;

    /**
     * Holds the last setup result and stays -1 until the first setup callback arrives.
     */
    int responseCode = -1;

    private final List<Purchase> pendingPurchases = new ArrayList<>();

    private final PurchaseListener listener;

    Activity activity;

    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    /**
     * Codes 0, 5 and 7 grant premium only when at least one verified purchase is present. Codes 3,
     * 4, 6 and any other code do nothing. For example, code 7 with one verified purchase calls
     * setVip(), while code 0 with an empty list grants nothing.
     */
    private void doActionPremium(int responseCode, List<Purchase> purchaseList) {
        switch (responseCode) {
            case 3:
            case 4:
            case 6:
                break;
            case 0:
            case 5:
            case 7:
                if (purchaseList != null && purchaseList.size() > 0) {
                    // a verified purchase is present; grant premium
                    setVip();
                }
                break;
        }
    }

    /**
     * Uses activity as the preference context, so it needs the activity that disconnect() clears.
     */
    private void setVip() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_prime_month", true).apply();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_remove_ad", true).apply();
        AppConfig.getInstance(activity).setRemoveAds(true);
    }

    public PurchaseManager(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(this.activity).setListener(this).build();
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                runWhenReady(new QueryPurchasesTask(PurchaseManager.this));
            }
        });
    }

    /**
     * Purchases whose signature fails are dropped before both the premium check and the list, so
     * the listener never sees them.
     */
    @Override
    public final void onPurchasesUpdated(int responseCode, List<Purchase> purchaseList) {
        List<Purchase> verifiedPurchases = new ArrayList<>();
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                if (!verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                    // signature is bad, skip this purchase
                    continue;
                }
                verifiedPurchases.add(purchase);
            }
        }
        doActionPremium(responseCode, verifiedPurchases);

        // Only code 0 adds to the list and notifies the listener. Other codes may still grant
        // premium above but report nothing to the listener.
        switch (responseCode) {
            case 0:
                purchases.addAll(verifiedPurchases);
                listener.onPurchasesUpdated(purchases);
                break;
        }
    }

    public final void disconnect() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    private void runWhenConnected(final Runnable runnable) {
        // Each call opens a new connection with its own callback. The runnable runs only if this
        // setup returns 0, and it is not retried after a later disconnect.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public final void onBillingSetupFinished(int responseCode) {
                if (responseCode == 0) {
                    connected = true;
                    if (runnable != null) runnable.run();
                }
                PurchaseManager.this.responseCode = responseCode;
            }

            @Override
            public final void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

    final void runWhenReady(Runnable runnable) {
        if (!connected) {
            runWhenConnected(runnable);
            return;
        }
        runnable.run();
    }

    private static boolean verifyPurchase(String signedData, String signature) {
        // The check below throws at runtime when the key string still contains the marker text,
        // instead of verifying against it.
        String base64Key = "YOUR_BASE64_PUBLIC_KEY_PLACEHOLDER";

        if (base64Key.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: BASE_64_ENCODED_PUBLIC_KEY");
        }

        // An empty data, key or signature gives false without decoding. An undecodable key raises
        // IOException, which is also mapped to false.
        try {
            return !TextUtils.isEmpty(signedData)
                    && !TextUtils.isEmpty(base64Key)
                    && !TextUtils.isEmpty(signature)
                    && SignatureVerifier.verifySignature(SignatureVerifier.decodePublicKey(base64Key), signedData, signature);
        } catch (IOException e) {
            // an invalid key counts as an unverified purchase
        }
        return false;
    }

    /**
     * The second argument is the product type, "inapp" or "subs".
     */
    public final void launchPurchaseFlow(String sku, String skuType) {
        runWhenReady(new PurchaseFlowLauncher(sku, skuType));
    }

    final class PurchaseFlowLauncher implements Runnable {
        String sku;
        ArrayList<String> oldSkus;
        String skuType;

        PurchaseFlowLauncher(String sku, String skuType) {
            this.sku = sku;
            // No old SKUs are ever set, so every flow is a plain purchase that replaces no
            // existing subscription.
            this.oldSkus = null;
            this.skuType = skuType;
        }

        @Override
        public final void run() {
            try {
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                builder.setSku(sku);
                builder.setType(skuType);
                builder.setOldSkus(oldSkus);
                BillingFlowParams billingFlowParams = builder.build();
                // Uses activity as the host. Exceptions here are swallowed, so a failed launch
                // produces no callback.
                billingClient.launchBillingFlow(activity, billingFlowParams);
            } catch (Exception e) {
                // failures to launch the flow are ignored
            }
        }
    }
}
