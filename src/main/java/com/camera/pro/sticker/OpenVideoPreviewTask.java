package com.camera.pro.sticker;

import android.content.Intent;

import com.camera.function.main.util.LogAnalytic;
import com.facebook.adx.R;

    /**
     * Opens the video preview screen for the saved recording.
     */
    final class OpenVideoPreviewTask
            implements Runnable {

        final String savedMediaFile;

        final CameraMainActivity activity;

        OpenVideoPreviewTask(CameraMainActivity activity, String savedMediaFile) {
            this.activity = activity;
            this.savedMediaFile = savedMediaFile;
        }

        /**
         * Launches CameraShowVideoActivity with the length and the file path; CLEAR_TOP closes any
         * activities above an existing instance of it in the task.
         */
        public final void run() {
            // Recording length is taken from now, so a delayed run makes it longer.
            long duration = System.currentTimeMillis() - activity.recordStartTime;
            // The extra is an int, since the long quotient widens to float and Math.round(float)
            // returns int. For example, 4700 ms since recordStartTime is sent as 4, not 5.
            Intent intent = new Intent(activity, CameraShowVideoActivity.class);
            // Whole seconds; the long division already truncates before the round.
            intent.putExtra("video_time", Math.round(duration / 1000L));
            intent.putExtra("saved_media_file", savedMediaFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
            LogAnalytic.onEvent(activity, "main_click_shortvideo");
        }
    }
