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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterNameHelper;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.glessential.CameraPreview;
import com.camera.function.main.glessential.Controller;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.storage.sticker.StickerStorage;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.PermissionChecker;
import com.camera.glx.s21.pro.module.TakePhotoButton;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The camera screen: the GL preview of the device camera, the shutter, the camera switch and the
 * way home. The camera opens when the screen resumes with its permissions granted and is released
 * on pause. The listeners are the CameraMainActivity$N classes; no anonymous class here, their
 * names are taken.
 */
public class CameraMainActivity extends AppCompatActivity {

    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Screen height over width. */
    static double screenRatio;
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
    CameraLayoutManager layoutManager;
    final Indicator indicatorController = new Indicator();
    /** An effect panel is open over the preview. */
    boolean isEffectPanelOpen;

    /** The mode indicator's views that turn with the device. */
    static final class Indicator {
        final ArrayList<View> rotatableViews = new ArrayList<>();
    }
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
        screenRatio = (double) metrics.heightPixels / metrics.widthPixels;
        // The screen comes back in the mode it was left in (saved by the home button).
        IndicatorState.setSelectedIndex(prefs.getInt("indicator_select_index_when_finish", 3));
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
        controlPanel = new Panel(bottomBar);
        indicatorController.rotatableViews.add(modeSwitcher);
        layoutManager = new CameraLayoutManager(this);
        // Laid out once the views have their sizes.
        glRootView.post(layoutManager::updateFloatingCameraButton);
        if (isVideoMode) {
            shutterButton.setImageResource(screenRatio > 1.8D ? R.drawable.ic_record_s8 : R.drawable.ic_record);
        }

        glRender = new GLRender(this);
        cameraController = new CameraController(glRender);
        glRender.textureListener = this::onTextureReady;
        glRootView.setRender(glRender);
        preview = new CameraPreview(this, glRootView);
        cameraController.overlayDrawer = new OverlayDrawer(this);
        canvasView = new CanvasView(this, cameraController);
        ((android.view.ViewGroup) previewContainer).addView(canvasView);
        preview.setOnTapListener(new CameraMainActivity$115(this));
        focusView.setOnTouchListener(new FocusTouchListener(this));
        glRootView.setOnScrollListener(new CameraMainActivity$148(this));

