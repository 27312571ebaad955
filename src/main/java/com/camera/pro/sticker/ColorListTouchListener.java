package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds only the activity; every touch on the list schedules a fresh ColorTask.
 */
final class ColorListTouchListener implements View.OnTouchListener {
	final CameraMainActivity mainActivity;

	ColorListTouchListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Restarts the color task on every touch; returning false leaves the touch for other
		// handlers.
		this.mainActivity.scheduleTask(this.mainActivity.new ColorTask((byte)0));
		return false;
	}
}
