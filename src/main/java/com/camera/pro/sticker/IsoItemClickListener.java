package com.camera.pro.sticker;

import android.content.SharedPreferences;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.camera.glx.s21.pro.adapter.IsoAdapter;

/**
 * Applies the chosen ISO: saves, logs and shows it, then updates camera parameters.
 */
final class IsoItemClickListener implements IsoAdapter.OnItemClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences.Editor editor;

	IsoItemClickListener(CameraMainActivity activity, SharedPreferences.Editor editor) {
		this.mainActivity = activity;
		this.editor = editor;
	}

	@Override
	public final void onItemClick(int position) {
		// position must lie within isoValues.
		String value = this.mainActivity.isoItems.get(position);
		// The editor comes from the creator, so apply also commits any other edits pending on it.
		this.editor.putString("preference_iso", value);
		this.editor.apply();
		LogAnalytic.onEvent(this.mainActivity, "pro_click_iso_para", value);
		value = StorageChecker.toTitleCase(value);
		this.mainActivity.isoText.setText(value);
		this.mainActivity.valueText.setText(value);
		this.mainActivity.scheduleTask(this.mainActivity.new IsoTask((byte)0));
		// preview itself must be non-null; only its controller is checked.
		if (this.mainActivity.preview.cameraController != null) {
			this.mainActivity.preview.cameraController.updateParameters();
		}
	}
}
