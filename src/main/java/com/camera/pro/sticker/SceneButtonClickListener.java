package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.galaxy.s21.pro.R;

/**
 * Toggles the scene panel; opening it closes every other parameter panel so only one is shown at a
 * time.
 */
final class SceneButtonClickListener implements View.OnClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences preferences;

	SceneButtonClickListener(CameraMainActivity activity, SharedPreferences preferences) {
		this.mainActivity = activity;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View view) {
		// The button's selected state marks the panel as open, so a selected button means this
		// click closes it.
		if(this.mainActivity.sceneButton.isSelected()) {
			// This branch does not call setSelected(false) itself.
			this.mainActivity.closeScenePanel();
			// INVISIBLE: the panel keeps its layout space.
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.INVISIBLE);
		} else {
			LogAnalytic.onEvent(this.mainActivity, "pro_click_scn");
			this.mainActivity.sceneButton.setSelected(true);
			this.mainActivity.sceneIcon.setImageResource(R.drawable.ic_scene_slt);
			this.mainActivity.proHintView.setVisibility(View.GONE);
			this.mainActivity.sceneList.setVisibility(View.VISIBLE);
			this.mainActivity.paramPanel.setVisibility(View.VISIBLE);
			this.mainActivity.sceneText.setTextColor(this.mainActivity.getResources().getColor(R.color.primary_color_blue));
			// valueText stays hidden on open even though its text is refreshed below.
			this.mainActivity.valueText.setVisibility(View.INVISIBLE);
			// Defaults to "auto" when no scene has been saved.
			String scene = this.preferences.getString("preference_scene", "auto");
			this.mainActivity.valueText.setText(StorageChecker.toTitleCase(scene));
			// The five other panels are closed after the scene panel is shown, keeping only one
			// open.
			this.mainActivity.closeIsoPanel();
			this.mainActivity.closeColorPanel();
			this.mainActivity.closeWhiteBalancePanel();
			this.mainActivity.closeExposurePanel();
			this.mainActivity.closeFocusPanel();
			// Restarts the scene task so the newly opened panel gets a fresh schedule.
			this.mainActivity.scheduleTask(this.mainActivity.new SceneTask((byte)0));
		}
	}
}
