package com.camera.pro.sticker;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.camera.glx.s21.pro.adapter.ColorAdapter;

/**
 * Applies the chosen color effect, saving the raw value but logging and showing "none" as
 * "standard".
 */
final class ColorItemClickListener implements ColorAdapter.OnItemClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences.Editor editor;

	ColorItemClickListener(CameraMainActivity activity, SharedPreferences.Editor editor) {
		this.mainActivity = activity;
		this.editor = editor;
	}

	@Override
	public final void onItemClick(int position) {
		// position indexes colorItems directly; the list order decides which value is saved.
		String value = this.mainActivity.colorItems.get(position);
		// The raw value, "none" included, is what gets stored; only the logged and shown text is
		// renamed.
		this.editor.putString("preference_color", value);
		this.editor.apply();
		if(value.equals("none")) {
			value = "standard";
		}

		LogAnalytic.onEvent(this.mainActivity, "pro_click_color_para", value);
		// Title-casing happens after logging, so the event carries the untitled value.
		value = StorageChecker.toTitleCase(value);
		this.mainActivity.colorText.setText(value);
		// The text is updated but stays hidden.
		this.mainActivity.valueText.setVisibility(View.INVISIBLE);
		this.mainActivity.valueText.setText(value);
		this.mainActivity.scheduleTask(this.mainActivity.new ColorTask((byte)0));
		// With no controller the choice is still saved but not pushed to the camera here.
		if (this.mainActivity.preview.cameraController != null) {
			this.mainActivity.preview.cameraController.updateParameters();
		}
	}
}
