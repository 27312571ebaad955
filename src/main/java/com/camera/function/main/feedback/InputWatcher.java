/*
 * Keeps the send button's clickability and background in step with whether the message field holds
 * text.
 */
package com.camera.function.main.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.galaxy.s21.pro.R;

final class InputWatcher implements TextWatcher
{
    final CameraFeedBackMoreActivity activity;
    InputWatcher(CameraFeedBackMoreActivity param)
    {
        this.activity = param;
    }

    // The send button is only enabled while there is text to send.
    @Override
    public void afterTextChanged(Editable s)
    {
        // Any length counts, so a field holding only spaces still enables sending.
        if (s.length() > 0)
        {
            CameraFeedBackMoreActivity.getSendButton(this.activity).setClickable(true);
            CameraFeedBackMoreActivity.getSendButton(this.activity).setBackgroundResource(R.drawable.feedback_btn_blue_bg);
            return;
        }
        // Reached also when ResultHandler clears the field after a successful send, which greys
        // the button out again.
        CameraFeedBackMoreActivity.getSendButton(this.activity).setClickable(false);
        CameraFeedBackMoreActivity.getSendButton(this.activity).setBackgroundResource(R.drawable.feedback_btn_gray_bg);
    }

    /**
     * Only the text after a change matters, so the other two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
