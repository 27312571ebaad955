package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.PermissionChecker;
import com.camera.glx.s21.pro.module.ColorTemperatureSeekBar;
import com.galaxy.s21.pro.R;

// 白平衡入口
final class ColorTemperatureClickListener implements View.OnClickListener {
    final CameraMainActivity owner;

    ColorTemperatureClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

	@Override
	public final void onClick(View paramView) {
        // When isAvailable returns true the tap is ignored entirely, with no event logged and no
        // change of state.
        if (PermissionChecker.isAvailable(CameraApplication.instance)) {
            return;
        }
        // A second tap on a selected button closes white balance instead.
        if (owner.colorTemperatureButton.isSelected()) {
            owner.hideWhiteBalance();
            return;
        }
        // Logged only on opening; closing logs nothing.
        LogAnalytic.onEvent(owner, "food_click_wb");

        // The exposure panel is hidden so it does not overlap the colour temperature bar.
        final boolean flag = owner.isExposurePanelVisible();
        if (flag) {
            owner.hideExposurePanel();
        }
        // Selected state marks white balance as open; the second-tap check above depends on it.
        owner.colorTemperatureButton.setSelected(true);
        owner.colorTemperatureButton.setImageResource(R.drawable.selector_color_temperature_slt);
        ((ColorTemperatureSeekBar) owner.findViewById(R.id.sb_color_temperature)).setVisibility(View.VISIBLE);
	}
}
