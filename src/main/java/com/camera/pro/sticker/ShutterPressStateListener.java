package com.camera.pro.sticker;

import com.camera.glx.s21.pro.module.TakePhotoButton;
import com.galaxy.s21.pro.R;

/**
 * Swaps the shutter icon for its pressed or released form, depending on mode and recording state.
 * Screens wider than a 1.8 ratio use the _s8 icons.
 */
final class ShutterPressStateListener
    implements TakePhotoButton.OnPressStateListener
{

    ShutterPressStateListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Chooses among end-recording, start-recording and photo icons, each with an _s8 variant; a
     * ratio of exactly 1.8 uses the normal icon.
     */
    @Override
    public void onPressed() {
        // shutterButton is used without a null check, so it must exist before any press reaches
        // here.
        if (activity.isVideoMode) {
            if (activity.isRecordingVideo) {
                if (CameraMainActivity.screenRatio > 1.8D)
                    activity.shutterButton.setImageResource(R.drawable.ic_record_end_pressed_s8);
                else
                    activity.shutterButton.setImageResource(R.drawable.ic_record_end_pressed);
            } else
            if (CameraMainActivity.screenRatio > 1.8D)
                activity.shutterButton.setImageResource(R.drawable.ic_record_pressed_s8);
            else
                activity.shutterButton.setImageResource(R.drawable.ic_record_pressed);
        } else
        if (CameraMainActivity.screenRatio > 1.8D)
            activity.shutterButton.setImageResource(R.drawable.ic_take_photo_pressed_s8);
        else
            activity.shutterButton.setImageResource(R.drawable.ic_take_photo_pressed);
    }

    /**
     * Mirrors onPressed with the same conditions; both must change together, or a released button
     * keeps a pressed icon. isRecordingVideo is read at release, so the icon follows any change
     * made during the press.
     */
    @Override
    public void onReleased() {
        if (activity.isVideoMode) {
            if (activity.isRecordingVideo) {
                if (CameraMainActivity.screenRatio > 1.8D)
                    activity.shutterButton.setImageResource(R.drawable.ic_record_end_s8);
                else
                    activity.shutterButton.setImageResource(R.drawable.ic_record_end);
            } else
            if (CameraMainActivity.screenRatio > 1.8D)
                activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
            else
                activity.shutterButton.setImageResource(R.drawable.ic_record);
        } else
        if (CameraMainActivity.screenRatio > 1.8D)
            activity.shutterButton.setImageResource(R.drawable.ic_take_photo_s8);
        else
            activity.shutterButton.setImageResource(R.drawable.ic_take_photo);
    }

    final CameraMainActivity activity;
}
