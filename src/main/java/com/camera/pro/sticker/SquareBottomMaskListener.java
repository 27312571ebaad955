package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.util.DeviceUtils2;

    /**
     * Runs when the preview-resize animation ends or is cancelled, so the final square-preview
     * layout is applied either way.
     */
    final class SquareBottomMaskListener extends AnimatorListenerAdapter {

        final RelativeLayout.LayoutParams val$bottomParam;

        final RelativeLayout.LayoutParams val$middleParam;

        final RelativeLayout.LayoutParams val$previewLP;

        final int val$previewWidth;

        final int val$screenHeight;

        final View val$topBarView;

        final int val$topOffset;

        final View val$bottomBarView;

        final CameraMainActivity this$0;

        SquareBottomMaskListener(CameraMainActivity cameramainactivity, View bottomLayout,
                              View shutterButton, int screenHeight, int previewWidth, int topOffset,
                              RelativeLayout.LayoutParams previewParams,
                              RelativeLayout.LayoutParams topParams, View topBar,
                              RelativeLayout.LayoutParams bottomParams) {
            this.this$0 = cameramainactivity;
            this.bottomLayout = bottomLayout;
            this.shutterButton = shutterButton;
            this.val$screenHeight = screenHeight;
            this.val$previewWidth = previewWidth;
            this.val$topOffset = topOffset;
            this.val$previewLP = previewParams;
            this.val$middleParam = topParams;
            this.val$topBarView = topBar;
            this.val$bottomParam = bottomParams;
            this.val$bottomBarView = null;
        }

        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // Chooses where the square preview sits: if twice the bar heights fit in the space
            // left below a 4:3 preview offset by val$topOffset, the preview is pushed down by
            // that offset too. Integer division: previewWidth 1080 gives 1440 for the 4:3 height.
            if ((bottomLayout.getHeight() + shutterButton.getHeight() / 2) * 2 < val$screenHeight - val$previewWidth * 4 / 3 - val$topOffset) {
                // Centres the square inside the 4:3 frame, then shifts by val$topOffset; with
                // width 1080 the centring offset is (1440 - 1080) / 2 = 180.
                val$previewLP.topMargin = val$topOffset + (val$previewWidth * 4 / 3 - val$previewWidth) / 2;
                val$previewLP.height = val$previewWidth;
            } else {
                val$previewLP.topMargin = (val$previewWidth * 4 / 3 - val$previewWidth) / 2;
                val$previewLP.height = val$previewWidth;
            }
            // The middle band runs from under the top bar down to the preview, so its height can
            // be negative if the bar is taller than the preview's top margin.
            val$middleParam.topMargin = val$topBarView.getHeight();
            val$middleParam.height = val$previewLP.topMargin - val$middleParam.topMargin;
            // The bottom band starts right under the square preview and fills the rest of the
            // screen height.
            val$bottomParam.topMargin = val$previewLP.topMargin + val$previewWidth;
            val$bottomParam.height = DeviceUtils2.getScreenHeight() - val$bottomParam.topMargin;
        }

        /**
         * Same layout as onAnimationEnd, so a cancelled animation still leaves consistent params.
         */
        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            if ((bottomLayout.getHeight() + shutterButton.getHeight() / 2) * 2 < val$screenHeight - val$previewWidth * 4 / 3 - val$topOffset) {
                val$previewLP.topMargin = val$topOffset + (val$previewWidth * 4 / 3 - val$previewWidth) / 2;
                val$previewLP.height = val$previewWidth;
            } else {
                val$previewLP.topMargin = (val$previewWidth * 4 / 3 - val$previewWidth) / 2;
                val$previewLP.height = val$previewWidth;
            }
            val$middleParam.topMargin = val$topBarView.getHeight();
            val$middleParam.height = val$previewLP.topMargin - val$middleParam.topMargin;
            val$bottomParam.topMargin = val$previewLP.topMargin + val$previewWidth;
            val$bottomParam.height = DeviceUtils2.getScreenHeight() - val$bottomParam.topMargin;
        }

        final View bottomLayout;

        final View shutterButton;
    }
