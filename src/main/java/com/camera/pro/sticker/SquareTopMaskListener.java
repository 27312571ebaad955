package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.util.DeviceUtils2;

/**
 * Sets the square preview and the bars around it when the animation ends or is cancelled, so the
 * layout is final either way.
 */
final class SquareTopMaskListener extends AnimatorListenerAdapter {
    final RelativeLayout.LayoutParams previewParams;
    final RelativeLayout.LayoutParams topParams;
    final View topBar;
    final RelativeLayout.LayoutParams bottomParams;
    final View bottomLayout;
    final View shutterButton;
    final int previewWidth;
    final int screenHeight;
    final int topOffset;
    final CameraMainActivity activity;

    /**
     * Only stores the values; the bar heights are measured when the animation stops, not when the
     * listener is built.
     */
    SquareTopMaskListener(CameraMainActivity cameraMainActivity, View bottomLayout, View shutterButton, int screenHeight, int previewWidth, int topOffset, RelativeLayout.LayoutParams previewParams, RelativeLayout.LayoutParams topParams, View topBar, RelativeLayout.LayoutParams bottomParams) {
        this.activity = cameraMainActivity;
        this.bottomLayout = bottomLayout;
        this.shutterButton = shutterButton;
        this.screenHeight = screenHeight;
        this.previewWidth = previewWidth;
        this.topOffset = topOffset;
        this.previewParams = previewParams;
        this.topParams = topParams;
        this.topBar = topBar;
        this.bottomParams = bottomParams;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The square preview sits centred in a 4:3 area; the top offset is used only if twice the
        // bottom controls plus half the shutter fit below it.
        if ((this.bottomLayout.getHeight() + (this.shutterButton.getHeight() / 2)) * 2 < (this.screenHeight - ((this.previewWidth * 4) / 3)) - this.topOffset) {
            // Example: width 1080 gives a 4:3 height of 1440, so the square is centred 180 px
            // lower, plus topOffset.
            this.previewParams.topMargin = this.topOffset + (((this.previewWidth * 4) / 3) - this.previewWidth)/2;
            this.previewParams.height = this.previewWidth;
        } else {
            this.previewParams.topMargin = (((this.previewWidth * 4) / 3) - this.previewWidth) / 2;
            this.previewParams.height = this.previewWidth;
        }
        // The top bar's current height is read here, so it must already be laid out for the band
        // to start in the right place.
        this.topParams.topMargin = this.topBar.getHeight();
        // The top bar fills from its own height down to the preview, so it shrinks to zero or goes
        // negative if the preview starts higher.
        this.topParams.height = this.previewParams.topMargin - this.topParams.topMargin;
        this.bottomParams.topMargin = this.previewParams.topMargin + this.previewWidth;
        // The bottom bar fills from the preview's lower edge to the screen bottom.
        this.bottomParams.height = DeviceUtils2.getScreenHeight() - this.bottomParams.topMargin;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // Same layout as onAnimationEnd.
        if ((this.bottomLayout.getHeight() + (this.shutterButton.getHeight() / 2)) * 2 < (this.screenHeight - ((this.previewWidth * 4) / 3)) - this.topOffset) {
            this.previewParams.topMargin = this.topOffset + (((this.previewWidth * 4) / 3) - this.previewWidth) / 2;
            this.previewParams.height = this.previewWidth;
        } else {
            this.previewParams.topMargin = (((this.previewWidth * 4) / 3) - this.previewWidth) / 2;
            this.previewParams.height = this.previewWidth;
        }
        this.topParams.topMargin = this.topBar.getHeight();
        this.topParams.height = this.previewParams.topMargin - this.topParams.topMargin;
        this.bottomParams.topMargin = this.previewParams.topMargin + this.previewWidth;
        this.bottomParams.height = DeviceUtils2.getScreenHeight() - this.bottomParams.topMargin;
    }
}
