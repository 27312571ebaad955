package com.camera.pro.sticker;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.recorder.VideoRecorder;
import com.camera.function.main.util.DeviceUtils2;
import com.galaxy.s21.pro.R;

/**
 * The shutter click pauses or resumes recording, stops continuous capture, or otherwise shows a
 * "generating" toast.
 */
final class PauseClickListener implements android.view.View.OnClickListener
{

    PauseClickListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Three branches, in priority order: a recording toggles pause, otherwise continuous capture
     * is stopped, otherwise a toast is shown.
     */
    @Override
    public void onClick(View v) {
        if (CameraMainActivity.isRecordingVideo)
        {
            if (CameraMainActivity.isRecordPaused)
            {
                // The flag is cleared first. The encoders resume only when the controller, render
                // and recorder chain is fully non-null, but the UI is updated either way.
                CameraMainActivity.isRecordPaused = false;
                if (activity.cameraController != null)
                {
                    CameraController cameraController = activity.cameraController;
                    // On resume, pauseTime changes from the pause start to the pause length, then
                    // adds to pausedDuration. For example, a pause from 5000 to 8000 adds 3000.
                    cameraController.pauseTime = System.currentTimeMillis() - cameraController.pauseTime;
                    // After this line pauseTime holds a duration rather than a timestamp, until
                    // the next pause overwrites it.
                    cameraController.pausedDuration = cameraController.pausedDuration + cameraController.pauseTime;
                    if (cameraController.glRender != null)
                    {
                        GLRender glRender = cameraController.glRender;
                        if (glRender.videoRecorder != null)
                        {
                            VideoRecorder recorder = glRender.videoRecorder;
                            if (recorder.videoEncoder != null)
                                recorder.videoEncoder.resume();
                            if (recorder.audioEncoder != null)
                                recorder.audioEncoder.resume();
                        }
                    }
                }
                activity.pauseButton.setImageResource(R.drawable.ic_video_play);
                // Alpha is forced back to fully visible, because cancelling the blink leaves the
                // view at whatever alpha it had reached.
                activity.findViewById(R.id.ll_video_time).setAlpha(1.0F);
                if (activity.blinkAnimator != null)
                    activity.blinkAnimator.cancel();
                return;
            }
            // The pause branch mirrors resume: the flag is set first, and the encoders pause only
            // if the whole chain is non-null.
            CameraMainActivity.isRecordPaused = true;
            if (activity.cameraController != null)
            {
                CameraController cameraController = activity.cameraController;
                // Stores the pause start time, which resume turns into a duration.
                cameraController.pauseTime = System.currentTimeMillis();
                if (cameraController.glRender != null)
                {
                    GLRender glRender = cameraController.glRender;
                    if (glRender.videoRecorder != null)
                    {
                        VideoRecorder recorder = glRender.videoRecorder;
                        if (recorder.videoEncoder != null)
                            recorder.videoEncoder.pause();
                        if (recorder.audioEncoder != null)
                            recorder.audioEncoder.pause();
                    }
                }
            }
            activity.pauseButton.setImageResource(R.drawable.ic_video_pause);
            View timeView = activity.findViewById(R.id.ll_video_time);
            // The blink animator is created once and reused on later pauses.
            if (activity.blinkAnimator == null)
            {
                // Alpha goes 0, 1, 0 over each second. Repeat mode 1 is ValueAnimator.RESTART and
                // count -1 is INFINITE, so it blinks until cancelled on resume.
                activity.blinkAnimator = ObjectAnimator.ofFloat(timeView, "alpha", new float[] {
                    0.0F, 1.0F, 0.0F
                });
                activity.blinkAnimator.setRepeatMode(1);
                activity.blinkAnimator.setRepeatCount(-1);
                activity.blinkAnimator.setDuration(1000L);
            }
            // start() runs the reused animator again from its beginning on each pause.
            activity.blinkAnimator.start();
            return;
        }
        // When not recording, continuous capture takes the click; it stops the burst and returns
        // to the normal UI.
        if (activity.isContinuousCapture)
        {
            // The click is ignored until continuous capture is ready.
            if (CameraMainActivity.continuousCaptureReady)
            {
                // Order: capture stops, then the finish handler runs, then the normal UI is
                // restored.
                activity.stopContinuousCapture();
                activity.onCaptureFinished();
                CameraMainActivity.backToNormalUi(activity);
            }
            return;
        }
        // Any other click only shows a toast, and any exception while building it is dropped.
        try
        {
            // For example, a 1920 px screen height gives a 640 px offset from the bottom.
            int screenHeight = DeviceUtils2.getScreenHeight();
            ToastHelper toast = ToastHelper.create(activity, "");
            View toastView = View.inflate(activity, R.layout.toast_generating_view, null);
            TextView textView = (TextView)toastView.findViewById(R.id.text);
            // Video mode uses a fixed English string, while photo mode uses the localized
            // resource.
            if (activity.isVideoMode)
                textView.setText("Generating video");
            else
                textView.setText(activity.getResources().getString(R.string.generating_image));
            toast.setView(toastView);
            toast.setDuration(0);
            // Gravity 80 is bottom, with the toast raised by a third of the screen height.
            toast.setGravity(80, 0, screenHeight / 3);
            toast.show();
        }
        catch (Exception exception) { }
    }

    final CameraMainActivity activity;
}
