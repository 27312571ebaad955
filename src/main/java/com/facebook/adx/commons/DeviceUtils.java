package com.facebook.adx.commons;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The device facts sent with the library's requests.
 */
public class DeviceUtils {
    private static DeviceUtils instance;
    private Context context;

    private DeviceUtils(Context context) {
        // Holds the application context so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; the context passed on later calls is ignored.
     */
    public static synchronized DeviceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtils(context);
        }
        return instance;
    }

    /** A new map each call: callers add their own fields. */
    public Map<String, String> createDeviceInfoParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        params.put("app_id", AppConfig.getInstance(context).getAppId());
        params.put("os", getOsVersion());
        params.put("model", Build.MODEL);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("country", AppConfig.getInstance(context).getCountry());
        params.put("language", Locale.getDefault().getLanguage());
        return params;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceId() {
        // On Android 8 and later ANDROID_ID differs per signing key and user, and it changes after
        // a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** "width x height" in pixels, e.g. "1080x2400". */
    public String getDisplayResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** A test-keys build or an su binary in a usual place counts as rooted. */
    public static boolean isDeviceRooted() {
        // Build.TAGS can be null, hence the null check.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // Only the existence of each path is checked; nothing is run.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
