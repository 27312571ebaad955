package com.facebook.adx.inapp;

import android.content.Context;

import com.facebook.adx.inapp.util.HawkStorage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Stand-in for RxInApps (TrueNight/RxInApps, the RxJava wrapper of Play's in-app billing service,
 * repackaged in this library): there is no Play Store here, so the billing service is
 * unavailable, nothing is owned and every subscription or purchase ends in an error.
 */
public class RxInApps {
    private static RxInApps instance;

    private final Builder builder;

    private RxInApps(Builder builder) {
        this.builder = builder;
    }

    /**
     * Always false, for any context.
     */
    public static boolean isIabServiceAvailable(Context context) {
        return false;
    }

    public static synchronized void init(Builder builder) {
        instance = new RxInApps(builder);
    }

    /** Never null: the billing screens call it whether or not init ran. */
    public static synchronized RxInApps get() {
        if (instance == null) {
            instance = new RxInApps(null);
        }
        return instance;
    }

    /** The ids of the subscriptions held. */
    public Observable<List<String>> loadPurchasedSubscriptions() {
        return Observable.just(Collections.<String>emptyList());
    }

    /** The ids of the one-time products held. */
    public Observable<List<String>> loadPurchasedProducts() {
        return Observable.just(Collections.<String>emptyList());
    }

    public Observable<String> subscribe(String sku) {
        // Errors on subscription; no purchase screen opens.
        return Observable.error(new IllegalStateException("Billing service unavailable: " + sku));
    }

    public Observable<String> purchase(String sku) {
        return Observable.error(new IllegalStateException("Billing service unavailable: " + sku));
    }

    public static class Builder {
        private final Context context;
        private String licenseKey;
        private HawkStorage storage;
        private long cacheLifetime;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder licenseKey(String licenseKey) {
            this.licenseKey = licenseKey;
            return this;
        }

        public Builder storage(HawkStorage storage) {
            this.storage = storage;
            return this;
        }

        public Builder cacheLifetime(long duration, TimeUnit unit) {
            // Kept in milliseconds, e.g. 1 DAYS gives 86400000, but never read.
            this.cacheLifetime = unit.toMillis(duration);
            return this;
        }
    }
}
