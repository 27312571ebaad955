package com.commons.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the application and the activities it has open, for the other utilities.
 */
public final class Utils {
    static Application app;
    /**
     * Kept in creation order, oldest first; ActivityUtils reads it from the end to find the top.
     */
    static final List<Activity> activities = new LinkedList<>();

    public static void init(Application application) {
        // A repeat call with the same application returns here, so the callbacks are registered
        // once.
        if (app == application) {
            return;
        }
        app = application;
        // Only creation and destruction are tracked, so the list holds every activity not yet
        // destroyed, in the background or not.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        });
    }
}
