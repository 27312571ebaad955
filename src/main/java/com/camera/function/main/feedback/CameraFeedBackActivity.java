/*
 * Feedback screen that uses FeedbackActivity's behaviour with nothing added.
 */
package com.camera.function.main.feedback;

import com.facebook.adx.feedback.FeedbackActivity;

public class CameraFeedBackActivity extends FeedbackActivity {

}
