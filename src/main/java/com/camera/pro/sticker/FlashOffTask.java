package com.camera.pro.sticker;

import com.camera.function.main.camera.CameraController;

/**
 * Turns the flash off when the preview exists and reports support for "flash_off".
 */
final class FlashOffTask implements Runnable {
	final CameraMainActivity mainActivity;

	FlashOffTask(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void run() {
		// The preview and flash_off support are both checked first. If either check fails, the
		// flash is left as it is.
		if(this.mainActivity.preview != null) {
			if(this.mainActivity.preview.supportsFlashValue("flash_off")) {
				CameraController controller = this.mainActivity.preview.cameraController;
				// The controller can be null while the camera is closed, so it is checked before
				// use.
				if(controller != null) {
					controller.setFlashValue("flash_off");
				}

			}
		}
	}
}
