/*
 * Reacts to mode-indicator selections by reshaping the camera screen held by CameraMainActivity.
 * onSelected handles primary indices 0 to 5. Each case hides the capture cover, sets the overlay
 * and zoom-control visibility, picks a zoom background and may restore the bottom bar; then a
 * ModeSetupTask for the index is posted on uiHandler. onSecondarySelected uses the same index
 * range to change the preview ratio, set the shared CameraApplication burst and timelapse flags
 * and apply the matching mode. Both do nothing unless IndicatorState.enabled is true.
 */
package com.camera.pro.sticker;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;
import com.galaxy.s21.pro.R;

final class IndicatorSelectListener implements IndicatorView.OnSelectListener {
    /**
     * Every branch reads and writes this activity's fields directly. flashButton, gridView and
     * modeSelector are used without null checks, so they must be set before a selection arrives;
     * overlayView, zoomControls and the zoom side views are checked.
     */
    final CameraMainActivity activity;
    IndicatorSelectListener(CameraMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSelected(int index) {
        // While IndicatorState.enabled is false, selections are ignored completely, including the
        // ModeSetupTask post below.
        if (IndicatorState.enabled) {
            switch (index) {
                case 0:
                    // Every case starts by hiding the capture cover before changing other views.
                    CameraMainActivity.hideCaptureCover(activity);
                    // The overlay is hidden for every primary index except 3, which makes it
                    // visible.
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    if (activity.zoomControls != null) {
                        activity.zoomControls.setVisibility(View.INVISIBLE);
                    }
                    // For indices 0 to 3 the bottom bar is reset only when isZoomed is true.
                    if (activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    break;
                case 1:
                    CameraMainActivity.hideCaptureCover(activity);
                    // Indices 1 and 2 call updateUi; 0, 3, 4 and 5 do not.
                    activity.updateUi();
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    if (activity.zoomControls != null) {
                        activity.zoomControls.setVisibility(View.INVISIBLE);
                    }
                    if (activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    break;
                case 2:
                    CameraMainActivity.hideCaptureCover(activity);
                    // For indices 2 to 5 an existing overlay is hidden through hideOverlay before
                    // overlayView's visibility is set.
                    if (activity.hasOverlay()) {
                        activity.hideOverlay();
                    }
                    activity.updateUi();
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    // For indices 2 to 5 the zoom controls are shown only when the screen is not
                    // locked and the flash button is not selected; otherwise their visibility is
                    // left as it was.
                    if (activity.zoomControls != null && !activity.isLocked && !activity.flashButton.isSelected()) {
                        activity.zoomControls.setVisibility(View.VISIBLE);
                    }
                    if (activity.zoomLeftView != null) {
                        // Index 2 always uses the square zoom background; index 3 always uses the
                        // regular one.
                        activity.zoomLeftView.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                    }
                    if (activity.zoomRightView != null) {
                        activity.zoomRightView.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                    }
                    if (activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    break;
                case 3:
                    CameraMainActivity.hideCaptureCover(activity);
                    if (activity.hasOverlay()) {
                        activity.hideOverlay();
                    }
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.VISIBLE);
                    }
                    if (activity.zoomControls != null && !activity.isLocked && !activity.flashButton.isSelected()) {
                        activity.zoomControls.setVisibility(View.VISIBLE);
                    }
                    if (activity.zoomLeftView != null) {
                        activity.zoomLeftView.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                    }
                    if (activity.zoomRightView != null) {
                        activity.zoomRightView.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                    }
                    if (activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    // needsReset triggers resetCollage only for indices 3 and 4.
                    if (activity.needsReset) {
                        CameraMainActivity.resetCollage(activity);
                    }
                    break;
                case 4:
                    CameraMainActivity.hideCaptureCover(activity);
                    if (activity.hasOverlay()) {
                        activity.hideOverlay();
                    }
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    if (activity.zoomControls != null && !activity.isLocked && !activity.flashButton.isSelected()) {
                        activity.zoomControls.setVisibility(View.VISIBLE);
                    }
                    // Square zoom background only when a 1:1 video size is configured
                    if (!PreferenceManager.getDefaultSharedPreferences(activity).getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1") && !PreferenceManager.getDefaultSharedPreferences(activity).getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
                        if (activity.zoomLeftView != null) {
                            activity.zoomLeftView.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                        if (activity.zoomRightView != null) {
                            activity.zoomRightView.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                    } else {
                        if (activity.zoomLeftView != null) {
                            activity.zoomLeftView.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                        if (activity.zoomRightView != null) {
                            activity.zoomRightView.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                    }
                    // Indices 4 and 5 restore the bottom bar when isZoomed is false, the
                    // opposite test from indices 0 to 3.
                    if (!activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    // In pro mode, moving to a video index hides the grid, leaves collage and sets
                    // modeSelector to mode 0.
                    if (activity.isProMode) {
                        activity.gridView.setVisibility(View.GONE);
                        CameraMainActivity.leaveCollage(activity);
                        activity.modeSelector.setMode(0);
                    }
                    if (activity.needsReset) {
                        CameraMainActivity.resetCollage(activity);
                    }
                    break;
                case 5:
                    CameraMainActivity.hideCaptureCover(activity);
                    if (activity.hasOverlay()) {
                        activity.hideOverlay();
                    }
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    if (activity.zoomControls != null && !activity.isLocked && !activity.flashButton.isSelected()) {
                        activity.zoomControls.setVisibility(View.VISIBLE);
                    }
                    // Index 5 chooses the zoom background by the same 1:1 video size rule as index
                    // 4.
                    if (!PreferenceManager.getDefaultSharedPreferences(activity).getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1") && !PreferenceManager.getDefaultSharedPreferences(activity).getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
                        if (activity.zoomLeftView != null) {
                            activity.zoomLeftView.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                        if (activity.zoomRightView != null) {
                            activity.zoomRightView.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                    } else {
                        if (activity.zoomLeftView != null) {
                            activity.zoomLeftView.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                        if (activity.zoomRightView != null) {
                            activity.zoomRightView.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                    }
                    if (!activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    if (activity.isProMode) {
                        activity.gridView.setVisibility(View.GONE);
                        CameraMainActivity.leaveCollage(activity);
                        activity.modeSelector.setMode(0);
                    }
                    // Selecting index 5 while recording ends the recording. The controller stops
                    // before the camera is released, and then the activity finishes recording,
                    // reopens the camera and resets the bottom bar, in that order.
                    if (CameraMainActivity.isRecordingVideo) {
                        if (CameraMainActivity.isRecordingVideo) {
                            activity.cameraController.stopRecording();
                            activity.releaseCamera();
                        }
                        CameraMainActivity.finishRecording(activity);
                        CameraMainActivity.reopenCamera(activity);
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    break;
            }
            // A zero delay still defers the task until the current message on uiHandler's thread
            // finishes, so it runs after all the view changes above. It is posted for any index,
            // including values outside 0 to 5 that match no case.
            activity.uiHandler.postDelayed(new ModeSetupTask(this, index), 0L);
        }
    }

    @Override
    public final void onSecondarySelected(int index) {
        // Same enabled guard as onSelected; indices outside 0 to 5 change nothing.
        if (IndicatorState.enabled) {
            switch (index) {
                case 0:
                    // Secondary selections never touch the zoom controls or zoom backgrounds; they
                    // only adjust the overlay, the bottom bar, the ratio and the mode.
                    CameraMainActivity.hideCaptureCover(activity);
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    if (activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    // Indices 0 and 1 always use "4x3", whatever the full-screen setting.
                    CameraMainActivity.changeRatio(activity, "4x3");
                    // Each branch sets both flags. Indices 0 to 3 clear them, index 4 sets only
                    // isBurst and index 5 only isTimelapse, so at most one is true afterwards.
                    CameraApplication.isBurst = false;
                    CameraApplication.isTimelapse = false;
                    CameraMainActivity.applyFoodMode(activity);
                    break;
                case 1:
                    CameraMainActivity.hideCaptureCover(activity);
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    if (activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    CameraMainActivity.changeRatio(activity, "4x3");
                    CameraApplication.isBurst = false;
                    CameraApplication.isTimelapse = false;
                    CameraMainActivity.applyProMode(activity);
                    break;
                case 2:
                    CameraMainActivity.hideCaptureCover(activity);
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    if (activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    // Index 2 sets modeSelector to 1x1 before applying the same ratio.
                    activity.modeSelector.setRatio("1x1");
                    CameraMainActivity.changeRatio(activity, "1x1");
                    CameraApplication.isBurst = false;
                    CameraApplication.isTimelapse = false;
                    CameraMainActivity.applySquareMode(activity);
                    break;
                case 3:
                    CameraMainActivity.hideCaptureCover(activity);
                    if (activity.overlayView != null) {
                        // Index 3 is the only secondary index that shows the overlay, matching
                        // primary index 3.
                        activity.overlayView.setVisibility(View.VISIBLE);
                    }
                    if (activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    // isFullScreenRatio chooses between "fs" and "4x3" for index 3.
                    if (CameraMainActivity.isFullScreenRatio) {
                        CameraMainActivity.changeRatio(activity, "fs");
                    } else {
                        CameraMainActivity.changeRatio(activity, "4x3");
                    }
                    CameraApplication.isBurst = false;
                    CameraApplication.isTimelapse = false;
                    CameraMainActivity.applyPhotoMode(activity);
                    break;
                case 4:
                    CameraMainActivity.hideCaptureCover(activity);
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    // As in onSelected, indices 4 and 5 reset the bottom bar when isZoomed is
                    // false.
                    if (!activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    // Video indices take their ratio from applyVideoRatio rather than a fixed
                    // ratio string.
                    CameraMainActivity.applyVideoRatio(activity);
                    CameraApplication.isBurst = true;
                    CameraApplication.isTimelapse = false;
                    CameraMainActivity.applyVideoMode(activity);
                    break;
                case 5:
                    CameraMainActivity.hideCaptureCover(activity);
                    if (activity.overlayView != null) {
                        activity.overlayView.setVisibility(View.GONE);
                    }
                    if (!activity.isZoomed) {
                        CameraMainActivity.resetBottomBar(activity);
                    }
                    CameraMainActivity.applyVideoRatio(activity);
                    // The two assignments are independent, so their order does not matter; after
                    // this branch only isTimelapse is true.
                    CameraApplication.isTimelapse = true;
                    CameraApplication.isBurst = false;
                    CameraMainActivity.applySecondVideoMode(activity);
                    break;
            }
        }
    }
}
