package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for Audience Network's AdChoices view: empty.
 */
public class AdOptionsView extends LinearLayout {
    /**
     * Arguments ignored; stays empty, unlike the SDK.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
