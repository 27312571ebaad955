package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.galaxy.s21.pro.R;

/**
 * Toggles the focus panel, closing the others when it opens.
 */
final class FocusButtonClickListener implements View.OnClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences preferences;

	FocusButtonClickListener(CameraMainActivity activity, SharedPreferences preferences) {
		this.mainActivity = activity;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View view) {
		// Only the opening branch below sets focusButton selected.
		if(this.mainActivity.focusButton.isSelected()) {
			this.mainActivity.closeFocusPanel();
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.INVISIBLE);
		} else {
			LogAnalytic.onEvent(this.mainActivity, "pro_click_focus");
			this.mainActivity.focusButton.setSelected(true);
			this.mainActivity.focusIcon.setImageResource(R.drawable.ic_focus_slt);
			this.mainActivity.proHintView.setVisibility(View.GONE);
			this.mainActivity.focusList.setVisibility(View.VISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.VISIBLE);
			this.mainActivity.focusText.setTextColor(this.mainActivity.getResources().getColor(R.color.primary_color_blue));
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			// The default keeps the "focus_mode_" prefix because the 11-character strip below
			// expects it; "focus_mode_auto" shows as "auto".
			String focusMode = this.preferences.getString("preference_focus_mode", "focus_mode_auto");
			// A stored value shorter than 11 characters makes substring throw.
			this.mainActivity.valueText.setText(StorageChecker.toTitleCase(focusMode.substring(11, focusMode.length())));
			// The other parameter panels close so that only the focus panel stays open.
			this.mainActivity.closeIsoPanel();
			this.mainActivity.closeScenePanel();
			this.mainActivity.closeColorPanel();
			this.mainActivity.closeWhiteBalancePanel();
			this.mainActivity.closeExposurePanel();
			// FocusTask is scheduled again each time the panel opens, as it is on item clicks and
			// list touches.
			this.mainActivity.scheduleTask(this.mainActivity.new FocusTask((byte)0));
		}
	}
}
