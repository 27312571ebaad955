/*
 * Connection for binding GetFeedBackService; both callbacks do nothing, so the binding only keeps
 * the service created while the screen is alive and the binder is never used.
 */
package com.camera.function.main.feedback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class FeedbackServiceConnection
        implements ServiceConnection
{
    final CameraFeedBackMoreActivity activity;
    FeedbackServiceConnection(CameraFeedBackMoreActivity param)
    {
        this.activity = param;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
    }
}
