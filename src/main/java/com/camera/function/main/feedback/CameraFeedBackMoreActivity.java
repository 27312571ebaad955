/*
 * Shows a feedback chat and sends new feedback. onCreate wires the list, the two input fields and
 * the send button, binds GetFeedBackService, registers for its reply broadcast and starts
 * ChatLoadThread to read saved history, while send() fills the shared params map and starts
 * SendThread. Both threads report through ResultHandler; it, FeedbackReceiver and TouchListener
 * all change the shared messages list and then call the adapter, and onDestroy writes that list
 * back through SaveChatRunnable. The helper classes reach this activity's private fields through
 * the static accessors, and new user messages and replies are inserted at index 0.
 */
package com.camera.function.main.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.pro.sticker.CameraApplication;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.feedback.FeedbackActivity;
import com.galaxy.s21.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraFeedBackMoreActivity extends FeedbackActivity
{
    // The folder of CHATDATA.txt under the app's files.
    static String chatId = "feedback";
    /**
     * Set by TouchListener when the list is touched; being static, it is not reset when a new
     * screen is created.
     */
    static boolean listTouched;

    /**
     * The adapter shares this list object, so every change must be followed by
     * notifyDataSetChanged on the main thread.
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    /**
     * Filled by send() on the main thread, then read and cleared by SendThread.
     */
    private final Map<String, String> params = new HashMap<>();
    private final Handler handler = new ResultHandler(this);
    private final FeedbackServiceConnection connection = new FeedbackServiceConnection(this);
    private final FeedbackReceiver receiver = new FeedbackReceiver(this);
    private MessageAdapter adapter;
    /**
     * One editor serves both the draft under "content_cache" and the newest reply time under
     * "time".
     */
    private SharedPreferences.Editor editor;
    private ProgressDialog progressDialog;
    private View sendButton;
    private EditText inputEdit;
    private EditText contactEdit;
    private ChatMessage pendingMessage;
    /**
     * The text as sent; ResultHandler turns it into the new message on success or keeps it as the
     * draft on failure.
     */
    private String content;
    /**
     * Set by ChatLoadThread before it posts code 300, and parsed by ResultHandler.
     */
    private String historyText;
    private StringBuilder chatRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_more);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        adapter = new MessageAdapter(this, messages);
        FeedbackListView list = findViewById(R.id.feedback_list);
        list.setAdapter(adapter);
        list.setOnTouchListener(new TouchListener(this));

        inputEdit = findViewById(R.id.feedback_input);
        contactEdit = findViewById(R.id.feedback_contact);
        sendButton = findViewById(R.id.feedback_send);
        // setOnClickListener makes the view clickable, so it must come before the watcher;
        // otherwise an empty field would leave the button clickable.
        sendButton.setOnClickListener(v -> send());
        inputEdit.addTextChangedListener(new InputWatcher(this));
        // A draft kept by a failed send comes back; the watcher sets the send button either way.
        inputEdit.setText(prefs.getString("content_cache", ""));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.feedback_sending));
        // Not cancelable, so only ResultHandler's cancel on code 100 or 200 closes it.
        progressDialog.setCancelable(false);

        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy releases the
        // binding.
        bindService(new Intent(this, GetFeedBackService.class), connection, BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(GetFeedBackService.ACTION_FEEDBACK));
        // Reading runs off the main thread; the messages appear once ResultHandler gets code 300.
        new ChatLoadThread(this).start();
    }

    /**
     * Collects the three fields for SendThread; the dialog stays until the thread's result reaches
     * ResultHandler.
     */
    private void send()
    {
        // Kept in a field so the handler sees the text that was sent, even if the input changes
        // meanwhile.
        content = inputEdit.getText().toString();
        params.put("email", AppConfig.getInstance(this).getEmail());
        params.put("content", content);
        params.put("contact", contactEdit.getText().toString());
        progressDialog.show();
        new SendThread(this).start();
    }

    @Override
    protected void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        unbindService(connection);
        // The whole chat is written back on leaving, before a new screen (e.g. after a rotation)
        // can load it.
        chatRecord = new StringBuilder(ChatHistory.toRecord(messages));
        // run() is called directly rather than on a thread, so the file is written before
        // super.onDestroy is reached.
        new SaveChatRunnable(this).run();
        super.onDestroy();
    }

    // Feedback goes by e-mail to the developer address of the app config. Without an address
    // nothing is sent, and null reports the failure.
    static Object sendFeedback(Map<String, String> params)
    {
        String email = params.get("email");
        if (TextUtils.isEmpty(email))
        {
            return null;
        }
        // ACTION_SENDTO with a mailto URI goes to e-mail apps; the body is the content, a newline
        // and the contact.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_TEXT, params.get("content") + "\n" + params.get("contact"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CameraApplication.getInstance().startActivity(intent);
        // Any non-null result counts as sent, so success means a mail app was asked to open; with
        // no app to handle it, startActivity throws and SendThread reports 200.
        return intent;
    }

    static boolean isSuccessful(Object response)
    {
        return response != null;
    }

    static void setHistoryText(CameraFeedBackMoreActivity a, String text)
    {
        a.historyText = text;
    }

    static String getHistoryText(CameraFeedBackMoreActivity a)
    {
        return a.historyText;
    }

    static StringBuilder getChatRecord(CameraFeedBackMoreActivity a)
    {
        return a.chatRecord;
    }

    static void resetChatRecord(CameraFeedBackMoreActivity a)
    {
        a.chatRecord.setLength(0);
    }

    static Handler getHandler(CameraFeedBackMoreActivity a)
    {
        return a.handler;
    }

    static List<ChatMessage> getMessages(CameraFeedBackMoreActivity a)
    {
        return a.messages;
    }

    static BaseAdapter getAdapter(CameraFeedBackMoreActivity a)
    {
        return a.adapter;
    }

    static SharedPreferences.Editor getEditor(CameraFeedBackMoreActivity a)
    {
        return a.editor;
    }

    static View getSendButton(CameraFeedBackMoreActivity a)
    {
        return a.sendButton;
    }

    static ProgressDialog getProgressDialog(CameraFeedBackMoreActivity a)
    {
        return a.progressDialog;
    }

    static void setPendingMessage(CameraFeedBackMoreActivity a, ChatMessage message)
    {
        a.pendingMessage = message;
    }

    static ChatMessage getPendingMessage(CameraFeedBackMoreActivity a)
    {
        return a.pendingMessage;
    }

    static String getContent(CameraFeedBackMoreActivity a)
    {
        return a.content;
    }

    static EditText getInputEdit(CameraFeedBackMoreActivity a)
    {
        return a.inputEdit;
    }

    static EditText getContactEdit(CameraFeedBackMoreActivity a)
    {
        return a.contactEdit;
    }

    static Map<String, String> getParams(CameraFeedBackMoreActivity a)
    {
        return a.params;
    }

    // The user's messages sit on the right, replies on the left; unread replies are bold.
    static final class MessageAdapter extends BaseAdapter
    {
        private final Context context;
        private final List<ChatMessage> messages;

        MessageAdapter(Context context, List<ChatMessage> messages)
        {
            this.context = context;
            this.messages = messages;
        }

        @Override
        public int getCount()
        {
            return messages.size();
        }

        @Override
        public Object getItem(int position)
        {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled rows keep earlier values, so each property is set again below for every
            // position.
            View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_feedback_message, parent, false);
            // type 0 is the user's own message; any other value is drawn as a reply.
            ChatMessage m = messages.get(position);
            ((LinearLayout) row).setGravity(m.type == 0 ? Gravity.END : Gravity.START);
            ((TextView) row.findViewById(R.id.feedback_time)).setText(m.time);
            TextView text = row.findViewById(R.id.feedback_content);
            text.setText(m.content);
            text.setBackgroundResource(m.type == 0 ? R.color.feedback_user_bg : R.color.feedback_reply_bg);
            text.setTypeface(null, m.read ? Typeface.NORMAL : Typeface.BOLD);
            return row;
        }
    }
}
