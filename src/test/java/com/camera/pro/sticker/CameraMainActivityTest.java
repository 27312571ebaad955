package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.commons.utilcode.util.PermissionUtils;
import com.galaxy.s21.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;

/**
 * These tests use two cameras: rear at id 0 and front at id 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, rear);
        ShadowCamera.addCameraInfo(1, front);
    }

    private ActivityController<CameraMainActivity> startGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CameraMainActivity> controller = Robolectric.buildActivity(CameraMainActivity.class).setup();
        // the GL thread's surface: the renderer makes the camera texture
        controller.get().glRender.onSurfaceCreated(null, null);
        // The surface is 60x80. The GL callbacks are called by hand because no GL thread runs
        // under Robolectric.
        controller.get().glRender.onSurfaceChanged(null, 60, 80);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void startsFromTheHomePageAndPreviewsUntilPaused() {
        CameraHomePageActivity home = Robolectric.buildActivity(CameraHomePageActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.info).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraMainActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<CameraMainActivity> controller = startGranted();
        CameraMainActivity activity = controller.get();
        assertTrue(CameraMainActivity.isCameraReady);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.preview.cameraController.previewRunning);
        assertEquals(View_GONE, activity.findViewById(R.id.rl_permission).getVisibility());

        controller.pause();
        assertFalse(CameraMainActivity.isCameraReady);
        // Pausing releases the camera and drops the controller, not just the preview.
        assertEquals(null, activity.preview.cameraController);
    }

    private static final int View_GONE = android.view.View.GONE;

    @Test
    public void shutterSavesJpegAndOpensPhotoReview() {
        CameraMainActivity activity = startGranted().get();
        activity.findViewById(R.id.tpb).performClick();
        // The press only queues the capture. Nothing is taken until the next frame is drawn.
        assertFalse(CameraMainActivity.captureFinished);
        // the GL thread draws the next frame, which runs the queued capture
        activity.glRender.onDrawFrame(null);

        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.camera.pro.sticker.CameraShowPictureActivity", review.getComponent().getClassName());
        File photo = new File(review.getStringExtra("saved_image_file"));
        assertTrue(photo.getName().endsWith(".jpg"));
        assertTrue(photo.length() > 0);
        // The photo must land in a folder named "Camera" or "S10 Camera".
        assertTrue(photo.getParentFile().getPath().endsWith("Camera") || photo.getParentFile().getPath().endsWith("S10 Camera"));

        drawUntilRestored(activity);
        assertTrue(CameraMainActivity.captureFinished);
        assertEquals(View_GONE, activity.captureCoverView.getVisibility());
    }

    @Test
    public void videoModeShutterRecordsPausesAndStops() throws InterruptedException {
        // Index 4 starts in video mode, so the shutter records instead of taking a photo.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("indicator_select_index_when_finish", 4).commit();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CameraMainActivity activity = startGranted().get();
        activity.findViewById(R.id.tpb).performClick();
        assertTrue(CameraMainActivity.isRecordingVideo);
        assertTrue(activity.savedMediaFile.endsWith(".mp4"));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_video_time).getVisibility());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING,
                shadowOf(activity.glRender.videoRecorder.videoEncoder).getState());

        // the overlay shows the time recorded
        activity.canvasView.onDraw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(com.camera.function.main.util.StorageChecker.formatDuration(0),
                ((android.widget.TextView) activity.findViewById(R.id.tv_video_time)).getText().toString());

        activity.pauseButton.performClick();
        assertTrue(CameraMainActivity.isRecordPaused);
        activity.pauseButton.performClick();
        assertFalse(CameraMainActivity.isRecordPaused);

        // the shutter drops a second press within half a second
        Thread.sleep(600);
        // Kept here because stopping sets videoRecorder to null.
        android.media.MediaRecorder recorder = activity.glRender.videoRecorder.videoEncoder;
        activity.findViewById(R.id.tpb).performClick();
        assertFalse(CameraMainActivity.isRecordingVideo);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(null, activity.glRender.videoRecorder);

        ShadowLooper.idleMainLooper();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowVideoActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(review.getStringExtra("saved_media_file").endsWith(".mp4"));
        assertTrue(review.hasExtra("video_time"));
    }

    @Test
    public void longPressRecordsUntilReleased() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CameraMainActivity activity = startGranted().get();
        // longPressVideo is static, so the finally block resets it for later tests.
        CameraApplication.longPressVideo = true;
        try {
            long now = android.os.SystemClock.uptimeMillis();
            activity.shutterButton.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
            // One second of holding is enough to start recording.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(CameraMainActivity.isRecordingVideo);
            assertTrue(CameraApplication.isLongPressRecording);

            activity.shutterButton.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
            assertFalse(CameraApplication.isLongPressRecording);
            // a short recording is kept running to 1.9 s
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertFalse(CameraMainActivity.isRecordingVideo);
            assertEquals(null, activity.glRender.videoRecorder);
            assertEquals(View_GONE, activity.recordRing.getVisibility());
        } finally {
            CameraApplication.longPressVideo = false;
        }
    }

    /**
     * Sends a down and an up 50 ms apart at the same point, which counts as a tap rather than a
     * long press.
     */
    static void tap(android.view.View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapFocusesThereAndASecondTapInsideTheRingShoots() {
        CameraMainActivity activity = startGranted().get();
        // The first tap only focuses. captureFinished stays true, so no shot is queued.
        tap(activity.glRootView, 100, 150);
        assertTrue(shadowOf(activity.preview.cameraController.getCamera()).hasRequestedAutoFocus());
        assertEquals(android.view.View.VISIBLE, activity.focusView.getVisibility());
        assertTrue(CameraMainActivity.captureFinished);

        // The centre of the focus ring, the mean of its edges, counts as inside the ring.
        tap(activity.glRootView, (CameraMainActivity.focusLeft + CameraMainActivity.focusRight) / 2,
                (CameraMainActivity.focusTop + CameraMainActivity.focusBottom) / 2);
        assertFalse(CameraMainActivity.captureFinished);
        // The ring's bounds are cleared once the shot is taken, so a third tap focuses again.
        assertEquals(0f, CameraMainActivity.focusRight, 0f);
        activity.glRender.onDrawFrame(null);
        assertNotNull(shadowOf(activity).getNextStartedActivity().getStringExtra("saved_image_file"));
        drawUntilRestored(activity);
    }

    @Test
    public void selfTimerShootsOnlyWhenTheCountdownEnds() {
        // A 3-second timer: the shot is still pending after 2 s and is queued at 3 s.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("preference_timer", "3").commit();
        CameraMainActivity activity = startGranted().get();
        activity.findViewById(R.id.tpb).performClick();
        assertTrue(activity.isTimerCounting());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(CameraMainActivity.captureFinished);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(CameraMainActivity.captureFinished);
        assertFalse(activity.isTimerCounting());
        activity.glRender.onDrawFrame(null);
        assertNotNull(shadowOf(activity).getNextStartedActivity().getStringExtra("saved_image_file"));
        drawUntilRestored(activity);
    }

    @Test
    public void burstKeepsAFileForEveryShot() throws Exception {
        CameraMainActivity activity = startGranted().get();
        // Only the folder is used. The "x" file name is never created.
        File folder = new com.camera.function.main.util.PermissionChecker(activity).createSaveFile("x").getParentFile();
        folder.mkdirs();
        int before = folder.list().length;
        long now = android.os.SystemClock.uptimeMillis();
        activity.shutterButton.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int i = 0; i < 3; i++) {
            // the long press starts the burst, then each shot is queued once the last is restored
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(5);
            drawUntilRestored(activity);
        }
        // Read before the release, which is why the shot under way at release is counted
        // separately below.
        int shots = activity.burstCount;
        activity.shutterButton.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 9000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        // the shot under way when the press ends is kept too
        Thread.sleep(5);
        drawUntilRestored(activity);
        assertTrue(shots >= 3);
        assertEquals(before + shots, folder.list().length);
    }

    /** The frames the capture waits for, then the cover's second. */
    private static void drawUntilRestored(CameraMainActivity activity) {
        // The capture runs on a drawn frame and the cover comes down on a later step, so a single
        // frame is not enough.
        for (int i = 0; i < 6; i++) {
            activity.glRender.onDrawFrame(null);
        }
        // Two seconds of main looper time lets the cover's delayed restore run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void switchCameraOpensTheFrontCamera() {
        CameraMainActivity activity = startGranted().get();
        activity.findViewById(R.id.switch_camera).performClick();
        // Id 1 is the front camera added in setUp.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.cameraController.isFrontCamera);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.camera_selfie), ((android.widget.TextView) activity.findViewById(R.id.tv_auto_selfies)).getText().toString());
    }

    @Test
    public void swipeUpSwitchesTheCamera() {
        CameraMainActivity activity = startGranted().get();
        long now = android.os.SystemClock.uptimeMillis();
        // A swipe from y 400 to y 200 is 200 px upwards with no sideways movement.
        activity.glRootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 400, 0));
        activity.glRootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        activity.glRootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 40, android.view.MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.cameraController.isFrontCamera);
    }

    @Test
    public void homeButtonReturnsToTheHomePage() {
        CameraMainActivity activity = startGranted().get();
        activity.findViewById(R.id.ib_homepage).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraHomePageActivity.class.getName(), started.getComponent().getClassName());
        // Leaving through the home button stores mode index 3 for the next start.
        assertEquals(3, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getInt("indicator_select_index_when_finish", -1));
    }

    @Test
    public void deniedPermissionShowsTheSettingsDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.rl_permission).getVisibility());
        assertFalse(CameraMainActivity.isCameraReady);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), request.getComponent().getClassName());

        PermissionUtils.PermissionActivity asking = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, request).setup().get();
        // Request code 1, with every permission denied, must bring up the dialog that leads to
        // settings.
        asking.onRequestPermissionsResult(1, CameraMainActivity.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void firstStartGuideFadesIntoTheLongPressTip() {
        CameraMainActivity activity = startGranted().get();
        android.view.View guide = activity.findViewById(R.id.guide_overlay);
        // Four seconds covers the guide's showing, its fade and the tip that follows.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        // shown (gone in the layout), faded to invisible, then the tip
        assertEquals(android.view.View.INVISIBLE, guide.getVisibility());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.long_press_tip).getVisibility());
    }

    @Test
    public void layoutManagerFillsTheScreenWithAVideoPreview() {
        CameraMainActivity activity = startGranted().get();
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) activity.findViewById(R.id.preview_container).getLayoutParams();
        // A 4:3 preview is 4/3 of the screen width tall. A 1080 px wide screen gives 1440.
        assertEquals(com.camera.function.main.util.ScreenUtil.getScreenWidth() * 4 / 3, params.height);
        // apply() updates the in-memory preferences at once, so the layout pass below already sees
        // fhd.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("rear_camera_video_size", "video_size_fhd").apply();
        activity.isVideoMode = true;
        activity.layoutManager.layoutMainViews();
        assertEquals(0, params.topMargin);
        assertEquals(com.camera.function.main.util.ScreenUtil.getScreenHeight(), params.height);
    }

    /** On a tall screen the 4:3 preview sits under the top bar, and goes back there after a video layout. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void layoutManagerRestoresTheFourThreePreviewAfterAVideoOne() {
        CameraMainActivity activity = startGranted().get();
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) activity.findViewById(R.id.preview_container).getLayoutParams();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("rear_camera_video_size", "video_size_fhd").apply();
        activity.isVideoMode = true;
        activity.layoutManager.layoutMainViews();
        assertEquals(0, params.topMargin);
        activity.isVideoMode = false;
        activity.layoutManager.layoutMainViews();
        assertEquals(activity.topBar.getHeight(), params.topMargin);
        assertEquals(com.camera.function.main.util.ScreenUtil.getScreenWidth() * 4 / 3, params.height);
    }

    /** The focus circle is drawn once a frame, and not under the settings panel. */
    @Test
    public void overlayDrawsTheFocusCircleOnceAndNotUnderTheSettings() {
        CameraMainActivity activity = startGranted().get();
        // focusState 1, started just now, keeps the focus animation running, so a circle is due.
        activity.cameraController.focusState = 1;
        activity.cameraController.focusStartTime = System.currentTimeMillis();
        int[] circles = {0};
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, android.graphics.Paint paint) {
                circles[0]++;
            }
        };
        activity.canvasView.onDraw(canvas);
        assertEquals(1, circles[0]);
        activity.isSettingsPanelShown = true;
        // With the settings panel shown, the count must stay at one.
        activity.canvasView.onDraw(canvas);
        assertEquals(1, circles[0]);
    }

    /** With no face found the hint's clip takes in the whole face icon. */
    @Test
    public void noFaceHintClipHoldsTheWholeIcon() {
        CameraMainActivity activity = startGranted().get();
        activity.faceDetectionEnabled = true;
        // No faces have been found, so the hint is drawn.
        activity.faceTracker.faceCount = 0;
        float[] clipTop = {Float.NaN};
        float[] iconTop = {Float.NaN};
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 800, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipRect(float left, float top, float right, float bottom) {
                clipTop[0] = top;
                return super.clipRect(left, top, right, bottom);
            }

            @Override
            public void drawBitmap(android.graphics.Bitmap bitmap, float left, float top, android.graphics.Paint paint) {
                iconTop[0] = top;
            }
        };
        activity.canvasView.onDraw(canvas);
        // The clip must start at or above the icon's top, or the top of the icon would be cut off.
        assertTrue(clipTop[0] <= iconTop[0]);
    }
}
