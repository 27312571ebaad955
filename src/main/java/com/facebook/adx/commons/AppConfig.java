/*
 * Process-wide singleton over the "app_config" SharedPreferences that holds ad SDK settings.
 * initWithConfig flattens remote or bundled config JSON into string entries, so many getters parse
 * text, while flags written locally are stored as real booleans and getBoolean reads either form.
 * initWithLocalConfig seeds the store once from an encrypted raw resource when no app_id is
 * stored. isNeedUpdate compares the last remote update against TIME_CACHE to decide when a refresh
 * is due. Most writes share one Editor and call apply.
 */
package com.facebook.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    public static final String sdk_version_code = "6";

    private final String TAG = AppConfig.class.getSimpleName();
    /**
     * Created once in the synchronized getInstance and shared by all callers.
     */
    private static AppConfig sAppConfig;
    private SharedPreferences mSharedPreferences;
    private Context mContext;
    /**
     * Edits collect on this shared editor until an apply commits every pending change together.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, so remote config is refetched after half an hour.
     */
    public static final long TIME_CACHE = 30 * 60 * 1000L;

    private final String KEY_APP_ID = "app_id";
    private final String KEY_FIREBASE_APP_ID = "firebase_app_id";
    private final String KEY_FIREBASE_PROJECT_ID = "firebase_project_id";
    private final String KEY_FIREBASE_SENDER_ID = "firebase_sender_id";
    private final String KEY_ONESIGNAL = "onesignal_id";


    private final String KEY_LAST_UPDATE_CONFIG = "last_update_config";
    private final String KEY_DISABLE_GCM = "disable_gcm";
    private final String REMOVE_ADS = "remove_ads";
    private final String KEY_DEBUG = "debug";
    private final String KEY_EMAIL = "dev_email";
    private final String KEY_PER_THOUSAND = "per_thousand";
    private final String KEY_MIN_TIME_WAIT = "min_time_wait";
    private final String KEY_MAX_TIME_WAIT = "max_time_wait";
    private final String KEY_TEST_MODE = "test_mode";
    private final String KEY_FACEBOOK_NATIVE_ID = "facebook_native_id";
    private final String KEY_FACEBOOK_APP_ID = "facebook_app_id";
    private final String KEY_CONFIG_BANNER = "ad_banner";
    private final String KEY_CONFIG_NATIVE = "ad_native";
    private final String KEY_CONFIG_INTERSTITIAL = "ad_fullscreen";
    private final String KEY_CONFIG_GCM = "ad_gcm";
    private final String KEY_PERMISSION_GCM_ADS = "gcm_ads";
    private final String KEY_ACTIVITY_ADS = "activity_ads";
    private final String KEY_COUNTRY = "country_code";
    private final String KEY_ACTIONS_SHOW_ADS = "actions_show_ads";
    private final String KEY_GROUP_COUNTRY = "group";
    private final String KEY_SUB = null;
    private final String KEY_INIT_FABRIC = "init_fabric";
    private final String KEY_PLAY_IAP_BASE64 = "iap_base64";
    private final String INSTALL_TIME = "install_time";
    private final String LAST_OPEN = "last_open";
    private final String IDLE_ACTION = "idel_action";
    private final String LIVE = "app_live";
    private final String HIDE_SHORTCUT = "hide_shortcut";
    private final String USER_ID = "user_id";
    private final String KEY_PACK = "app_pack";

    /**
     * Keeps the application context, so the singleton does not hold on to the Activity that first
     * created it.
     */
    private AppConfig(Context context) {
        mContext = context.getApplicationContext();
        mSharedPreferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * The first caller's context is the one used, and later contexts are ignored.
     */
    public synchronized static AppConfig getInstance(Context context) {
        if (sAppConfig == null) {
            sAppConfig = new AppConfig(context);
        }
        return sAppConfig;
    }

    public void initWithLocalConfig() {
        // Seeds only when the raw resource exists and app_id is absent, so an app_id stored from
        // any config blocks reseeding.
        if (existLocalConfig() && isNeedInit()) {
            loadAppConfig(mContext);
        }
    }

    private boolean isNeedInit() {
        // Uses app_id presence as the marker that some config was already stored.
        return getAppId() == null;
    }

    public String getAppId() {
        return mSharedPreferences.getString(KEY_APP_ID, null);
    }

    public String getFirebaseSenderId() {
        // Falls back to a constant when no config has supplied a sender id.
        return mSharedPreferences.getString(KEY_FIREBASE_SENDER_ID, Constant.DEFAULT_FIREBASE_SENDER_ID);
    }

    public String getOneSignalId() {
        return mSharedPreferences.getString(KEY_ONESIGNAL, null);
    }

    public String getUserId() {
        return mSharedPreferences.getString(USER_ID, null);
    }

    public String getFirebaseAppId() {
        return mSharedPreferences.getString(KEY_FIREBASE_APP_ID, Constant.DEFAULT_FIREBASE_APP_ID);
    }

    public String getFirebaseProjectId() {
        return mSharedPreferences.getString(KEY_FIREBASE_PROJECT_ID, null);
    }

    public Boolean isShortcut() {
        // Anything except the exact text "false", including a missing key, counts as true.
        if (mSharedPreferences.getString(HIDE_SHORTCUT, "").equals("false")) {
            return false;
        }
        return true;
    }

    public Boolean isLive() {
        // The flag comes from config as text "true"/"false", which getBoolean reads through its
        // string fallback.
        if (getBoolean(LIVE, false)) {
            return true;
        }
        return false;
    }

    public void setLastUpdateConfig(long timeMillis) {
        mEditor.putLong(KEY_LAST_UPDATE_CONFIG, timeMillis);
        mEditor.apply();
    }

    public long getLastUpdateConfig() {
        // 0 means no remote config has ever been stored.
        return mSharedPreferences.getLong(KEY_LAST_UPDATE_CONFIG, 0);
    }

    public void setInstallTime() {
        // Records only on the first call, so later calls keep the original install time.
        if (mSharedPreferences.getLong(INSTALL_TIME, 0L) == 0L) {
            mSharedPreferences.edit().putLong(INSTALL_TIME, System.currentTimeMillis()).apply();
        }
    }

    public long getInstallTime() {
        return mSharedPreferences.getLong(INSTALL_TIME, 0L);
    }

    public void setLastOpen() {
        // Overwritten on every call, unlike the install time.
        mSharedPreferences.edit().putLong(LAST_OPEN, System.currentTimeMillis()).apply();
    }

    public long getLastOpenTime() {
        return mSharedPreferences.getLong(LAST_OPEN, 0L);
    }

    public boolean isDisableGcm() {
        // Stored as "1"/"0"; if the key holds a real boolean, getString throws ClassCastException
        // and the boolean is read instead.
        try {
            return mSharedPreferences.getString(KEY_DISABLE_GCM, "0").equals("1");
        } catch (Exception e) {
            return mSharedPreferences.getBoolean(KEY_DISABLE_GCM, false);
        }
    }

    public void setDisableGcm(boolean isDisabled) {
        mEditor.putString(KEY_DISABLE_GCM, isDisabled ? "1" : "0").apply();
    }

    public boolean isRemoveAds() {
        return mSharedPreferences.getBoolean(REMOVE_ADS, false);
    }

    public boolean isFabric() {
        return getBoolean(KEY_INIT_FABRIC, false);
    }

    public void setRemoveAds(boolean isRemoved) {
        mEditor.putBoolean(REMOVE_ADS, isRemoved).apply();
    }

    public void setFabric(boolean isFabric) {
        mEditor.putBoolean(KEY_INIT_FABRIC, isFabric).apply();
    }

    public int getPerThousand() {
        // Config values are text; "-1" is returned when the key is missing, and non-numeric text
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(getString(KEY_PER_THOUSAND, "-1"));
    }

    public long getMinTimeWait() {
        // Both the minimum and the maximum default to "2000" when config gives no value.
        return Long.parseLong(getString(KEY_MIN_TIME_WAIT, "2000"));
    }

    public long getMaxTimeWait() {
        return Long.parseLong(getString(KEY_MAX_TIME_WAIT, "2000"));
    }

    public boolean isTestMode() {
        return getBoolean(KEY_TEST_MODE, false);
    }

    public void setTestMode(boolean testMode) {
        mEditor.putBoolean(KEY_TEST_MODE, testMode);
    }

    public String getFacebookNativeId() {
        return mSharedPreferences.getString(KEY_FACEBOOK_NATIVE_ID, null);
    }

    public String getFacebookAppId() {
        // Returns "" rather than null when no id is configured, unlike the native id above.
        return mSharedPreferences.getString(KEY_FACEBOOK_APP_ID, "");
    }

    public String getConfigBannerAd() {
        return mSharedPreferences.getString(KEY_CONFIG_BANNER, null);
    }

    public String getConfigNativeAd() {
        return mSharedPreferences.getString(KEY_CONFIG_NATIVE, null);
    }

    public String getConfigActivityAd() {
        return mSharedPreferences.getString(KEY_ACTIVITY_ADS, null);
    }

    public String getConfigInterstitial() {
        return mSharedPreferences.getString(KEY_CONFIG_INTERSTITIAL, null);
    }

    public String getIapBase64() {
        return mSharedPreferences.getString(KEY_PLAY_IAP_BASE64, null);
    }

    public void setIapBase64(String iap) {
        putString(KEY_PLAY_IAP_BASE64, iap);
    }

    public String getConfigGcm() {
        return mSharedPreferences.getString(KEY_CONFIG_GCM, null);
    }

    public String getEmail() {
        return mSharedPreferences.getString(KEY_EMAIL, Constant.DEFAULT_EMAIL);
    }

    public String getAction() {
        // Defaults to "open_app" until setAction or config stores another value.
        return mSharedPreferences.getString(IDLE_ACTION, "open_app");
    }

    public void setAction(String action) {
        putString(IDLE_ACTION, action);
    }

    public String getGroupCountry() {
        return mSharedPreferences.getString(KEY_GROUP_COUNTRY, Constant.DEFAULT_GROUP);
    }

    public String getCountry() {
        // Config country_code wins; otherwise the device locale country, such as "US", is used.
        return mSharedPreferences.getString(KEY_COUNTRY, mContext.getResources().getConfiguration().locale.getCountry());
    }

    public String getSub() {
        return mSharedPreferences.getString(KEY_SUB, null);
    }


    public boolean canPushGcmAds() {
        return getBoolean(KEY_PERMISSION_GCM_ADS, false);
    }

    public String getAppPack() {
        return mSharedPreferences.getString(KEY_PACK, null);
    }

    public void setAppPack(String pack) {
        putString(KEY_PACK, pack);
    }

    public boolean getDebug() {
        // Only the exact text "1" turns debug on.
        if (mSharedPreferences.getString(KEY_DEBUG, "0").equals("1")) {
            return true;
        }
        return false;
    }

    public boolean isForceUpdate() {
        // A missing key reads as false.
        return getBoolean("force_update");
    }

    public String getActionsShowAds() {
        return mSharedPreferences.getString(KEY_ACTIONS_SHOW_ADS, "");
    }

    /**
     * Reading a key stored as a non-string type throws ClassCastException, so the entry is deleted
     * and the default returned, which erases a stored boolean such as one written by putBoolean.
     */
    public String getString(String key, String defaultValue) {
        try {
            return mSharedPreferences.getString(key, defaultValue);
        } catch (Exception e) {
            mSharedPreferences.edit().remove(key).apply();
            return defaultValue;
        }
    }

    /**
     * A missing key gives 0; a value of another type, such as config text, is deleted and also
     * gives 0.
     */
    public long getLong(String key) {
        try {
            return mSharedPreferences.getLong(key, 0);
        } catch (Exception e) {
            mSharedPreferences.edit().remove(key).apply();
            return 0;
        }
    }

    public long getLong(String key, long defaultValue) {
        // Same as getLong(key) with the caller's default; a string such as "5" from config is
        // deleted and the default is returned.
        try {
            return mSharedPreferences.getLong(key, defaultValue);
        } catch (Exception e) {
            mSharedPreferences.edit().remove(key).apply();
            return defaultValue;
        }
    }

    // initWithConfig stores text, so "true"/"false" is read from it; getString drops a value of
    // any other type and gives the default.
    public boolean getBoolean(String key) {
        try {
            return mSharedPreferences.getBoolean(key, false);
        } catch (Exception e) {
            return Boolean.parseBoolean(getString(key, "false"));
        }
    }

    /**
     * For example, with default true and stored text "yes", getBoolean throws and
     * parseBoolean("yes") gives false; only text equal to "true" in any letter case gives true.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return mSharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return Boolean.parseBoolean(getString(key, String.valueOf(defaultValue)));
        }
    }

    /**
     * A value stored as text by initWithConfig is deleted and 0 is returned.
     */
    public int getInteger(String key) {
        try {
            return mSharedPreferences.getInt(key, 0);
        } catch (Exception e) {
            mSharedPreferences.edit().remove(key).apply();
            return 0;
        }
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value).apply();
    }

    /**
     * Writes a real long, which getString would later delete as a type mismatch.
     */
    public void putLong(String key, long value) {
        mEditor.putLong(key, value).apply();
    }

    public void putInteger(String key, int value) {
        mEditor.putInt(key, value).apply();
    }

    /**
     * The raw file is decrypted and stored with isFromApp true, so the last-update time stays 0
     * and isNeedUpdate still asks for a remote fetch.
     */
    private void loadAppConfig(Context mContext) {
        try {
            if (existLocalConfig()) {
                String file = ResourceUtils.readTextFileFromRaw(mContext, "app_config");
                EncryptionUtils encryptor = new EncryptionUtils();
                String fileDecrypt = new String(encryptor.decrypt(file));
                initWithConfig(new JSONObject(fileDecrypt), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNeedUpdate() {
        // For example, a last update 31 minutes ago gives 1,860,000 ms > 1,800,000, so an update
        // is needed.
        return getLastUpdateConfig() == 0
                || System.currentTimeMillis() - getLastUpdateConfig() > TIME_CACHE;
    }

    private boolean existLocalConfig() {
        // getIdentifier returns 0 when the package has no raw resource with that name.
        return mContext.getResources().getIdentifier("app_config", "raw", mContext.getPackageName()) != 0;
    }

    public void initWithConfig(JSONObject jsonObject, boolean isFromApp) {
        LogUtils.log(jsonObject.toString());
        try {
            // A mismatch is only logged and the config is still stored; a missing package_name
            // throws JSONException, which is caught here.
            if (!jsonObject.getString("package_name").equals(mContext.getPackageName())) {
                LogUtils.log("###Error: Package name not match");
                LogUtils.log("###Package from config: " + jsonObject.getString("package_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only remote configs stamp the update time, so the bundled copy never resets the cache
        // timer.
        if (!isFromApp) {
            setLastUpdateConfig(System.currentTimeMillis());
        }
        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // getString turns every value into text, so 5 becomes "5", JSON null becomes
                // "null", and nested arrays or objects become JSON text for AdUtils to parse
                // later.
                mEditor.putString(key, jsonObject.getString(key));
            }
            // All keys from one config are committed together in a single apply.
            mEditor.apply();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
