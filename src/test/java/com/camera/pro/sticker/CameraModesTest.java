package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.camera.function.main.indicator.IndicatorState;
import com.galaxy.s21.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;

/**
 * Each test starts a fresh activity on a single rear camera, with mode index 3 and the 4:3
 * preview. Tapping right moves one mode up (3 to 4 to 5) and tapping left moves one down.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraModesTest {

    private CameraMainActivity activity;

    @Before
    public void setUp() {
        // IndicatorState and isFullScreenRatio are static and outlive a test, so they are reset
        // here before the activity is built.
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, rear);
        IndicatorState.setSelectedIndex(3);
        CameraMainActivity.isFullScreenRatio = false;
        // Both permissions are granted before the activity is built, so startup does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // No GL thread runs under Robolectric, so the renderer is handed a 60 by 80 surface by
        // hand. Frames are then drawn only when a test calls onDrawFrame.
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 60, 80);
        settle();
    }

    private void settle() {
        // Runs main-thread work posted up to 2 s ahead on the fake clock, so delayed mode switches
        // and fades have finished before asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void tapIndicator(boolean right) {
        View bar = activity.modeIndicator;
        // One pixel in from either edge: the right edge selects the next mode, the left edge the
        // previous one.
        float x = right ? bar.getWidth() - 1 : 1;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same time and spot make a tap, not a swipe.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        settle();
    }

    @Test
    public void indicatorPicksMoveModeByModeAndSetTheModeFlags() {
        tapIndicator(true);
        assertEquals(4, IndicatorState.getState());
        assertTrue(activity.isVideoMode);
        assertTrue(CameraApplication.isBurst);
        assertEquals("collage_useless", activity.settingValues.get(9));
        assertFalse(IndicatorState.enabled);

        tapIndicator(true);
        assertEquals(5, IndicatorState.getState());
        assertTrue(CameraApplication.isTimelapse);
        assertFalse(CameraApplication.isBurst);
        assertEquals("hdr_useless", activity.settingValues.get(1));

        // a swipe: the frame frozen for the mask, then the indicator moves back
        CameraMainActivity.grabSwitchFrame(activity);
        activity.modeIndicator.selectPrevious(true);
        // The frozen frame is drawn before settling. The mask's alpha of 0 below shows it has
        // faded out again.
        activity.glRender.onDrawFrame(null);
        settle();
        assertEquals(4, IndicatorState.getState());
        assertTrue(CameraApplication.isBurst);
        assertEquals(0f, activity.findViewById(R.id.mask_view).getAlpha(), 0f);
        tapIndicator(false);
        tapIndicator(false);
        assertEquals(2, IndicatorState.getState());
        // Two steps back from 4 leave video mode, and the ratio button is hidden.
        assertFalse(activity.isVideoMode);
        assertEquals(View.GONE, activity.ratioButton.getVisibility());
        // square: the masks close in and the preview is as high as it is wide
        assertEquals(View.VISIBLE, activity.findViewById(R.id.square_mask_top).getVisibility());
        // In square mode the preview height equals the screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.previewContainer.getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void proModeKeepsTheShutterAndLeavingItGivesTheScreenBack() {
        tapIndicator(false);
        tapIndicator(false);
        assertEquals(1, IndicatorState.getState());
        // the pro panel opened from the mode name (ModeNameClickListener, ProPanelSetupTask)
        activity.findViewById(R.id.tv_mode_name).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_mode).getVisibility());
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.pro_mode).getParent();
        // drawn over the beauty/filter/sticker bar
        assertTrue(root.indexOfChild(activity.findViewById(R.id.pro_mode)) > root.indexOfChild(activity.findViewById(R.id.function_bar)));
        activity.findViewById(R.id.tpb).performClick();
        // The shutter does not finish on the click; the next drawn frame saves the photo and
        // starts review with saved_image_file.
        assertFalse(CameraMainActivity.captureFinished);
        activity.glRender.onDrawFrame(null);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasExtra("saved_image_file"));
        for (int i = 0; i < 6; i++) {
            activity.glRender.onDrawFrame(null);
        }
        settle();

        tapIndicator(true);
        tapIndicator(true);
        assertEquals(3, IndicatorState.getState());
        assertEquals(View.GONE, activity.findViewById(R.id.pro_mode).getVisibility());
        for (int id : new int[]{R.id.top_bar, R.id.indicator_layout, R.id.mode_switcher, R.id.controls_bar, R.id.zoom_layout, R.id.function_bar, R.id.ib_filter}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // the zoom buttons lie clear of the top bar's flash and ratio buttons
        View decor = activity.getWindow().getDecorView();
        // 1080 by 2340 px is the qualifier's 360 by 780 dp at xxhdpi (3x), so the positions
        // compared below are real sizes.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2340);
        assertTrue(activity.findViewById(R.id.zoom_layout).getTop() >= activity.topBar.getBottom());
    }

    @Test
    public void ratioButtonFlipsFullScreenInPhotoMode() {
        activity.findViewById(R.id.ib_ratio).performClick();
        activity.glRender.onDrawFrame(null);
        settle();
        // Photo mode starts at 4:3, so the first click turns full screen on and the second turns
        // it off.
        assertTrue(CameraMainActivity.isFullScreenRatio);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.previewContainer.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask_view).getVisibility());
        assertEquals(0f, activity.findViewById(R.id.mask_view).getAlpha(), 0f);

        activity.findViewById(R.id.ib_ratio).performClick();
        activity.glRender.onDrawFrame(null);
        settle();
        assertFalse(CameraMainActivity.isFullScreenRatio);
        // Multiplying before dividing keeps the integer exact: 1080 wide gives 1440 high.
        assertEquals(activity.previewContainer.getWidth() * 4 / 3, activity.previewContainer.getLayoutParams().height);
    }

    @Test
    public void gridPickSetsTheLayoutAndAFullCollageSavesOneJpegAndOpensReview() throws InterruptedException {
        View bar = activity.getFragmentManager().findFragmentById(R.id.fragment_collage).getView();
        bar.findViewById(R.id.ib_collage_1x2).performClick();
        // The 1x2 grid is layout 1 and needs two shots.
        assertEquals(1, activity.collageController.layout);
        assertTrue(activity.isProMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_auto_collage).getVisibility());

        for (int i = 0; i < 2; i++) {
            // the shutter drops presses closer than 500 ms (wall clock)
            Thread.sleep(550);
            activity.findViewById(R.id.tpb).performClick();
            activity.glRender.onDrawFrame(null);
            settle();
        }
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.camera.pro.sticker.CameraShowPictureActivity", review.getComponent().getClassName());
        File collage = new File(review.getStringExtra("saved_image_file"));
        // Both shots are merged into one non-empty file, and the shot list is emptied afterwards.
        assertTrue(collage.length() > 0);
        assertEquals(0, activity.collageController.bitmaps.size());

        // Picking the 1x1 ratio leaves collage, which clears isProMode again.
        bar.findViewById(R.id.ib_ratio_1x1).performClick();
        settle();
        assertFalse(activity.isProMode);
    }
}
