package com.camera.pro.sticker;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.BlurUtils;
import com.galaxy.s21.pro.R;

/**
 * Handler bound to the activity's looper that drives a camera mode switch in two phases: message 2
 * shows a blurred snapshot of the preview and reconfigures the UI for the new mode, and message 1
 * settles the settings panel and controls once the switch ends.
 */
final class ModeSwitchHandler extends Handler {
    final CameraMainActivity activity;

    ModeSwitchHandler(CameraMainActivity cameraMainActivity, Looper looper) {
        super(looper);
        this.activity = cameraMainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what values 1 and 2 do anything; any other message is ignored.
        switch (message.what) {
            case 1:
                // The flag is cleared before the bar refresh and set again afterwards, so only the
                // delayed runnable below acts on it. If another message 1 clears it first, a
                // pending runnable from an earlier message does nothing.
                IndicatorState.scrollPending = false;
                // refresh runs directly on this handler's thread; only the relayout is handed to
                // the UI thread.
                this.activity.modeSelector.barView.refresh();
                // The relayout goes through runOnUiThread, so it runs at once when this handler is
                // already on the UI thread and is posted to it otherwise.
                this.activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        activity.updateLayout();
                    }
                });
                IndicatorState.scrollPending = true;
                // While the indicator's switch is still running, the follow-up is skipped here and
                // ScrollEndListener consumes scrollPending at the end of the indicator's scroll.
                if (!IndicatorState.enabled) {
                    // The 350 ms delay lets the mode bar refresh and the relayout finish before
                    // the settings panel and controls are rewritten.
                    this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                        public final void run() {
                            // Acts only if no later message 1 cleared the flag during the 350 ms,
                            // so bursts of switches apply this block once, for the newest one.
                            if (IndicatorState.scrollPending) {
                                // Timeline from message 1: this block runs at 350 ms,
                                // finishModeSwitch at about 400 ms and the layout step at about
                                // 450 ms.
                                IndicatorState.scrollPending = false;
                                // Slot 9 of settingStates holds the collage entry. It stays usable
                                // only in state 3; every other state marks it unusable and clicks
                                // the 1x1 ratio button in the collage fragment, when that fragment
                                // and its view exist.
                                if (IndicatorState.getState() == 3) {
                                    // Entering state 3 always resets the collage entry to off,
                                    // even if it was on.
                                    activity.settingValues.set(9, "collage_off");
                                    // Each change to settingValues is followed by
                                    // notifyDataSetChanged so the settings panel redraws the new
                                    // value.
                                    activity.settingsPanel.adapter.notifyDataSetChanged();
                                } else {
                                    activity.settingValues.set(9, "collage_useless");
                                    activity.settingsPanel.adapter.notifyDataSetChanged();
                                    // The collage fragment is looked up in the platform
                                    // FragmentManager, not a support one.
                                    Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
                                    if (fragment != null) {
                                        View view = fragment.getView();
                                        if (view != null) {
                                            // performClick runs the 1x1 button's click listener at
                                            // once, as if tapped.
                                            view.findViewById(R.id.ib_ratio_1x1).performClick();
                                        }
                                    }
                                }
                                // Slot 12 holds the night entry. In state 1 night is turned off
                                // first if it was on, then marked unusable. In other states an
                                // "on" value is kept and any other value becomes "off".
                                if (IndicatorState.getState() == 1) {
                                    if (activity.settingValues.get(12).equals("night_on")) {
                                        // toggleNight is called before the slot is overwritten, so
                                        // it still sees night_on.
                                        CameraMainActivity.toggleNight(activity);
                                    }
                                    activity.settingValues.set(12, "night_useless");
                                    activity.settingsPanel.adapter.notifyDataSetChanged();
                                    // nightModeAvailable follows slot 12: it is false only in
                                    // state 1.
                                    activity.nightModeAvailable = false;
                                } else {
                                    if (!activity.settingValues.get(12).equals("night_on")) {
                                        activity.settingValues.set(12, "night_off");
                                        activity.settingsPanel.adapter.notifyDataSetChanged();
                                    }
                                    activity.nightModeAvailable = true;
                                }
                                // State 0 only swaps in its own flash-off icon and skips
                                // updateFlashMode; every other state refreshes the flash mode and
                                // shows the regular flash-off icon.
                                if (IndicatorState.getState() != 0) {
                                    activity.updateFlashMode();
                                    if (activity.flashButton != null) {
                                        // A null flashButton skips only the icon change;
                                        // updateFlashMode still runs.
                                        activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                                    }
                                } else if (activity.flashButton != null) {
                                    activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                                }
                                // States 0, 4 and 5 mark HDR, slot 1, as unusable. No branch here
                                // sets it back, so that is left to other code.
                                if (IndicatorState.getState() == 0 || IndicatorState.getState() == 4 || IndicatorState.getState() == 5) {
                                    activity.settingValues.set(1, "hdr_useless");
                                    activity.settingsPanel.adapter.notifyDataSetChanged();
                                }
                                // Runs 100 ms after this point, after the 50 ms runnable queued
                                // next, so finishModeSwitch and restoreControls have already run.
                                activity.uiHandler.postDelayed(new Runnable() {
                                    public final void run() {
                                        // needsRefresh is cleared before updateLayout, so a single
                                        // relayout answers every request set before this point.
                                        if (activity.needsRefresh) {
                                            activity.needsRefresh = false;
                                            activity.updateLayout();
                                        }
                                        // State 1 returns early, so autoCapture never clicks
                                        // autoButton in pro mode.
                                        if (IndicatorState.getState() == 1) {
                                            activity.findViewById(R.id.pro_mode).setVisibility(View.VISIBLE);
                                            // In state 1 outside full screen, the bottom bar snaps
                                            // back to its place and the indicator is hidden. In
                                            // full screen, the top bar becomes opaque and the
                                            // indicator is shown instead.
                                            if (!activity.isFullScreen) {
                                                activity.bottomBar.animate().translationY(0.0f).setDuration(0L).start();
                                                activity.modeIndicator.setVisibility(View.GONE);
                                            } else {
                                                activity.topBar.animate().alpha(1.0f).setDuration(0L).start();
                                                activity.modeIndicator.setVisibility(View.VISIBLE);
                                            }
                                            if (activity.sideMenu != null) {
                                                // sideMenu is hidden in state 1 and shown in every
                                                // other state.
                                                activity.sideMenu.setVisibility(View.GONE);
                                                return;
                                            }
                                            return;
                                        }
                                        if (activity.sideMenu != null) {
                                            activity.sideMenu.setVisibility(View.VISIBLE);
                                        }
                                        // Outside state 1, when autoCapture is set the auto button
                                        // is clicked, which starts whatever that button does.
                                        if (activity.autoCapture && activity.autoButton != null) {
                                            activity.autoButton.performClick();
                                        }
                                    }
                                }, 100L);
                                // Queued after the 100 ms runnable but due 50 ms in, so it runs
                                // first: it ends the switch, clears isTransitioning and fades out
                                // the blur mask.
                                activity.uiHandler.postDelayed(new Runnable() {
                                    public final void run() {
                                        activity.finishModeSwitch();
                                        // Message 2 returns early while enabled is true. Clearing
                                        // it here lets the next message 2 queue its own
                                        // reconfiguration.
                                        IndicatorState.enabled = false;
                                        activity.restoreControls();
                                        // Only alpha changes here; the mask's visibility stays as
                                        // message 2 left it.
                                        activity.findViewById(R.id.mask_view).animate().alpha(0.0f).setDuration(100L).start();
                                        // Passing null drops every pending callback and message on
                                        // the activity's handler, which can include work queued by
                                        // mode code during the switch.
                                        activity.handler.removeCallbacksAndMessages(null);
                                        // initFoodMode runs after the purge, so anything it queues
                                        // on activity.handler is kept.
                                        if (IndicatorState.getState() == 0) {
                                            activity.initFoodMode();
                                        }
                                    }
                                }, 50L);
                            }
                        }
                    }, 350L);
                    return;
                }
                return;
            case 2:
                // Message 2 reads processedFrame (written by SwitchFrameTask), so that field must be non-null here. The snapshot
                // is scaled by 0.25 on each side before blurring; for example, a 1080x1440 preview
                // becomes 270x360 before BlurUtils.blur with 20.
                final ImageView imageView = (ImageView) this.activity.findViewById(R.id.iv_blur_mask);
                Matrix matrix = new Matrix();
                matrix.postScale(0.25f, 0.25f);
                // createBitmap with the matrix builds a new downscaled bitmap. Filter false skips
                // bilinear filtering, and processedFrame itself is left unchanged.
                final Bitmap blur = BlurUtils.blur(Bitmap.createBitmap(this.activity.processedFrame, 0, 0, this.activity.processedFrame.getWidth(), this.activity.processedFrame.getHeight(), matrix, false), 20);
                // The blurred bitmap is built on this handler's thread and handed to the view
                // through blurView.post, so the ImageView is only touched on the UI thread.
                this.activity.blurView.post(new Runnable() {
                    public final void run() {
                        imageView.setImageBitmap(blur);
                        activity.findViewById(R.id.mask_view).setVisibility(View.VISIBLE);
                        // The state is read once and stored in a final local, so the delayed step
                        // below acts on this value even if the state changes in between.
                        final int state = IndicatorState.getState();
                        // When the indicator's switch is running, the mask is still shown but no
                        // reconfiguration or delayed step is queued: IndicatorSelectListener does them.
                        if (IndicatorState.enabled) {
                            return;
                        }
                        // Every case first hides the capture cover, then breaks out to queue the
                        // delayed step. States 0 and 1 always hide the zoom controls. Only state 3
                        // shows overlayView.
                        switch (state) {
                            case 0:
                                CameraMainActivity.hideCaptureCover(activity);
                                if (activity.overlayView != null) {
                                    activity.overlayView.setVisibility(View.GONE);
                                }
                                if (activity.zoomControls != null) {
                                    activity.zoomControls.setVisibility(View.INVISIBLE);
                                }
                                if (activity.isZoomed) {
                                    CameraMainActivity.resetBottomBar(activity);
                                    break;
                                }
                                break;
                            case 1:
                                CameraMainActivity.hideCaptureCover(activity);
                                // State 1 calls updateUi without the hasOverlay check that states
                                // 2 to 5 make.
                                activity.updateUi();
                                if (activity.overlayView != null) {
                                    activity.overlayView.setVisibility(View.GONE);
                                }
                                if (activity.zoomControls != null) {
                                    activity.zoomControls.setVisibility(View.INVISIBLE);
                                }
                                if (activity.isZoomed) {
                                    CameraMainActivity.resetBottomBar(activity);
                                    break;
                                }
                                break;
                            case 2:
                                CameraMainActivity.hideCaptureCover(activity);
                                // States 2 to 5 read flashButton.isSelected() without a null
                                // check, unlike the other flashButton uses here, so flashButton
                                // must be non-null when focusView is shown in these states.
                                if (activity.hasOverlay()) {
                                    activity.hideOverlay();
                                }
                                activity.updateUi();
                                if (activity.overlayView != null) {
                                    activity.overlayView.setVisibility(View.GONE);
                                }
                                // When this test fails, zoomControls keep their current visibility
                                // rather than being hidden.
                                if (activity.zoomControls != null && !activity.isLocked && !activity.flashButton.isSelected()) {
                                    activity.zoomControls.setVisibility(View.VISIBLE);
                                }
                                // State 2 always uses the square zoom backgrounds and state 3
                                // always the regular ones. States 4 and 5 choose by the 1:1 video
                                // size preference.
                                if (activity.zoomLeftView != null) {
                                    activity.zoomLeftView.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                                }
                                if (activity.zoomRightView != null) {
                                    activity.zoomRightView.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                                }
                                if (activity.isZoomed) {
                                    CameraMainActivity.resetBottomBar(activity);
                                    break;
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
                                // This handler never clears needsReset, so resetCollage runs on
                                // every switch into states 3 to 5 while the flag stays set.
                                if (activity.needsReset) {
                                    CameraMainActivity.resetCollage(activity);
                                    break;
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
                                // The square zoom background is used if either the front or the
                                // rear video size preference is set to 1:1. The defaults are HD
                                // for front and FHD for rear.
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
                                // This inverts the isZoomed test used in states 0 to 3, so states
                                // 4 and 5 call resetBottomBar only when isZoomed is false.
                                if (!activity.isZoomed) {
                                    CameraMainActivity.resetBottomBar(activity);
                                }
                                if (activity.isProMode) {
                                    // gridView must be non-null whenever isProMode is set in
                                    // states 4 and 5.
                                    activity.gridView.setVisibility(View.GONE);
                                    CameraMainActivity.leaveCollage(activity);
                                    activity.modeSelector.setMode(0);
                                }
                                if (activity.needsReset) {
                                    CameraMainActivity.resetCollage(activity);
                                    break;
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
                                // The video teardown runs only in state 5 and only when
                                // a recording runs: it stops the recorder, releases the camera,
                                // then calls the three helpers.
                                if (activity.isRecordingVideo) {
                                    if (activity.isRecordingVideo) {
                                        // cameraController must be non-null while recording. The
                                        // recorder is stopped before the camera is released.
                                        activity.cameraController.stopRecording();
                                        activity.releaseCamera();
                                    }
                                    // When isZoomed is false, resetBottomBar runs twice in state
                                    // 5: once above and once here.
                                    CameraMainActivity.finishRecording(activity);
                                    CameraMainActivity.reopenCamera(activity);
                                    CameraMainActivity.resetBottomBar(activity);
                                    break;
                                }
                                break;
                        }
                        // State 1 waits 150 ms instead of 100 ms before its delayed step.
                        long delay = IndicatorState.getState() == 1 ? 150L : 100L;
                        // This delayed step repeats ModeSetupTask's cases. Keep the two in step
                        // when changing either.
                        activity.uiHandler.postDelayed(new Runnable() {
                            public final void run() {
                                switch (state) {
                                    // State 0 cancels the timer and resets the preview before any
                                    // ratio change.
                                    case 0:
                                        if (activity.isTimerCounting()) {
                                            activity.cancelTimer();
                                        }
                                        activity.resetPreview();
                                        if (!activity.keep4x3) {
                                            CameraMainActivity.changeRatio(activity, "4x3");
                                        }
                                        CameraMainActivity.applyFoodMode(activity);
                                        activity.applySettings();
                                        // Photo states clear both burst and time-lapse, so leaving
                                        // a video state turns them off.
                                        CameraApplication.isBurst = false;
                                        CameraApplication.isTimelapse = false;
                                        return;
                                    case 1:
                                        activity.updateFlashMode();
                                        activity.findViewById(R.id.pro_mode).animate().alpha(1.0f).setDuration(0L).start();
                                        activity.bottomBar.animate().alpha(1.0f).setDuration(0L).start();
                                        activity.topBar.animate().alpha(1.0f).setDuration(0L).start();
                                        CameraMainActivity.showProMode(activity);
                                        if (!activity.keepPro4x3) {
                                            CameraMainActivity.changeRatio(activity, "4x3");
                                        }
                                        CameraMainActivity.applyProMode(activity);
                                        // In states 0 to 3, applySettings always follows the
                                        // mode-specific apply call.
                                        activity.applySettings();
                                        CameraApplication.isBurst = false;
                                        CameraApplication.isTimelapse = false;
                                        return;
                                    case 2:
                                        activity.updateFlashMode();
                                        if (activity.isTimerCounting()) {
                                            activity.cancelTimer();
                                        }
                                        // The two branches differ only in isSquare, which records
                                        // whether 1x1 is selected on the mode selector.
                                        if (!activity.modeSelector.isRatioSelected("1x1")) {
                                            CameraApplication.isSquare = false;
                                            if (!activity.keep1x1) {
                                                CameraMainActivity.changeRatio(activity, "1x1");
                                            }
                                            CameraMainActivity.applySquareMode(activity);
                                            activity.applySettings();
                                        } else {
                                            CameraApplication.isSquare = true;
                                            if (!activity.keep1x1) {
                                                CameraMainActivity.changeRatio(activity, "1x1");
                                            }
                                            CameraMainActivity.applySquareMode(activity);
                                            activity.applySettings();
                                        }
                                        CameraApplication.isBurst = false;
                                        CameraApplication.isTimelapse = false;
                                        return;
                                    case 3:
                                        if (activity.isTimerCounting()) {
                                            activity.cancelTimer();
                                        }
                                        activity.updateFlashMode();
                                        // isFullScreenRatio is read when this step runs, 100 ms
                                        // after the post, not when the message arrived.
                                        if (CameraMainActivity.isFullScreenRatio) {
                                            if (!activity.keepFs) {
                                                CameraMainActivity.changeRatio(activity, "fs");
                                            }
                                            CameraMainActivity.applyPhotoMode(activity);
                                            activity.applySettings();
                                            CameraApplication.isBurst = false;
                                            CameraApplication.isTimelapse = false;
                                            return;
                                        }
                                        if (!activity.keepFs) {
                                            CameraMainActivity.changeRatio(activity, "4x3");
                                        }
                                        CameraMainActivity.applyPhotoMode(activity);
                                        activity.applySettings();
                                        CameraApplication.isBurst = false;
                                        CameraApplication.isTimelapse = false;
                                        return;
                                    // States 4 and 5 send message 1 to the activity's handler
                                    // right away, before their mode setup, so the settle phase
                                    // starts in step with the switch. Only these two states turn
                                    // burst or time-lapse on.
                                    case 4:
                                        Message obtain = Message.obtain();
                                        obtain.what = 1;
                                        activity.handler.sendMessage(obtain);
                                        // When the keep flag for the mode is false, the ratio is
                                        // reset through applyVideoRatio rather than changeRatio.
                                        if (!activity.keepVideo) {
                                            CameraMainActivity.applyVideoRatio(activity);
                                        }
                                        // The video mode is applied whether or not the ratio was
                                        // kept.
                                        CameraMainActivity.applyVideoMode(activity);
                                        CameraApplication.isBurst = true;
                                        CameraApplication.isTimelapse = false;
                                        return;
                                    case 5:
                                        Message obtain2 = Message.obtain();
                                        obtain2.what = 1;
                                        activity.handler.sendMessage(obtain2);
                                        if (!activity.keepVideoAlt) {
                                            CameraMainActivity.applyVideoRatio(activity);
                                        }
                                        CameraMainActivity.applySecondVideoMode(activity);
                                        // State 5 sets time-lapse before clearing burst. Both
                                        // video states end with exactly one of the two flags set.
                                        CameraApplication.isTimelapse = true;
                                        CameraApplication.isBurst = false;
                                        return;
                                    // Unknown states change no flags and leave the mask shown.
                                    default:
                                        return;
                                }
                            }
                        }, delay);
                    }
                });
                return;
            default:
                return;
        }
    }
}
