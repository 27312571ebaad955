/*
 * Media view that keeps the parent's width and derives a 17:9 width-to-height box from it before
 * letting MediaView measure.
 */
package com.facebook.adx.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.formats.MediaView;

public class AdmobMediaView1x2 extends MediaView {

    public AdmobMediaView1x2(Context context) {
        super(context);
    }

    public AdmobMediaView1x2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // height  for 1x2 view
        int height = 9 * width / 17;
        // Integer division rounds down: width 340 gives 9 * 340 / 17 = 180. The width's mode is
        // reused for the height, so an exact width yields an exact height.
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
    }
}
