package com.camera.pro.sticker;

import android.content.res.Resources;
import android.view.View;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.camera.CameraController;
import com.galaxy.s21.pro.R;

/**
 * Sets LED exposure compensation as an offset from the camera's minimum and shows the LED
 * controls.
 */
final class LedExposureTask implements Runnable {
	final CameraMainActivity activity;
	/**
	 * Step offset above minExposure. Its range is not checked here.
	 */
	final int exposure;

	LedExposureTask(CameraMainActivity activity, int exposure) {
		this.activity = activity;
		this.exposure = exposure;
	}

	@Override
	public final void run() {
		// When preview or its controller is null, nothing happens, not even showing the LED
		// controls.
		if(this.activity.preview != null) {
			CameraController controller = this.activity.preview.cameraController;
			if(controller != null) {
				CameraController.ExposureInfo info = controller.getExposureInfo();
				if(info != null) {
					Resources resources;
					// Zero is treated as the default step 6, so compensation becomes minExposure +
					// 6 and the bar shows 6.
					if(this.exposure == 0) {
						// The controller is locked so isReady cannot change between the check and
						// the set.
						synchronized(controller) {
							if(controller.isOpened) {
								try {
									controller.setExposureCompensation(info.minExposure + 6);
								} catch(RuntimeException e) {
									// Errors while showing the toast are swallowed so that
									// reporting a failure never escapes run.
									try {
										CameraMainActivity context = this.activity;
										resources = this.activity.getResources();
										ToastHelper.create(context, resources.getString(R.string.failed_to_adjust_exposure_compensation)).show();
									} catch(Exception ignored) {
									}
								}
							}
						}

						this.activity.ledExposureBar.setProgress(6);
					} else {
						synchronized(controller) {
							if(controller.isOpened) {
								try {
									// For example, minExposure -12 and exposure 4 set compensation
									// -8 while the bar shows 4.
									controller.setExposureCompensation(info.minExposure + this.exposure);
								} catch(RuntimeException e) {
									try {
										CameraMainActivity context = this.activity;
										resources = this.activity.getResources();
										ToastHelper.create(context, resources.getString(R.string.failed_to_adjust_exposure_compensation)).show();
									} catch(Exception ignored) {
									}
								}
							}
						}

						// After a failed set the bar still moves to the requested step.
						this.activity.ledExposureBar.setProgress(this.exposure);
					}
				}

				// The LED controls are shown even when getExposureInfo returned null and no
				// compensation was set.
				this.activity.ledButton.setSelected(true);
				this.activity.ledButton.setImageResource(R.drawable.ic_led_on);
				this.activity.ledExposureBar.setVisibility(View.VISIBLE);
				this.activity.ledHintView.setVisibility(View.INVISIBLE);
				this.activity.ledExposureMinView.setVisibility(View.VISIBLE);
				this.activity.ledExposureMaxView.setVisibility(View.VISIBLE);
			}
		}
	}
}
