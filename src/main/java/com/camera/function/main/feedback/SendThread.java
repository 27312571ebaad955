/*
 * Sends the feedback off the main thread and posts code 100 to the activity's handler on success,
 * or 200 on a null result or any exception.
 */
package com.camera.function.main.feedback;

import android.os.Message;

final class SendThread extends Thread
{
    final CameraFeedBackMoreActivity activity;
    SendThread(CameraFeedBackMoreActivity param)
    {
        this.activity = param;
    }

    @Override
    public void run()
    {
        Message msg = new Message();

        try
        {
            if (CameraFeedBackMoreActivity.isSuccessful(CameraFeedBackMoreActivity.sendFeedback(CameraFeedBackMoreActivity.getParams(this.activity))))
            {
                msg.what = 100;
            }
            else
            {
                msg.what = 200;
            }
        }
        catch (Exception e)
        {
            msg.what = 200;
        }
        finally
        {
            // The shared map is cleared in every case, so the next send starts only from what
            // send() puts in.
            CameraFeedBackMoreActivity.getParams(this.activity).clear();
        }

        CameraFeedBackMoreActivity.getHandler(this.activity).sendMessage(msg);
    }
}
