package com.camera.function.main.indicator;

import android.view.View;

/**
 * Slides the indicator's label in from the side it moved to and tells its listener when the slide
 * has ended.
 */
public final class IndicatorScroller {
    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    final View view;
    OnScrollEndListener listener;

    IndicatorScroller(View view) {
        this.view = view;
    }

    public void setOnScrollEndListener(OnScrollEndListener listener) {
        this.listener = listener;
    }

    /** direction: 1 to the next mode, -1 to the previous one; without animation the end comes at once. */
    void scroll(int direction, boolean animate) {
        // Cancelling first keeps an earlier slide's end action from firing. A cancelled animation
        // does not run its end action.
        view.animate().cancel();
        if (!animate) {
            view.setTranslationX(0f);
            onEnd();
            return;
        }
        // The name starts half a width off on the side moved to. For example, width 400 and
        // direction -1 slide it from -200 to 0 in 200 ms.
        view.setTranslationX(direction * view.getWidth() / 2f);
        view.animate().translationX(0f).setDuration(200L).withEndAction(this::onEnd).start();
    }

    void onEnd() {
        if (listener != null) {
            listener.onScrollEnd();
        }
    }
}
