package com.camera.function.main.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galaxy.s21.pro.R;

/**
 * The mode bar: shows the selected mode's name; a pick moves the selection one mode on or back,
 * tells the select listener and slides the name in through the scroller.
 */
public class IndicatorView extends TextView {
    public interface OnSelectListener {
        /** A mode picked on the bar: the screen switches to it. */
        void onSelected(int index);

        /** A mode set without a pick (the one the screen starts in): only its setup runs. */
        void onSecondarySelected(int index);
    }

    OnSelectListener listener;
    final IndicatorScroller scroller = new IndicatorScroller(this);

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The name array is indexed by mode, so it needs at least six entries.
        setText(getResources().getStringArray(R.array.camera_mode_names)[IndicatorState.getState()]);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** A tap right of the middle picks the next mode, left of it the previous one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift acts. Returning true for every event claims the down, without which no up
        // would arrive.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // This lets click listeners and accessibility see the tap.
            performClick();
            if (event.getX() > getWidth() / 2f) {
                selectNext(true);
            } else {
                selectPrevious(true);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public IndicatorScroller getScroller() {
        return scroller;
    }

    public void selectNext(boolean animate) {
        select(IndicatorState.getState() + 1, animate);
    }

    public void selectPrevious(boolean animate) {
        select(IndicatorState.getState() - 1, animate);
    }

    void select(int index, boolean animate) {
        // A pick past either end is dropped, with no state change, listener call or slide. For
        // example, next from 5 does nothing.
        if (index < 0 || index > 5) {
            return;
        }
        // This is read before setMode changes the state. It is 1 when moving to a higher index.
        int direction = index > IndicatorState.getState() ? 1 : -1;
        // The state and name change before the listener runs, so it sees the new mode. The slide
        // comes last; without animation, its end fires at once.
        setMode(index);
        if (listener != null) {
            listener.onSelected(index);
        }
        scroller.scroll(direction, animate);
    }

    /** The mode the screen starts in: its setup runs, then the switch settles. */
    public void setSelection(int index) {
        setMode(index);
        if (listener != null) {
            listener.onSecondarySelected(index);
        }
        // Direction has no effect without animation; this only fires the scroll end at once.
        scroller.scroll(1, false);
    }

    /** Shows the selected mode's name again. */
    public void refresh() {
        setText(getResources().getStringArray(R.array.camera_mode_names)[IndicatorState.getState()]);
    }

    void setMode(int index) {
        IndicatorState.setSelectedIndex(index);
        // Both flags are set on every change, including setSelection.
        IndicatorState.enabled = true;
        IndicatorState.scrollPending = true;
        setText(getResources().getStringArray(R.array.camera_mode_names)[index]);
    }
}
