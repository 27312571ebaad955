package com.brinelin.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's zoomable image view, telling a listener each new zoom factor.
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    public interface OnZoomListener {
        void onZoom(float scale);
    }

    private OnZoomListener zoomListener;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null removes the listener; the zoom itself works either way.
     */
    public void setOnZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    /**
     * The library handles the zoom first, then the listener gets the same scale.
     */
    @Override
    protected void onZoom(float scale) {
        super.onZoom(scale);
        if (zoomListener != null) {
            zoomListener.onZoom(scale);
        }
    }
}
