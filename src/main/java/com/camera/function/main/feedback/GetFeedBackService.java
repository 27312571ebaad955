package com.camera.function.main.feedback;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Runs while the chat is open and hands developer replies to it as a local broadcast of
 * ACTION_FEEDBACK with the reply JSON in "data". Replies come from the feedback server, whose
 * address this tree does not hold, so none arrives.
 */
public class GetFeedBackService extends Service
{
    public static final String ACTION_FEEDBACK = "com.camera.function.main.feedback.ACTION_FEEDBACK";

    @Override
    public IBinder onBind(Intent intent)
    {
        // A new plain Binder with no methods, so binding only keeps the service running.
        return new Binder();
    }
}
