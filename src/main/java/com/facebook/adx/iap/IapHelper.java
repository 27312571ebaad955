/*
 * Reads the user's in-app purchase state through RxInApps and reacts to it. A lazily created
 * singleton holds the application context and answers blocking ownership checks for subscriptions
 * and products. The static initIap stops early when billing is unavailable, then configures
 * RxInApps and subscribes to the purchased subscriptions. A non-empty list tags the user as VIP
 * and may turn on remove-ads. An empty list tags former subscribers, found in AppConfig or in
 * OneSignal tags, as old_vip, may launch DialogActivity and may clear remove-ads.
 */
package com.facebook.adx.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.adx.activity.DialogActivity;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.LogUtils;
import com.facebook.adx.inapp.RxInApps;
import com.facebook.adx.inapp.util.HawkStorage;
import com.onesignal.OneSignal;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class IapHelper {
    private static IapHelper instance;
    private final Context mContext;

    private IapHelper(Context context) {
        // Keeping the application context rather than the given one stops the static instance from
        // holding an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context argument.
     */
    public static synchronized IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper(context);
        }
        return instance;
    }

    /** Whether the store holds this subscription for the user. */
    public boolean isSubscribed(String sku) {
        // Blocks the caller until the first emitted list arrives, then checks it for sku.
        return RxInApps.get().loadPurchasedSubscriptions().toBlocking().first().contains(sku);
    }

    /** Whether the store holds this one-time product for the user. */
    public boolean isPurchase(String sku) {
        return RxInApps.get().loadPurchasedProducts().toBlocking().first().contains(sku);
    }

    public static void initIap(final Context mContext) {
        if (!RxInApps.isIabServiceAvailable(mContext)) {
            LogUtils.log("#No Billing Service or Account");
            return;
        }
        final AppConfig instance = AppConfig.getInstance(mContext);

        OneSignal.sendTag("billing", "2");

        // Any value other than exactly "false" enables the flag, including the empty default used
        // when the key is missing.
        boolean autoSetVip = !instance.getString("auto_set_vip", "").equals("false");
        boolean dialogUnsub = !instance.getString("dialog_unsub", "").equals("false");

        RxInApps.Builder builder = new RxInApps.Builder(mContext);
        builder.licenseKey(instance.getIapBase64());
        builder.storage(new HawkStorage(mContext));
        builder.cacheLifetime(30, TimeUnit.MINUTES);
        RxInApps.init(builder);

        // Errors from loading subscriptions are only printed, so nothing is tagged and remove-ads
        // is left unchanged.
        RxInApps.get()
                .loadPurchasedSubscriptions()
                .subscribe(it -> {
                    if (it.size() > 0) {
                        OneSignal.sendTag("user_type", "VIP");
                        if (autoSetVip) {
                            instance.setRemoveAds(true);
                        }
                    } else {
                        // No active subscription: mark former subscribers as old VIPs
                        if (!instance.getString("order_id", "").isEmpty()) {
                            OneSignal.sendTag("user_type", "old_vip");
                            // Records status -1 for the order id stored in AppConfig.
                            new LogPurchaseEvent(mContext).updateStatus(instance.getString("order_id", ""), -1);
                            Long purchase_time = instance.getLong("purchase_time", 0L);
                            if (purchase_time > 0) {
                                // Sends the elapsed milliseconds; a purchase one hour ago gives
                                // 3600000.
                                OneSignal.sendTag("live_sub", String.valueOf(System.currentTimeMillis() - purchase_time));
                            }

                            if (dialogUnsub) DialogActivity.launch(mContext);
                        } else {
                            if (dialogUnsub) {
                                try {
                                    // With no stored order id, the OneSignal tags decide whether
                                    // this user was a VIP before.
                                    OneSignal.getTags(tags -> {

                                        try {
                                            if (tags.has("user_type") && tags.getString("user_type").equals("VIP")) {
                                                OneSignal.sendTag("user_type", "old_vip");

                                                if (tags.has("order_id") && !tags.getString("order_id").isEmpty()) {
                                                    new LogPurchaseEvent(mContext).updateStatus(tags.getString("order_id"), -1);
                                                }
                                                // getLong throws JSONException when the tag is
                                                // missing; the catch below then skips both live_sub
                                                // and the dialog.
                                                Long purchase_time = tags.getLong("purchase_time");
                                                if (purchase_time > 0) {
                                                    // Converts to minutes; one hour gives 3600000 / 1000
                                                    // / 60 = 60.
                                                    OneSignal.sendTag("live_sub", String.valueOf((System.currentTimeMillis() - purchase_time) / 1000 / 60));
                                                }

                                                // Posting to the main looper's Handler runs the
                                                // launch on the main thread, whatever thread
                                                // delivers the tags callback.
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (dialogUnsub) DialogActivity.launch(mContext);
                                                    }
                                                });
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Runs for every empty subscription list, whether or not a former
                        // subscriber was found.
                        if (autoSetVip) {
                            AppConfig.getInstance(mContext).setRemoveAds(false);
                        }
                    }
                }, Throwable::printStackTrace);
    }
}
