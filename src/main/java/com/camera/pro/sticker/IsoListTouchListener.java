package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Each touch on the ISO list schedules a fresh ISO task.
 */
final class IsoListTouchListener implements View.OnTouchListener {
	final CameraMainActivity mainActivity;

	IsoListTouchListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Restarts the ISO task on every touch; returning false lets the list handle it too.
		this.mainActivity.scheduleTask(this.mainActivity.new IsoTask((byte)0));
		return false;
	}
}
