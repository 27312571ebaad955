package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.galaxy.s21.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each test starts with no stored preferences and a single rear camera at id 0, added in setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Only camera id 0 exists here, so every open in these tests reaches the rear camera.
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, rear);
        // captureFinished is static, so it is reset here rather than left with whatever an earlier
        // test set.
        CameraMainActivity.captureFinished = true;
    }

    /** The camera screen with the rear device taking the given parameters from its opening on. */
    private CameraMainActivity start(String... parameters) {
        // Permissions are granted before the activity is built, so it opens the camera instead of
        // showing its permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The parameters must be on the device before setup, because the activity reads them when
        // it opens the camera.
        setDevice(parameters);
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // Runs the tasks the activity posted while starting, so the camera and controls are ready
        // before the test acts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Takes key and value pairs. An odd count throws ArrayIndexOutOfBoundsException on the last
     * key.
     */
    private static void setDevice(String... parameters) {
        Camera camera = Camera.open(0);
        Camera.Parameters p = camera.getParameters();
        for (int i = 0; i < parameters.length; i += 2) {
            p.set(parameters[i], parameters[i + 1]);
        }
        camera.setParameters(p);
        // Released so the activity can open the same camera afterwards and read these values.
        camera.release();
    }

    private Camera.Parameters device(CameraMainActivity activity) {
        // Reads the parameters of the open camera. This throws once the controller is gone, for
        // example after releaseCamera.
        return activity.preview.cameraController.getCamera().getParameters();
    }

    /**
     * RecyclerView creates its child views only during layout, so getChildAt returns null until
     * this runs.
     */
    private static void layOut(View view) {
        // The width is fixed at 1080 px and the height is capped at 400 px, so at least the first
        // rows are bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void flashCyclesOverSupportedValuesAndIsSaved() {
        // "on" is left out of the supported list, so the cycle has to skip it.
        CameraMainActivity activity = start("flash-mode-values", "off,auto,torch");
        View flash = activity.findViewById(R.id.ib_flash);
        flash.performClick();
        assertEquals("flash_auto", prefs.getString("preference_flash", null));
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, device(activity).getFlashMode());
        // "on" is not supported: the next press goes on to the torch, then back to off
        flash.performClick();
        assertEquals("flash_torch", prefs.getString("preference_flash", null));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, device(activity).getFlashMode());
        flash.performClick();
        assertEquals("flash_off", prefs.getString("preference_flash", null));
    }

    @Test
    public void zoomButtonSetsTheDeviceZoom() {
        // With max-zoom 30, the 2x button lands on index 15 and the 3x button lands on the top
        // index, 30.
        CameraMainActivity activity = start("zoom-supported", "true", "max-zoom", "30", "zoom", "0");
        activity.findViewById(R.id.rear_zoom_2x).performClick();
        assertEquals(15, device(activity).getZoom());
        activity.findViewById(R.id.rear_zoom_3x).performClick();
        assertEquals(30, device(activity).getZoom());
    }

    @Test
    public void proSceneListPickIsSavedAndApplied() {
        // With 1 stored as the mode index, a click on tv_mode_name opens the pro panel.
        prefs.edit().putInt("indicator_select_index_when_finish", 1).commit();
        CameraMainActivity activity = start("scene-mode-values", "auto,night,sports", "scene-mode", "auto");
        activity.findViewById(R.id.tv_mode_name).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_mode).getVisibility());
        // There is one scene item for each of the three supported values.
        assertEquals(3, activity.sceneItems.size());

        activity.findViewById(R.id.pro_scene).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_scene);
        assertEquals(View.VISIBLE, list.getVisibility());
        layOut(list);
        // Row 1 is the second value, "night". It is stored and applied raw and shown as "Night".
        list.getChildAt(1).performClick();
        assertEquals("night", prefs.getString("preference_scene", null));
        assertEquals("night", device(activity).getSceneMode());
        assertEquals("Night", activity.sceneText.getText().toString());
    }

    /** A pick while the device is closed is still saved and shown. */
    @Test
    public void proScenePickWhileTheCameraIsClosedIsSaved() {
        prefs.edit().putInt("indicator_select_index_when_finish", 1).commit();
        CameraMainActivity activity = start("scene-mode-values", "auto,night,sports", "scene-mode", "auto");
        activity.findViewById(R.id.tv_mode_name).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.pro_scene).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_scene);
        layOut(list);
        // With the camera closed, device() cannot be called, so only the preference and the label
        // are checked.
        activity.releaseCamera();
        list.getChildAt(1).performClick();
        assertEquals("night", prefs.getString("preference_scene", null));
        assertEquals("Night", activity.sceneText.getText().toString());
    }

    @Test
    public void colourTemperatureBarSavesItsValue() {
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_color_temperature).performClick();
        SeekBar bar = activity.findViewById(R.id.sb_color_temperature);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The listener is called directly with fromUser true, as a drag would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 100, true);
        assertEquals(100, prefs.getInt("preference_color_temperature_value", -1));
        // Progress 100 must map to 0.6, within 0.001.
        assertEquals(0.6f, activity.cameraController.colorTemperature, 0.001f);
    }

    @Test
    public void videoSizeRowIsSavedRecordedAndPreviewed() {
        // Index 4 starts the camera in video mode. RECORD_AUDIO is needed as well, because a press
        // on tpb records here.
        prefs.edit().putInt("indicator_select_index_when_finish", 4).commit();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CameraMainActivity activity = start("video-size-values", "1920x1080,1280x720,640x480");
        activity.findViewById(R.id.ib_video_size).performClick();
        activity.findViewById(R.id.vidoe_size_hd_layout).performClick();
        assertEquals("video_size_hd", prefs.getString("rear_camera_video_size", null));
        assertTrue(prefs.getBoolean("change_rear_video_size", false));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video_size).getVisibility());
        activity.findViewById(R.id.tpb).performClick();
        // The hd row picks 1280x720 from the supported list, and the encoder must use that size.
        assertEquals(1280, shadowOf(activity.glRender.videoRecorder.videoEncoder).getVideoWidth());
        assertEquals(720, shadowOf(activity.glRender.videoRecorder.videoEncoder).getVideoHeight());
        // The recording is stopped and the capture marked finished, so the next size change is not
        // made during a recording.
        activity.cameraController.stopRecording();
        activity.onCaptureFinished();

        // 1:1: the preview turns square at once
        activity.findViewById(R.id.vidoe_size_1_1_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.square_mask_top).getVisibility());
    }

    @Test
    public void openQuickSettingsTakeTheSwipeAndCloseOnATap() {
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_more).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isSettingsPanelShown);
        long now = android.os.SystemClock.uptimeMillis();
        activity.glRootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 300, 150, 0));
        // Moving left from x 300 to x 20 changes the selected mode index to 3.
        activity.glRootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_MOVE, 200, 150, 0));
        activity.glRootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 40, android.view.MotionEvent.ACTION_UP, 20, 150, 0));
        assertEquals(3, com.camera.function.main.indicator.IndicatorState.getSelectedIndex());
        assertTrue(activity.isSettingsPanelShown);
        activity.glRootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 150, 0));
        activity.glRootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 100, 150, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_more).getVisibility());
        assertFalse(activity.isSettingsPanelShown);
        // The tap that closes the panel must not also start a focus, so the focus ring stays
        // invisible.
        assertEquals(View.INVISIBLE, activity.focusView.getVisibility());
    }

    @Test
    public void foodModeFlashIsTheTorchKeptForFoodMode() {
        // Index 0 is food mode. The torch flag starts false, so the click has to set it.
        prefs.edit().putInt("indicator_select_index_when_finish", 0).putBoolean("preference_open_torch_in_food", false).commit();
        CameraMainActivity activity = start("flash-mode-values", "off,torch");
        assertTrue(activity.isFoodMode);
        activity.findViewById(R.id.ib_flash).performClick();
        assertTrue(prefs.getBoolean("preference_open_torch_in_food", false));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, device(activity).getFlashMode());
    }

    @Test
    public void menuItemZeroOpensTheSettingsWithItsExtras() {
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_more).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_more).getVisibility());
        RecyclerView menu = activity.findViewById(R.id.rv_settings);
        layOut(menu);
        menu.getChildAt(0).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so false proves that each extra was put, and put
        // as false.
        assertFalse(settings.getBooleanExtra("isCameraFacingFront", true));
        assertFalse(settings.getBooleanExtra("isCollageMode", true));
    }

    @Test
    public void proExposureBarSetsTheCompensationAndTheRearCameraReopensWithIt() {
        // The saved exposure is removed, so the value found after resume can only come from this
        // test's change.
        prefs.edit().putInt("indicator_select_index_when_finish", 1).remove("rear_camera_exposure").commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A range of -4 to 4 in steps of 0.5 spans -2 EV to +2 EV.
        setDevice("min-exposure-compensation", "-4", "max-exposure-compensation", "4",
                "exposure-compensation-step", "0.5", "exposure-compensation", "0");
        // This is built by hand rather than through start, because the controller is needed for
        // pause and resume.
        ActivityController<CameraMainActivity> controller = Robolectric.buildActivity(CameraMainActivity.class).setup();
        CameraMainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_mode_name).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.pro_exposure).performClick();
        SeekBar bar = activity.findViewById(R.id.sb_exposure);
        // setProgress keeps the bar's own position in step with the value passed to the listener.
        bar.setProgress(6);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 6, true);
        // six steps of 0.5 EV up from -2 EV: +1 EV, compensation index 2
        assertEquals(2, device(activity).getExposureCompensation());
        assertEquals("1.0", activity.exposureText.getText().toString());

        controller.pause();
        // The device value is reset to 0 while paused, so index 2 after resume must be put back by
        // the activity.
        setDevice("exposure-compensation", "0");
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(2, device(activity).getExposureCompensation());
    }
}
