package com.facebook.adx.onesignal;

import android.content.Context;

import com.onesignal.OneSignal;

/**
 * Handles a clicked in-app message; the push service is not in this build, so none arrives.
 */
public class InappMessageOpenHandler implements OneSignal.InAppMessageClickHandler {
    private final Context context;

    public InappMessageOpenHandler(Context context) {
        this.context = context;
    }
}
