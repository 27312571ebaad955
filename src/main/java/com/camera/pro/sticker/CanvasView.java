/*
 * Draws a camera preview overlay from live state in the CameraController and its OverlayDrawer.
 * Once refreshTask has been posted to handler, the view redraws itself about every 100 ms. Each
 * frame times out a pending focus, updates the recording and short-video time labels, and draws
 * the drawer's overlays, a face hint, a 3x3 grid, the timer setting or countdown and a level
 * gauge. onDraw also writes back to the objects it reads: focusState, lastTickTime and
 * countdownMillis. onMeasure keeps the given width and, once aspectWidth and aspectHeight are both
 * non-zero, sets the height from aspectRatio.
 */
package com.camera.pro.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.StorageChecker;
import com.commons.utilcode.util.DensityUtils;
import com.galaxy.s21.pro.R;

import java.util.Locale;

public class CanvasView extends View {

    public final Handler handler = new Handler();
    /**
     * Each run invalidates the view and then reposts itself 100 ms later, so once posted it keeps
     * looping until it is removed from handler. Nothing in this class posts or removes it.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            CanvasView.this.invalidate();
            CanvasView.this.handler.postDelayed(this, 100);
        }
    };
    private final CameraController session;
    private final int[] location = new int[2];
    /**
     * aspectWidth and aspectHeight only decide whether onMeasure applies aspectRatio, which is
     * width divided by height. For example, a width of 1080 with a ratio of 0.75 gives a height of
     * 1440.
     */
    public int aspectWidth;
    public int aspectHeight;
    public double aspectRatio;

