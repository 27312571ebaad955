package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Schedules a new WhiteBalanceTask on every touch of the white balance list.
 */
final class WhiteBalanceListTouchListener implements View.OnTouchListener {
	final CameraMainActivity mainActivity;

	WhiteBalanceListTouchListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Restarts the white balance task on every touch; returning false lets scrolling continue.
		this.mainActivity.scheduleTask(this.mainActivity.new WhiteBalanceTask((byte)0));
		return false;
	}
}
