package com.camera.pro.sticker;

import android.content.SharedPreferences;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.camera.glx.s21.pro.adapter.WhiteBalanceAdapter;

/**
 * Applies the chosen white balance: saves, logs and shows it, then updates camera parameters.
 */
final class WhiteBalanceItemClickListener implements WhiteBalanceAdapter.OnItemClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences.Editor editor;

	WhiteBalanceItemClickListener(CameraMainActivity activity, SharedPreferences.Editor editor) {
		this.mainActivity = activity;
		this.editor = editor;
	}

	@Override
	public final void onItemClick(int position) {
		// position must lie within whiteBalanceValues.
		String value = this.mainActivity.whiteBalanceItems.get(position);
		// The raw value is saved and logged; only the displayed text is title-cased.
		this.editor.putString("preference_white_balance", value);
		this.editor.apply();
		LogAnalytic.onEvent(this.mainActivity, "pro_click_wb_para", value);
		value = StorageChecker.toTitleCase(value);
		this.mainActivity.whiteBalanceText.setText(value);
		this.mainActivity.valueText.setText(value);
		// Each pick schedules a new WhiteBalanceTask.
		this.mainActivity.scheduleTask(this.mainActivity.new WhiteBalanceTask((byte)0));
		// Without a controller the choice is only saved; the camera is not updated here.
		if (this.mainActivity.preview.cameraController != null) {
			this.mainActivity.preview.cameraController.updateParameters();
		}
	}
}
