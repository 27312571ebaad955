package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.galaxy.s21.pro.R;

/**
 * Toggles the ISO panel. Opening it closes the other pro panels and schedules the ISO task.
 */
final class IsoButtonClickListener implements View.OnClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences preferences;

	IsoButtonClickListener(CameraMainActivity activity, SharedPreferences preferences) {
		this.mainActivity = activity;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View view) {
		// The button's selected state decides the direction: selected closes, unselected opens.
		if(this.mainActivity.isoButton.isSelected()) {
			this.mainActivity.closeIsoPanel();
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.INVISIBLE);
		} else {
			LogAnalytic.onEvent(this.mainActivity, "pro_click_iso");
			this.mainActivity.isoButton.setSelected(true);
			this.mainActivity.isoIcon.setImageResource(R.drawable.ic_iso_slt);
			this.mainActivity.proHintView.setVisibility(View.GONE);
			this.mainActivity.isoList.setVisibility(View.VISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.VISIBLE);
			this.mainActivity.isoText.setTextColor(this.mainActivity.getResources().getColor(R.color.primary_color_blue));
			// valueText gets the title-cased ISO below but stays invisible on opening.
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			// Defaults to "auto" when no ISO has been saved.
			String iso = this.preferences.getString("preference_iso", "auto");
			this.mainActivity.valueText.setText(StorageChecker.toTitleCase(iso));
			this.mainActivity.closeScenePanel();
			this.mainActivity.closeColorPanel();
			this.mainActivity.closeWhiteBalancePanel();
			this.mainActivity.closeExposurePanel();
			this.mainActivity.closeFocusPanel();
			// The ISO task is scheduled last, after the other panels have closed.
			this.mainActivity.scheduleTask(this.mainActivity.new IsoTask((byte)0));
		}
	}
}
