package com.camera.pro.sticker;

import android.content.Intent;

import com.camera.function.main.util.LogAnalytic;
import com.facebook.adx.R;

    /**
     * Opens the video preview screen for the saved recording.
     */
    final class OpenVideoPreviewTask
            implements Runnable {

        final String val$savedMediaFile;

        final CameraMainActivity this$0;

        OpenVideoPreviewTask(CameraMainActivity cameramainactivity, String savedMediaFile) {
            this.this$0 = cameramainactivity;
            this.val$savedMediaFile = savedMediaFile;
        }

        public final void run() {
            // Recording length is taken from now, so a delayed run makes it longer.
            long duration = System.currentTimeMillis() - this$0.recordStartTime;
            Intent intent = new Intent(this$0, CameraShowVideoActivity.class);
            // Whole seconds; the long division already truncates before the round.
            intent.putExtra("video_time", Math.round(duration / 1000L));
            intent.putExtra("saved_media_file", val$savedMediaFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this$0.startActivity(intent);
            this$0.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
            LogAnalytic.onEvent(this$0, "main_click_shortvideo");
        }
    }
