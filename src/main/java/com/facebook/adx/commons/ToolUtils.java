package com.facebook.adx.commons;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ToolUtils {
    /**
     * Asks Google Play for its in-app review flow and launches it when Play grants one.
     */
    public static void initReview(final Activity activity) {
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // Launching needs a live activity, so nothing is shown if the request failed or
                // the activity is finishing.
                if (task.isSuccessful() && !activity.isFinishing()) {
                    manager.launchReviewFlow(activity, task.getResult());
                }
            }
        });
    }

    public static boolean classExists(String className) {
        try {
            // Class.forName also initializes the class, which runs its static initializers.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean checkMethodExists(Class<?> clazz, String methodName) {
        // getMethods lists public methods, inherited ones included. Matching is by name only,
        // whatever the parameters.
        for (java.lang.reflect.Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An encoded literal through the library's cipher. Its key is not in this build, so the
     * answer is null and the caller's address stays hidden.
     */
    public static String decode(String encoded) {
        try {
            // decrypt always throws, so this always logs the error and returns null.
            return new String(new EncryptionUtils().decrypt(encoded), "UTF-8");
        } catch (Exception e) {
            LogUtils.logError(e);
            return null;
        }
    }

    public static boolean isAssetExists(Context context, String path) {
        try {
            // Opening the asset is the check, and the stream is closed at once. Any exception
            // counts as absent.
            context.getAssets().open(path).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the user's country is in the list, e.g. "US,VN". */
    public static boolean checkDeny(Context context, String countries) {
        String country = AppConfig.getInstance(context).getCountry();
        // A case-insensitive substring test. A null country is never denied.
        return country != null && countries.toUpperCase().contains(country.toUpperCase());
    }

    /**
     * The store-presence check that sets app_live; there is no store to ask here, so app_live
     * keeps its default.
     */
    public static void checkAppLive(Context context) {
        // Only reads the value, which is true unless config has set app_live.
        LogUtils.log("#App live: " + AppConfig.getInstance(context).getBoolean("app_live", true));
    }

    /** Play's in-app update needs the Play Store, which is not here; nothing to offer. */
    public static void initCheckUpdate(Context context) {
        LogUtils.log("#No update service");
    }
}
