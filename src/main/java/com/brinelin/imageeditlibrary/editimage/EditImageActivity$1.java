package com.brinelin.imageeditlibrary.editimage;

import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

/**
 * <h2>Zoom 监听器</h2> <p>
 */
final class EditImageActivity$1 implements ImageViewTouch.OnZoomListener {

    final EditImageActivity activity;

    EditImageActivity$1(EditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only zoom factors strictly above 1 trigger the activity callback; returning to 1 or below
     * does nothing.
     */
    @Override
    public final void onZoom(float f) {
        if(f > 1) {
            EditImageActivity.access$4000(activity);
        }
    }
}
