/*
 * Writes the chat record built in the activity's onDestroy to CHATDATA.txt in the chat folder and
 * then empties the record's buffer, on whatever thread calls run().
 */
package com.camera.function.main.feedback;

final class SaveChatRunnable implements Runnable
{
    final CameraFeedBackMoreActivity activity;
    SaveChatRunnable(CameraFeedBackMoreActivity param)
    {
        this.activity = param;
    }

    @Override
    public synchronized void run()
    {
        ChatFileStore.write(CameraFeedBackMoreActivity.getChatRecord(this.activity).toString(), ChatFileStore.getDirectory(CameraFeedBackMoreActivity.chatId), "CHATDATA.txt");

        if (CameraFeedBackMoreActivity.getChatRecord(this.activity) != null)
        {
            CameraFeedBackMoreActivity.resetChatRecord(this.activity);
        }
    }
}
