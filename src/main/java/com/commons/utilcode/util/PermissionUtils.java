package com.commons.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: a check, and a request run from a transparent activity of its own that hands
 * the answer to the caller's callbacks (the shape of AndroidUtilCode's PermissionUtils, kept under
 * this package).
 */
public final class PermissionUtils {

    /** Told the permissions denied for good; an empty list means denied this time only. */
    public interface DeniedCallback {
        void onDenied(List<String> deniedForever);
    }

    /** Asked before a request the user has turned down once. */
    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        /** Asks again. */
        interface ShouldRequest {
            void again();
        }
    }

    /** Styles the request activity when it is created. */
    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }

    /**
     * The one request in flight; a second request before the answer replaces it, and the activity
     * reads whichever is set.
     */
    static PermissionUtils pending;

    final String[] permissions;
    OnRationaleListener rationale;
    DeniedCallback callback;
    ThemeCallback theme;

    /**
     * Instances are built only through permission(...).
     */
    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    /** True when every permission is granted. */
    public static boolean isGranted(String... permissions) {
        // Stops at the first permission not granted; an empty list counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.app, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationale = listener;
        return this;
    }

    public PermissionUtils callback(DeniedCallback listener) {
        callback = listener;
        return this;
    }

    public PermissionUtils theme(ThemeCallback listener) {
        theme = listener;
        return this;
    }

    public void request() {
        // When all are granted, no screen starts and no callback runs.
        if (isGranted(permissions)) {
            return;
        }
        pending = this;
        // Started over the asking screen when there is one.
        Activity top = ActivityUtils.getTopActivity();
        Intent intent = new Intent(Utils.app, PermissionActivity.class);
        // Without an activity, starting from the application context needs FLAG_ACTIVITY_NEW_TASK.
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.app.startActivity(intent);
        }
    }

    /** Opens this app's page in the system settings. */
    public static void launchAppDetailsSettings() {
        // The package URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + Utils.app.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.app.startActivity(intent);
    }

    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no pending request there is nothing to ask, so the screen just closes.
            final PermissionUtils request = pending;
            if (request == null) {
                finish();
                return;
            }
            // The theme is applied before any dialog, so the screen is styled first.
            if (request.theme != null) {
                request.theme.onActivityCreate(this);
            }
            boolean askedBefore = false;
            // One permission needing a rationale is enough to route the whole request through the
            // rationale listener.
            for (String permission : request.permissions) {
                askedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
            if (askedBefore && request.rationale != null) {
                // The listener must call again() to continue; until then this screen stays open
                // without a request.
                request.rationale.rationale(() -> ActivityCompat.requestPermissions(this, request.permissions, 1));
            } else {
                ActivityCompat.requestPermissions(this, request.permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils request = pending;
            // Cleared first, so a later start of this screen cannot reuse a handled request.
            pending = null;
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    // A denial with no rationale left to show counts as denied for good.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        deniedForever.add(permissions[i]);
                    }
                }
            }
            // Finishes before the callback, so the callback runs with this screen already closing.
            finish();
            // The callback hears only of denials; a full grant is silent.
            if (request != null && request.callback != null && !denied.isEmpty()) {
                request.callback.onDenied(deniedForever);
            }
        }
    }
}
