package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.camera.function.main.glessential.CameraController;
import com.galaxy.s21.pro.R;

/**
 * The overlay's state and its drawn parts besides those CanvasView draws itself: the focus
 * circle, the faces found and the recording dot.
 */
public final class OverlayDrawer {
    final CameraMainActivity activity;
    /**
     * One paint is shared by all three draw methods, so each sets its own style and color; the
     * first two put the style back to FILL when done.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Bitmap faceBitmap;
    final SharedPreferences preferences;
    /** The short-video countdown's last tick and what is left of it. */
    long lastTickTime;
    long countdownMillis = 10000L;

    OverlayDrawer(CameraMainActivity activity) {
        this.activity = activity;
        // The face hint bitmap is decoded once here and kept for the drawer's whole lifetime.
        faceBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_face_hint);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** A circle where the focus runs, until it is done (focus state 3). */
    void drawMainOverlay(Canvas canvas) {
        CameraController session = activity.cameraController;
        // A focusStartTime of -1 means no focus run has started, so nothing is drawn.
        if (session.focusStartTime == -1 || session.focusState == 3) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        // The radius is 40 dp in pixels; at density 2.5 it is 100 px.
        canvas.drawCircle(activity.preview.focusX, activity.preview.focusY, 40 * activity.getResources().getDisplayMetrics().density, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /** A frame round each face the device found, in view coordinates. */
    void drawSecondaryOverlay(Canvas canvas) {
        Camera.Face[] faces = activity.faceTracker.faces;
        if (!activity.faceDetectionEnabled || faces == null) {
            return;
        }
        // The matrix is refreshed on every draw, before any face rect is mapped through it.
        activity.preview.updateCameraToPreviewMatrix();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.YELLOW);
        RectF rect = new RectF();
        for (Camera.Face face : faces) {
            // Each face rect is copied into the one reused RectF and then mapped from camera to
            // view coordinates in place.
            rect.set(face.rect);
            activity.preview.cameraToPreviewMatrix.mapRect(rect);
            canvas.drawRect(rect, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    /** A red dot at the top while a recording runs. */
    void drawExtraOverlay(Canvas canvas) {
        // Both flags are static; the dot hides during a pause and shows again on resume.
        if (CameraMainActivity.isRecordingVideo && !CameraMainActivity.isRecordPaused) {
            float density = activity.getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            // The centre is at (16, 72) dp with a 6 dp radius; at density 2.0 that is (32, 144) px
            // with a 12 px radius.
            canvas.drawCircle(16 * density, 72 * density, 6 * density, paint);
        }
    }
}
