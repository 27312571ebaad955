package com.facebook.adx.onesignal;

import android.content.Context;

import com.onesignal.OneSignal;

/**
 * Handles an opened push notification; the push service is not in this build, so none arrives.
 */
public class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
    private final Context context;

    public NotificationOpenHandler(Context context) {
        this.context = context;
    }
}
