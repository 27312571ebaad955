package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for Audience Network's media view: empty.
 */
public class MediaView extends RelativeLayout {
    /**
     * Shows nothing, unlike the SDK's media view.
     */
    public MediaView(Context context) {
        super(context);
    }
}
