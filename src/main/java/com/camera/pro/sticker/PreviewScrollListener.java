package com.camera.pro.sticker;

import android.widget.RelativeLayout;

import com.camera.function.main.glessential.GLRootView;

/**
 * Moves the preview horizontally with the GL root view's scroll offset.
 */
final class PreviewScrollListener implements GLRootView.OnScrollListener {
    final CameraMainActivity activity;

    PreviewScrollListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onScroll(int scrollX) {
        // The cast requires previewContainer to sit in a RelativeLayout. setLayoutParams below is
        // what applies the changed margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.previewContainer.getLayoutParams();
        // Negative so the preview moves opposite to the scroll; a scroll of 40 sets leftMargin to
        // -40.
        layoutParams.leftMargin = -scrollX;
        this.activity.previewContainer.setLayoutParams(layoutParams);
    }
}
