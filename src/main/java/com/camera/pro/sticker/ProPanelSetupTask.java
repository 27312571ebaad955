package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.camera.function.main.util.StorageChecker;
import com.galaxy.s21.pro.R;

import java.util.List;

/**
 * Prepares the pro panel: hides normal controls, fills setting labels from preferences and fills
 * each option list from the camera's supported values.
 */
final class ProPanelSetupTask implements Runnable {
    final /* synthetic */ CameraMainActivity this$0;

    ProPanelSetupTask(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override
    public final void run() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.this$0);
        this.this$0.prepareProPanel();
        this.this$0.modeSelectorView.setVisibility(8);
        this.this$0.controlPanel.hide();
        this.this$0.topSettingsView.setVisibility(4);
        this.this$0.sideOptionView.setVisibility(4);
        this.this$0.zoomBarView.setVisibility(8);
        this.this$0.filterBarView.setVisibility(4);
        // the front camera has no flash
        if (this.this$0.cameraController != null && this.this$0.cameraController.isFrontCamera) {
            // Turns the flash off before disabling the button so it is not left selected.
            if (this.this$0.flashButton.isSelected()) {
                this.this$0.toggleFlash();
            }
            this.this$0.flashButton.setClickable(false);
            this.this$0.flashButton.setImageResource(R.drawable.ic_flash_useless);
        }
        String string = defaultSharedPreferences.getString("preference_scene", "auto");
        String string2 = defaultSharedPreferences.getString("preference_white_balance", "auto");
        String color = defaultSharedPreferences.getString("preference_color", "none");
        String string3 = defaultSharedPreferences.getString("preference_iso", "auto");
        String string4 = defaultSharedPreferences.getString("preference_focus_mode", "focus_mode_auto");
        this.this$0.sceneText.setText(StorageChecker.toTitleCase(string));
        this.this$0.whiteBalanceText.setText(StorageChecker.toTitleCase(string2));
        // The stored "none" color is shown as "standard".
        if (color.equals("none")) {
            color = "standard";
        }
        this.this$0.colorText.setText(StorageChecker.toTitleCase(color));
        this.this$0.isoText.setText(StorageChecker.toTitleCase(string3));
        this.this$0.exposureText.setText("0");
        // Drops the 11-character prefix of "focus_mode_auto", giving "auto"; a stored value
        // shorter than 11 characters would throw here.
        this.this$0.focusText.setText(StorageChecker.toTitleCase(string4.substring(11, string4.length())));
        try {
            if (this.this$0.cameraController != null) {
                List<String> isoValues = this.this$0.cameraController.supportedIsoValues;
                if (isoValues != null) {
                    // Lists are only filled while empty, so running this again adds no duplicates.
                    if (this.this$0.isoItems.size() == 0) {
                        for (String value : isoValues) {
                            this.this$0.isoItems.add(value);
                        }
                        this.this$0.isoAdapter.notifyDataSetChanged();
                    }
                } else {
                    this.this$0.isoRow.setVisibility(8);
                }
            }
        } catch (Exception e) {
            // Any failure reading ISO support hides the ISO row instead of crashing.
            this.this$0.isoRow.setVisibility(8);
        }
        // Unlike the ISO block, cameraController is not null-checked from here on.
        List<String> list = this.this$0.cameraController.supportedSceneModes;
        if (list != null) {
            if (this.this$0.sceneItems.size() == 0) {
                for (String value : list) {
                    // Only values with a display label are listed; unknown modes are dropped.
                    if (this.this$0.sceneAdapter.labelMap.containsKey(value)) {
                        this.this$0.sceneItems.add(value);
                    }
                }
                this.this$0.sceneAdapter.notifyDataSetChanged();
            }
        } else {
            this.this$0.sceneRow.setVisibility(8);
        }
        List<String> list2 = this.this$0.cameraController.supportedWhiteBalances;
        if (list2 != null) {
            if (this.this$0.whiteBalanceItems.size() == 0) {
                for (String value : list2) {
                    if (this.this$0.whiteBalanceAdapter.labelMap.containsKey(value)) {
                        this.this$0.whiteBalanceItems.add(value);
                    }
                }
                this.this$0.whiteBalanceAdapter.notifyDataSetChanged();
            }
        } else {
            this.this$0.whiteBalanceRow.setVisibility(8);
        }
        list = this.this$0.cameraController.supportedColorEffects;
        if (list != null) {
            if (this.this$0.colorItems.size() == 0) {
                for (String value : list) {
                    if (this.this$0.colorAdapter.labelMap.containsKey(value)) {
                        this.this$0.colorItems.add(value);
                    }
                }
                this.this$0.colorAdapter.notifyDataSetChanged();
            }
        } else {
            this.this$0.colorRow.setVisibility(8);
        }
        if (this.this$0.cameraController != null) {
            if (this.this$0.cameraController.isFrontCamera) {
                this.this$0.rearOnlyOptionView.setVisibility(8);
            } else {
                this.this$0.rearOnlyOptionView.setVisibility(0);
            }
        }
        CameraMainActivity.refreshExposureBar(this.this$0);
        List<String> list3 = this.this$0.cameraController.supportedFocusModes;
        if (list3 != null && this.this$0.focusItems.size() == 0) {
            for (String value : list3) {
                if (this.this$0.focusAdapter.labelMap.containsKey(value)) {
                    this.this$0.focusItems.add(value);
                }
            }
            this.this$0.focusAdapter.notifyDataSetChanged();
        }
        // Marks the panel ready only after every list is populated.
        this.this$0.selectProOption(0);
        this.this$0.proPanelReady = true;
        if (this.this$0.isStickerMode()) {
            this.this$0.stickerView.reset();
        }
    }
}
