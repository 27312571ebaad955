package com.facebook.adx.store;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image as high as it is wide (an app icon).
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the height follow the width, so a view
        // 120 px wide is 120 px high.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
