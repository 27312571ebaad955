package com.camera.glx.s21.pro.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * The shutter: a tap takes the photo (or starts/stops the video), a held press is a long press
 * with its release, and the listeners hear when the finger goes down and up.
 */
public class TakePhotoButton extends ImageView {

    public interface OnTakePhotoListener {
        void onTakePhoto();
    }

    public interface OnLongPressListener {
        void onLongPress();

        void onLongPressRelease();
    }

    public interface OnPressStateListener {
        void onPressed();

        void onReleased();
    }

    /** A drag up from the shutter zooms: progress 0 (none) to 1 (the device's most). */
    public interface OnZoomListener {
        void onZoom(float progress);

        void onZoomEnd();
    }

    OnTakePhotoListener takePhotoListener;
    OnZoomListener zoomListener;
    float downY;
    boolean zooming;
    OnLongPressListener longPressListener;
    OnPressStateListener pressStateListener;
    boolean longPressed;
    /**
     * Fires only if the finger stays down, without zooming, for the system long-press timeout.
     */
    private final Runnable longPress = () -> {
        longPressed = true;
        if (longPressListener != null) {
            longPressListener.onLongPress();
        }
    };

    public TakePhotoButton(Context context) {
        super(context);
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTakePhotoListener(OnTakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        longPressListener = listener;
    }

    public void setOnPressStateListener(OnPressStateListener listener) {
        pressStateListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts fresh: the flags of the last gesture are cleared.
                longPressed = false;
                zooming = false;
                downY = event.getY();
                if (pressStateListener != null) {
                    pressStateListener.onPressed();
                }
                // Removed again on up, cancel, or once a zoom starts.
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger has moved up from where it went down.
                float drag = downY - event.getY();
                // A zoom starts only after an upward drag past the touch slop and never after a
                // long press. Once started, it goes on for the rest of the gesture, even when
                // dragged back down.
                if (!longPressed && zoomListener != null && (zooming || drag > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    zooming = true;
                    removeCallbacks(longPress);
                    // Four button heights of drag reach full zoom. For example, with a 100 px
                    // button a 200 px drag gives 0.5, and drags past 400 px stay at 1.
                    zoomListener.onZoom(Math.max(0f, Math.min(1f, drag / (getHeight() * 4f))));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (zooming) {
                    zooming = false;
                    // zooming is only set when zoomListener is present, so this call has a
                    // listener.
                    zoomListener.onZoomEnd();
                    if (pressStateListener != null) {
                        pressStateListener.onReleased();
                    }
                    // A gesture that zoomed ends here: no photo and no long-press release.
                    return true;
                }
                if (pressStateListener != null) {
                    pressStateListener.onReleased();
                }
                // A long press gets its release callback instead of a click.
                if (longPressed) {
                    if (longPressListener != null) {
                        longPressListener.onLongPressRelease();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only an up clicks; a cancel after a short press takes no photo.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // The super call still runs any OnClickListener and accessibility handling before the
        // photo listener.
        boolean handled = super.performClick();
        if (takePhotoListener != null) {
            takePhotoListener.onTakePhoto();
            return true;
        }
        return handled;
    }
}
