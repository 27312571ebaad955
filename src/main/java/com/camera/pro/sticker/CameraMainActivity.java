package com.camera.pro.sticker;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.camera.function.main.filter.base.DefaultFilter;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterNameHelper;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.filter.impl.adjust.MxFaceBeautyFilter;
import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.glessential.CameraPreview;
import com.camera.function.main.glessential.Controller;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.sticker.StickerEntry;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.storage.sticker.StickerStorage;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.PermissionChecker;
import com.camera.function.main.util.StorageChecker;
import com.camera.glx.s21.pro.adapter.ColorAdapter;
import com.camera.glx.s21.pro.adapter.FocusAdapter;
import com.camera.glx.s21.pro.adapter.IsoAdapter;
import com.camera.glx.s21.pro.adapter.MenuAdapter;
import com.camera.glx.s21.pro.adapter.SceneAdapter;
import com.camera.glx.s21.pro.adapter.WhiteBalanceAdapter;
import com.camera.glx.s21.pro.module.ColorTemperatureSeekBar;
import com.camera.glx.s21.pro.module.TakePhotoButton;
import com.camera.glx.s21.pro.seekbar.BubbleSeekBar;
import com.commons.utilcode.util.PermissionUtils;
import com.galaxy.s21.pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Map;

/**
 * The camera screen: the GL preview of the device camera, the shutter, the camera switch and the
 * way home. The camera opens when the screen resumes with its permissions granted and is released
 * on pause. Its listeners and tasks are classes of their own in this package (MenuItemClickListener,
 * CaptureTask, ...).
 */
public class CameraMainActivity extends AppCompatActivity {

    /**
     * Both are needed before onResume opens the camera. RECORD_AUDIO is asked for separately, only
     * when a recording starts.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Screen height over width. */
    static double screenRatio;
    /**
     * Static, so it is shared by every instance of the screen. It is false from releaseCamera
     * until the next successful open.
     */
    static boolean isCameraReady;
    /** The last focus rectangle on screen; a tap inside it shoots. */
    static float focusLeft;
    static float focusTop;
    static float focusRight;
    static float focusBottom;
    static boolean isFullScreenRatio;
    static boolean isRecordingVideo;
    static boolean isRecordPaused;
    static boolean continuousCaptureReady;
    /** False from the shutter until the captured frame is saved and the screen restored. */
    static boolean captureFinished = true;

    GLRootView glRootView;
    GLRender glRender;
    /** The camera session (renderer, device, recording). */
    CameraController cameraController;
    /** The preview's touch and focus controller; holds the device as its cameraController. */
    CameraPreview preview;
    SharedPreferences prefs;
    Context appContext;
    final RectF focusTouchRect = new RectF();
    /** The quick settings by slot (3: "touch_on" shoots on a tap). */
    List<String> settingValues = new ArrayList<>(Collections.nCopies(13, ""));
    boolean isSettingsPanelShown;
    boolean isBottomPanelCollapsed;
    /** Ends a running self-timer; 0 when none runs. */
    long timerEndTime;
    boolean permissionAsked;
    /** The saved flash value, applied once the camera has opened. */
    String pendingSetting;
    boolean isVideoMode;
    boolean isContinuousCapture;
    boolean isBurstShooting;
    /** A locked shutter takes no long press. */
    boolean shutterLocked;
    int burstCount;
    /** Msg 0: the next photo of a burst. */
    final Handler burstHandler = new Handler(Looper.getMainLooper(), this::onBurstMessage);
    /** Msg 275: a long-press recording starts. */
    final Handler recordHandler = new Handler(Looper.getMainLooper(), this::onRecordMessage);
    /** The self-timer; none runs until one is set. */
    android.os.CountDownTimer timerController;
    ObjectAnimator blinkAnimator;
    boolean proModeCollapsed;
    boolean beautyApplied;
    boolean effectApplied;
    long captureStartTime;
    long recordStartTime;
    long lastHomeClickTime;
    String savedMediaFile;
    Bitmap lastThumbnail;
    String lastPicture;

    TakePhotoButton shutterButton;
    ImageView pauseButton;
    ImageView galleryButton;
    ImageView switchCameraIcon;
    View modeSwitcher;
    View topBar;
    View bottomBar;
    View captureCoverView;
    View proModeLabel;
    View rearOnlyOptionView;
    View previewContainer;
    View permissionView;
    View recordRing;
    TextView burstCountText;
    View focusView;
    ImageView filterButton;
    /** The effect panels' views; null until those panels are on this screen. */
    View bottomPanel;
    View expandButton;
    View leftHintView;
    View rightHintView;
    View moreOptionsPanel;
    Panel controlPanel;
    CanvasView canvasView;
    final FaceTracker faceTracker = new FaceTracker();
    boolean faceDetectionEnabled;
    /** The device's tilt in degrees, for the level gauge. */
    double pitchAngle;
    double rollAngle;
    final LevelListener levelListener = new LevelListener();

    /** The faces the device last found. */
    static final class FaceTracker implements Camera.FaceDetectionListener {
        Camera.Face[] faces;
        int faceCount;

        @Override
        public void onFaceDetection(Camera.Face[] detected, Camera camera) {
            faces = detected;
            faceCount = detected.length;
        }
    }

