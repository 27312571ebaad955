/*
 * Finishes a mode change once the indicator scroll stops. Work runs only when
 * IndicatorState.enabled and scrollPending are both set. IndicatorState.getState() then decides
 * what goes into slots 9, 12 and 1 of activity.settingValues, whether night mode is available and
 * which flash icon is shown, and the settings adapter is refreshed after each write. Two tasks
 * follow on uiHandler. The 350 ms task completes the switch and disables IndicatorState. The 450
 * ms task refreshes the layout and sets the visibility of the views for the new state.
 */
package com.camera.pro.sticker;

import android.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;
import com.galaxy.s21.pro.R;

final class ScrollEndListener implements IndicatorScroller.OnScrollEndListener {
    final CameraMainActivity activity;
    ScrollEndListener(CameraMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onScrollEnd() {
        if (IndicatorState.enabled && IndicatorState.scrollPending) {
            // Cleared before any work, so a second scroll-end callback for the same scroll finds
            // it false and does nothing.
            IndicatorState.scrollPending = false;
            // Only state 3 gets "collage_off" in slot 9; every other state gets "collage_useless"
            // and forces the collage ratio to 1x1.
            if (IndicatorState.getState() == 3) {
                activity.settingValues.set(9, "collage_off");
                activity.settingsPanel.adapter.notifyDataSetChanged();
            } else {
                activity.settingValues.set(9, "collage_useless");
                activity.settingsPanel.adapter.notifyDataSetChanged();
                Fragment f = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
                if (f != null) {
                    View collageView = f.getView();
                    if (collageView != null) {
                        // The 1x1 click happens only if the collage fragment and its view both
                        // exist; otherwise slot 9 still changes but no click is made.
                        collageView.findViewById(R.id.ib_ratio_1x1).performClick();
                    }
                }
            }

            if (IndicatorState.getState() == 1) {
                // In state 1, night mode that is on is first toggled off before slot 12 is marked
                // "night_useless", so it is not left active while unavailable.
                if (activity.settingValues.get(12).equals("night_on")) {
                    CameraMainActivity.toggleNight(activity);
                }
                activity.settingValues.set(12, "night_useless");
                activity.settingsPanel.adapter.notifyDataSetChanged();
                activity.nightModeAvailable = false;
            } else {
                // In other states "night_on" is kept as it is; any other value becomes
                // "night_off". Either way night mode becomes available.
                if (!activity.settingValues.get(12).equals("night_on")) {
                    activity.settingValues.set(12, "night_off");
                    activity.settingsPanel.adapter.notifyDataSetChanged();
                }
                activity.nightModeAvailable = true;
            }

            // Example: state 3 calls updateFlashMode and shows ic_flash_off. State 0 skips
            // updateFlashMode and shows ic_food_flash_off, but only if flashButton exists.
            if (IndicatorState.getState() != 0) {
                activity.updateFlashMode();
                if (activity.flashButton != null) {
                    activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                }
            } else if (activity.flashButton != null) {
                activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
            }

            // States 0, 4 and 5 mark slot 1 "hdr_useless"; states 1 to 3 leave it unchanged.
            if (IndicatorState.getState() == 0 || IndicatorState.getState() == 4 || IndicatorState.getState() == 5) {
                activity.settingValues.set(1, "hdr_useless");
                activity.settingsPanel.adapter.notifyDataSetChanged();
            }

            // Both tasks are posted to uiHandler at almost the same moment, so this 450 ms task
            // runs after the 350 ms one below.
            activity.uiHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // needsRefresh is cleared before updateLayout, so the layout is refreshed at
                    // most once per request.
                    if (activity.needsRefresh) {
                        activity.needsRefresh = false;
                        activity.updateLayout();
                    }
                    if (IndicatorState.getState() == 1) {
                        ((RelativeLayout)activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
                        // When not full screen in state 1, the bottom bar snaps back into place
                        // and modeIndicator is hidden. When full screen, the top bar is made
                        // opaque and modeIndicator shown instead.
                        if (!activity.isFullScreen) {
                            activity.bottomBar.animate().translationY(0.0f).setDuration(0L).start();
                            activity.modeIndicator.setVisibility(View.GONE);
                        } else {
                            activity.topBar.animate().alpha(1.0f).setDuration(0L).start();
                            activity.modeIndicator.setVisibility(View.VISIBLE);
                        }
                        if (activity.sideMenu != null) {
                            activity.sideMenu.setVisibility(View.GONE);
                        }
                    } else {
                        if (activity.sideMenu != null) {
                            activity.sideMenu.setVisibility(View.VISIBLE);
                        }
                        // In any state but 1, autoCapture makes the auto button be clicked again
                        // through performClick.
                        if (activity.autoCapture && activity.autoButton != null) {
                            activity.autoButton.performClick();
                        }
                    }
                    // In states other than 0 and 1, flash becomes clickable and set to
                    // "front_flash_off" only once isCameraReady is set.
                    if (IndicatorState.getState() != 0 && IndicatorState.getState() != 1 && CameraMainActivity.isCameraReady) {
                        activity.flashButton.setClickable(true);
                        activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                        activity.flashMode = "front_flash_off";
                    }
                }
            }, 450L);

            // Runs first of the two tasks. After it, IndicatorState.enabled is false, so further
            // selections and scroll ends are ignored until it is set true again.
            activity.uiHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.finishModeSwitch();
                    IndicatorState.enabled = false;
                    activity.restoreControls();
                    activity.findViewById(R.id.mask_view).animate().alpha(0.0f).setDuration(100L).start();
                    // Drops every pending callback and message on handler.
                    activity.handler.removeCallbacksAndMessages(null);

                    // initFoodMode runs after the purge of handler above, so anything it posts to
                    // that handler is kept.
                    if (IndicatorState.getState() == 0) {
                        activity.initFoodMode();
                    }
                }
            }, 350L);
        }
    }
}
