package com.camera.pro.sticker;

import android.view.View;

import com.base.common.toast.ToastHelper;
import com.camera.glx.s21.pro.module.TakePhotoButton;
import com.commons.utilcode.util.PermissionUtils;
import com.galaxy.s21.pro.R;

/**
 * Long press either records video, when long-press video is enabled, or starts burst shooting in
 * photo mode.
 */
final class ShutterLongPressListener implements TakePhotoButton.OnLongPressListener
{

    ShutterLongPressListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Long-press video takes priority: when it is enabled and the shutter is unlocked, this press
     * never starts a burst.
     */
    @Override
    public void onLongPress() {
        // A locked shutter blocks both long-press video and burst.
        if (CameraApplication.longPressVideo && !activity.shutterLocked) {
            try {
                // Without the microphone permission it is requested and recording does not start;
                // a failed check shows the permanently-denied message instead.
                if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                    activity.requestAudioPermission();
                    return;
                }
            }
            catch (Exception exception) {
                try {
                    ToastHelper.create(activity, R.string.microphone_permission_denied_forever_message).show();
                }
                catch (Exception toastException) { }
                return;
            }
            // Any exception during the setup below is swallowed, leaving the UI in whatever state
            // it had reached.
            try {
                if (activity.isTimerRunning()) {
                    activity.cancelTimer();
                }
                if (activity.isMenuShowing()) {
                    activity.hideMenu();
                }
                activity.hideAdjustBar();
                activity.prepareRecordUi();
                // Recording itself starts through message 275, sent once the 350 ms ring animation
                // has finished.
                CameraMainActivity.vibrateOnce();
                activity.recordRing.setVisibility(View.VISIBLE);
                // Screens with a ratio strictly between 1.8 and 1.9 get the larger ring scale.
                if (CameraMainActivity.screenRatio > 1.8D && CameraMainActivity.screenRatio < 1.9D) {
                    activity.recordRing.animate().scaleX(1.3F).scaleY(1.3F).setDuration(350L).start();
                } else {
                    activity.recordRing.animate().scaleX(1.2F).scaleY(1.2F).setDuration(350L).start();
                }
                activity.recordHandler.sendEmptyMessageDelayed(275, 350L);
            }
            catch (Exception exception) { }
            return;
        }
        // Burst is skipped in video mode and when the HDR state at index 1 is "hdr_on".
        if (!activity.isVideoMode && !activity.settingValues.get(1).equals("hdr_on") && !activity.shutterLocked) {
            activity.isBurstShooting = true;
            activity.hideAdjustBar();
            CameraApplication.burstMode = true;
            activity.burstHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Release tests the same conditions as onLongPress, so it undoes whichever branch the press
     * started; a change to one condition must be made in both.
     */
    @Override
    public void onLongPressRelease() {
        if (CameraApplication.longPressVideo && !activity.shutterLocked) {
            // A release before recording began cancels the pending 275 message, so recording never
            // starts.
            if (!CameraApplication.isLongPressRecording) {
                activity.recordHandler.removeMessages(275);
                activity.stopRecordAnimation();
                activity.restoreRecordUi();
                CameraMainActivity.vibrateOnce();
                return;
            }
            // Cleared first, so a later release before recording sets it again takes the cancel
            // branch above.
            CameraApplication.isLongPressRecording = false;
            if (activity.shutterButton != null) {
                if (CameraMainActivity.screenRatio > 1.8D) {
                    activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
                } else {
                    activity.shutterButton.setImageResource(R.drawable.ic_record);
                }
            }
            // Outside 1900..10000 ms since the start, stopping is posted to the decor view
            if (System.currentTimeMillis() - activity.recordStartTime < 1900L || System.currentTimeMillis() - activity.recordStartTime > 10000L) {
                // The delay is 1900 minus elapsed: released at 500 ms it is 1400 ms, so the clip
                // reaches about 1.9 s. Past 10000 ms the delay is negative, which postDelayed
                // treats as zero.
                activity.getWindow().getDecorView()
                        .postDelayed(new LongPressStopTask(this),
                        1900L - (System.currentTimeMillis() - activity.recordStartTime));
                return;
            }
            // Between 1900 and 10000 ms the stop happens here with no delay.
            CameraMainActivity.vibrateOnce();
            activity.stopRecordAnimation();
            activity.restoreRecordUi();
            // Without a controller the UI is restored, but stopRecording and onCaptureFinished are
            // both skipped.
            if (activity.cameraController != null) {
                activity.cameraController.stopRecording();
                activity.onCaptureFinished();
            }
        } else if (!activity.isVideoMode && !activity.settingValues.get(1).equals("hdr_on") && !activity.shutterLocked) {
            activity.isBurstShooting = false;
            CameraMainActivity.endBurst(activity);
            CameraApplication.burstMode = false;
            // The counter is emptied as well as hidden, so it is blank when it next appears.
            activity.burstCountText.setText("");
            activity.burstCountText.setVisibility(View.GONE);
        }
    }

    final CameraMainActivity activity;
}
