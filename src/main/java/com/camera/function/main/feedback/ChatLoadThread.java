/*
 * Reads the saved chat text from CHATDATA.txt on a background thread, storing it in the activity
 * before posting, so the text is already set when code 0x12c (300) is handled.
 */
package com.camera.function.main.feedback;

import android.os.Message;

final class ChatLoadThread extends Thread
{
    final CameraFeedBackMoreActivity activity;
    ChatLoadThread(CameraFeedBackMoreActivity param)
    {
        this.activity = param;
    }

    @Override
    public synchronized void run()
    {
        ChatFileStore.createFile(ChatFileStore.getDirectory(CameraFeedBackMoreActivity.chatId), "CHATDATA.txt");

        CameraFeedBackMoreActivity.setHistoryText(this.activity, ChatFileStore.read(ChatFileStore.getDirectory(CameraFeedBackMoreActivity.chatId), "CHATDATA.txt"));
        Message m = new Message();
        m.what = 0x12c;
        CameraFeedBackMoreActivity.getHandler(this.activity).sendMessage(m);
    }
}
