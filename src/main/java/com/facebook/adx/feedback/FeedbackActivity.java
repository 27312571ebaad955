package com.facebook.adx.feedback;

import android.support.v7.app.AppCompatActivity;

/**
 * The SDK's feedback screen, opened by the "feedback" target of TextViewPlus. The app's feedback
 * screens extend it and bring their own content.
 */
public class FeedbackActivity extends AppCompatActivity {
}
