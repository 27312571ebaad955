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
        // scrollPending is cleared first, so repeated scroll-end callbacks do nothing until it is
        // set again.
        if (IndicatorState.enabled && IndicatorState.scrollPending) {
            IndicatorState.scrollPending = false;
            // Slot 9 holds the collage option: "collage_off" in state 3 and "collage_useless"
            // otherwise. In the other states the collage fragment is also forced to 1x1 by
            // clicking its button.
            if (IndicatorState.getState() == 3) {
                activity.settingsValues.set(9, "collage_off");
                activity.optionsPanel.optionsAdapter.refresh();
            } else {
                activity.settingsValues.set(9, "collage_useless");
                activity.optionsPanel.optionsAdapter.refresh();
                Fragment f = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
                if (f != null) {
                    View collageView = f.getView();
                    if (collageView != null) {
                        collageView.findViewById(R.id.ib_ratio_1x1).performClick();
                    }
                }
            }

            // Slot 12 holds the night option. State 1 marks it unusable and clears the night flag
            // if it was on. Other states keep "night_on" and otherwise set "night_off".
            if (IndicatorState.getState() == 1) {
                if (activity.settingsValues.get(12).equals("night_on")) {
                    CameraMainActivity.clearNightFlag(activity);
                }
                activity.settingsValues.set(12, "night_useless");
                activity.optionsPanel.optionsAdapter.refresh();
                activity.isNightMode = false;
            } else {
                if (!activity.settingsValues.get(12).equals("night_on")) {
                    activity.settingsValues.set(12, "night_off");
                    activity.optionsPanel.optionsAdapter.refresh();
                }
                activity.isNightMode = true;
            }

            // Every state but 0 resets flash. State 0 uses its own flash-off icon.
            if (IndicatorState.getState() != 0) {
                activity.resetFlash();
                if (activity.flashButton != null) {
                    activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                }
            } else if (activity.flashButton != null) {
                activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
            }

            // Slot 1 is marked "hdr_useless" only in states 0, 4 and 5. Other states leave it
            // unchanged.
            if (IndicatorState.getState() == 0 || IndicatorState.getState() == 4 || IndicatorState.getState() == 5) {
                activity.settingsValues.set(1, "hdr_useless");
                activity.optionsPanel.optionsAdapter.refresh();
            }

            // This task runs at 450 ms and the one below at 350 ms, so the mask is already hidden
            // and IndicatorState.enabled cleared when this runs.
            activity.mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (activity.isPendingUpdate) {
                        activity.isPendingUpdate = false;
                        activity.refreshLayout();
                    }
                    if (IndicatorState.getState() == 1) {
                        ((RelativeLayout)activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
                        if (!activity.isModeLabelVisible) {
                            activity.modeTabs.animate().translationY(0.0f).setDuration(0L).start();
                            activity.modeIndicator.setVisibility(View.GONE);
                        } else {
                            activity.modeLabel.animate().alpha(1.0f).setDuration(0L).start();
                            activity.modeIndicator.setVisibility(View.VISIBLE);
                        }
                        if (activity.sidePanel != null) {
                            activity.sidePanel.setVisibility(View.GONE);
                        }
                    } else {
                        if (activity.sidePanel != null) {
                            activity.sidePanel.setVisibility(View.VISIBLE);
                        }
                        if (activity.autoOpenSidePanel && activity.sidePanelToggle != null) {
                            activity.sidePanelToggle.performClick();
                        }
                    }
                    // In states other than 0 and 1, flash becomes clickable and set to
                    // "front_flash_off" only once cameraManager.isReady.
                    if (IndicatorState.getState() != 0 && IndicatorState.getState() != 1 && activity.cameraManager.isReady) {
                        activity.flashButton.setClickable(true);
                        activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                        activity.flashMode = "front_flash_off";
                    }
                }
            }, 450L);

            activity.mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.hideMask();
                    // From here both IndicatorSelectListener callbacks and onScrollEnd ignore
                    // input until enabled is set again.
                    IndicatorState.enabled = false;
                    // Read but never used
                    CameraLayoutManager layoutManager = activity.layoutManager;
                    activity.resetCapture();
                    activity.findViewById(R.id.mask_view).animate().alpha(0.0f).setDuration(100L).start();
                    // Drops every pending callback and message on timerHandler.
                    activity.timerHandler.removeCallbacksAndMessages(null);

                    if (IndicatorState.getState() == 0) {
                        activity.onModeReset();
                    }
                }
            }, 350L);
        }
    }
}