    public CanvasView(Context context, CameraController session) {
        super(context);
        this.session = session;

    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // While drawing is paused the frame is left empty, and the focus timeout and label
            // updates below are skipped too.
            if (session.drawingPaused) {
                return;
            }

            if (session.focusState != 3) {
                boolean take_photo_when_focused = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getBoolean("preference_photo_focus_shoot", true);
                // The timeout is 1000 ms when focus-then-shoot is off or either special mode is
                // on, and 3000 ms otherwise. For example, with focusStartTime at 5000 and a 3000
                // ms timeout, the first frame after 8000 forces focusState to 3.
                long focusTimeout = (!take_photo_when_focused || CameraApplication.shortVideoMode || CameraApplication.quickCaptureMode) ? 1000 : 3000;
                // A focusStartTime of -1 means no start was recorded, so it never times out.
                if (session.focusStartTime != -1 && System.currentTimeMillis() > session.focusStartTime + focusTimeout) {
                    session.focusState = 3;
                }

            }

            OverlayDrawer viewHandler = session.overlayDrawer;
            View video_time_layout = viewHandler.activity.findViewById(R.id.ll_video_time);
            if (viewHandler.activity.isRecordingVideo) {
                TextView video_time_textview;
                String videoTimeText;
                CameraController activityController = viewHandler.activity.cameraController;

                if (!CameraMainActivity.isRecordPaused) {
                    // Shows whole seconds since videoStartTime, so 75500 ms elapsed becomes 75.
                    // While recording is paused the label is not rewritten and keeps its last
                    // value.
                    videoTimeText = StorageChecker.formatDuration((System.currentTimeMillis() - activityController.videoStartTime) / 1000);
                    video_time_textview = viewHandler.activity.findViewById(R.id.tv_video_time);
                    video_time_textview.setText(videoTimeText);
                }

                video_time_layout.setVisibility(View.VISIBLE);
            } else {
                video_time_layout.setVisibility(View.GONE);
            }

            boolean with_new_video_time = CameraApplication.shortVideoMode && (CameraApplication.shortVideoRecording || CameraApplication.shortVideoPreparing);
            if (with_new_video_time) {
                View new_video_time_layout = viewHandler.activity.findViewById(R.id.ll_video_time);
                TextView new_video_time_textview = viewHandler.activity.findViewById(R.id.tv_video_time);
                new_video_time_layout.setVisibility(View.VISIBLE);
                // The countdown ticks at most once per second of wall-clock time measured between
                // frames. Each tick shows countdownMillis and then lowers it by 1000, so a start
                // of 10000 displays 10, 9, 8 and so on.
                if (System.currentTimeMillis() - viewHandler.lastTickTime > 1000) {
                    String newVideoTimeText = StorageChecker.formatDuration(viewHandler.countdownMillis / 1000);
                    new_video_time_textview.setText(newVideoTimeText);
                    viewHandler.lastTickTime = System.currentTimeMillis();
                    viewHandler.countdownMillis -= 1000;
                }
            } else {
                // Outside short-video recording or preparing, the countdown is reset to 10 seconds
                // for the next run.
                viewHandler.countdownMillis = 10000L;
            }

            // The overlays are drawn once, and only while neither a capture nor the settings
            // panel hides them.
            if (!viewHandler.activity.isOverlaySuppressed()
                    && !viewHandler.activity.isOverlayBlocked()) {
                viewHandler.drawMainOverlay(canvas);
                viewHandler.drawSecondaryOverlay(canvas);
            }


            // Both beauty levels are read from preferences on every frame, and any non-zero level
            // hides the face hint.
            int beauty_facelift_level = PreferenceManager.getDefaultSharedPreferences(viewHandler.activity).getInt("preference_beauty_facelift_level", 0);
            int beauty_bigeyes_level = PreferenceManager.getDefaultSharedPreferences(viewHandler.activity).getInt("preference_beauty_bigeyes_level", 0);

            // No face found while face detection is on: show a hint above the center
            if (viewHandler.activity.faceDetectionEnabled
                    && !CameraApplication.faceHintHidden
                    && beauty_facelift_level == 0
                    && beauty_bigeyes_level == 0
                    && !CameraApplication.faceHintBlocked
                    && viewHandler.activity.faceTracker.faceCount == 0) {
                // Converts 13 dp to pixels, with 0.5 added before the size is set. At a density of
                // 3 this gives 39.5.
                float scale = viewHandler.activity.getResources().getDisplayMetrics().density;
                viewHandler.paint.setTextSize((scale * 13) + 0.5f);
                viewHandler.paint.setColor(Color.WHITE);
                String text = viewHandler.activity.getResources().getString(R.string.face_recognition_failed_1);
                Rect bounds = new Rect();
                viewHandler.paint.getTextBounds(text, 0, text.length(), bounds);
                viewHandler.paint.setTextAlign(Paint.Align.CENTER);
                canvas.save();
                // The clip runs from the top of the face bitmap down to 10 px below the text
                // baseline. The baseline sits 13 dp above the center, and the bitmap sits a
                // further text height plus 10 px above it, so anything drawn outside that band is
                // cut off.
                canvas.clipRect(0.0f,
                        canvas.getHeight() / 2   - bounds.height() - viewHandler.faceBitmap.getHeight() - 10 - DensityUtils.dpToPx(13.0f),
                        canvas.getWidth(), canvas.getHeight() / 2 + 10 - DensityUtils.dpToPx(13.0f));
                canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2 - DensityUtils.dpToPx(13.0f), viewHandler.paint);
                canvas.drawBitmap(viewHandler.faceBitmap, (canvas.getWidth() - viewHandler.faceBitmap.getWidth()) / 2, canvas.getHeight() / 2 - bounds.height() - viewHandler.faceBitmap.getHeight() - 10 - DensityUtils.dpToPx(13.0f), viewHandler.paint);
                canvas.restore();
            }


            String preference_grid = PreferenceManager.getDefaultSharedPreferences(viewHandler.activity).getString("preference_grid","preference_grid_none");
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();

