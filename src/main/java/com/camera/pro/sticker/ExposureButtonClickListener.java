package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.galaxy.s21.pro.R;

/**
 * Toggles the exposure panel, which shows a seek bar instead of a list, closing the others when it
 * opens.
 */
final class ExposureButtonClickListener implements View.OnClickListener {
	final CameraMainActivity mainActivity;

	ExposureButtonClickListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		if(this.mainActivity.exposureButton.isSelected()) {
			this.mainActivity.closeExposurePanel();
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.INVISIBLE);
		} else {
			LogAnalytic.onEvent(this.mainActivity, "pro_click_exposure");
			this.mainActivity.exposureButton.setSelected(true);
			this.mainActivity.exposureIcon.setImageResource(R.drawable.ic_exposure_btn_slt);
			this.mainActivity.proHintView.setVisibility(View.GONE);
			this.mainActivity.exposureSeekBar.setVisibility(View.VISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.VISIBLE);
			// Unlike the color panel, both the seek bar and exposureLayout become visible.
			this.mainActivity.exposureLayout.setVisibility(View.VISIBLE);
			this.mainActivity.exposureText.setTextColor(this.mainActivity.getResources().getColor(R.color.primary_color_blue));
			// valueText is filled below but stays hidden.
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			// Read from the bar before anything else changes it, so it shows the current setting.
			String value = String.valueOf(this.mainActivity.exposureSeekBar.getProgressFloat());
			// A zero progress shows as "0" rather than "0.0"; other values keep their float text,
			// e.g. "1.5".
			if(value.equals("0.0")) {
				value = "0";
			}

			this.mainActivity.valueText.setText(value);
			// Every other panel is closed so that only the exposure panel stays open.
			this.mainActivity.closeIsoPanel();
			this.mainActivity.closeScenePanel();
			this.mainActivity.closeColorPanel();
			this.mainActivity.closeWhiteBalancePanel();
			this.mainActivity.closeFocusPanel();
			// A new ExposureTask is scheduled on every opening.
			this.mainActivity.scheduleTask(this.mainActivity.new ExposureTask((byte)0));
		}

		// Scrolls by one button width on each click until hasScrolledToExposure is set.
		if(!this.mainActivity.hasScrolledToExposure) {
			this.mainActivity.proScrollView.smoothScrollBy(this.mainActivity.exposureButton.getWidth(), 0);
		}

		// Called after every click, whether the panel opened or closed.
		CameraMainActivity.markExposureScrolled(this.mainActivity);
	}
}
