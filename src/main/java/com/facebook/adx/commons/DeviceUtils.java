package com.facebook.adx.commons;

import android.content.Context;
import android.os.Build;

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
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtils(context);
        }
        return instance;
    }

    /** A new map each call: callers add their own fields. */
    public Map<String, String> creatDeviceInfoParams() {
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
}
