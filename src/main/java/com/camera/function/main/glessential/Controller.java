package com.camera.function.main.glessential;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.camera.CameraController;

/**
 * Touches on the preview: a tap (focus, shoot) and the swipes (switch camera, switch mode), and
 * the device's focus, with the matrix from the device's focus space (-1000..1000) to the view.
 */
public class Controller implements View.OnTouchListener {

    public interface OnTapListener {
        void onTouchStart();

        void onSingleTap(MotionEvent e);
    }

    public interface OnSwipeListener {
        void onSwipeDown();

        void onSwipeUp();

        void onSwipeLeft();

        void onSwipeRight();

        void onFastSwipeLeft();

        void onFastSwipeRight();
    }

    /** A swipe faster than this many pixels a second is a fast one. */
    static final float FAST_SWIPE_VELOCITY = 4000f;

    /** True while a capture or switch is running; swipes are dropped meanwhile. */
    public static boolean isBusy;

    public CameraController cameraController;
    public final Matrix cameraToPreviewMatrix = new Matrix();
    public final Matrix previewToCameraMatrix = new Matrix();
    public boolean hasFocusArea;
    public int focusX;
    public int focusY;
    public boolean isCapturing;
    final View view;
    final GestureDetector detector;
    OnTapListener tapListener;
    OnSwipeListener swipeListener;

    public Controller(Context context, View view) {
        this.view = view;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTouchStart();
                }
                // Returning true on down keeps the rest of the gesture coming, so taps and flings
                // are seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onSingleTap(e);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event of a fling can be null, and then no direction can be told.
                if (swipeListener == null || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Vertical wins only when strictly larger; ties go horizontal. Only horizontal
                // swipes have a fast form.
                if (Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0) {
                        swipeListener.onSwipeDown();
                    } else {
                        swipeListener.onSwipeUp();
                    }
                } else if (dx < 0) {
                    if (Math.abs(velocityX) > FAST_SWIPE_VELOCITY) {
                        swipeListener.onFastSwipeLeft();
                    } else {
                        swipeListener.onSwipeLeft();
                    }
                } else if (Math.abs(velocityX) > FAST_SWIPE_VELOCITY) {
                    swipeListener.onFastSwipeRight();
                } else {
                    swipeListener.onSwipeRight();
                }
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** Focus space to view pixels, for the device's mounting angle and mirroring. */
    public void updateCameraToPreviewMatrix() {
        cameraToPreviewMatrix.reset();
        if (cameraController == null) {
            return;
        }
        // Order matters: mirror, turn by the mounting angle, scale 2000 units to the view, then
        // move the origin to the centre. Example: in a 1080x1440 view with no turn or mirror,
        // (0,0) lands at (540,720) and (1000,1000) at (1080,1440).
        cameraToPreviewMatrix.setScale(cameraController.isFrontFacing ? -1 : 1, 1);
        cameraToPreviewMatrix.postRotate(cameraController.orientation);
        cameraToPreviewMatrix.postScale(view.getWidth() / 2000f, view.getHeight() / 2000f);
        cameraToPreviewMatrix.postTranslate(view.getWidth() / 2f, view.getHeight() / 2f);
    }

    public void cancelAutoFocus() {
        if (cameraController != null) {
            cameraController.cancelAutoFocus();
        }
    }

    public void startAutoFocus() {
        if (cameraController != null) {
            // hasFocusArea clears when the run ends, whether it succeeded or not.
            cameraController.autoFocus((success, camera) -> hasFocusArea = false);
        }
    }

    public void restartPreview() {
        if (cameraController != null) {
            cameraController.stopPreview();
            cameraController.startPreview();
        }
    }
}
