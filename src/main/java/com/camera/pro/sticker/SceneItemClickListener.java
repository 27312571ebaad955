package com.camera.pro.sticker;

import android.content.SharedPreferences;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.camera.glx.s21.pro.adapter.SceneAdapter;

/**
 * Applies the chosen scene: saves it, logs it, shows its display text and pushes the new
 * parameters to the camera.
 */
final class SceneItemClickListener implements SceneAdapter.OnItemClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences.Editor editor;

	SceneItemClickListener(CameraMainActivity activity, SharedPreferences.Editor editor) {
		this.mainActivity = activity;
		this.editor = editor;
	}

	@Override
	public final void onItemClick(int position) {
		// position indexes sceneValues, so it must stay within that list's size.
		String value = this.mainActivity.sceneItems.get(position);
		// The raw value is stored before it is title-cased for display.
		this.editor.putString("preference_scene", value);
		// apply() writes in the background; reads from these preferences already see the new
		// value.
		this.editor.apply();
		LogAnalytic.onEvent(this.mainActivity, "pro_click_scn_para", value);
		value = StorageChecker.toTitleCase(value);
		this.mainActivity.sceneText.setText(value);
		this.mainActivity.valueText.setText(value);
		// Restarts the scene task each time a scene is picked.
		this.mainActivity.scheduleTask(this.mainActivity.new SceneTask((byte)0));
		// Without a controller only the stored preference and the texts change.
		if (this.mainActivity.preview.cameraController != null) {
			this.mainActivity.preview.cameraController.updateParameters();
		}
	}
}
