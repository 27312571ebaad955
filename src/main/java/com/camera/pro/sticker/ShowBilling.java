/*
 * Launches the billing screen only when ads are not removed, the show_first_billing flag is unset,
 * and none of the monthly, yearly or one-time products is owned. Product IDs are the app's package
 * name plus a suffix.
 */
package com.camera.pro.sticker;

import android.app.Activity;
import android.content.Context;

import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.custom.activity.BillingActivity;
import com.facebook.adx.iap.IapHelper;

public class ShowBilling extends Activity {
    /**
     * 对于满足条件的用户， 展示第一次的billing页
     */
    public static void showFirstBilling(Context context) {
        if (!AppConfig.getInstance(context).isRemoveAds() && !AppConfig.getInstance(context).getBoolean("show_first_billing")) {
            IapHelper iapHelper = IapHelper.getInstance(context);
            if (!iapHelper.isSubscribed(context.getPackageName() + ".monthly")
                    && !iapHelper.isSubscribed(context.getPackageName() + ".yearly")
                    && !iapHelper.isPurchase(context.getPackageName() + ".onetime")) {
                BillingActivity.launch(context);
            }

        }
    }
}
