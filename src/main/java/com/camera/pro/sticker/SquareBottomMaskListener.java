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

        final RelativeLayout.LayoutParams bottomParam;

        final RelativeLayout.LayoutParams middleParam;

        final RelativeLayout.LayoutParams previewLP;

        final int previewWidth;

        final int screenHeight;

        final View topBarView;

        final int topOffset;

        final View bottomBarView;

        final CameraMainActivity activity;

        /**
         * topParams is stored as middleParam. View heights are not read here but in the callbacks,
         * so they are the heights at the moment the animation stops.
         */
        SquareBottomMaskListener(CameraMainActivity activity, View bottomLayout,
                              View shutterButton, int screenHeight, int previewWidth, int topOffset,
                              RelativeLayout.LayoutParams previewParams,
                              RelativeLayout.LayoutParams topParams, View topBar,
                              RelativeLayout.LayoutParams bottomParams) {
            this.activity = activity;
            this.bottomLayout = bottomLayout;
            this.shutterButton = shutterButton;
            this.screenHeight = screenHeight;
            this.previewWidth = previewWidth;
            this.topOffset = topOffset;
            this.previewLP = previewParams;
            this.middleParam = topParams;
            this.topBarView = topBar;
            this.bottomParam = bottomParams;
            this.bottomBarView = null;
        }

        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // Chooses where the square preview sits: if twice the bar heights fit in the space
            // left below a 4:3 preview offset by topOffset, the preview is pushed down by
            // that offset too. Integer division: previewWidth 1080 gives 1440 for the 4:3 height.
            if ((bottomLayout.getHeight() + shutterButton.getHeight() / 2) * 2 < screenHeight - previewWidth * 4 / 3 - topOffset) {
                // Centres the square inside the 4:3 frame, then shifts by topOffset; with
                // width 1080 the centring offset is (1440 - 1080) / 2 = 180.
                previewLP.topMargin = topOffset + (previewWidth * 4 / 3 - previewWidth) / 2;
                // Height equals width, which makes the preview square.
                previewLP.height = previewWidth;
            } else {
                previewLP.topMargin = (previewWidth * 4 / 3 - previewWidth) / 2;
                previewLP.height = previewWidth;
            }
            // The middle band runs from under the top bar down to the preview, so its height can
            // be negative if the bar is taller than the preview's top margin.
            middleParam.topMargin = topBarView.getHeight();
            middleParam.height = previewLP.topMargin - middleParam.topMargin;
            // The bottom band starts right under the square preview and fills the rest of the
            // screen height.
            bottomParam.topMargin = previewLP.topMargin + previewWidth;
            // Uses DeviceUtils2.getScreenHeight(), not the screenHeight field. With topMargin 280
            // and width 1080 the band starts at 1360 and, on a 2340 screen, is 980 high.
            bottomParam.height = DeviceUtils2.getScreenHeight() - bottomParam.topMargin;
        }

        /**
         * Same layout as onAnimationEnd, so a cancelled animation still leaves consistent params.
         */
        public final void onAnimationCancel(Animator animator) {
            // On Android, cancelling an animator calls onAnimationCancel and then onAnimationEnd,
            // so this layout runs twice. Both passes write the same values, so the result is the
            // same; any change here has to be made in onAnimationEnd as well.
            super.onAnimationCancel(animator);
            if ((bottomLayout.getHeight() + shutterButton.getHeight() / 2) * 2 < screenHeight - previewWidth * 4 / 3 - topOffset) {
                previewLP.topMargin = topOffset + (previewWidth * 4 / 3 - previewWidth) / 2;
                previewLP.height = previewWidth;
            } else {
                previewLP.topMargin = (previewWidth * 4 / 3 - previewWidth) / 2;
                previewLP.height = previewWidth;
            }
            middleParam.topMargin = topBarView.getHeight();
            middleParam.height = previewLP.topMargin - middleParam.topMargin;
            bottomParam.topMargin = previewLP.topMargin + previewWidth;
            bottomParam.height = DeviceUtils2.getScreenHeight() - bottomParam.topMargin;
        }

        final View bottomLayout;

        final View shutterButton;
    }
