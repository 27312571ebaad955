package com.camera.pro.sticker;

/**
 * Runs an activity task at background priority, off the UI thread.
 */
final class LastThumbnailTask implements Runnable
{

    LastThumbnailTask(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        // The priority applies to the thread running this and is not restored afterwards.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        CameraMainActivity.loadLastThumbnail(activity);
    }

    final CameraMainActivity activity;
}
