/*
 * A full-screen interstitial that shows a BaseAdView at LARGER size in the centre of the screen,
 * with a round close button in the top end corner. launch starts it from any context. onCreate
 * builds BannerLayout, whose constructor already starts the ad load. It then wires the close
 * button to the back action, so closing behaves exactly like pressing back.
 */
package com.facebook.adx.ads.wrapper.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.adx.ads.BaseAdView;
import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.commons.BitmapUtils;
import com.facebook.adx.commons.Convert;

public class BannerInterstitialActivity extends Activity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
     * application context. Without it, startActivity from such a context throws.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BannerInterstitialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BannerLayout layout = new BannerLayout(this);
        setContentView(layout);
        // The listener can only be set after the layout exists, because the close view is created
        // in BannerLayout's constructor. The default onBackPressed finishes the activity.
        layout.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * FrameLayout draws children in the order they are added. The ad goes in first and sits
     * centred; the close button goes in last, so it is drawn above the ad and gets touches in its
     * corner.
     */
    private class BannerLayout extends FrameLayout {
        private BaseAdView baseAdView;
        private ImageView close;
        public BannerLayout(Context context) {
            super(context);
            baseAdView = new BaseAdView(context);
            baseAdView.setAdSize(AdSize.LARGER);
            baseAdView.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            baseAdView.setLayoutParams(layoutParams);
            addView(baseAdView);
            // The load starts while the layout is still being built, before setContentView puts it
            // on screen.
            baseAdView.loadAd();
            close = new ImageView(getContext());
            // The button is 24 dp square, inset 16 dp from the top and from the right edge.
            LayoutParams lp = new LayoutParams(Convert.dpToPx(getContext(), 24), Convert.dpToPx(getContext(), 24));
            lp.gravity = Gravity.END;
            lp.topMargin = Convert.dpToPx(getContext(), 16);
            lp.rightMargin = Convert.dpToPx(getContext(), 16);
            close.setLayoutParams(lp);
            close.setBackground(createBg());
            // The close icon bitmap comes from the inline encoded string, not from a drawable
            // resource.
            close.setImageBitmap(BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABSUlEQVR42u3ayw6CMBBA0a7w43z8KGri4+NkhSWRpAsRsLQz096bzL6cBE1LnSMiIiIiIiIioolOflo/jeAadn4ufvYacTo/vZ+bENKA8/ysodOEFOL0QkghTh8gHTTi5Eb6hhMiHSWBzhMLG+eeGOkXzjitJFDzQZBAWoIj9XsojmQGRwLJHE6I9JhZ+CNy4WZxciCZx0mJVAxOCqTicLZEKhYnRJp7wOfEAxaPE4NUDc4/SNXhrEWqEmfNq1MtTixSFTj/IlWFsxapShyAeMX4keZvXiPOACB1xm0Cp3GyHwLU44TbkiqQYjaexSNtsSvP8SHALE6xSCnOc4pBSnnYZR4px0mgWaScx6QxHwKKxzGHJHnAbgLpKry5XIJ0kQQaLkpqvoL3cgoucx6czkucKnDGjk7XNWBVOGNcJCciIiIiIiIi0t8b55hYiHsFa1kAAAAASUVORK5CYII="));
            addView(close);
        }
        public void setCloseClickListener(View.OnClickListener listener) {
            close.setOnClickListener(listener);
        }
        private Drawable createBg() {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The colour is in ARGB form. Alpha 0x90 is 144 of 255, so this is white at about 56%
            // opacity behind the icon.
            shape.setColor(Color.parseColor("#90FFFFFF"));
            return shape;
        }
    }
}
