package com.facebook.adx.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.adx.commons.Convert;

/**
 * "Loading ads..." with a spinner, shown just before an interstitial covers the screen. A
 * window needs an Activity: from any other context it stays hidden and the ad shows alone.
 */
public class LoadingAdsDialog extends Dialog {
    private final Context context;

    public LoadingAdsDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Convert.dpToPx(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("Loading ads...");
        text.setTextColor(Color.BLACK);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    @Override
    public void show() {
        if (context instanceof Activity) {
            super.show();
        }
    }
}
