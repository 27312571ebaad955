package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.util.StorageChecker;
import com.galaxy.s21.pro.R;

import java.util.List;

/**
 * Prepares the pro panel: hides normal controls, fills setting labels from preferences and fills
 * each option list from the camera's supported values.
 */
final class ProPanelSetupTask implements Runnable {
    final CameraMainActivity activity;

    ProPanelSetupTask(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    /**
     * Order: normal controls are hidden, labels are filled from preferences, then the option lists
     * are filled. The panel is marked ready last.
     */
    @Override
    public final void run() {
        // Each read falls back to its default, so an unset focus mode still yields focus_mode_auto
        // for the substring below.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        this.activity.prepareProPanel();
        // INVISIBLE keeps the top settings, side options and filter bar in the layout, while GONE
        // takes the mode selector and zoom bar out of it.
        this.activity.modeSelectorView.setVisibility(View.GONE);
        this.activity.controlPanel.hide();
        this.activity.topSettingsView.setVisibility(View.INVISIBLE);
        this.activity.sideOptionView.setVisibility(View.INVISIBLE);
        this.activity.zoomBarView.setVisibility(View.GONE);
        this.activity.filterBarView.setVisibility(View.INVISIBLE);
        // the front camera has no flash
        if (this.activity.cameraController != null && this.activity.cameraController.isFrontCamera) {
            // Turns the flash off before disabling the button so it is not left selected.
            if (this.activity.flashButton.isSelected()) {
                this.activity.toggleFlash();
            }
            this.activity.flashButton.setClickable(false);
            // The button stays unclickable afterwards; nothing in this task makes it clickable
            // again for the rear camera.
            this.activity.flashButton.setImageResource(R.drawable.ic_flash_useless);
        }
        String scene = defaultSharedPreferences.getString("preference_scene", "auto");
        String whiteBalance = defaultSharedPreferences.getString("preference_white_balance", "auto");
        String color = defaultSharedPreferences.getString("preference_color", "none");
        String iso = defaultSharedPreferences.getString("preference_iso", "auto");
        // A stored value such as focus_mode_continuous_picture has its 11-character focus_mode_
        // prefix cut below, leaving continuous_picture.
        String focusMode = defaultSharedPreferences.getString("preference_focus_mode", "focus_mode_auto");
        this.activity.sceneText.setText(StorageChecker.toTitleCase(scene));
        this.activity.whiteBalanceText.setText(StorageChecker.toTitleCase(whiteBalance));
        // The stored "none" color is shown as "standard".
        if (color.equals("none")) {
            color = "standard";
        }
        this.activity.colorText.setText(StorageChecker.toTitleCase(color));
        this.activity.isoText.setText(StorageChecker.toTitleCase(iso));
        // The exposure label always starts at 0, whatever was used before.
        this.activity.exposureText.setText("0");
        // Drops the 11-character prefix of "focus_mode_auto", giving "auto"; a stored value
        // shorter than 11 characters would throw here.
        this.activity.focusText.setText(StorageChecker.toTitleCase(focusMode.substring(11, focusMode.length())));
        try {
            if (this.activity.cameraController != null) {
                List<String> isoValues = this.activity.cameraController.supportedIsoValues;
                if (isoValues != null) {
                    // Lists are only filled while empty, so running this again adds no duplicates.
                    if (this.activity.isoItems.size() == 0) {
                        for (String value : isoValues) {
                            this.activity.isoItems.add(value);
                        }
                        this.activity.isoAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null ISO list hides the row; an empty list leaves the row visible with no
                    // items.
                    this.activity.isoRow.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure reading ISO support hides the ISO row instead of crashing.
            this.activity.isoRow.setVisibility(View.GONE);
        }
        // Unlike the ISO block, cameraController is not null-checked from here on.
        List<String> list = this.activity.cameraController.supportedSceneModes;
        // A list in which no value has a label leaves the row visible but empty.
        if (list != null) {
            if (this.activity.sceneItems.size() == 0) {
                for (String value : list) {
                    // Only values with a display label are listed; unknown modes are dropped.
                    if (this.activity.sceneAdapter.labelMap.containsKey(value)) {
                        this.activity.sceneItems.add(value);
                    }
                }
                this.activity.sceneAdapter.notifyDataSetChanged();
            }
        } else {
            this.activity.sceneRow.setVisibility(View.GONE);
        }
        // White balance and color follow the same rules as scene: only labelled values are listed,
        // filling happens only while empty, and the row hides only for a null list.
        List<String> whiteBalances = this.activity.cameraController.supportedWhiteBalances;
        if (whiteBalances != null) {
            if (this.activity.whiteBalanceItems.size() == 0) {
                for (String value : whiteBalances) {
                    if (this.activity.whiteBalanceAdapter.labelMap.containsKey(value)) {
                        this.activity.whiteBalanceItems.add(value);
                    }
                }
                this.activity.whiteBalanceAdapter.notifyDataSetChanged();
            }
        } else {
            this.activity.whiteBalanceRow.setVisibility(View.GONE);
        }
        list = this.activity.cameraController.supportedColorEffects;
        if (list != null) {
            if (this.activity.colorItems.size() == 0) {
                for (String value : list) {
                    if (this.activity.colorAdapter.labelMap.containsKey(value)) {
                        this.activity.colorItems.add(value);
                    }
                }
                this.activity.colorAdapter.notifyDataSetChanged();
            }
        } else {
            this.activity.colorRow.setVisibility(View.GONE);
        }
        // The rear-only options are shown or hidden on every run, even when the lists were filled
        // earlier.
        if (this.activity.cameraController != null) {
            if (this.activity.cameraController.isFrontCamera) {
                this.activity.rearOnlyOptionView.setVisibility(View.GONE);
            } else {
                this.activity.rearOnlyOptionView.setVisibility(View.VISIBLE);
            }
        }
        CameraMainActivity.refreshExposureBar(this.activity);
        List<String> focusModes = this.activity.cameraController.supportedFocusModes;
        // The focus list has no else branch, so a null list leaves the focus row as it was.
        if (focusModes != null && this.activity.focusItems.size() == 0) {
            for (String value : focusModes) {
                if (this.activity.focusAdapter.labelMap.containsKey(value)) {
                    this.activity.focusItems.add(value);
                }
            }
            this.activity.focusAdapter.notifyDataSetChanged();
        }
        // Marks the panel ready only after every list is populated.
        this.activity.selectProOption(0);
        // Set after option 0 is selected, so anything reading the flag finds an option already
        // chosen.
        this.activity.proPanelReady = true;
        // The sticker view is reset only in sticker mode, after the panel is ready.
        if (this.activity.isStickerMode()) {
            this.activity.stickerView.reset();
        }
    }
}