        shutterButton.setOnTakePhotoListener(new CameraMainActivity$125(this));
        shutterButton.setOnPressStateListener(new CameraMainActivity$129(this));
        pauseButton.setOnClickListener(new CameraMainActivity$130(this));
        shutterButton.setOnLongPressListener(new CameraMainActivity$127(this));
        captureCoverView.setOnTouchListener(new CameraMainActivity$13(this));
        switchCameraIcon.setOnClickListener(new CameraMainActivity$114(this));
        findViewById(R.id.ib_homepage).setOnClickListener(new CameraMainActivity$120(this));
        ((FloatingCameraButton) findViewById(R.id.floating_camera_button)).setOnFloatingCBClickListener(new CameraMainActivity$135(this));
        TextView allowButton = findViewById(R.id.tv_permission_allow);
        allowButton.setOnTouchListener(new CameraMainActivity$128(this, allowButton));
        allowButton.setOnClickListener(v -> requestPermissions());
        permissionView.setOnTouchListener(new ConsumeTouchListener(this));
        initPanels();
    }

    @Override
    protected void onResume() {
        super.onResume();
        glRootView.onResume();
        canvasView.handler.post(canvasView.refreshTask);
        if (prefs.getBoolean("preference_straighten", false)) {
            SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensors.registerListener(levelListener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
        if (PermissionUtils.a(PERMISSIONS)) {
            permissionView.setVisibility(View.GONE);
            openCamera();
            new Thread(new CameraMainActivity$14(this)).start();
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
        isBurstShooting = false;
        burstHandler.removeMessages(0);
        recordHandler.removeMessages(275);
        releaseCamera();
        canvasView.handler.removeCallbacks(canvasView.refreshTask);
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(levelListener);
        glRootView.onPause();
        // The GL context goes with the pause; the next surface makes a new texture.
        if (glRender.surfaceTexture != null) {
            glRender.surfaceTexture.release();
            glRender.surfaceTexture = null;
        }
        super.onPause();
    }

    void requestPermissions() {
        PermissionUtils.permission(PERMISSIONS)
                .rationale(new CameraMainActivity$58(this))
                .callback(new CameraMainActivity$57(this))
                .theme(new CameraMainActivity$55(this))
                .request();
    }

    /** Opens the camera facing the way it faced last; a device that fails to open is reported. */
    void openCamera() {
        if (preview.cameraController != null) {
            return;
        }
        boolean front = prefs.getBoolean("preference_camera_front", false);
        try {
            com.camera.function.main.camera.CameraController device = new com.camera.function.main.camera.CameraController(
                    com.camera.function.main.camera.CameraController.findCamera(front));
            preview.cameraController = device;
            cameraController.attach(device);
            device.setErrorCallback((error, camera) -> runOnUiThread(new CameraMainActivity$69(this)));
        } catch (RuntimeException e) {
            LogAnalytic.onEvent(this, "camera_open_failed");
            return;
        }
        if (glRender.surfaceTexture != null) {
            startPreview(glRender.surfaceTexture);
        }
        isCameraReady = true;
        pendingSetting = prefs.getString("preference_flash", "flash_off");
        getWindow().getDecorView().post(new CameraMainActivity$11(this));
    }

    /** Called on the GL thread when the surface's camera texture exists. */
    void onTextureReady(SurfaceTexture texture) {
        runOnUiThread(() -> startPreview(texture));
    }

    void startPreview(SurfaceTexture texture) {
        com.camera.function.main.camera.CameraController device = preview.cameraController;
        if (device != null) {
            device.stopPreview();
            glRender.textureRotation = device.orientation;
            glRender.mirror = device.isFrontFacing;
            device.setPreviewTexture(texture);
            device.startPreview();
            faceDetectionEnabled = device.startFaceDetection(faceTracker);
        }
    }

    void releaseCamera() {
        isCameraReady = false;
        com.camera.function.main.camera.CameraController device = preview.cameraController;
        if (device == null) {
            return;
        }
        access$16400(this);
        new CameraMainActivity$72(this).run();
        preview.cameraController = null;
        cameraController.attach(null);
        device.release();
    }

    /** After a device error: nothing counts as running. */
    void resetCameraState() {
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

    /** The other camera: releases this one and opens the one facing the other way. */
    void switchCamera(int source) {
        boolean front = !cameraController.isFrontCamera;
        prefs.edit().putBoolean("preference_camera_front", front).apply();
        releaseCamera();
        openCamera();
        LogAnalytic.onEvent(this, source == 0 ? "main_click_switch_camera" : "main_swipe_switch_camera");
        getWindow().getDecorView().post(new CameraMainActivity$31(this, (TextView) findViewById(R.id.tv_auto_selfies)));
    }

    static void access$34100(CameraMainActivity a, int source) {
        a.switchCamera(source);
    }

    /** A photo, or in video mode the start or the end of the recording. */
    void onShutterPressed() {
        if (!isVideoMode) {
            takePicture();
        } else if (isRecordingVideo) {
            cameraController.stopRecording();
            onCaptureFinished();
        } else if (!PermissionUtils.a(Manifest.permission.RECORD_AUDIO)) {
            requestAudioPermission();
        } else {
            startRecording();
        }
    }

    void requestAudioPermission() {
        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                .callback(new CameraMainActivity$57(this))
                .theme(new CameraMainActivity$55(this))
                .request();
    }

    /** Records into a new MP4 in the save folder; the pause button then pauses it. */
    void startRecording() {
        if (!isCameraReady) {
            return;
        }
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        try {
            String path = new PermissionChecker(this).createSaveFile(name).getAbsolutePath();
            cameraController.startRecording(path);
            savedMediaFile = path;
        } catch (IOException | RuntimeException e) {
            LogAnalytic.onEvent(this, "camera_record_failed");
            return;
        }
        recordStartTime = System.currentTimeMillis();
        isRecordingVideo = true;
        isRecordPaused = false;
        Controller.isBusy = true;
        shutterButton.setImageResource(screenRatio > 1.8D ? R.drawable.ic_record_end_s8 : R.drawable.ic_record_end);
        pauseButton.setImageResource(R.drawable.ic_video_play);
        galleryButton.setVisibility(View.INVISIBLE);
        modeSwitcher.setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_video_time).setVisibility(View.VISIBLE);
    }

    /** After a recording ends: the controls come back. */
    void onCaptureFinished() {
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
    }

    /** No continuous capture runs on this screen yet; nothing to stop. */
    void stopContinuousCapture() {
        isContinuousCapture = false;
    }

    static void access$34600(CameraMainActivity a) {
        a.restoreNormalUi();
    }

    /** Queues the frame grab ($144) on the GL thread; a capture still running drops the press. */
    void takePicture() {
        if (!isCameraReady || !captureFinished) {
            return;
        }
        queueCapture(0);
    }

    /** Mode 0: a photo opened in the review; 1: a photo of a burst. */
    void queueCapture(int mode) {
        captureStartTime = System.currentTimeMillis();
        captureFinished = false;
        preview.isCapturing = true;
        Controller.isBusy = true;
        controlPanel.hide();
        glRender.glTaskQueue.enqueue(new CameraMainActivity$144(this, mode));
    }

    boolean onBurstMessage(Message message) {
        if (isBurstShooting) {
            if (isCameraReady && captureFinished) {
                burstCount++;
                burstCountText.setText(String.valueOf(burstCount));
                burstCountText.setVisibility(View.VISIBLE);
                queueCapture(1);
            }
            burstHandler.sendEmptyMessageDelayed(0, 100L);
        }
        return true;
    }

    /** The burst ends: the review opens on its last photo. */
    static void access$17800(CameraMainActivity a) {
        a.burstHandler.removeMessages(0);
        a.burstCount = 0;
        if (a.lastPicture != null) {
            a.showReviewPicture(a.lastPicture);
        }
    }

    boolean onRecordMessage(Message message) {
        if (message.what == 275) {
            startRecording();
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
    static void access$36900() {
        android.os.Vibrator vibrator = (android.os.Vibrator) CameraApplication.getInstance().getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(30L);
        }
    }

    /** Off the UI thread: the gallery button shows the newest photo in the save folder. */
    static void access$36000(CameraMainActivity a) {
        PermissionChecker.MediaItem item = new PermissionChecker(a).queryLastMedia(false);
        if (item == null) {
            return;
        }
        Bitmap thumbnail = android.provider.MediaStore.Images.Thumbnails.getThumbnail(a.getContentResolver(), item.id,
                android.provider.MediaStore.Images.Thumbnails.MINI_KIND, null);
        if (thumbnail != null) {
            a.lastThumbnail = thumbnail;
            a.runOnUiThread(a::updateAfterCapture);
        }
    }

    static void access$34900(CameraMainActivity a, Bitmap bitmap) {
        a.savePicture(bitmap);
    }

    /** Writes the frame as a JPEG in the save folder and opens the photo review. */
    void savePicture(Bitmap bitmap) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file;
        try {
            file = new PermissionChecker(this).createSaveFile(name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (IOException e) {
            LogAnalytic.onEvent(this, "camera_save_failed");
            return;
        }
        lastThumbnail = Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / Math.max(bitmap.getWidth(), 1), true);
        lastPicture = file.getAbsolutePath();
        if (!isBurstShooting) {
            showReviewPicture(lastPicture);
        }
    }

    void showReviewPicture(String path) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.camera.pro.sticker.CameraShowPictureActivity");
        intent.putExtra("saved_image_file", path);
        startActivity(intent);
    }

    /** Capture no longer in progress for the preview's touches. */
    static void access$35000(CameraMainActivity a) {
        a.preview.isCapturing = false;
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

    /** The pro panel's exposure bar; the pro panel sets it up. */
    static void access$35100(CameraMainActivity a) {
    }

    /** The pro panel's values; the pro panel refreshes them. */
    void refreshProPanel() {
    }

    static void access$35200(CameraMainActivity a) {
        a.topBar.setVisibility(View.VISIBLE);
    }

    void restoreNormalUi() {
        runOnUiThread(new CameraMainActivity$137(this));
    }

    boolean needsFeatureRefresh() {
        return beautyApplied;
    }

    boolean needsEffectRefresh() {
        return effectApplied;
    }

    /** Swipes work again. */
    static void access$35300(CameraMainActivity a) {
        Controller.isBusy = false;
    }

    void updateModeViews() {
        modeSwitcher.setVisibility(View.VISIBLE);
    }

    /** The shutter shows its released icon again. */
    static void access$35400(CameraMainActivity a) {
        a.shutterButton.setImageResource(screenRatio > 1.8D ? R.drawable.ic_take_photo_s8 : R.drawable.ic_take_photo);
    }

    void updateTopBar() {
        topBar.setVisibility(View.VISIBLE);
    }

    /** The quick settings; nothing to refresh until they are on the screen. */
    static void access$34400(CameraMainActivity a) {
    }

    void updateBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /** Overlays off. */
    static void access$32600(CameraMainActivity a) {
        a.captureCoverView.setVisibility(View.GONE);
    }

    boolean isTimerCounting() {
        return timerEndTime > System.currentTimeMillis();
    }

    /** The focus ring at the tapped point; a tap inside it then shoots. */
    static void access$34200(CameraMainActivity a) {
        a.showFocus();
    }

    void showFocus() {
        focusView.setTranslationX(preview.focusX - focusView.getWidth() / 2f);
        focusView.setTranslationY(preview.focusY - focusView.getHeight() / 2f);
        focusView.setVisibility(View.VISIBLE);
        focusView.setSelected(true);
        cameraController.focusState = 1;
        cameraController.focusStartTime = System.currentTimeMillis();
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

    /** The first-use guide; none is shown on this screen yet. */
    void hideGuide() {
    }

    /** Before leaving: a recording is stopped. */
    static void access$16400(CameraMainActivity a) {
        if (isRecordingVideo) {
            a.cameraController.stopRecording();
            a.onCaptureFinished();
        }
    }

    /** The camera faced is kept for the next start. */
    void saveExitState() {
        prefs.edit().putBoolean("preference_camera_front", cameraController.isFrontCamera).apply();
    }

    /** The beauty and filter settings are kept by their panels; none is on this screen yet. */
    void saveBeautySettings() {
    }

    void saveFilterSettings() {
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
    TextView tipView;
    ViewPager viewPager;
    View[] beautyTabs;
    StickerView stickerView;
    Panel stickerPanel;
    StickerTabAdapter stickerTabAdapter;
    AssetStickerAdapter stickerAdapter;
    final ArrayList<String> stickerAssetPaths = new ArrayList<>();
    OnlineStickerReceiver onlineStickerReceiver;
    final Random random = new Random();
    int clickGuard = R.id.ib_beauty;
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
    boolean isFullRatio;
    boolean isSquareRatio;
    boolean flagsEnabled;
    Object pendingFilter;
    Object pendingFilterName;
    /** Sticker folders ("delete" first, padded with "null"), filled by the startup loader $139. */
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
        tipView = findViewById(R.id.show_message);
        viewPager = findViewById(R.id.beauty_pager);
        stickerView = findViewById(R.id.sticker_view);
        stickerPanel = new Panel(sealStickerPanel);

        filterAdapter = new FilterAdapter(this);
        filterPanel.adapter = filterAdapter;
        RecyclerView filters = (RecyclerView) filterList;
        filters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filters.setAdapter(filterAdapter);
        filterListAdapter = new FilterAdapter(this);
        RecyclerView effects = findViewById(R.id.effect_list);
        effects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effects.setAdapter(filterListAdapter);
        filterButton.setOnClickListener(new CameraMainActivity$123(this));
        findViewById(R.id.ib_filters).setOnClickListener(new CameraMainActivity$110(this));
        findViewById(R.id.tv_filter_tab).setOnClickListener(new CameraMainActivity$131(this));
        findViewById(R.id.tv_effect_tab).setOnClickListener(new CameraMainActivity$132(this));
        findViewById(R.id.ib_random_filter).setOnClickListener(new CameraMainActivity$134(this));
        compareButton.setOnTouchListener(new CameraMainActivity$133(this));
        ((SeekBar) findViewById(R.id.sb_vignette)).setOnSeekBarChangeListener(new CameraMainActivity$93(this));

        findViewById(R.id.ib_beauty).setOnClickListener(new CameraMainActivity$109(this));
        beautyTabs = new View[]{findViewById(R.id.beauty_skin), findViewById(R.id.beauty_tone),
                findViewById(R.id.beauty_facelift), findViewById(R.id.beauty_enlarge)};
        beautyTabs[0].setOnClickListener(new CameraMainActivity$32(this));
        beautyTabs[1].setOnClickListener(new CameraMainActivity$33(this));
        beautyTabs[2].setOnClickListener(new CameraMainActivity$35(this));
        beautyTabs[3].setOnClickListener(new CameraMainActivity$36(this));
        viewPager.setAdapter(new BeautyPagerAdapter(new int[]{R.string.beauty_skin, R.string.beauty_tone,
                R.string.beauty_facelift, R.string.beauty_enlarge}));
        viewPager.addOnPageChangeListener(new CameraMainActivity$37(this));

        findViewById(R.id.ib_sticker).setOnClickListener(new CameraMainActivity$113(this));
        stickerView.setOnCloseListener(new CameraMainActivity$2(this));
        stickerTabAdapter = new StickerTabAdapter(this);
        stickerTabAdapter.setOnItemClickListener((position, path) -> loadSealStickers());
        RecyclerView tabs = (RecyclerView) sealStickerTabBar;
        tabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabs.setAdapter(stickerTabAdapter);
        stickerAdapter = new AssetStickerAdapter(this, stickerAssetPaths);
        stickerAdapter.onlineUrls = new ArrayList<>();
        stickerAdapter.setOnItemClickListener(new StickerClickListener());
        RecyclerView stickers = (RecyclerView) sealStickerPanel;
        stickers.setLayoutManager(new GridLayoutManager(this, 5));
        stickers.setAdapter(stickerAdapter);
        onlineStickerReceiver = new OnlineStickerReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(onlineStickerReceiver, new IntentFilter("show_online_sticker"));
        new Thread(new CameraMainActivity$139(this)).start();

        // The home page asks for the filter panel once (its "open filter" broadcast).
        if (prefs.getBoolean("open_camera_filter", false)) {
            prefs.edit().putBoolean("open_camera_filter", false).apply();
            getWindow().getDecorView().post(this::showFilterPanel);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onlineStickerReceiver);
        super.onDestroy();
    }

    boolean isSettingsPanelVisible() {
        return isSettingsPanelShown;
    }

    boolean isExposurePanelVisible() {
        View exposure = findViewById(R.id.rl_exposure);
        return exposure != null && exposure.getVisibility() == View.VISIBLE;
    }

    void hideExposurePanel() {
        findViewById(R.id.rl_exposure).setVisibility(View.GONE);
    }

    /** Every bottom panel and sticker tab bar closes. */
    void hideFunctionPanels() {
        hideFilterPanel();
        effectPanel.setVisibility(View.INVISIBLE);
        beautyPanel.setVisibility(View.INVISIBLE);
        makeupPanel.setVisibility(View.INVISIBLE);
        sealStickerPanel.setVisibility(View.INVISIBLE);
        stickerTabBar.setVisibility(View.INVISIBLE);
        sealStickerTabBar.setVisibility(View.INVISIBLE);
    }

    /** With a panel open, compare shows while any filter, effect or beauty is applied. */
    void resetPanelState() {
        hideTips();
        compareButton.setVisibility(filterApplied || effectApplied || beautyApplied ? View.VISIBLE : View.INVISIBLE);
    }

    /** The filter panel is marked open, its buttons shown, and lifted once laid out ($23). */
    void prepareFilterPanel() {
        filterPanelShowing = true;
        filterPanelOpened = true;
        filterButton.setSelected(true);
        findViewById(R.id.filter_auxiliary_layout).setVisibility(View.VISIBLE);
        getWindow().getDecorView().post(new CameraMainActivity$23(this));
    }

    void showFilterPanel() {
        hideFunctionPanels();
        filterPanel.setVisibility(View.VISIBLE);
        filterList.setVisibility(View.VISIBLE);
        prepareFilterPanel();
    }

    static void access$34500(CameraMainActivity a) {
        a.resetPanelState();
    }

    void openEffectPanel() {
        hideFunctionPanels();
        effectPanel.setVisibility(View.VISIBLE);
    }

    /** Both filter lists come to the filter in use. */
    void onFilterChanged() {
        filterAdapter.scrollToPosition(filterAdapter.selection);
        filterListAdapter.scrollToPosition(filterListAdapter.selection);
    }

    /** A filter picked in a list; the premium ones open the prime page for a user who hasn't bought. */
    void applyFilter(int position) {
        FilterType type = FilterType.values()[position];
        String name = FilterNameHelper.getName(type);
        if (!prefs.getBoolean("is_remove_ad", false) && !prefs.getBoolean("is_prime_month", false)
                && Arrays.asList("Nostalgia", "Pink", "Oslo", "Rococo", "Rise", "Rosy", "Romance", "Skin Whiten", "Sweets", "Sakura").contains(name)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("show_prime_view"));
            return;
        }
        cameraView.setFilter(type);
        filterAdapter.setSelection(position);
        filterListAdapter.setSelection(position);
        filterApplied = position > 1;
        filterTag.setVisibility(filterApplied ? View.VISIBLE : View.INVISIBLE);
        filterButton.setImageResource(filterApplied ? R.drawable.selector_filter_slt : R.drawable.selector_filter);
        onFilterChanged();
    }

    /** Compare: while held the preview shows without the filter. */
    static void access$34700(CameraMainActivity a) {
        a.glRender.filterGroup.replaceFilter(FilterFactory.getFilter(FilterType.NONE), 0);
        a.glRootView.requestRender();
    }

    static void access$34800(CameraMainActivity a) {
        a.cameraView.setFilter(a.cameraView.filterType);
    }

    void showTip(String text) {
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);
        tipView.removeCallbacks(tipHider);
        tipView.postDelayed(tipHider, 1500);
    }

    final Runnable tipHider = () -> tipView.setVisibility(View.GONE);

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
        viewPager.setCurrentItem(beautyTone ? 1 : beautyFaceLift ? 2 : beautyEnlarge ? 3 : 0);
    }

    /** The sticker tabs open on the tab picked last. */
    void showSealStickerPanel() {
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
                stickerAdapter.onlineUrls.add("android.resource://" + getPackageName() + "/" + R.drawable.ic_manage_sticker);
                packs.addAll(stickerNames);
            } else if (tab > 0) {
                packs.add(tab == 8 ? "emojis" : "other");
            }
            for (String pack : packs) {
                File[] files = new File(StickerStorage.getStickerDir(), pack).listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    stickerAdapter.onlineUrls.add(files[i].getAbsolutePath());
                }
            }
        }
        stickerAdapter.notifyDataSetChanged();
    }

    /** The sticker folder exists and the last sticker tab is restored. */
    static void access$31200() {
        new File(StickerStorage.getStickerDir()).mkdirs();
    }

    static void access$31300(CameraMainActivity a) {
        a.stickerTabIndex = a.prefs.getInt("sticker_tab_click_index", 0);
    }

    /** A sticker picked: the "manage" item of the first tab opens the downloaded packs. */
    final class StickerClickListener implements AssetStickerAdapter.OnStickerClickListener {
        @Override
        public void onSelected(int position) {
            if (stickerTabAdapter.selectedTab == 0 && position == 0) {
                startActivity(new Intent(CameraMainActivity.this, ManageStickerActivity.class));
                return;
            }
            Bitmap bitmap = null;
            try (InputStream in = stickerAdapter.fromAssets ? getAssets().open(stickerAssetPaths.get(position))
                    : new FileInputStream(stickerAdapter.onlineUrls.get(position))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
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
}