    /** Pitch and roll from the accelerometer. */
    final class LevelListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            rollAngle = Math.toDegrees(Math.atan2(x, y));
            pitchAngle = Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y)));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** A part of the screen shown and hidden as one. */
    static final class Panel {
        final View view;

        Panel(View view) {
            this.view = view;
        }

        void show() {
            view.setVisibility(View.VISIBLE);
        }

        void hide() {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, 2220 by 1080 gives about 2.06, which picks the _s8 icons (above 1.8); 1920
        // by 1080 gives about 1.78, which does not.
        screenRatio = (double) metrics.heightPixels / metrics.widthPixels;
        // The screen comes back in the mode it was left in (saved by the home button).
        IndicatorState.setSelectedIndex(prefs.getInt("indicator_select_index_when_finish", 3));
        // States 4 and 5 are the two video modes.
        isVideoMode = IndicatorState.getState() >= 4;

        glRootView = findViewById(R.id.preview);
        previewContainer = findViewById(R.id.preview_container);
        shutterButton = findViewById(R.id.tpb);
        pauseButton = findViewById(R.id.iv_video_pause);
        galleryButton = findViewById(R.id.civ_gallery);
        switchCameraIcon = findViewById(R.id.switch_camera);
        modeSwitcher = findViewById(R.id.mode_switcher);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        captureCoverView = findViewById(R.id.capture_cover);
        rearOnlyOptionView = findViewById(R.id.pro_mode);
        permissionView = findViewById(R.id.rl_permission);
        focusView = findViewById(R.id.iv_focus);
        recordRing = findViewById(R.id.record_ring);
        burstCountText = findViewById(R.id.take_photo_count);
        filterButton = findViewById(R.id.ib_filter);
        appContext = getApplicationContext();
        controlPanel = new Panel(findViewById(R.id.function_bar));
        if (isVideoMode) {
            shutterButton.setImageResource(screenRatio > 1.8D ? R.drawable.ic_record_s8 : R.drawable.ic_record);
        }

        glRender = new GLRender(this);
        cameraController = new CameraController(glRender);
        // The listener is in place before setRender hands the renderer to the view.
        glRender.textureListener = this::onTextureReady;
        glRootView.setRender(glRender);
        preview = new CameraPreview(this, glRootView);
        cameraController.overlayDrawer = new OverlayDrawer(this);
        canvasView = new CanvasView(this, cameraController);
        ((android.view.ViewGroup) previewContainer).addView(canvasView);
        preview.setOnTapListener(new PreviewTapListener(this));
        preview.setOnSwipeListener(new PreviewSwipeListener(this));
        focusView.setOnTouchListener(new FocusTouchListener(this));
        glRootView.setOnScrollListener(new PreviewScrollListener(this));

        shutterButton.setOnTakePhotoListener(new TakePhotoListener(this));
        shutterButton.setOnPressStateListener(new ShutterPressStateListener(this));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        shutterButton.setOnLongPressListener(new ShutterLongPressListener(this));
        captureCoverView.setOnTouchListener(new CaptureCoverTouchListener(this));
        switchCameraIcon.setOnClickListener(new SwitchCameraClickListener(this));
        findViewById(R.id.ib_homepage).setOnClickListener(new HomeClickListener(this));
        ((FloatingCameraButton) findViewById(R.id.floating_camera_button)).setOnFloatingCBClickListener(new FloatingShutterListener(this));
        TextView allowButton = findViewById(R.id.tv_permission_allow);
        allowButton.setOnTouchListener(new AllowButtonTouchListener(this, allowButton));
        allowButton.setOnClickListener(v -> requestPermissions());
        permissionView.setOnTouchListener(new ConsumeTouchListener(this));
        // Needs filterButton and glRootView, which are found above.
        initPanels();
        // The rate dialog counts its 12 hours from the first entry.
        if (!prefs.contains("first_record_enter_app_time")) {
            prefs.edit().putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
        }
        // Posted, so the rate check runs after onCreate has returned.
        getWindow().getDecorView().post(new RateDialogTask(this));
        initControls();
        setUpModes();
        showGuide();
        layoutManager = new CameraLayoutManager(this);
        // Laid out once the views have their sizes.
        glRootView.post(layoutManager::updateFloatingCameraButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glRootView.onResume();
        // The overlay refresh runs only between resume and pause; onPause removes it.
        canvasView.handler.post(canvasView.refreshTask);
        // Back from the rate dialog's rate button: a return within 10 s holds the dialog back two days (RateDialogTask).
        if (prefs.getBoolean("is_click_btn_to_rate", false)) {
            prefs.edit().putBoolean("is_click_btn_to_rate", false)
                    .putBoolean("click_btn_to_rate_back_time_less_10_s", System.currentTimeMillis() - prefs.getLong("click_btn_to_rate_time", 0L) < 10000L)
                    .putLong("click_btn_to_rate_back_time", System.currentTimeMillis()).apply();
        }
        // The level listener is only registered with the straighten preference on; onPause
        // unregisters it either way.
        if (prefs.getBoolean("preference_straighten", false)) {
            SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensors.registerListener(levelListener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
        if (PermissionUtils.isGranted(PERMISSIONS)) {
            permissionView.setVisibility(View.GONE);
            openCamera();
            // The media query and thumbnail decode run off the UI thread.
            new Thread(new LastThumbnailTask(this)).start();
        } else {
            permissionView.setVisibility(View.VISIBLE);
            // Asked once by itself; after that only the overlay's button asks again.
            if (!permissionAsked) {
                permissionAsked = true;
                requestPermissions();
            }
        }
    }

    @Override
    protected void onPause() {
        // Cancelled first, so a running self-timer cannot call takePicture on a released camera.
        cancelTimer();
        isBurstShooting = false;
        // Pending burst ticks and a pending long-press recording start are dropped, so neither
        // runs while the camera is closed.
        burstHandler.removeMessages(0);
        recordHandler.removeMessages(275);
        // The device is released before the GL view pauses.
        releaseCamera();
        canvasView.handler.removeCallbacks(canvasView.refreshTask);
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(levelListener);
        glRootView.onPause();
        // The GL context goes with the pause; the next surface makes a new texture.
        if (glRender.surfaceTexture != null) {
            glRender.surfaceTexture.release();
            glRender.surfaceTexture = null;
        }
        // super.onPause runs last, after the teardown.
        super.onPause();
    }

    void requestPermissions() {
        PermissionUtils.permission(PERMISSIONS)
                .rationale(new PermissionRationale(this))
                .callback(new PermissionResultCallback(this))
                .theme(new PermissionTheme(this))
                .request();
    }

    /** Opens the camera facing the way it faced last; a device that fails to open is reported. */
    void openCamera() {
        // Already open: a second open is skipped, so onResume, refreshCamera and a retry can all
        // call this.
        if (preview.cameraController != null) {
            return;
        }
        // Facing is read from the preference switchCamera writes, so the last facing used is
        // reopened.
        boolean front = prefs.getBoolean("preference_camera_front", false);
        try {
            com.camera.function.main.camera.CameraController device = new com.camera.function.main.camera.CameraController(
                    com.camera.function.main.camera.CameraController.findCamera(front));
            // Both references are set together; releaseCamera clears both before the device is
            // released.
            preview.cameraController = device;
            cameraController.attach(device);
            // Errors are moved to the UI thread, whatever thread reports them, because the task
            // touches views.
            device.setErrorCallback((error, camera) -> runOnUiThread(new CameraErrorTask(this)));
        } catch (RuntimeException e) {
            LogAnalytic.onEvent(this, "camera_open_failed");
            showCameraError();
            return;
        }
        // If the GL surface has no texture yet, the preview starts later from onTextureReady
        // instead.
        if (glRender.surfaceTexture != null) {
            startPreview(glRender.surfaceTexture);
        }
        isCameraReady = true;
        // The saved flash is applied by a posted task, after the open has finished.
        pendingSetting = prefs.getString("preference_flash", "flash_off");
        getWindow().getDecorView().post(new PendingFlashTask(this));
        onControlsCameraOpened();
    }

    /** Called on the GL thread when the surface's camera texture exists. */
    void onTextureReady(SurfaceTexture texture) {
        // Called on the GL thread; the device calls must run on the UI thread.
        runOnUiThread(() -> startPreview(texture));
    }

    void startPreview(SurfaceTexture texture) {
        com.camera.function.main.camera.CameraController device = preview.cameraController;
        if (device != null) {
            // Stopped first, so a new texture after a pause and resume replaces the old one on a
            // running preview.
            device.stopPreview();
            // Rotation and mirroring are set before the preview starts, so the first frames are
            // drawn the right way round.
            glRender.textureRotation = device.orientation;
            glRender.mirror = device.isFrontFacing;
            device.setPreviewTexture(texture);
            device.startPreview();
            // Records whether the device accepted face detection.
            faceDetectionEnabled = device.startFaceDetection(faceTracker);
        }
    }

    void releaseCamera() {
        // Cleared first, so takePicture and startRecording ignore presses during the teardown.
        isCameraReady = false;
        com.camera.function.main.camera.CameraController device = preview.cameraController;
        if (device == null) {
            return;
        }
        // A running recording is stopped while the device still exists.
        discardRecording(this);
        // The flash is turned off while the device is still attached.
        new FlashOffTask(this).run();
        // The references are dropped before release, so nothing reaches a released device.
        preview.cameraController = null;
        cameraController.attach(null);
        device.release();
    }

    /** The other camera: releases this one and opens the one facing the other way. */
    void switchCamera(int source) {
        // The new facing is the opposite of the current one. It is saved before the reopen because
        // openCamera reads it.
        boolean front = !cameraController.isFrontCamera;
        prefs.edit().putBoolean("preference_camera_front", front).apply();
        releaseCamera();
        openCamera();
        // Source 0 is the switch button; any other value counts as a swipe.
        LogAnalytic.onEvent(this, source == 0 ? "main_click_switch_camera" : "main_swipe_switch_camera");
        // The task reads isFrontCamera, so it is posted after the camera has reopened.
        getWindow().getDecorView().post(new AutoSelfiesTipTask(this, (TextView) findViewById(R.id.tv_auto_selfies)));
    }

    static void switchCameraFrom(CameraMainActivity activity, int source) {
        activity.switchCamera(source);
    }

    /** A photo (when the self-timer ends, if one is set), or in video mode the start or the end of the recording. */
    void onShutterPressed() {
        if (!isVideoMode) {
            // The timer preference is a string of whole seconds; "0" shoots at once.
            int seconds = Integer.parseInt(prefs.getString("preference_timer", "0"));
            if (seconds == 0) {
                takePicture();
            } else if (!isTimerCounting()) {
                // For example, 3 s puts the end 3000 ms from now; isTimerCounting stays true until
                // then.
                timerEndTime = System.currentTimeMillis() + seconds * 1000L;
                timerController = new SelfTimer(seconds * 1000L).start();
            }
        } else if (isRecordingVideo) {
            cameraController.stopRecording();
            // onCaptureFinished restores the controls and posts the video review.
            onCaptureFinished();
        } else if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            requestAudioPermission();
        } else {
            startRecording();
        }
    }

    /** The self-timer: the overlay counts down, the photo is taken when it ends. */
    final class SelfTimer extends android.os.CountDownTimer {
        SelfTimer(long millis) {
            // Ticks once a second, but onTick does nothing.
            super(millis, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Cleared before the shot, so isTimerCounting is already false when takePicture runs.
            timerEndTime = 0;
            takePicture();
        }
    }

    void requestAudioPermission() {
        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionResultCallback(this))
                .theme(new PermissionTheme(this))
                .request();
    }

    /** Records into a new MP4 in the save folder; the pause button then pauses it. */
    void startRecording() {
        // No camera: the press does nothing.
        if (!isCameraReady) {
            return;
        }
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        try {
            String path = new PermissionChecker(this).createSaveFile(name).getAbsolutePath();
            cameraController.startRecording(path, videoSize());
            // Set only after the recording has started.
            savedMediaFile = path;
        } catch (IOException | RuntimeException e) {
            LogAnalytic.onEvent(this, "camera_record_failed");
            return;
        }
        recordStartTime = System.currentTimeMillis();
        isRecordingVideo = true;
        isRecordPaused = false;
        // Busy while recording, so swipes do not switch mode; onCaptureFinished clears it.
        Controller.isBusy = true;
        shutterButton.setImageResource(screenRatio > 1.8D ? R.drawable.ic_record_end_s8 : R.drawable.ic_record_end);
        pauseButton.setImageResource(R.drawable.ic_video_play);
        galleryButton.setVisibility(View.INVISIBLE);
        modeSwitcher.setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_video_time).setVisibility(View.VISIBLE);
    }

    /** After a recording ends: the controls come back. */
    void onCaptureFinished() {
        // Only the first call after a recording acts, so stopping and discarding cannot restore
        // the UI twice.
        if (!isRecordingVideo) {
            return;
        }
        isRecordingVideo = false;
        isRecordPaused = false;
        Controller.isBusy = false;
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
        }
        findViewById(R.id.ll_video_time).setVisibility(View.GONE);
        shutterButton.setImageResource(screenRatio > 1.8D ? R.drawable.ic_record_s8 : R.drawable.ic_record);
        restoreNormalUi();
        // The saved video opens in its review, unless the screen is being left.
        if (savedMediaFile != null) {
            getWindow().getDecorView().post(new OpenVideoPreviewTask(this, savedMediaFile));
            savedMediaFile = null;
        }
    }

    /** No continuous capture runs on this screen yet; nothing to stop. */
    void stopContinuousCapture() {
        isContinuousCapture = false;
    }

    static void backToNormalUi(CameraMainActivity activity) {
        activity.restoreNormalUi();
    }

    /** Queues the frame grab (CaptureTask) on the GL thread; a capture still running drops the press. */
    void takePicture() {
        // captureFinished is false while a capture is in flight, so a second press is dropped
        // rather than queued.
        if (!isCameraReady || !captureFinished) {
            return;
        }
        // isProMode marks a collage grid in use; the shutter then feeds the collage.
        if (isProMode) {
            takeCollagePicture();
            return;
        }
        queueCapture(0);
    }

    /** Mode 0: a photo opened in the review; 1: a photo of a burst. */
    void queueCapture(int mode) {
        captureStartTime = System.currentTimeMillis();
        // Stays false until the capture chain saves the frame and restores the screen.
        captureFinished = false;
        preview.isCapturing = true;
        Controller.isBusy = true;
        controlPanel.hide();
        // The frame is read on the GL thread, where the renderer's context lives.
        glRender.glTaskQueue.enqueue(new CaptureTask(this, mode));
    }

    boolean onBurstMessage(Message message) {
        // The tick re-sends itself every 100 ms while a burst runs. A tick that finds the last
        // capture unfinished skips the shot but keeps the loop going, so one second gives at most
        // ten photos.
        if (isBurstShooting) {
            if (isCameraReady && captureFinished) {
                burstCount++;
                burstCountText.setText(String.valueOf(burstCount));
                burstCountText.setVisibility(View.VISIBLE);
                queueCapture(1);
            }
            burstHandler.sendEmptyMessageDelayed(0, 100L);
        }
        // Always handled, so the Handler does no more with the message.
        return true;
    }

    /** The burst ends: the review opens on its last photo. */
    static void endBurst(CameraMainActivity activity) {
        // Pending ticks are removed, so no photo is queued after the burst ends.
        activity.burstHandler.removeMessages(0);
        activity.burstCount = 0;
        if (activity.lastPicture != null) {
            // savePicture skips the review during a burst, so it opens here on the last saved
            // photo.
            activity.showReviewPicture(activity.lastPicture);
        }
    }

    boolean onRecordMessage(Message message) {
        if (message.what == 275) {
            startRecording();
            // Records whether the long-press start actually began a recording.
            CameraApplication.isLongPressRecording = isRecordingVideo;
        }
        return true;
    }

    boolean isTimerRunning() {
        return isTimerCounting();
    }

    boolean isMenuShowing() {
        return isSettingsPanelShown;
    }

    void hideMenu() {
        hideSettingsPanel();
    }

    void hideAdjustBar() {
        hideFocus();
    }

    /** The ring around the shutter grows while a long-press recording is about to start. */
    void prepareRecordUi() {
        galleryButton.setVisibility(View.INVISIBLE);
        modeSwitcher.setVisibility(View.INVISIBLE);
    }

    void stopRecordAnimation() {
        recordRing.animate().cancel();
        recordRing.setScaleX(1f);
        recordRing.setScaleY(1f);
        recordRing.setVisibility(View.GONE);
    }

    void restoreRecordUi() {
        restoreNormalUi();
    }

    /** Around a long-press recording's start and end: a short buzz. */
    static void vibrateOnce() {
        // Uses the application instance, so the static call needs no activity.
        android.os.Vibrator vibrator = (android.os.Vibrator) CameraApplication.getInstance().getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(30L);
        }
    }

    /** Off the UI thread: the gallery button shows the newest photo in the save folder. */
    static void loadLastThumbnail(CameraMainActivity activity) {
        PermissionChecker.MediaItem item = new PermissionChecker(activity).queryLastMedia(false);
        // Nothing saved yet: the gallery button keeps its image.
        if (item == null) {
            return;
        }
        Bitmap thumbnail = android.provider.MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), item.id,
                android.provider.MediaStore.Images.Thumbnails.MINI_KIND, null);
        if (thumbnail != null) {
            activity.lastThumbnail = thumbnail;
            // The bitmap is built off the UI thread; only the view update is posted back.
            activity.runOnUiThread(activity::updateAfterCapture);
        }
    }

    static void savePictureOf(CameraMainActivity activity, Bitmap bitmap) {
        activity.savePicture(bitmap);
    }

    /** Writes the frame as a JPEG in the save folder and opens the photo review. */
    void savePicture(Bitmap bitmap) {
        // To the millisecond: each photo of a burst gets its own file.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        File file;
        try {
            file = new PermissionChecker(this).createSaveFile(name);
            // The stickers are drawn before compressing, so the file holds them.
            bitmap = drawStickers(bitmap);
            // The stream is closed even when compress or the write fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (IOException e) {
            LogAnalytic.onEvent(this, "camera_save_failed");
            return;
        }
        // The thumbnail is 120 px wide with the photo's aspect. For example, 4000 by 3000 gives
        // 120 by 90; the max avoids dividing by zero.
        lastThumbnail = Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / Math.max(bitmap.getWidth(), 1), true);
        lastPicture = file.getAbsolutePath();
        // During a burst the review waits for endBurst.
        if (!isBurstShooting) {
            showReviewPicture(lastPicture);
        }
    }

    /** The stickers on the preview are drawn onto the photo where they stand over the preview. */
    Bitmap drawStickers(Bitmap photo) {
        // Without stickers, or before the preview has a width, the photo is returned unchanged;
        // the width would be a divisor below.
        if (!isStickerMode() || glRootView.getWidth() == 0) {
            return photo;
        }
        // A Canvas needs a mutable bitmap, so an immutable photo is copied.
        Bitmap result = photo.isMutable() ? photo : photo.copy(Bitmap.Config.ARGB_8888, true);
        int[] stickers = new int[2];
        int[] preview = new int[2];
        stickerView.getLocationInWindow(stickers);
        glRootView.getLocationInWindow(preview);
        Canvas canvas = new Canvas(result);
        // Maps preview pixels to photo pixels. For example, a 1080 px wide preview and a 3240 px
        // wide photo give a scale of 3.
        canvas.scale((float) result.getWidth() / glRootView.getWidth(), (float) result.getHeight() / glRootView.getHeight());
        // The sticker view's offset from the preview in window pixels. It is applied after the
        // scale, so it is in preview units.
        canvas.translate(stickers[0] - preview[0], stickers[1] - preview[1]);
        for (StickerEntry entry : stickerView.getBank().values()) {
            canvas.drawBitmap(entry.bitmap, entry.matrix, null);
        }
        return result;
    }

    void showReviewPicture(String path) {
        Intent intent = new Intent(this, CameraShowPictureActivity.class);
        intent.putExtra("saved_image_file", path);
        startActivity(intent);
    }

    /** Capture no longer in progress for the preview's touches. */
    static void clearCapturing(CameraMainActivity activity) {
        activity.preview.isCapturing = false;
    }

    /** The gallery button shows the photo just taken. */
    void updateAfterCapture() {
        if (lastThumbnail != null) {
            galleryButton.setImageBitmap(lastThumbnail);
        }
    }

    /** True in pro mode. */
    static boolean isProModeAvailable() {
        return IndicatorState.getState() == 1;
    }

    /** The pro panel's exposure bar. */
    static void refreshExposureBar(CameraMainActivity activity) {
        setUpExposureBar(activity);
    }

    /** The pro panel's values; the pro panel refreshes them. */
    void refreshProPanel() {
    }

    static void showTopBar(CameraMainActivity activity) {
        activity.topBar.setVisibility(View.VISIBLE);
    }

    void restoreNormalUi() {
        runOnUiThread(new ShowCaptureControlsTask(this));
    }

    boolean needsFeatureRefresh() {
        return beautyApplied;
    }

    boolean needsEffectRefresh() {
        return effectApplied;
    }

    /** Swipes work again. */
    static void clearControllerBusy(CameraMainActivity activity) {
        Controller.isBusy = false;
    }

    void updateModeViews() {
        modeSwitcher.setVisibility(View.VISIBLE);
    }

    /** The shutter shows its released icon again. */
    static void resetShutterIcon(CameraMainActivity activity) {
        activity.shutterButton.setImageResource(screenRatio > 1.8D ? R.drawable.ic_take_photo_s8 : R.drawable.ic_take_photo);
    }

    void updateTopBar() {
        topBar.setVisibility(View.VISIBLE);
    }

    /** The quick settings; nothing to refresh until they are on the screen. */
    static void refreshQuickSettings(CameraMainActivity activity) {
    }

    void updateBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /** Overlays off. */
    static void hideCaptureCover(CameraMainActivity activity) {
        activity.captureCoverView.setVisibility(View.GONE);
    }

    boolean isTimerCounting() {
        return timerEndTime > System.currentTimeMillis();
    }

    /** The focus ring at the tapped point; a tap inside it then shoots. */
    static void showFocusRing(CameraMainActivity activity) {
        activity.showFocus();
    }

    void showFocus() {
        // Centres the ring on the tapped point.
        focusView.setTranslationX(preview.focusX - focusView.getWidth() / 2f);
        focusView.setTranslationY(preview.focusY - focusView.getHeight() / 2f);
        focusView.setVisibility(View.VISIBLE);
        focusView.setSelected(true);
        cameraController.focusState = 1;
        cameraController.focusStartTime = System.currentTimeMillis();
        // The ring's bounds in screen pixels are kept for the tap-inside-to-shoot check.
        focusLeft = focusView.getTranslationX();
        focusTop = focusView.getTranslationY();
        focusRight = focusLeft + focusView.getWidth();
        focusBottom = focusTop + focusView.getHeight();
    }

    void hideFocus() {
        focusView.setVisibility(View.INVISIBLE);
        focusView.setSelected(false);
    }

    /** The effect panels' lists and the settings panel close with a tap on the preview. */
    void hideFilterList() {
    }

    void hideBeautyList() {
    }

    void hideStickerList() {
    }

    void hideMakeupList() {
    }

    void hideEffectList() {
    }

    void hideFrameList() {
    }

    void hideFilterPanel() {
        filterButton.setSelected(false);
        filterPanelShowing = false;
        filterPanelOpened = false;
        filterPanel.setVisibility(View.INVISIBLE);
        findViewById(R.id.filter_auxiliary_layout).setVisibility(View.INVISIBLE);
    }

    void hideSettingsPanel() {
        isSettingsPanelShown = false;
        findViewById(R.id.rl_more).setVisibility(View.GONE);
    }

    /** No overlay on a frame being captured. */
    boolean isOverlaySuppressed() {
        return !captureFinished;
    }

    /** No overlay under the settings panel. */
    boolean isOverlayBlocked() {
        return isSettingsPanelShown;
    }

    void hideTips() {
        findViewById(R.id.tv_auto_selfies).setVisibility(View.GONE);
    }

    /** The first-use guide fades at once, without the tip (GuideHideListener). */
    void hideGuide() {
        // guideFade is non-null only before fadeGuide has run, since fadeGuide clears it.
        if (guideFade != null) {
            // The delayed start is removed, so the fade cannot start twice.
            overlayView.removeCallbacks(fadeGuide);
            // GuideFadeListener is swapped out, so the long-press tip does not follow.
            guideFade.removeAllListeners();
            guideFade.addListener(new GuideHideListener(this));
            fadeGuide.run();
        }
    }

    /** Before leaving: a recording is stopped. */
    static void discardRecording(CameraMainActivity activity) {
        if (isRecordingVideo) {
            activity.cameraController.stopRecording();
            // The file is cleared before onCaptureFinished, so no review opens for it.
            activity.savedMediaFile = null;
            activity.onCaptureFinished();
        }
    }

    /** The camera faced is kept for the next start. */
    void saveExitState() {
        prefs.edit().putBoolean("preference_camera_front", cameraController.isFrontCamera).apply();
    }

    /** The beauty levels and the filter or effect in use are kept for the next start. */
    void saveBeautySettings() {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < BEAUTY_KEYS.length; i++) {
            // Keys and levels share indexes, in tab order.
            editor.putInt(BEAUTY_KEYS[i], beautyLevels[i]);
        }
        editor.apply();
    }

    void saveFilterSettings() {
        // Stored by enum name and read back with FilterType.valueOf in initPanels, so renaming a
        // constant breaks older saved values.
        prefs.edit().putString("preference_filter_type", cameraView.filterType.name())
                .putBoolean("preference_effect_applied", effectApplied).apply();
    }

    /** The camera opened anew, with the settings just saved. */
    void refreshCamera() {
        releaseCamera();
        openCamera();
    }

    // The filter, effect, beauty and sticker panels.
    GLRootView cameraView;
    FilterPanel filterPanel;
    View filterList;
    FilterAdapter filterAdapter;
    FilterAdapter filterListAdapter;
    View effectPanel;
    View makeupPanel;
    View beautyPanel;
    View sealStickerPanel;
    View stickerTabBar;
    View sealStickerTabBar;
    View ratioMask;
    View fullRatioMask;
    View filterTag;
    View effectTag;
    ImageView compareButton;
    ViewPager viewPager;
    View[] beautyTabs;
    Panel stickerPanel;
    StickerTabAdapter stickerTabAdapter;
    AssetStickerAdapter stickerAdapter;
    final ArrayList<String> stickerAssetPaths = new ArrayList<>();
    OnlineStickerReceiver onlineStickerReceiver;
    final Random random = new Random();
    int stickerTabIndex;
    boolean filterPanelShowing;
    boolean filterPanelOpened;
    boolean filterApplied;
    boolean randomFilterSelected;
    boolean beautySkin = true;
    boolean beautyTone;
    boolean beautyFaceLift;
    boolean beautyEnlarge;
    boolean showRearBeautyHint = true;
    /** The beauty pages' levels, 0 to 100, in tab order, kept under BEAUTY_KEYS. */
    static final String[] BEAUTY_KEYS = {"preference_beauty_skin_level", "preference_beauty_tone_level",
            "preference_beauty_facelift_level", "preference_beauty_bigeyes_level"};
    final int[] beautyLevels = new int[4];
    /** The chain's beauty filter, its own and not the factory's shared one. */
    final MxFaceBeautyFilter beautyFilter = (MxFaceBeautyFilter) FilterFactory.createFilter(FilterType.MX_FACE_BEAUTY_FILTER);
    /** The beauty slot's pass-through while no level is set or compare is held; one object, so setting it again costs nothing. */
    final DefaultFilter noBeautyFilter = new DefaultFilter(CameraApplication.getInstance());
    boolean flagsEnabled;
    Object pendingFilter;
    Object pendingFilterName;
    /** Sticker folders ("delete" first, padded with "null"), filled by the startup loader StartupLoadTask. */
    final List<String> stickerNames = Collections.synchronizedList(new ArrayList<>());
    final List<String> filterNames = Collections.synchronizedList(new ArrayList<>());
    final List<String> favoriteFilterNames = Collections.synchronizedList(new ArrayList<>());

    void initPanels() {
        cameraView = glRootView;
        filterPanel = findViewById(R.id.filter_panel);
        filterList = findViewById(R.id.filter_list);
        effectPanel = findViewById(R.id.effect_panel);
        makeupPanel = findViewById(R.id.makeup_panel);
        beautyPanel = findViewById(R.id.beauty_panel);
        sealStickerPanel = findViewById(R.id.sticker_list);
        stickerTabBar = findViewById(R.id.sticker_tab_bar);
        sealStickerTabBar = findViewById(R.id.sticker_tab_list);
        ratioMask = findViewById(R.id.mask_ratio);
        fullRatioMask = findViewById(R.id.mask_full_ratio);
        filterTag = findViewById(R.id.filter_tag);
        effectTag = findViewById(R.id.effect_tag);
        compareButton = findViewById(R.id.ib_compare);
        viewPager = findViewById(R.id.beauty_pager);
        stickerView = findViewById(R.id.sticker_view);
        // stickerPanel wraps the same view as sealStickerPanel.
        stickerPanel = new Panel(sealStickerPanel);

        filterAdapter = new FilterAdapter(this, false);
        filterPanel.adapter = filterAdapter;
        RecyclerView filters = (RecyclerView) filterList;
        filters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filters.setAdapter(filterAdapter);
        filterListAdapter = new FilterAdapter(this, true);
        RecyclerView effects = findViewById(R.id.effect_list);
        effects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effects.setAdapter(filterListAdapter);
        filterButton.setOnClickListener(new FilterToggleClickListener(this));
        findViewById(R.id.ib_filters).setOnClickListener(new FiltersClickListener(this));
        findViewById(R.id.tv_filter_tab).setOnClickListener(new FilterTabClickListener(this));
        findViewById(R.id.tv_effect_tab).setOnClickListener(new EffectTabClickListener(this));
        findViewById(R.id.ib_random_filter).setOnClickListener(new RandomFilterClickListener(this));
        compareButton.setOnTouchListener(new CompareTouchListener(this));
        ((SeekBar) findViewById(R.id.sb_vignette)).setOnSeekBarChangeListener(new VignetteSeekBarListener(this));

        findViewById(R.id.ib_beauty).setOnClickListener(new BeautyClickListener(this));
        beautyTabs = new View[]{findViewById(R.id.beauty_skin), findViewById(R.id.beauty_tone),
                findViewById(R.id.beauty_facelift), findViewById(R.id.beauty_enlarge)};
        beautyTabs[0].setOnClickListener(new SkinTabClickListener(this));
        beautyTabs[1].setOnClickListener(new ToneTabClickListener(this));
        beautyTabs[2].setOnClickListener(new FaceLiftTabClickListener(this));
        beautyTabs[3].setOnClickListener(new EnlargeTabClickListener(this));
        // The levels are loaded before the pager adapter exists, because instantiateItem reads
        // them.
        for (int i = 0; i < BEAUTY_KEYS.length; i++) {
            beautyLevels[i] = prefs.getInt(BEAUTY_KEYS[i], 0);
        }
        viewPager.setAdapter(new BeautyPagerAdapter(this, new int[]{R.string.beauty_skin, R.string.beauty_tone,
                R.string.beauty_facelift, R.string.beauty_enlarge}));
        viewPager.addOnPageChangeListener(new BeautyPageChangeListener(this));

        findViewById(R.id.ib_sticker).setOnClickListener(new StickerEntryClickListener(this));
        stickerView.setOnCloseListener(new StickerCloseListener(this));
        stickerTabAdapter = new StickerTabAdapter(this);
        // Any tab click reloads the sticker grid for the newly selected tab.
        stickerTabAdapter.setOnItemClickListener((position, path) -> loadSealStickers());
        RecyclerView tabs = (RecyclerView) sealStickerTabBar;
        tabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabs.setAdapter(stickerTabAdapter);
        stickerAdapter = new AssetStickerAdapter(this, stickerAssetPaths);
        // The URL list exists before any load fills it.
        stickerAdapter.onlineUrls = new ArrayList<>();
        stickerAdapter.setOnItemClickListener(new StickerClickListener());
        RecyclerView stickers = (RecyclerView) sealStickerPanel;
        stickers.setLayoutManager(new GridLayoutManager(this, 5));
        stickers.setAdapter(stickerAdapter);
        onlineStickerReceiver = new OnlineStickerReceiver();
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(onlineStickerReceiver, new IntentFilter("show_online_sticker"));
        // Fills the synchronized name lists off the UI thread, which is why they are synchronized.
        new Thread(new StartupLoadTask(this)).start();

        // The beauty levels and the filter or effect saved on the way home come back, unchanged.
        applyBeauty();
        // The ordinal serves as the list position; the default "NONE" applies no filter.
        int saved = FilterType.valueOf(prefs.getString("preference_filter_type", "NONE")).ordinal();
        if (prefs.getBoolean("preference_effect_applied", false)) {
            applyEffect(saved);
        } else if (saved > 1) {
            applyFilter(saved);
        }
        // Restoring saved looks does not count as a change.
        CameraApplication.filterChanged = false;

        // The home page asks for the filter panel once (its "open filter" broadcast).
        if (prefs.getBoolean("open_camera_filter", false)) {
            prefs.edit().putBoolean("open_camera_filter", false).apply();
            // Posted, so the panel opens after onCreate has laid out the views.
            getWindow().getDecorView().post(this::showFilterPanel);
        }
    }

    boolean isSettingsPanelVisible() {
        return isSettingsPanelShown;
    }

    /** Every bottom panel and sticker tab bar closes. */
    void hideFunctionPanels() {
        hideFilterPanel();
        effectPanel.setVisibility(View.INVISIBLE);
        isEffectPanelOpen = false;
        beautyPanel.setVisibility(View.INVISIBLE);
        makeupPanel.setVisibility(View.INVISIBLE);
        sealStickerPanel.setVisibility(View.INVISIBLE);
        stickerTabBar.setVisibility(View.INVISIBLE);
        sealStickerTabBar.setVisibility(View.INVISIBLE);
    }

    /** A panel is open; compare shows while any filter, effect or beauty is applied. */
    void resetPanelState() {
        panelOpen = true;
        hideTips();
        updateCompareButton();
    }

    void updateCompareButton() {
        // The compare button shows while any of the three is applied.
        compareButton.setVisibility(filterApplied || effectApplied || beautyApplied ? View.VISIBLE : View.INVISIBLE);
    }

    /** The filter panel is marked open, its buttons shown, and lifted once laid out (FilterListLayoutTask). */
    void prepareFilterPanel() {
        filterPanelShowing = true;
        filterPanelOpened = true;
        filterButton.setSelected(true);
        findViewById(R.id.filter_auxiliary_layout).setVisibility(View.VISIBLE);
        // Posted, so the panel is moved only once it has been laid out.
        getWindow().getDecorView().post(new FilterListLayoutTask(this));
    }

    void showFilterPanel() {
        hideFunctionPanels();
        filterPanel.setVisibility(View.VISIBLE);
        filterList.setVisibility(View.VISIBLE);
        prepareFilterPanel();
    }

    static void resetPanels(CameraMainActivity activity) {
        activity.resetPanelState();
    }

    void openEffectPanel() {
        hideFunctionPanels();
        panelOpen = true;
        isEffectPanelOpen = true;
        effectPanel.setVisibility(View.VISIBLE);
    }

    /** Both filter lists come to the filter in use; it is saved on the way home. */
    void onFilterChanged() {
        // Both lists scroll to their own selection.
        filterAdapter.scrollToPosition(filterAdapter.selection);
        filterListAdapter.scrollToPosition(filterListAdapter.selection);
        updateCompareButton();
        CameraApplication.filterChanged = true;
    }

    /** A filter picked in a list; the premium ones open the prime page for a user who hasn't bought. */
    void applyFilter(int position) {
        FilterType type = FilterType.values()[position];
        // The store entry is never applied; it only opens the store.
        if (type == FilterType.STORE) {
            // The first entry opens the filter store, as the home page's store button does.
            prefs.edit().putBoolean("mix_open_filter_store", true).apply();
            startActivity(new Intent(this, FilterShopActivity.class));
            return;
        }
        String name = FilterNameHelper.getName(type);
        // A user with neither flag who picks one of these names gets the prime view; the look
        // stays as it was.
        if (!prefs.getBoolean("is_remove_ad", false) && !prefs.getBoolean("is_prime_month", false)
                && Arrays.asList("Nostalgia", "Pink", "Oslo", "Rococo", "Rise", "Rosy", "Romance", "Skin Whiten", "Sweets", "Sakura").contains(name)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("show_prime_view"));
            return;
        }
        useLook(position, false);
    }

    /** An effect picked in the effect list takes the filter's place in the chain. */
    void applyEffect(int position) {
        showTip(FilterNameHelper.getName(FilterType.values()[position]));
        useLook(position, true);
    }

    /** The filter or effect at this FilterType ordinal goes into the chain; the lists, tags and filter button follow. */
    void useLook(int position, boolean effect) {
        cameraView.setFilter(FilterType.values()[position]);
        filterAdapter.setSelection(position);
        filterListAdapter.setSelection(position);
        // An effect never counts as a filter, and positions 0 and 1 do not either.
        filterApplied = !effect && position > 1;
        effectApplied = effect;
        filterTag.setVisibility(filterApplied ? View.VISIBLE : View.INVISIBLE);
        effectTag.setVisibility(effect ? View.VISIBLE : View.INVISIBLE);
        // The filter button is lit while a filter or an effect is in use.
        filterButton.setImageResource(filterApplied || effect ? R.drawable.selector_filter_slt : R.drawable.selector_filter);
        onFilterChanged();
    }

    /** A beauty page's bar: its level is kept and applied. */
    void setBeautyLevel(int page, int level) {
        beautyLevels[page] = level;
        // Every bar move writes the preferences.
        saveBeautySettings();
        CameraApplication.beautyChanged = true;
        applyBeauty();
    }

    /** The beauty filter, at the pages' strongest level, follows the look in the chain while a level is set. */
    void applyBeauty() {
        int level = 0;
        for (int pageLevel : beautyLevels) {
            // One beauty filter serves all four pages at the strongest level. For example, {20, 0,
            // 70, 10} gives 70, so the level is 0.7.
            level = Math.max(level, pageLevel);
        }
        beautyApplied = level > 0;
        beautyFilter.level = level / 100f;
        // Slot 1 of the chain holds beauty, slot 0 the look. The pass-through keeps the slot
        // filled when no level is set.
        glRender.filterGroup.replaceFilter(beautyApplied ? beautyFilter : noBeautyFilter, 1);
        glRootView.requestRender();
        updateCompareButton();
    }

    /** Compare: while held the preview shows without the filter and the beauty filter. */
    static void showUnfiltered(CameraMainActivity activity) {
        // Slot 0 gets the plain filter and slot 1 the pass-through; restoreFilters puts both back.
        activity.glRender.filterGroup.replaceFilter(FilterFactory.getFilter(FilterType.NONE), 0);
        activity.glRender.filterGroup.replaceFilter(activity.noBeautyFilter, 1);
        activity.glRootView.requestRender();
    }

    static void restoreFilters(CameraMainActivity activity) {
        // The type saved in cameraView is reapplied, then beauty from the levels.
        activity.cameraView.setFilter(activity.cameraView.filterType);
        activity.applyBeauty();
    }

    void showHint(int hint) {
        showTip(getString(R.string.beauty_rear_hint));
    }

    void refreshBeautyTabs() {
        boolean[] selected = {beautySkin, beautyTone, beautyFaceLift, beautyEnlarge};
        for (int i = 0; i < beautyTabs.length; i++) {
            beautyTabs[i].setSelected(selected[i]);
        }
    }

    void showBeautyPanel() {
        refreshBeautyTabs();
        // The first true flag picks the page; skin, page 0, is the default.
        viewPager.setCurrentItem(beautyTone ? 1 : beautyFaceLift ? 2 : beautyEnlarge ? 3 : 0);
    }

    /** The sticker tabs open on the tab picked last. */
    void showSealStickerPanel() {
        panelOpen = true;
        stickerTabAdapter.selectTab(stickerTabIndex);
    }

    /**
     * The stickers of the selected tab: a downloaded pack's pictures (tabs 8 and 9), every
     * downloaded picture behind the "manage" item (tab 0), or the tab's bundled ones.
     */
    void loadSealStickers() {
        int tab = stickerTabAdapter.selectedTab;
        stickerAdapter.clearSelection();
        stickerAdapter.onlineUrls.clear();
        stickerAssetPaths.clear();
        // Tabs 1 to 7 read bundled pictures from the "sticker/<tab>" asset folders.
        stickerAdapter.fromAssets = tab > 0 && tab < 8;
        if (stickerAdapter.fromAssets) {
            try {
                for (String name : getAssets().list("sticker/" + tab)) {
                    stickerAssetPaths.add("sticker/" + tab + "/" + name);
                }
            } catch (IOException ignored) {
            }
        } else {
            List<String> packs = new ArrayList<>();
            if (tab == 0) {
                // The manage item comes first in tab 0, so StickerClickListener treats position 0
                // there as manage.
                stickerAdapter.onlineUrls.add("android.resource://" + getPackageName() + "/" + R.drawable.ic_manage_sticker);
                packs.addAll(stickerNames);
            } else if (tab > 0) {
                // Tab 8 reads the "emojis" pack; any later tab reads "other".
                packs.add(tab == 8 ? "emojis" : "other");
            }
            for (String pack : packs) {
                File[] files = new File(StickerStorage.getStickerDir(), pack).listFiles();
                // listFiles gives null for a missing folder, and then the loop adds nothing.
                for (int i = 0; files != null && i < files.length; i++) {
                    stickerAdapter.onlineUrls.add(files[i].getAbsolutePath());
                }
            }
        }
        stickerAdapter.notifyDataSetChanged();
    }

    /** The sticker folder exists and the last sticker tab is restored. */
    static void makeStickerDir() {
        new File(StickerStorage.getStickerDir()).mkdirs();
    }

    static void loadStickerTab(CameraMainActivity activity) {
        activity.stickerTabIndex = activity.prefs.getInt("sticker_tab_click_index", 0);
    }

    /** A sticker picked: the "manage" item of the first tab opens the downloaded packs. */
    final class StickerClickListener implements AssetStickerAdapter.OnStickerClickListener {
        @Override
        public void onSelected(int position) {
            // Matches the manage item that loadSealStickers puts first in tab 0.
            if (stickerTabAdapter.selectedTab == 0 && position == 0) {
                startActivity(new Intent(CameraMainActivity.this, ManageStickerActivity.class));
                return;
            }
            Bitmap bitmap = null;
            // Positions index the list the current tab was loaded into: asset paths or file paths.
            try (InputStream in = stickerAdapter.fromAssets ? getAssets().open(stickerAssetPaths.get(position))
                    : new FileInputStream(stickerAdapter.onlineUrls.get(position))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
            // A picture that fails to open or decode adds nothing.
            if (bitmap != null) {
                stickerView.setVisibility(View.VISIBLE);
                stickerView.addSticker(bitmap);
            }
        }

        @Override
        public void onReselected() {
        }
    }

    /** A pack just downloaded by the sticker tabs is shown. */
    final class OnlineStickerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSealStickers();
        }
    }
    // ---- Camera controls: flash, exposure, focus, zoom, pro mode, colour temperature, video size,
    // quick settings, more options, power-save wake-up ----

    /** The zoom buttons work; false while nothing may change the zoom. */
    static boolean focusEnabled = true;
    /** Msg 273: the power-save pause. */
    String flashMode = "flash_off";
    String frontFlashMode = "front_flash_off";
    boolean isFoodMode;
    boolean isCollageMode;
    boolean exposureAdjustable;
    boolean proPanelReady;
    boolean hasScrolledToWhiteBalance;
    boolean hasScrolledToExposure;
    boolean isProBarMoved;
    boolean videoSizeMenuOpen;
    boolean panelOpen;
    String blockState;
    int clickGuard = R.id.rl_wakeup;
    long lastWakeupTime;
    Runnable pendingTask;
    final List<String> sceneItems = new ArrayList<>();
    final List<String> whiteBalanceItems = new ArrayList<>();
    final List<String> colorItems = new ArrayList<>();
    final List<String> isoItems = new ArrayList<>();
    final List<String> focusItems = new ArrayList<>();
    SceneAdapter sceneAdapter;
    WhiteBalanceAdapter whiteBalanceAdapter;
    ColorAdapter colorAdapter;
    IsoAdapter isoAdapter;
    FocusAdapter focusAdapter;
    MenuAdapter settingsAdapter;
    StickerView stickerView;

    ImageView flashButton;
    ImageView frontFlashButton;
    ImageView ledButton;
    SeekBar ledExposureBar;
    View ledHintView;
    View ledExposureMinView;
    View ledExposureMaxView;
    ImageView moreButton;
    ImageView exposureLockButton;
    View exposureView;
    View lockedOverlay;
    View wakeupOverlay;
    ImageView colorTemperatureButton;
    ImageView rearFocus1x;
    ImageView rearFocus2x;
    ImageView rearFocus3x;
    ImageView frontFocus1x;
    ImageView frontFocus2x;
    View videoSizePanel;
    ImageView videoSizeButton;
    ImageView uhdItemIcon;
    ImageView fhdItemIcon;
    ImageView hdItemIcon;
    ImageView squareItemIcon;
    ImageView vgaItemIcon;
    TextView uhdItemText;
    TextView fhdItemText;
    TextView hdItemText;
    TextView squareItemText;
    TextView vgaItemText;
    View modeSelectorView;
    View topSettingsView;
    View sideOptionView;
    View zoomBarView;
    View filterBarView;
    View modeNameView;
    View modeBar;
    View zoomView;
    View proBar;
    View proMenuLayout;
    View proHintView;
    View paramPanel;
    HorizontalScrollView proScrollView;
    TextView valueText;
    BubbleSeekBar exposureSeekBar;
    View exposureLayout;
    TextView exposureLabel;
    View sceneButton;
    View whiteBalanceButton;
    View colorButton;
    View isoButton;
    View exposureButton;
    View focusButton;
    ImageView sceneIcon;
    ImageView whiteBalanceIcon;
    ImageView colorIcon;
    ImageView isoIcon;
    ImageView exposureIcon;
    ImageView focusIcon;
    TextView sceneText;
    TextView whiteBalanceText;
    TextView colorText;
    TextView isoText;
    TextView exposureText;
    TextView focusText;
    RecyclerView sceneList;
    RecyclerView whiteBalanceList;
    RecyclerView colorList;
    RecyclerView isoList;
    RecyclerView focusList;
    View sceneRow;
    View whiteBalanceRow;
    View colorRow;
    View isoRow;

    /** Looks up the controls and joins each to its listener. */
    void initControls() {
        flashButton = findViewById(R.id.ib_flash);
        frontFlashButton = findViewById(R.id.ib_front_flash);
        ledButton = findViewById(R.id.ib_led);
        ledExposureBar = findViewById(R.id.sb_led_exposure);
        ledHintView = findViewById(R.id.tv_led_hint);
        ledExposureMinView = findViewById(R.id.tv_led_min);
        ledExposureMaxView = findViewById(R.id.tv_led_max);
        moreButton = findViewById(R.id.ib_more);
        moreOptionsPanel = findViewById(R.id.ll_more_options);
        exposureLockButton = findViewById(R.id.ib_exposure_lock);
        exposureView = findViewById(R.id.iv_exposure);
        lockedOverlay = findViewById(R.id.locked_overlay);
        lockedOverlay.setOnTouchListener(new LockedOverlayTouchListener(this));
        wakeupOverlay = findViewById(R.id.rl_wakeup);
        colorTemperatureButton = findViewById(R.id.ib_color_temperature);
        rearFocus1x = findViewById(R.id.rear_zoom_1x);
        rearFocus2x = findViewById(R.id.rear_zoom_2x);
        rearFocus3x = findViewById(R.id.rear_zoom_3x);
        frontFocus1x = findViewById(R.id.front_zoom_1x);
        frontFocus2x = findViewById(R.id.front_zoom_2x);
        videoSizePanel = findViewById(R.id.ll_video_size);
        videoSizeButton = findViewById(R.id.ib_video_size);
        uhdItemIcon = findViewById(R.id.iv_video_size_uhd);
        fhdItemIcon = findViewById(R.id.iv_video_size_fhd);
        hdItemIcon = findViewById(R.id.iv_video_size_hd);
        squareItemIcon = findViewById(R.id.iv_video_size_1_1);
        vgaItemIcon = findViewById(R.id.iv_video_size_vga);
        uhdItemText = findViewById(R.id.tv_video_size_uhd);
        fhdItemText = findViewById(R.id.tv_video_size_fhd);
        hdItemText = findViewById(R.id.tv_video_size_hd);
        squareItemText = findViewById(R.id.tv_video_size_1_1);
        vgaItemText = findViewById(R.id.tv_video_size_vga);
        modeSelectorView = findViewById(R.id.indicator_layout);
        topSettingsView = findViewById(R.id.top_bar);
        sideOptionView = findViewById(R.id.controls_bar);
        zoomBarView = findViewById(R.id.zoom_layout);
        filterBarView = findViewById(R.id.ib_filter);
        modeNameView = findViewById(R.id.tv_mode_name);
        modeBar = findViewById(R.id.indicator_layout);
        // The zoom views all refer to the one zoom layout.
        zoomView = zoomBarView;
        // The zoom lenses: hidden in food and pro mode, shown again in the others (ModeSwitchHandler, ISL).
        zoomControls = zoomBarView;
        proBar = findViewById(R.id.pro_bar);
        proMenuLayout = findViewById(R.id.pro_menu_layout);
        proHintView = findViewById(R.id.tv_pro_hint);
        paramPanel = findViewById(R.id.pro_param_panel);
        proScrollView = findViewById(R.id.pro_scroll);
        valueText = findViewById(R.id.tv_pro_value);
        exposureSeekBar = findViewById(R.id.sb_exposure);
        exposureLayout = findViewById(R.id.exposure_layout);
        exposureLabel = findViewById(R.id.tv_exposure_label);
        sceneButton = findViewById(R.id.pro_scene);
        whiteBalanceButton = findViewById(R.id.pro_white_balance);
        colorButton = findViewById(R.id.pro_color);
        isoButton = findViewById(R.id.pro_iso);
        exposureButton = findViewById(R.id.pro_exposure);
        focusButton = findViewById(R.id.pro_focus);
        sceneIcon = findViewById(R.id.iv_pro_scene);
        whiteBalanceIcon = findViewById(R.id.iv_pro_white_balance);
        colorIcon = findViewById(R.id.iv_pro_color);
        isoIcon = findViewById(R.id.iv_pro_iso);
        exposureIcon = findViewById(R.id.iv_pro_exposure);
        focusIcon = findViewById(R.id.iv_pro_focus);
        sceneText = findViewById(R.id.tv_pro_scene);
        whiteBalanceText = findViewById(R.id.tv_pro_white_balance);
        colorText = findViewById(R.id.tv_pro_color);
        isoText = findViewById(R.id.tv_pro_iso);
        exposureText = findViewById(R.id.tv_pro_exposure);
        focusText = findViewById(R.id.tv_pro_focus);
        sceneList = findViewById(R.id.rv_scene);
        whiteBalanceList = findViewById(R.id.rv_white_balance);
        colorList = findViewById(R.id.rv_color);
        isoList = findViewById(R.id.rv_iso);
        focusList = findViewById(R.id.rv_focus);
        sceneRow = sceneButton;
        whiteBalanceRow = whiteBalanceButton;
        colorRow = colorButton;
        isoRow = isoButton;

        flashButton.setOnClickListener(new FlashClickListener(this));
        frontFlashButton.setOnClickListener(new FrontFlashClickListener(this));
        exposureLockButton.setOnClickListener(new ExposureLockClickListener(this));
        colorTemperatureButton.setOnClickListener(new ColorTemperatureClickListener(this));
        ((ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature)).setOnProgressChangeListener(new ColorTemperatureListener(this));
        rearFocus1x.setOnClickListener(new Rear1xClickListener(this));
        rearFocus2x.setOnClickListener(new Rear2xClickListener(this));
        rearFocus3x.setOnClickListener(new Rear3xClickListener(this));
        frontFocus1x.setOnClickListener(new Front1xClickListener(this));
        frontFocus2x.setOnClickListener(new Front2xClickListener(this));
        shutterButton.setOnZoomListener(new ShutterZoomListener(this));
        findViewById(R.id.vidoe_size_uhd_layout).setOnClickListener(new UhdVideoSizeClickListener(this));
        findViewById(R.id.vidoe_size_fhd_layout).setOnClickListener(new FhdVideoSizeClickListener(this));
        findViewById(R.id.vidoe_size_hd_layout).setOnClickListener(new HdVideoSizeClickListener(this));
        findViewById(R.id.vidoe_size_1_1_layout).setOnClickListener(new SquareVideoSizeClickListener(this));
        findViewById(R.id.vidoe_size_vga_layout).setOnClickListener(new VgaVideoSizeClickListener(this));
        videoSizeButton.setOnClickListener(v -> {
            videoSizeMenuOpen = !videoSizeMenuOpen;
            videoSizePanel.setVisibility(videoSizeMenuOpen ? View.VISIBLE : View.GONE);
        });
        wakeupOverlay.setOnClickListener(new WakeupClickListener(this));
        findViewById(R.id.ib_more_options).setOnClickListener(new MoreOptionsClickListener(this));
        moreButton.setOnClickListener(v -> moreButton.post(new OpenMoreTask(this)));
        modeNameView.setOnClickListener(new ModeNameClickListener(this));

        // The quick settings by slot: 0 the settings screen, then the toggles the code names.
        settingValues.set(0, "settings");
        settingValues.set(1, "hdr_off");
        settingValues.set(3, "touch_off");
        settingValues.set(7, "blur_off");
        settingValues.set(8, "reduction_off");
        settingValues.set(9, "collage_off");
        settingValues.set(12, "night_off");
        // The adapter holds this same list, so toggleSetting's changes show after a refresh.
        settingsAdapter = new MenuAdapter(settingValues, new MenuItemClickListener(this));
        RecyclerView settingsList = findViewById(R.id.rv_settings);
        settingsList.setLayoutManager(new LinearLayoutManager(this));
        settingsList.setAdapter(settingsAdapter);

        // One editor is shared by the five pro item listeners.
        SharedPreferences.Editor editor = prefs.edit();
        sceneAdapter = new SceneAdapter(sceneItems, new SceneItemClickListener(this, editor));
        whiteBalanceAdapter = new WhiteBalanceAdapter(whiteBalanceItems, new WhiteBalanceItemClickListener(this, editor));
        colorAdapter = new ColorAdapter(colorItems, new ColorItemClickListener(this, editor));
        isoAdapter = new IsoAdapter(isoItems, new IsoItemClickListener(this, editor));
        focusAdapter = new FocusAdapter(focusItems, new FocusItemClickListener(this, editor));
        initProList(sceneList, sceneAdapter, new SceneListTouchListener(this));
        initProList(whiteBalanceList, whiteBalanceAdapter, new WhiteBalanceListTouchListener(this));
        initProList(colorList, colorAdapter, new ColorListTouchListener(this));
        initProList(isoList, isoAdapter, new IsoListTouchListener(this));
        initProList(focusList, focusAdapter, new FocusListTouchListener(this));
        sceneButton.setOnClickListener(new SceneButtonClickListener(this, prefs));
        whiteBalanceButton.setOnClickListener(new WhiteBalanceButtonClickListener(this, prefs));
        colorButton.setOnClickListener(new ColorButtonClickListener(this, prefs));
        isoButton.setOnClickListener(new IsoButtonClickListener(this, prefs));
        exposureButton.setOnClickListener(new ExposureButtonClickListener(this));
        focusButton.setOnClickListener(new FocusButtonClickListener(this, prefs));
        proHintView.setOnClickListener(new ProHintClickListener(this));
        findViewById(R.id.iv_pro_handle).setOnClickListener(new ProHandleClickListener(this));
    }

    void initProList(RecyclerView list, RecyclerView.Adapter<?> adapter, View.OnTouchListener touchListener) {
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.setOnTouchListener(touchListener);
    }

    /** Once the device is open: the flash button of its side, its saved flash and exposure, its zoom buttons. */
    void onControlsCameraOpened() {
        boolean front = cameraController.isFrontCamera;
        // Only the flash button and zoom buttons of the open camera's side show.
        flashButton.setVisibility(front ? View.GONE : View.VISIBLE);
        frontFlashButton.setVisibility(front ? View.VISIBLE : View.GONE);
        findViewById(R.id.rear_zoom_layout).setVisibility(front ? View.GONE : View.VISIBLE);
        findViewById(R.id.front_zoom_layout).setVisibility(front ? View.VISIBLE : View.GONE);
        flashMode = prefs.getString("preference_flash", "flash_off");
        flashButton.setImageResource(getFlashIcons().get(flashMode));
        frontFlashMode = prefs.getString("preference_front_flash", "front_flash_off");
        frontFlashButton.setImageResource(frontFlashMode.equals("front_led_on") ? R.drawable.ic_led_on
                : frontFlashMode.equals("front_flash_on") ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
        // Exposure is adjustable on the rear camera only.
        exposureAdjustable = !front;
        if (prefs.contains("rear_camera_exposure")) {
            // The saved rear exposure is applied by a posted task, after the open.
            getWindow().getDecorView().post(new ExposureLevelTask(this, prefs.getInt("rear_camera_exposure", 0)));
        }
    }

    static Map<String, Integer> getFlashIcons() {
        // A new map on every call.
        Map<String, Integer> icons = new HashMap<>();
        icons.put("flash_off", R.drawable.ic_flash_off);
        icons.put("flash_auto", R.drawable.ic_flash_auto);
        icons.put("flash_on", R.drawable.ic_flash_on);
        icons.put("flash_torch", R.drawable.ic_flash_torch);
        return icons;
    }

    /** The flash off, where the button shows it on. */
    void toggleFlash() {
        flashMode = "flash_off";
        new FlashOffTask(this).run();
        flashButton.setSelected(false);
        flashButton.setImageResource(R.drawable.ic_flash_off);
    }

    /** The front LED (screen light) on, at the LED bar's level. */
    static void postLedExposure(CameraMainActivity activity) {
        activity.getWindow().getDecorView().post(new LedExposureTask(activity, activity.ledExposureBar.getProgress()));
    }

    void turnOffFrontLed() {
        ledButton.setSelected(false);
        ledButton.setImageResource(R.drawable.ic_flash_off);
        ledExposureBar.setVisibility(View.GONE);
        ledHintView.setVisibility(View.GONE);
        ledExposureMinView.setVisibility(View.GONE);
        ledExposureMaxView.setVisibility(View.GONE);
        com.camera.function.main.camera.CameraController device = preview.cameraController;
        // Compensation goes back to 0 only on an opened device.
        if (device != null && device.isOpened) {
            device.setExposureCompensation(0);
        }
    }

    static String formatOneDecimal(float value) {
        return StorageChecker.formatOneDecimal(value);
    }

    /** The pro exposure bar over the device's compensation range, labelled at whole EV. */
    static void setUpExposureBar(CameraMainActivity activity) {
        com.camera.function.main.camera.CameraController device = activity.preview.cameraController;
        com.camera.function.main.camera.CameraController.ExposureInfo info = device == null ? null : device.getExposureInfo();
        // No device or no exposure info: the pro exposure option is hidden.
        if (info == null) {
            activity.exposureButton.setVisibility(View.GONE);
            return;
        }
        // For example, steps -4 to 4 at 0.5 EV give 8 sections from -2 to 2 EV.
        int count = info.maxExposure - info.minExposure;
        activity.exposureSeekBar.setRange(info.step * info.minExposure, info.step * info.maxExposure, count);
        activity.exposureSeekBar.setCustomSectionTextArray(new ExposureLabelProvider(activity, count, info.minExposure));
        activity.exposureSeekBar.setOnProgressChangedListener(new ExposureProgressListener(activity, count, info.minExposure));
        // -min is the section for 0 EV, so the bar starts with no compensation; with min -4 that
        // is progress 4.
        activity.exposureSeekBar.setProgress(-info.minExposure);
    }

    void unlockExposure() {
        exposureLockButton.setSelected(false);
        exposureLockButton.setImageResource(R.drawable.exposure_unlocked);
        cameraController.unlockExposure();
    }

    boolean isAdjustBarShowing() {
        return focusView.getVisibility() == View.VISIBLE;
    }

    void showTip(String tip) {
        TextView tipView = findViewById(R.id.tv_tip);
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
        // A pending hide is removed first, so a new tip gets its full 1.5 s.
        tipView.removeCallbacks(hideTip);
        tipView.postDelayed(hideTip, 1500L);
    }

    final Runnable hideTip = () -> findViewById(R.id.tv_tip).setVisibility(View.GONE);

    boolean isExposurePanelVisible() {
        return exposureView.getVisibility() == View.VISIBLE;
    }

    void hideExposurePanel() {
        exposureView.setVisibility(View.INVISIBLE);
        hideAdjustBar();
    }

    void hideWhiteBalance() {
        colorTemperatureButton.setSelected(false);
        colorTemperatureButton.setImageResource(R.drawable.ic_color_temperature);
        findViewById(R.id.sb_color_temperature).setVisibility(View.GONE);
    }

    /** A capture or recording is running. */
    boolean isBusy() {
        return !captureFinished || isRecordingVideo;
    }

    void cancelTimer() {
        if (timerController != null) {
            timerController.cancel();
        }
        // Cleared even when no timer exists, so isTimerCounting is false afterwards.
        timerEndTime = 0;
    }

    /** The quick settings, more options and video size menus close. */
    void closeMenus() {
        hideSettingsPanel();
        moreButton.setSelected(false);
        moreOptionsPanel.setVisibility(View.GONE);
        videoSizePanel.setVisibility(View.GONE);
        videoSizeMenuOpen = false;
    }

    /** The bottom panels close. */
    void closePanel() {
        panelOpen = false;
        hideFilterPanel();
    }

    boolean isFilterPanelShown() {
        return filterButton.isSelected();
    }

    boolean isStickerMode() {
        return stickerView != null && stickerView.getVisibility() == View.VISIBLE;
    }

    /** The video size button shows the saved size of the camera facing now; in video mode the preview takes its ratio. */
    void refreshVideoSize() {
        videoSizeButton.setSelected(false);
        videoSizeButton.setContentDescription(videoSize());
        if (isVideoMode) {
            applyVideoRatio(this);
        }
    }

    /** The saved video size of the camera facing now. */
    String videoSize() {
        String key = cameraController.isFrontCamera ? "front_camera_video_size" : "rear_camera_video_size";
        return prefs.getString(key, cameraController.isFrontCamera ? "video_size_hd" : "video_size_fhd");
    }

    /** Quick setting slot toggles between its "_on" and "_off" value; "_useless" stays. */
    void toggleSetting(int slot) {
        String value = settingValues.get(slot);
        // For example, "hdr_off" becomes "hdr_on" and back; "_useless" and empty values do not
        // change.
        if (value.endsWith("_on")) {
            settingValues.set(slot, value.substring(0, value.length() - 3) + "_off");
        } else if (value.endsWith("_off")) {
            settingValues.set(slot, value.substring(0, value.length() - 4) + "_on");
        }
        settingsAdapter.refresh();
    }

    static void toggleHdr(CameraMainActivity activity) {
        activity.toggleSetting(1);
    }

    static void toggleSlot2(CameraMainActivity activity) {
        activity.toggleSetting(2);
    }

    static void toggleTouchShot(CameraMainActivity activity) {
        activity.toggleSetting(3);
    }

    static void toggleSlot4(CameraMainActivity activity) {
        activity.toggleSetting(4);
    }

    static void toggleSlot5(CameraMainActivity activity) {
        activity.toggleSetting(5);
    }

    static void toggleSlot6(CameraMainActivity activity) {
        activity.toggleSetting(6);
    }

    static void toggleBlur(CameraMainActivity activity) {
        activity.toggleSetting(7);
    }

    static void toggleReduction(CameraMainActivity activity) {
        activity.toggleSetting(8);
    }

    /** The collage entry, usable in photo mode: its ratio and grid bar opens. */
    static void openCollageBar(CameraMainActivity activity) {
        // Only "collage_useless" blocks the bar; slot 9 starts as "collage_off".
        if (!"collage_useless".equals(activity.settingValues.get(9))) {
            activity.findViewById(R.id.rl_collage_bg).setVisibility(View.VISIBLE);
        }
    }

    static void toggleSlot10(CameraMainActivity activity) {
        activity.toggleSetting(10);
    }

    static void toggleSlot11(CameraMainActivity activity) {
        activity.toggleSetting(11);
    }

    /** Night on or off. */
    static void toggleNight(CameraMainActivity activity) {
        activity.toggleSetting(12);
    }

    /** Pro mode's UI: the pro layout, filled by ProPanelSetupTask. */
    static void showProMode(CameraMainActivity activity) {
        activity.findViewById(R.id.pro_mode).setVisibility(View.VISIBLE);
        activity.getWindow().getDecorView().post(new ProPanelSetupTask(activity));
    }

    /** Before the pro layout comes back: the menus close. */
    void prepareProMode() {
        if (isSettingsPanelShown) {
            hideSettingsPanel();
        }
    }

    /** The pro bar, its lists closed. */
    void prepareProPanel() {
        proBar.setVisibility(View.VISIBLE);
        proMenuLayout.setVisibility(View.VISIBLE);
        paramPanel.setVisibility(View.INVISIBLE);
    }

    /** The pro bar scrolled to option index (0 scene ... 5 focus), every list closed. */
    void selectProOption(int index) {
        closeScenePanel();
        closeWhiteBalancePanel();
        closeColorPanel();
        closeIsoPanel();
        closeExposurePanel();
        closeFocusPanel();
        // This assumes every option button is as wide as the scene button, so index 2 scrolls two
        // widths.
        proScrollView.scrollTo(index * sceneButton.getWidth(), 0);
    }

    void closeProPanel(View button, ImageView icon, int iconId, View list, TextView text) {
        button.setSelected(false);
        icon.setImageResource(iconId);
        list.setVisibility(View.GONE);
        text.setTextColor(Color.WHITE);
    }

    void closeScenePanel() {
        closeProPanel(sceneButton, sceneIcon, R.drawable.ic_scene, sceneList, sceneText);
    }

    void closeWhiteBalancePanel() {
        closeProPanel(whiteBalanceButton, whiteBalanceIcon, R.drawable.ic_white_balance, whiteBalanceList, whiteBalanceText);
    }

    void closeColorPanel() {
        closeProPanel(colorButton, colorIcon, R.drawable.ic_color, colorList, colorText);
    }

    void closeIsoPanel() {
        closeProPanel(isoButton, isoIcon, R.drawable.ic_iso, isoList, isoText);
    }

    void closeExposurePanel() {
        closeProPanel(exposureButton, exposureIcon, R.drawable.ic_exposure_btn, exposureSeekBar, exposureText);
        exposureLayout.setVisibility(View.GONE);
    }

    void closeFocusPanel() {
        closeProPanel(focusButton, focusIcon, R.drawable.ic_focus, focusList, focusText);
    }

    static void markWhiteBalanceScrolled(CameraMainActivity activity) {
        activity.hasScrolledToWhiteBalance = true;
    }

    static void markExposureScrolled(CameraMainActivity activity) {
        activity.hasScrolledToExposure = true;
    }

    /** Restarts the auto-hide of the open pro list: it closes 3 s after the last touch. */
    void scheduleTask(Runnable task) {
        View decor = getWindow().getDecorView();
        // Only one auto-hide is pending at a time; a new one replaces the old.
        if (pendingTask != null) {
            decor.removeCallbacks(pendingTask);
        }
        pendingTask = task;
        decor.postDelayed(task, 3000L);
    }

    /** A pro list's auto-hide: the list and the value text close. */
    abstract class ProTask implements Runnable {
        @Override
        public void run() {
            // The list closes before the shared value text and parameter panel hide.
            close();
            valueText.setVisibility(View.INVISIBLE);
            paramPanel.setVisibility(View.INVISIBLE);
        }

        abstract void close();
    }

    final class UpdateTask extends ProTask {
        @Override
        void close() {
            closeExposurePanel();
        }
    }

    final class SceneTask extends ProTask {
        SceneTask(byte unused) {
        }

        @Override
        void close() {
            closeScenePanel();
        }
    }

    final class WhiteBalanceTask extends ProTask {
        WhiteBalanceTask(byte unused) {
        }

        @Override
        void close() {
            closeWhiteBalancePanel();
        }
    }

    final class ColorTask extends ProTask {
        ColorTask(byte unused) {
        }

        @Override
        void close() {
            closeColorPanel();
        }
    }

    final class IsoTask extends ProTask {
        IsoTask(byte unused) {
        }

        @Override
        void close() {
            closeIsoPanel();
        }
    }

    final class FocusTask extends ProTask {
        FocusTask(byte unused) {
        }

        @Override
        void close() {
            closeFocusPanel();
        }
    }

    final class ExposureTask extends ProTask {
        ExposureTask(byte unused) {
        }

        @Override
        void close() {
            closeExposurePanel();
        }
    }

    // The mode bar, the ratio and the collage.

    /** The mode switch's two phases: 2 the blurred snapshot and the mode's views, 1 the settle. */
    final android.os.Handler handler = new ModeSwitchHandler(this, android.os.Looper.getMainLooper());
    final android.os.Handler uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    com.camera.function.main.indicator.IndicatorView modeIndicator;
    /** The frame frozen for the switch's mask (SwitchFrameTask); taken once per switch. */
    boolean frameCaptured;
    boolean autoCaptureEnabled;
    boolean autoCaptureTriggered;
    Bitmap capturedFrame;
    Bitmap processedFrame;
    View resultView;
    View blurView;
    ImageView ratioButton;
    View menuButton;
    boolean isMenuExpanded;
    boolean isFastSwitch;
    /** Views of other panels; null until those are on this screen. */
    View overlayView;
    View zoomControls;
    View zoomLeftView;
    View zoomRightView;
    View sideMenu;
    View autoButton;
    boolean autoCapture;
    boolean isLocked;
    boolean isZoomed;
    boolean needsReset;
    boolean needsRefresh;
    boolean nightModeAvailable = true;
    /** In pro mode outside full screen the mode bar hides. */
    boolean isFullScreen;
    /** True keeps the ratio as it is when switching to that mode. */
    boolean keep4x3;
    boolean keepPro4x3;
    boolean keep1x1;
    boolean keepFs;
    boolean keepVideo;
    boolean keepVideoAlt;
    String currentRatio = "4x3";
    ModeSelector modeSelector;
    SettingsPanel settingsPanel;
    /** A collage grid is picked (photo mode only). */
    boolean isProMode;
    /** The collage's cells taken so far. */
    View gridView;
    CollageMaker collageController;
    ImageView collageButton;
    /** 0 a frame per shutter press; 1, 2, 3 a frame every 125 ms, 500 ms, 2 s. */
    int collageMode;
    PermissionChecker storageHelper;
    boolean thumbnailAdded;
    final CancelCollageReceiver cancelCollageReceiver = new CancelCollageReceiver(this);

    /** The collage bar's picks: the grid (0 none) and the ratio button lit; barView shows the mode. */
    static final class ModeSelector {
        final com.camera.function.main.indicator.IndicatorView barView;
        int mode;
        String ratio = "1x1";

        ModeSelector(com.camera.function.main.indicator.IndicatorView barView) {
            this.barView = barView;
        }

        void setMode(int mode) {
            this.mode = mode;
        }

        void setRatio(String ratio) {
            this.ratio = ratio;
        }

        boolean isRatioSelected(String ratio) {
            // Only with no grid picked.
            return mode == 0 && this.ratio.equals(ratio);
        }
    }

    /** The quick settings by slot, as the settings list shows them. */
    static final class SettingsPanel {
        final android.widget.ArrayAdapter<String> adapter;

        SettingsPanel(Context context, List<String> values) {
            adapter = new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, values);
        }
    }

    /** "cancel_collage_mode" from the collage bar's no-collage button. */
    static final class CancelCollageReceiver extends android.content.BroadcastReceiver {
        final CameraMainActivity activity;

        CancelCollageReceiver(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same steps as changePreviewRatio's way out of the collage.
            activity.gridView.setVisibility(View.GONE);
            leaveCollage(activity);
            activity.modeSelector.setMode(0);
        }
    }

    /** Binds the mode bar, the ratio button and the collage; the screen starts in its saved mode. */
    void setUpModes() {
        modeIndicator = findViewById(R.id.mode_switcher);
        modeIndicator.setOnSelectListener(new IndicatorSelectListener(this));
        modeIndicator.getScroller().setOnScrollEndListener(new ScrollEndListener(this));
        resultView = findViewById(R.id.mask_view);
        blurView = findViewById(R.id.iv_blur_mask);
        ratioButton = findViewById(R.id.ib_ratio);
        ratioButton.setOnClickListener(new RatioClickListener(this));
        // The ratio comes back as it was when the app was left.
        isFullScreenRatio = prefs.getBoolean("is_ratio_fs_when_exit_app", false);
        ratioButton.setImageResource(isFullScreenRatio ? R.drawable.ic_ratio_fs : R.drawable.ic_ratio_4x3);
        modeSelector = new ModeSelector(modeIndicator);
        settingsPanel = new SettingsPanel(this, settingValues);
        gridView = findViewById(R.id.collage_indicator);
        collageController = new CollageMaker(this, (com.camera.glx.s21.pro.module.CollageIndicatorView) gridView);
        collageButton = findViewById(R.id.ib_auto_collage);
        collageButton.setOnClickListener(new CollageClickListener(this));
        storageHelper = new PermissionChecker(this);
        // Unregistered in onDestroy.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(
                cancelCollageReceiver, new android.content.IntentFilter("cancel_collage_mode"));
        // Posted, so the bar selects the saved mode after onCreate has finished.
        getWindow().getDecorView().post(() -> modeIndicator.setSelection(IndicatorState.getState()));
    }

    /** A mode switch starts: the preview's frame is frozen on the GL thread for the mask (SwitchFrameTask). */
    static void grabSwitchFrame(CameraMainActivity activity) {
        activity.glRender.glTaskQueue.enqueue(new SwitchFrameTask(activity));
        activity.glRootView.requestRender();
    }

    /** The ratio: "4x3" below the top bar, "fs" the whole screen, "1x1" a square between two masks. */
    static void changeRatio(CameraMainActivity activity, String ratio) {
        activity.applyRatio(ratio);
    }

    /** The video's ratio: square for a 1:1 video size, else the whole screen. */
    static void applyVideoRatio(CameraMainActivity activity) {
        activity.applyRatio("video_size_1_1".equals(activity.videoSize()) ? "1x1" : "fs");
    }

    void applyRatio(String ratio) {
        currentRatio = ratio;
        android.widget.RelativeLayout.LayoutParams previewParams = (android.widget.RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
        View topMask = findViewById(R.id.square_mask_top);
        View bottomMask = findViewById(R.id.square_mask_bottom);
        int width = getResources().getDisplayMetrics().widthPixels;
        if ("1x1".equals(ratio)) {
            android.widget.RelativeLayout.LayoutParams topParams = (android.widget.RelativeLayout.LayoutParams) topMask.getLayoutParams();
            android.widget.RelativeLayout.LayoutParams bottomParams = (android.widget.RelativeLayout.LayoutParams) bottomMask.getLayoutParams();
            int height = getResources().getDisplayMetrics().heightPixels;
            topMask.setVisibility(View.VISIBLE);
            bottomMask.setVisibility(View.VISIBLE);
            // In square mode the two mask listeners do the layout when their fades end; nothing
            // below runs.
            topMask.animate().alpha(1f).setDuration(200L).setListener(new SquareTopMaskListener(this, bottomBar, shutterButton,
                    height, width, topBar.getHeight(), previewParams, topParams, topBar, bottomParams)).start();
            bottomMask.animate().alpha(1f).setDuration(200L).setListener(new SquareBottomMaskListener(this, bottomBar, shutterButton,
                    height, width, topBar.getHeight(), previewParams, topParams, topBar, bottomParams))
                    .withEndAction(previewContainer::requestLayout).start();
            return;
        }
        boolean full = "fs".equals(ratio);
        // 4:3 sits below the top bar and full screen starts at the top.
        previewParams.topMargin = full ? 0 : topBar.getHeight();
        // 4:3 is width times 4 / 3; for example, 1080 px wide gives 1440 px high.
        previewParams.height = full ? android.view.ViewGroup.LayoutParams.MATCH_PARENT : width * 4 / 3;
        previewContainer.requestLayout();
        // Visible masks mean the previous ratio was square.
        if (topMask.getVisibility() == View.VISIBLE) {
            // Out of the square: the masks fade; towards full screen the bars turn translucent.
            topMask.animate().alpha(0f).setDuration(200L).setListener(full
                    ? new FullScreenMaskFadeListener(this, topMask, bottomMask, topBar, bottomBar)
                    : new MaskFadeListener(this, topMask, bottomMask)).start();
        }
    }

    /** Per-mode setup: 0 food, 1 pro, 2 square, 3 photo, 4 video, 5 the second video mode. */
    static void applyFoodMode(CameraMainActivity activity) {
        activity.applyMode();
    }

    static void applyProMode(CameraMainActivity activity) {
        activity.applyMode();
    }

    static void applySquareMode(CameraMainActivity activity) {
        activity.applyMode();
    }

    static void applyPhotoMode(CameraMainActivity activity) {
        activity.applyMode();
    }

    static void applyVideoMode(CameraMainActivity activity) {
        activity.applyMode();
    }

    static void applySecondVideoMode(CameraMainActivity activity) {
        activity.applyMode();
    }

    /** The shutter records in the video modes; the ratio button shows in photo mode only. */
    void applyMode() {
        int state = IndicatorState.getState();
        // States 4 and 5 are video and 0 is food.
        isVideoMode = state >= 4;
        isFoodMode = state == 0;
        if (isVideoMode) {
            shutterButton.setImageResource(screenRatio > 1.8D ? R.drawable.ic_record_s8 : R.drawable.ic_record);
        } else {
            shutterButton.setImageResource(screenRatio > 1.8D ? R.drawable.ic_take_photo_s8 : R.drawable.ic_take_photo);
        }
        updateUi();
        View proView = findViewById(R.id.pro_mode);
        // Only on leaving pro mode with the pro layout still shown.
        if (state != 1 && proView.getVisibility() == View.VISIBLE) {
            // Out of pro mode: what the pro layout (ProPanelSetupTask, ModeNameClickListener) and its settle (ModeSwitchHandler) hid comes back.
            proView.setVisibility(View.GONE);
            modeSelectorView.setVisibility(View.VISIBLE);
            modeIndicator.setVisibility(View.VISIBLE);
            modeNameView.setVisibility(View.VISIBLE);
            topSettingsView.setVisibility(View.VISIBLE);
            sideOptionView.setVisibility(View.VISIBLE);
            filterBarView.setVisibility(View.VISIBLE);
            controlPanel.show();
        }
    }

    /** The mode's own buttons. */
    void updateUi() {
        // The ratio button shows only in photo mode, state 3.
        ratioButton.setVisibility(IndicatorState.getState() == 3 ? View.VISIBLE : View.GONE);
    }

    /** The settle step of a switch (handler message 1). */
    void applySettings() {
        handler.sendEmptyMessage(1);
    }

    void updateLayout() {
        applyRatio(currentRatio);
    }

    /** The mode's flash: off in food and the video modes until picked there, else the saved one. */
    void updateFlashMode() {
        int state = IndicatorState.getState();
        // Food (0) and the video modes (4 and 5) start with the flash off; the others use the
        // saved flash.
        pendingSetting = state == 0 || state >= 4 ? "flash_off" : prefs.getString("preference_flash", "flash_off");
        new PendingFlashTask(this).run();
    }

    /** Food mode lights the torch when it was left on there. */
    void initFoodMode() {
        if (prefs.getBoolean("preference_open_torch_in_food", false)) {
            pendingSetting = "flash_torch";
            new PendingFlashTask(this).run();
        }
    }

    /** The bottom bar back in its place. */
    static void resetBottomBar(CameraMainActivity activity) {
        activity.bottomBar.animate().translationY(0f).setDuration(0L).start();
    }

    /** The collage starts again, no cell taken. */
    static void resetCollage(CameraMainActivity activity) {
        activity.collageController.reset();
        ((com.camera.glx.s21.pro.module.CollageIndicatorView) activity.gridView).setIndex(0);
    }

    /** Out of the collage. */
    static void leaveCollage(CameraMainActivity activity) {
        activity.isProMode = false;
        activity.collageController.reset();
        activity.collageButton.setVisibility(View.INVISIBLE);
    }

    /** The recording ends and the controls come back. */
    static void finishRecording(CameraMainActivity activity) {
        activity.onCaptureFinished();
    }

    /** The camera, released for the recording's end, opens again. */
    static void reopenCamera(CameraMainActivity activity) {
        activity.openCamera();
    }

    /** The focus ring off before the preview changes. */
    void resetPreview() {
        hideFocus();
    }

    boolean hasOverlay() {
        return zoomBarView != null && zoomBarView.getVisibility() == View.VISIBLE;
    }

    void hideOverlay() {
        zoomBarView.setVisibility(View.GONE);
    }

    /** The next switch freezes a new frame. */
    void finishModeSwitch() {
        frameCaptured = false;
    }

    void restoreControls() {
        controlPanel.show();
    }

    void startCapture() {
        takePicture();
    }

    /** The collage bar's 16:9 and 4:3: out of the collage, full screen on or off. */
    void changePreviewRatio() {
        if (isProMode) {
            gridView.setVisibility(View.GONE);
            leaveCollage(this);
            modeSelector.setMode(0);
        }
        ratioButton.performClick();
    }

    /** A collage grid: "1x2" two side by side, "2x1" two stacked, "2x2", "1x3", "3x1", "3x3". */
    void setCollageMode(String mode) {
        // indexOf plus one gives layouts 1 to 6, as in CollageIndicatorView. An unknown string
        // gives 0, which draws no grid.
        int layout = java.util.Arrays.asList("1x2", "2x1", "2x2", "1x3", "3x1", "3x3").indexOf(mode) + 1;
        isProMode = true;
        modeSelector.setMode(layout);
        gridView.setVisibility(View.VISIBLE);
        collageController.setLayout(layout);
    }

    /** In the collage the shutter takes one frame, or starts the timer of the auto collage. */
    void takeCollagePicture() {
        if (collageMode != 0) {
            // For example, mode 2 takes a frame every 500 ms.
            collageController.startTimer(collageMode == 1 ? 125L : collageMode == 2 ? 500L : 2000L);
            return;
        }
        // Runs on the GL thread, where the frame can be read.
        glRender.glTaskQueue.enqueue(() -> {
            glRender.prepareCapture();
            collageController.addBitmap(glRender.processBitmap(glRender.captureBitmap()));
        });
        // The render request lets the queued task run.
        glRootView.requestRender();
    }

    /** A frame of the auto collage taken: the screen blinks. */
    void onTimedCapture() {
        captureCoverView.setVisibility(View.VISIBLE);
        // The cover shows for 100 ms.
        captureCoverView.postDelayed(() -> captureCoverView.setVisibility(View.GONE), 100L);
    }

    /** A saved picture goes into the media store. */
    void addFile(File file) {
        android.media.MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
    }

    void setThumbnail(String path, Bitmap thumbnail) {
        savedMediaFile = path;
        lastThumbnail = thumbnail;
    }

    @Override
    protected void onDestroy() {
        // Both local receivers registered on this screen are removed before it goes.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelCollageReceiver);
        collageController.reset();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onlineStickerReceiver);
        super.onDestroy();
    }

    /** The first start's long-press tip, shown after the swipe guide (overlayView) fades. */
    View tipView;
    android.animation.Animator tipAnimator;
    /** A failed open was retried once from the dialog. */
    boolean cameraRetried;
    /** The guide's fade while it has not begun. */
    ObjectAnimator guideFade;
    final Runnable fadeGuide = () -> {
        guideFade.start();
        guideFade = null;
    };

    /**
     * The first start in photo mode shows the swipe guide; 3 s later it fades and the long-press
     * tip comes up (GuideFadeListener). A tap or a control fades it at once, without the tip (hideGuide).
     */
    void showGuide() {
        // Shown only in photo mode, and only once.
        if (IndicatorState.getState() != 3 || prefs.getBoolean("main_guide_shown", false)) {
            return;
        }
        // Marked at once, so leaving early does not bring the guide back.
        prefs.edit().putBoolean("main_guide_shown", true).apply();
        overlayView = findViewById(R.id.guide_overlay);
        tipView = findViewById(R.id.long_press_tip);
        overlayView.setVisibility(View.VISIBLE);
        // Four evenly spaced values over 3 s: 1 s to fade in, 1 s held, 1 s to fade out.
        tipAnimator = ObjectAnimator.ofFloat(tipView, View.ALPHA, 0f, 1f, 1f, 0f).setDuration(3000L);
        guideFade = ObjectAnimator.ofFloat(overlayView, View.ALPHA, 0f).setDuration(500L);
        guideFade.addListener(new GuideFadeListener(this));
        overlayView.setOnClickListener(v -> hideGuide());
        // The fade starts on its own after 3 s unless hideGuide runs first.
        overlayView.postDelayed(fadeGuide, 3000L);
    }

    /** The camera did not open: a dialog offers one retry (CameraRetryClickListener); if that fails too, an alert says so (CameraErrorAlertShowListener). */
    void showCameraError() {
        // A failure after the one retry shows only the alert.
        if (cameraRetried) {
            android.support.v7.app.AlertDialog alert = new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.camera_unavailable).setPositiveButton(android.R.string.ok, null).create();
            alert.setOnShowListener(new CameraErrorAlertShowListener(this, alert));
            alert.show();
            return;
        }
        android.app.Dialog dialog = new android.app.Dialog(this);
        android.widget.Button retry = new android.widget.Button(this);
        retry.setText(R.string.camera_retry);
        retry.setOnClickListener(new CameraRetryClickListener(this, dialog));
        dialog.setTitle(R.string.camera_open_failed);
        dialog.setContentView(retry);
        dialog.show();
    }

    void onDialogConfirm() {
        // Set before the open, so a second failure shows the alert instead of the retry dialog.
        cameraRetried = true;
        openCamera();
    }

    CameraLayoutManager layoutManager;
    final Indicator indicatorController = new Indicator();
    /** An effect panel is open over the preview. */
    boolean isEffectPanelOpen;

    /** The mode indicator's views that turn with the device. */
    static final class Indicator {
        final ArrayList<View> rotatableViews = new ArrayList<>();
    }

    /** After a device error: nothing counts as running. */
    void resetCameraState() {
        // Nothing counts as capturing or busy, so the next press is taken.
        captureFinished = true;
        Controller.isBusy = false;
        preview.isCapturing = false;
    }

    /** The camera opened again in the new layout. */
    void updateCameraLayout() {
        openCamera();
    }

    /** A video size key's preview ratio: VGA 4:3, 1:1 square, the others 16:9. */
    static String videoSizeToRatio(String videoSize) {
        switch (videoSize) {
            case "video_size_vga":
                return "4x3";
            case "video_size_1_1":
                return "1x1";
            default:
                return "16x9";
        }
    }

    boolean isTopProgressShowing() {
        return findViewById(com.facebook.adx.R.id.progress_circular).getVisibility() == View.VISIBLE;
    }
}
