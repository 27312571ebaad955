package com.camera.function.main.feedback;

import com.facebook.adx.feedback.FeedbackActivity;

/**
 * This activity owns the feedback chat helpers in this package.
 */
public class CameraFeedBackMoreActivity extends FeedbackActivity
{
}