            // In indicator state 2, and unless the aspect ratio is "1x1", the two horizontal lines
            // are raised by 50 dp and 90 dp. For example, with a height of 2400 and a density of
            // 3, they land at 650 and 1330 instead of 800 and 1600.
            if (IndicatorState.getState() == 2) {
                if (preference_grid.equals("preference_grid_3x3")) {
                    // 0x80ffffff is white at about half opacity in ARGB.
                    viewHandler.paint.setColor(0x80ffffff);

                    if(viewHandler.activity.cameraController.isAspectRatio("1x1"))
                    {
                        canvas.drawLine((float) canvasWidth / 3.0f, 0.0f, (float) canvasWidth / 3.0f, canvasHeight, viewHandler.paint);
                        canvas.drawLine((float) canvasWidth / 3.0f * 2.0f, 0.0f, (float) canvasWidth / 3.0f * 2.0f, canvasHeight, viewHandler.paint);

                        canvas.drawLine(0.0f, (float) canvasHeight / 3.0f, canvasWidth, (float) canvasHeight / 3.0f, viewHandler.paint);
                        canvas.drawLine(0.0f, (float) canvasHeight / 3.0f * 2.0f, canvasWidth, (float) canvasHeight / 3.0f * 2.0f, viewHandler.paint);

                    }
                    else
                    {
                        canvas.drawLine((float) canvasWidth / 3.0f, 0.0f, (float) canvasWidth / 3.0f, canvasHeight, viewHandler.paint);
                        canvas.drawLine((float) canvasWidth / 3.0f * 2.0f, 0.0f, (float) canvasWidth / 3.0f * 2.0f, canvasHeight, viewHandler.paint);

                        canvas.drawLine(0.0f, (float) canvasHeight / 3.0f - DensityUtils.dpToPx(50), canvasWidth, (float) canvasHeight / 3.0f - DensityUtils.dpToPx(50), viewHandler.paint);
                        canvas.drawLine(0.0f, (float) canvasHeight / 3.0f * 2.0f - DensityUtils.dpToPx(90), canvasWidth, (float) canvasHeight / 3.0f * 2.0f - DensityUtils.dpToPx(90), viewHandler.paint);
                    }

                }


            } else {
                // In any other indicator state, the grid is plain thirds in both directions,
                // whatever the aspect ratio.
                if (preference_grid.equals("preference_grid_3x3")) {
                    viewHandler.paint.setColor(0x80ffffff);
                    canvas.drawLine((float) canvasWidth / 3.0f, 0.0f, (float) canvasWidth / 3.0f, canvasHeight, viewHandler.paint);
                    canvas.drawLine((float) canvasWidth / 3.0f * 2.0f, 0.0f, (float) canvasWidth / 3.0f * 2.0f, canvasHeight, viewHandler.paint);

                    canvas.drawLine(0.0f, (float) canvasHeight / 3.0f, canvasWidth, (float) canvasHeight / 3.0f, viewHandler.paint);
                    canvas.drawLine(0.0f, (float) canvasHeight / 3.0f * 2.0f, canvasWidth, (float) canvasHeight / 3.0f * 2.0f, viewHandler.paint);
                }

            }

            float density = viewHandler.activity.getResources().getDisplayMetrics().density;
            String timerValue = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("preference_timer", "0");
            boolean isTimerSet = !timerValue.equals("0");
            // The chosen timer value is previewed only when nothing is recording, no countdown is
            // running and the value is not "0". It is drawn at 60 dp in half-transparent yellow.
            if (!CameraApplication.shortVideoRecording && !viewHandler.activity.isRecordingVideo && !viewHandler.activity.isTimerRunning() && isTimerSet) {
                viewHandler.paint.setColor(0x80ffff00);
                viewHandler.paint.setTextSize((60 * density) + 0.5f);
                viewHandler.paint.setTextAlign(Paint.Align.CENTER);
                Rect bounds = new Rect();
                viewHandler.paint.getTextBounds(timerValue, 0, timerValue.length(), bounds);
                canvas.save();
                // Same clip band as the running countdown below: one text height plus 10 px above
                // a baseline 50 dp over the center.
                canvas.clipRect(0,
                        canvas.getHeight() / 2  - DensityUtils.dpToPx(50) - bounds.height() - 10,
                        canvas.getWidth(), canvas.getHeight() / 2 - DensityUtils.dpToPx(50) + 10);
                canvas.drawText(timerValue, canvas.getWidth() / 2, canvas.getHeight() / 2 - DensityUtils.dpToPx(50), viewHandler.paint);
                canvas.restore();
            }


