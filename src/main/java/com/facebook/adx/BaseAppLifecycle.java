package com.facebook.adx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.adx.commons.AppConfig;

/**
 * Keeps the last open time current while the app's screens come and go.
 */
class BaseAppLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * The context is handed to AppConfig on each resume, whatever activity resumed.
     */
    private final Context mContext;

    BaseAppLifecycle(Context context) {
        mContext = context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on every resume, including returns from the background, so it tracks the latest
        // screen shown.
        AppConfig.getInstance(mContext).setLastOpen();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
