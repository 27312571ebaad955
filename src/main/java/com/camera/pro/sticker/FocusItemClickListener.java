package com.camera.pro.sticker;

import android.content.SharedPreferences;

import com.camera.function.main.glessential.CameraPreview;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;
import com.camera.glx.s21.pro.adapter.FocusAdapter;

/**
 * Applies the chosen focus mode; unlike the other pickers, the focus is changed directly through
 * the preview.
 */
final class FocusItemClickListener implements FocusAdapter.OnItemClickListener {
	final CameraMainActivity mainActivity;
	final SharedPreferences.Editor editor;

	FocusItemClickListener(CameraMainActivity activity, SharedPreferences.Editor editor) {
		this.mainActivity = activity;
		this.editor = editor;
	}

	@Override
	public final void onItemClick(int position) {
		// position indexes focusItems. A position outside the list throws before anything is
		// saved.
		String value = this.mainActivity.focusItems.get(position);
		this.editor.putString("preference_focus_mode", value);
		CameraPreview preview = this.mainActivity.preview;
		// Focus is not changed while previewState is 2; the choice is still saved and shown.
		if(preview.previewState != 2) {
			preview.updateFocus(value, false, true);
		}

		// strip the "focus_mode_" prefix
		value = value.substring(11, value.length());
		// The mode is logged without its prefix and before title-casing, for example "auto".
		LogAnalytic.onEvent(this.mainActivity, "pro_click_focus_para", value);
		value = StorageChecker.toTitleCase(value);
		this.mainActivity.focusText.setText(value);
		this.mainActivity.valueText.setText(value);
		this.mainActivity.scheduleTask(this.mainActivity.new FocusTask((byte)0));
		// apply runs last, so the edit is committed only after the UI update above finishes.
		this.editor.apply();
	}
}
