package com.facebook.adx.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.MediaView;

/**
 * Audience Network's media view at 9:17, as AdmobMediaView1x2.
 */
public class MediaView1x2 extends MediaView {

    public MediaView1x2(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = 9 * width / 17;
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
    }
}
