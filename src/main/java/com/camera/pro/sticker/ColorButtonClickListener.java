package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.galaxy.s21.pro.R;

/**
 * Toggles the color panel, closing the others when it opens.
 */
final class ColorButtonClickListener implements View.OnClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences preferences;

	/**
	 * The preferences are read each time the panel opens, so the saved color is what it shows.
	 */
	ColorButtonClickListener(CameraMainActivity activity, SharedPreferences preferences) {
		this.mainActivity = activity;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View view) {
		// The button's selected state stands for the panel being open, so a tap on an open panel
		// closes it.
		if(this.mainActivity.colorButton.isSelected()) {
			this.mainActivity.closeColorPanel();
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.INVISIBLE);
		} else {
			LogAnalytic.onEvent(this.mainActivity, "pro_click_color");
			this.mainActivity.colorButton.setSelected(true);
			this.mainActivity.colorIcon.setImageResource(R.drawable.ic_color_slt);
			this.mainActivity.proHintView.setVisibility(View.GONE);
			this.mainActivity.colorList.setVisibility(View.VISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.VISIBLE);
			this.mainActivity.colorText.setTextColor(this.mainActivity.getResources().getColor(R.color.primary_color_blue));
			// valueText gets its text below but stays hidden.
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			// Defaults to "none", which is shown as "standard", matching how a picked color is
			// shown.
			String color = this.preferences.getString("preference_color", "none");
			String displayColor = color;
			if(color.equals("none")) {
				displayColor = "standard";
			}

			this.mainActivity.valueText.setText(StorageChecker.toTitleCase(displayColor));
			// The five other panels close so only the color panel stays open.
			this.mainActivity.closeIsoPanel();
			this.mainActivity.closeScenePanel();
			this.mainActivity.closeWhiteBalancePanel();
			this.mainActivity.closeExposurePanel();
			this.mainActivity.closeFocusPanel();
			// A new ColorTask is scheduled on every opening, not just the first.
			this.mainActivity.scheduleTask(this.mainActivity.new ColorTask((byte)0));
		}
	}
}