            if (viewHandler.activity.isTimerRunning()) {
                // Adding 999 rounds the remaining milliseconds up to whole seconds. For example,
                // 2001 ms left shows 3, and the final second shows 1 until the end time passes,
                // when the count drops to 0 and nothing is drawn.
                long countdownTime = (viewHandler.activity.timerEndTime - System.currentTimeMillis() + 999) / 1000;
                if (countdownTime > 0) {
                    viewHandler.paint.setColor(viewHandler.activity.getResources().getColor(R.color.primary_color));
                    viewHandler.paint.setTextSize((60 * density) + 0.5f);
                    viewHandler.paint.setTextAlign(Paint.Align.CENTER);
                    String text = "";
                    // Counts under a minute are shown as plain seconds. Larger counts become
                    // hours:mm:ss, so 3725 becomes 1:02:05.
                    if (countdownTime < 60) {
                        text = String.valueOf(countdownTime);
                    } else {
                        int seconds = (int) (countdownTime % 60);
                        countdownTime /= (long) 60;
                        int minutes = (int) (countdownTime % 60);
                        long hours = countdownTime / (long) 60;
                        text = hours + ":" + String.format(Locale.getDefault(), "%02d", minutes) + ":" + String.format(Locale.getDefault(), "%02d", seconds);
                    }
                    Rect bounds = new Rect(); // Initialize the bounds object
                    viewHandler.paint.getTextBounds(text, 0, text.length(), bounds);
                    canvas.save();
                    canvas.clipRect(0,
                            canvas.getHeight() / 2  - DensityUtils.dpToPx(50) - bounds.height() - 10,
                            canvas.getWidth(), canvas.getHeight() / 2 - DensityUtils.dpToPx(50) + 10);
                    canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2 - DensityUtils.dpToPx(50), viewHandler.paint);
                    canvas.restore();
                }
            }

            // The extra overlay is drawn on every frame, whether or not the main overlays are
            // suppressed.
            viewHandler.drawExtraOverlay(canvas);
            boolean straighten = viewHandler.preferences.getBoolean("preference_straighten", false);
            if (straighten && viewHandler.activity != null) {
                float dis = viewHandler.activity.getResources().getDisplayMetrics().density;
                double pitch = viewHandler.activity.pitchAngle;
                // The gauge unit is 50 dp in pixels, which is 150 at a density of 3. The side arms
                // run from 2 units to half a unit from the center, the vertical ticks from half a
                // unit to a full unit, and the circle has a radius of half a unit.
                int size = (int) ((dis * 50) + 0.5f);
                // The canvas is rotated opposite to the roll so the gauge stays level with the
                // horizon. The landscape display rotations need a further 90 degree offset.
                double angle = -viewHandler.activity.rollAngle;
                int rotation = viewHandler.activity.getWindowManager().getDefaultDisplay().getRotation();
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                    angle -= 90;
                }
                int centerX = canvas.getWidth() / 2;
                int centerY = canvas.getHeight() / 2;
                // A pitch within one degree either way counts as level and turns the gauge yellow;
                // otherwise it is white.
                boolean horizontal = Math.abs(pitch) <= 1.0;


                canvas.save();
                // The rotation is about the canvas center, so the circle stays in place while the
                // arms tilt.
                canvas.rotate((float) angle, centerX, centerY);
                viewHandler.paint.setStyle(Paint.Style.STROKE);
                if (horizontal) {
                    viewHandler.paint.setColor(Color.YELLOW);
                } else {
                    viewHandler.paint.setColor(Color.WHITE);
                }

                viewHandler.paint.setStrokeWidth(3);

                if (straighten) {
                    canvas.drawLine(centerX - (size * 2), centerY, centerX - (size / 2), centerY, viewHandler.paint);
                    canvas.drawLine(centerX, centerY - size, centerX, centerY - (size / 2), viewHandler.paint);
                    canvas.drawCircle(centerX, centerY, size / 2, viewHandler.paint);
                    canvas.drawLine((size / 2) + centerX, centerY, centerX + (size * 2), centerY, viewHandler.paint);
                    canvas.drawLine(centerX, (size / 2) + centerY, centerX, centerY + size, viewHandler.paint);
                }
                // The paint is shared with OverlayDrawer, so the opaque alpha and STROKE style set
                // here carry over into its later drawing.
                viewHandler.paint.setAlpha(255);
                viewHandler.paint.setStyle(Paint.Style.STROKE);


                // Undoes the rotation so that later drawing on this canvas is not tilted.
                canvas.restore();
            }

        } catch (Exception e) {
            // Any exception thrown while drawing ends this frame without being rethrown, so
            // whatever had not yet been drawn is skipped until the next refresh.
            return;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sizes are taken straight from the measure specs, whatever their modes.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        if (this.aspectWidth == 0 || this.aspectHeight == 0) {
            setMeasuredDimension(size, size2);
        } else {
            // The height is the width divided by aspectRatio, truncated to an int. For example,
            // 1080 / 0.5625 gives 1920.
            setMeasuredDimension(size, (int) (((double) size) / this.aspectRatio));
        }
    }
}
