/*
 * Bootstraps the SDK for a host app: init loads the bundled config, then on a background thread
 * calls AppConfig's install-time and last-open setters, registers activity lifecycle callbacks,
 * fetches the Play install referrer, and refreshes remote config before reporting the install. It
 * then sets up OneSignal push and starts the update check and in-app purchase helpers when their
 * classes are present. Five seconds later, on the main thread, it calls sendToken. sendToken posts
 * the push token, player id and device data to the server, skips this while the last successful
 * registration is under three days old, and re-posts itself until a player id appears. Base is a
 * process-wide singleton, and every step shares its application context and senderId field.
 */
package com.facebook.adx;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.adx.api.SdkApi;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.Constant;
import com.facebook.adx.commons.DeviceUtils;
import com.facebook.adx.commons.EncryptionUtils;
import com.facebook.adx.commons.LogUtils;
import com.facebook.adx.commons.SdkPreference;
import com.facebook.adx.commons.ShortcutUtils;
import com.facebook.adx.commons.ToolUtils;
import com.facebook.adx.firebase.BaseLog;
import com.facebook.adx.iap.IapHelper;
import com.facebook.adx.onesignal.InappMessageOpenHandler;
import com.facebook.adx.onesignal.NotificationOpenHandler;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Base {
    private final String TAG = Base.class.getSimpleName();
    private final int sdkVersionCode = 5;
    private boolean autoAction = true;
    private boolean dialogUnsub = true;
    private Context mContext;
    private static Base sBase;

    InstallReferrerClient referrerClient;
    private String senderId;
    private String userId;
    private int retry = 0;
    private int tokenAttempts = 0;
    private static final Integer DAYS_FOR_FLEXIBLE_UPDATE = 1;
    private boolean isDebug = false;

    /**
     * Synchronized so that concurrent first calls still create only one instance; the context
     * passed in by the first caller is the one kept.
     */
    public static synchronized Base getInstance(Context context) {
        if (sBase == null) sBase = new Base(context);
        return sBase;
    }

    private Base(Context context) {
        // Only the application context is stored, so the long-lived singleton never holds on to
        // the Activity that called getInstance.
        mContext = context.getApplicationContext();
    }

    public void init() {
        // Runs on the caller's thread before the background thread starts, so every step inside
        // the thread reads the locally loaded config.
        AppConfig.getInstance(mContext).initWithLocalConfig();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Register for applifecycle event and set last open time
                AppConfig appConfig = AppConfig.getInstance(mContext);
                appConfig.setInstallTime();
                appConfig.setLastOpen();
                // Lifecycle registration, the referrer fetch and the remote config load happen
                // only above API 19; older devices skip them but still run the rest of the thread.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    registerActivityLifecycle();
                    initReferrer();
                    loadRemoteConfig();

                } else {
                    LogUtils.log("#Android API Lower than 20");
                }
                ToolUtils.checkAppLive(mContext);

                if (ToolUtils.classExists("com.onesignal.OneSignal")) {
                    // Test mode needs both the config debug flag and a bundled test.txt asset;
                    // decoded built-in sender and app ids then replace the configured ones, and
                    // the sender id is written back as firebase_sender_id.
                    if (appConfig.getDebug() && ToolUtils.isAssetExists(mContext, "test.txt")) {
                        isDebug = true;
                        senderId = ToolUtils.decode("03df2c81d874987e41a15b019b67db3c");
                        String oneId = ToolUtils.decode("f252692a43054b28547fff041eaec0fe58c699794f401431ae2e7a3c865e02d4e5c917b19a05950534fbe591498697f2");

                        appConfig.putString("firebase_sender_id", senderId);

                        OneSignal.init(mContext, senderId, oneId);
                        LogUtils.log("#Sender ID Test Mod : " + senderId + " - OneSignal ID: " + oneId);
                    } else {

                        // With no OneSignal id, init is skipped and senderId stays null; sendToken
                        // later falls back to the sender id stored in config.
                        if (appConfig.getOneSignalId() == null) {
                            LogUtils.log("#Empty OneSignal ID!!!!!!!");
                        } else {
                            OneSignal.init(mContext, appConfig.getFirebaseSenderId(), appConfig.getOneSignalId());
                            senderId = appConfig.getFirebaseSenderId();
                            LogUtils.log("#oneSignal Init OK with key: " + appConfig.getOneSignalId() + " firebase id: " + appConfig.getFirebaseSenderId());
                        }
                    }

                    // The builder is applied after either init path, so both modes show
                    // notifications while the app is in the foreground and route opens and in-app
                    // clicks to the SDK's handlers.
                    OneSignal.Builder builder = OneSignal.getCurrentOrNewInitBuilder();
                    builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
                    builder.filterOtherGCMReceivers(true);
                    builder.setNotificationOpenedHandler(new NotificationOpenHandler(mContext));
                    builder.setInAppMessageClickHandler(new InappMessageOpenHandler(mContext));
                    builder.init();
                }

                ToolUtils.initCheckUpdate(mContext);
                if (ToolUtils.classExists("com.facebook.adx.inapp.RxInApps")) {
                    IapHelper.initIap(mContext);
                }

                OneSignal.sendTag("package_name", mContext.getPackageName());
                if (AppConfig.getInstance(mContext).getDebug()) {
                    OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.NONE);
                }
                // Delay 5 seconds to get player id from onesignal
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendToken();
                    }
                }, 5000);
            }
        }).start();
    }

    public void initReferrer() {
        String referrer = SdkPreference.getInstance(mContext).getAppInstallReferer();
        // The referrer is requested only while the stored value is "NA"; any other stored value
        // counts as already known and is just logged.
        if (referrer.equals("NA")) {
            // The client is kept in a field because the asynchronous setup callback reads the
            // referrer through it.
            referrerClient = InstallReferrerClient.newBuilder(mContext).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established
                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                String referrer = response.getInstallReferrer();
                                // A null referrer, like a non-OK response, leaves "NA" stored, so
                                // the next initReferrer call connects again.
                                if (referrer != null) {
                                    SdkPreference.getInstance(mContext).setAppInstallReferer(referrer);
                                }

                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app
                            LogUtils.log("API not available on the current Play Store app");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established
                            LogUtils.log("Connection couldn't be established");
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // Try to restart the connection on the next request to
                    // Google Play by calling the startConnection() method.
                    LogUtils.log("Try to restart the connection on the next request to Google Play by calling the startConnection() method");
                }
            });
        } else {
            LogUtils.log("Referrer: " + SdkPreference.getInstance(mContext).getAppInstallReferer());
        }
    }

    private void registerActivityLifecycle() {
        // The callbacks are registered only when the held context is an Application instance;
        // otherwise nothing is registered.
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new BaseAppLifecycle(mContext));
        }
    }

    private boolean isNeedUpdateAppConfig() {

        return AppConfig.getInstance(mContext).isNeedUpdate();
    }

    /**
     * tokenAttempts counts every call, including the first one from init. After the sixth call
     * finds no player id, no further retry is scheduled.
     */
    private void sendToken() {
        tokenAttempts++;
        AppConfig config = AppConfig.getInstance(mContext);
        // senderId is null here when OneSignal init was skipped or when sendToken runs before init
        // set it, so the sender id stored in config is used instead.
        if (senderId == null) {
            senderId = config.getFirebaseSenderId();
        }

        // Resend token to server after 3 days
        long lastSaveGcm = System.currentTimeMillis() - config.getLong("save_token", 0);
        // Example: a save two days ago gives 2880 minutes, which is inside the 4320-minute window,
        // so the method returns. With no save_token stored, the default 0 makes the elapsed time
        // the whole epoch time, far above the window, so the send proceeds.
        Long minutes = lastSaveGcm / 1000 / 60;
        if (minutes > 0 && minutes < 60 * 24 * 3) {
            return;
        }
        String token = null;
        try {
            token = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getPushToken();
            LogUtils.log("Token: " + token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing push token ends the attempt without scheduling a retry; only a missing player
        // id reschedules.
        if (token == null) return;

        // The server receives "VIP" when AppConfig reports ads removed, and "free" otherwise.
        String userType = "free";

        if (config.isRemoveAds()) {
            userType = "VIP";
        }

        if (OneSignal.getUserDevice().getUserId() == null) {
            LogUtils.log("Player ID NULL, Retry: " + retry);
            if (tokenAttempts > 5) return;
            // Delay 5 seconds to get player id from onesignal
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendToken();
                }
            }, 5000);
            return;
        } else {
            // The common device parameters are extended with the action name, token, sender id,
            // player id, GMT offset, country and user type, and the whole map is then encrypted
            // into one post string.
            Map<String, String> deviceData = DeviceUtils.getInstance(mContext).createDeviceInfoParams();
            deviceData.put("action", "gcm_register");
            deviceData.put("client_id", token);
            deviceData.put("project_id", senderId);
            deviceData.put("player_id", OneSignal.getUserDevice().getUserId());
            deviceData.put("timezone", getCurrentTimezoneOffset());
            deviceData.put("country", config.getCountry());
            deviceData.put("user_type", userType);

            String postData = EncryptionUtils.getPostDataStringEncrypt(deviceData);

            LogUtils.log(postData);
            // The request runs on a new thread, and its response is handled on the main thread.
            SdkApi.requestWithAction(postData)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            try {
                                JSONObject json = new JSONObject(o);
                                // Only status 1 stamps save_token and starts the three-day window;
                                // any other status or an unparsable body leaves it unchanged, so
                                // the next call sends again.
                                if (json.getInt("status") == 1) {//Register success. Store time
                                    config.putLong("save_token", System.currentTimeMillis());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Request errors are dropped and leave save_token unchanged, so the next
                        // sendToken call tries again.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    private String getCurrentTimezoneOffset() {

        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        // The offset is taken at the current instant, so daylight saving time in effect now is
        // included.
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());

        // Example: an offset of -19800000 ms gives -19800000/3600000 = -5, shown as 05, and
        // (-19800000/60000) % 60 = -330 % 60 = -30, shown as 30. The sign is added on the next
        // line, giving "GMT-05:30".
        String offset = String.format("%02d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = (offsetInMillis >= 0 ? "GMT+" : "GMT-") + offset;

        return offset;
    }

    private void loadRemoteConfig() {
        // When AppConfig reports no update is needed, no request is made and the install is logged
        // straight away.
        if (isNeedUpdateAppConfig()) {
            BaseLog monsterLog = BaseLog.getInstance(mContext);

            Map<String, String> deviceData = DeviceUtils.getInstance(mContext).createDeviceInfoParams();
            deviceData.put("action", "update_config");
            String postData = EncryptionUtils.getPostDataStringEncrypt(deviceData);

            SdkApi.requestWithAction(postData)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String o) {

                            // logInstall runs after a parsed config, after an empty body, after a
                            // parse exception and after a request error, so the install log is not
                            // lost when config loading fails.
                            try {
                                if (!TextUtils.isEmpty(o)) {
                                    LogUtils.log(o);

                                    JSONObject json = new JSONObject(o);
                                    // The parsed server config is handed to AppConfig before the
                                    // shortcut check below, so that check reads the fresh
                                    // shortcut_v25 value.
                                    initWithConfig(json);

                                    logInstall();
                                    // Shortcuts are set up only on API 25 and above, and only when
                                    // the config value shortcut_v25 equals "active".
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                        if (AppConfig.getInstance(mContext).getString("shortcut_v25", "")
                                                .equals("active")) {
                                            ShortcutUtils.initShortcutV25(mContext);
                                        }
                                    }
                                    monsterLog.logEvent("load_config_success", null);
                                } else {
                                    logInstall();
                                    monsterLog.logEvent("load_config_fail_empty_body", null);
                                }
                            } catch (Exception e) {
                                logInstall();
                                LogUtils.log("Can't get server config");
                                // An empty body and an exception while handling the body are
                                // reported under the same event name; only a request error uses
                                // load_config_fail.
                                monsterLog.logEvent("load_config_fail_empty_body", null);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            logInstall();
                            monsterLog.logEvent("load_config_fail", null);
                        }
                    });

        } else {
            logInstall();
        }
    }

    private void initWithConfig(JSONObject json) {
        AppConfig.getInstance(mContext).initWithConfig(json, false);
    }

    /**
     * Upper-cases the first letter after the start of the string or after any whitespace, and
     * copies other characters unchanged. Example: "hello  world" becomes "Hello  World", and
     * "1abc" becomes "1Abc" because the flag stays set until a letter is met. Empty or null input
     * is returned as is.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    private String getId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The device's ANDROID_ID is joined with the package name before hashing, so the result
        // depends on both the device and the app.
        return MD5(id + mContext.getPackageName());
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters for the 16-byte digest, or
     * null if MD5 or UTF-8 is unavailable.
     */
    public String MD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing in 0x100 always gives a three-digit hex string, and dropping its first
                // digit keeps a leading zero. Example: byte 0x0A becomes 0x10A, "10a", then "0a".
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return null;
    }

    /**
     * Posts the encrypted device parameters with the log_install action; the result of
     * SdkApi.request is not read here.
     */
    private void logInstall() {
        Map<String, String> deviceData = DeviceUtils.getInstance(mContext).createDeviceInfoParams();
        deviceData.put("action", "log_install");
        String postData = EncryptionUtils.getPostDataStringEncrypt(deviceData);
        String domain = "https://track.";
        // The URL joins a fixed scheme-and-subdomain prefix, the API domain constant and a fixed
        // install path.
        String url = domain + Constant.API_DOMAIN + "/log/install";
        SdkApi.request(url, postData);
    }
}
