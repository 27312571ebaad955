/*
 * Application that, in the main process, records device memory and registers a local receiver that
 * opens the prime screens. It also sets up the HTTP client and helper libraries, starts ad
 * services unless purchase flags are stored, and chains a default exception handler. In any other
 * process it only sets a WebView data directory suffix on API 28 and up. The public static fields
 * are process-wide state that other screens read and write directly. isMainProcess picks the
 * branch by comparing the name from getCurrentProcessName with the package name.
 */
package com.camera.pro.sticker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.camera.function.main.billing.PrimeActivity;
import com.camera.function.main.billing.PrimeDialogActivity;
import com.camera.function.main.util.DeviceUtils2;
import com.camera.function.main.util.StorageChecker;
import com.commons.utilcode.util.Utils;
import com.facebook.adx.ads.AdsApplication;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.mix.ad.AdManager;
import com.mix.ad.service.MixAdIntentService;
import com.mopub.mobileads.MoPubInterstitial;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;

/**
 * application
 */
public class CameraApplication extends AdsApplication {
    /**
     * Set in onCreate only in the main process; null in other processes and before onCreate runs.
     */
    public static CameraApplication instance;
    /**
     * Total device RAM in MiB (totalMem divided by 1024 twice); for example, 4,294,967,296 bytes
     * gives 4096.
     */
    public static long totalMemoryMb;

    public static boolean engineeringMode;

    public static boolean hideAdminOptions;
    public static boolean hideCustomTimer;
    public static boolean hideQuickFilters;
    public static boolean repeatEnabled = true;
    public static boolean controlOnItem;
    public static boolean hidePreviewSizeMenu;
    public static boolean depthDetectionUnsupported;
    public static boolean hideSelfieSound;
    public static boolean hideBeautyMode;
    public static boolean extraOptionEnabled;

    public static boolean debugMode;

    public static String currentProcessName;

    public static List<Camera.Size> cameraSizes;

    public static MoPubInterstitial mInterstitial;

    /** Set when the beauty or filter settings change on the camera screen; saved on the way home. */
    public static boolean beautyChanged;
    public static boolean filterChanged;
    /** The camera screen's mode flags: 4 video (isBurst), 5 second video mode (isTimelapse), 2 square with 1:1 set. */
    public static boolean isBurst;
    public static boolean isTimelapse;
    public static boolean isSquare;
    /** A scenes effect is on; it needs the full-screen ratio. */
    public static boolean scenesEffectActive;
    /** A long press on the shutter records a video (else it shoots a burst). */
    public static boolean longPressVideo;
    public static boolean isLongPressRecording;
    public static boolean burstMode;
    /** The front flash button's key for ClickFilter; true while the screen flash is on. */
    public static int frontFlashClickId;
    public static boolean frontFlashEnabled;
    /** The ten-second short video and its states, quick capture, and the no-face hint's switches. */
    public static boolean shortVideoMode;
    public static boolean shortVideoRecording;
    public static boolean shortVideoPreparing;
    public static boolean quickCaptureMode;
    public static boolean faceHintHidden;
    public static boolean faceHintBlocked;

    private long totalMemCache;
    private ActivityManager activityManager;
    private ActivityManager.MemoryInfo memoryInfo;

    // The camera, gallery, editor and prime dialog ask for the prime page with "show_prime_view";
    // a closed ad ("ad_close") brings the prime dialog, unless the user bought or declined it
    private final BroadcastReceiver primeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Class<?> screen = PrimeActivity.class;
            // For ad_close, any one of the three stored flags (declined dialog, removed ads,
            // monthly prime) suppresses the screen; otherwise the dialog activity replaces the
            // full PrimeActivity that show_prime_view opens.
            if ("ad_close".equals(intent.getAction())) {
                if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.this).getBoolean("is_not_need_show_prime_dialog", false)
                        || PreferenceManager.getDefaultSharedPreferences(CameraApplication.this).getBoolean("is_remove_ad", false)
                        || PreferenceManager.getDefaultSharedPreferences(CameraApplication.this).getBoolean("is_prime_month", false)) {
                    return;
                }
                screen = PrimeDialogActivity.class;
            }
            Intent primeIntent = new Intent(CameraApplication.this, screen);
            // NEW_TASK is needed because the activity is started from the application, not from an
            // activity.
            primeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(primeIntent);
        }
    };

    // Works around a Samsung leak by pointing SemEmergencyManager at the application context
    public static final class LifecycleFixCallbacks implements Application.ActivityLifecycleCallbacks {
        private Application application;

        /**
         * Runs on the first destroyed activity. Reflection reads the manager class's static
         * sInstance and sets its mContext to the application. The callback then unregisters
         * itself, so it acts once. If the class or fields are absent, the exception is ignored and
         * unregistration still happens.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                Class<?> managerClass = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
                Field instanceField = managerClass.getDeclaredField("sInstance");
                instanceField.setAccessible(true);

                Object manager = instanceField.get(null);

                Field contextField = managerClass.getDeclaredField("mContext");
                contextField.setAccessible(true);

                contextField.set(manager, application);
            } catch (Exception e) {
                // ignore
            }

            application.unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            //nothing to do
        }
        @Override
        public void onActivityStarted(Activity activity) {

        }
        @Override
        public void onActivityStopped(Activity activity) {
        }
        @Override
        public void onActivityResumed(Activity activity) {
        }
        @Override
        public void onActivityPaused(Activity activity) {
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        /**
         * Private, so instances come only through register.
         */
        private LifecycleFixCallbacks(Application application) {
            this.application = application;
        }

        /**
         * Registers only when Build.MANUFACTURER equals the literal tested and the API level is
         * KITKAT through N (19 to 24) inclusive.
         */
        public static void register(Application application) {
            if (Build.MANUFACTURER.equals("samsung")
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                application.registerActivityLifecycleCallbacks(new LifecycleFixCallbacks(application));
            }
        }
    }

    @Override
    public void onCreate() {
        // When the split check reports that required APK splits are missing, onCreate returns
        // before super.onCreate and nothing else is initialised.
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits())
            return;
        super.onCreate();
        if (isMainProcess()){
            instance = this;
            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalMemCache = memoryInfo.totalMem / 1024 / 1024;
            totalMemoryMb = totalMemCache;
            // Both actions go to primeReceiver through LocalBroadcastManager, so only broadcasts
            // sent inside this process reach it.
            IntentFilter primeFilter = new IntentFilter("show_prime_view");
            primeFilter.addAction("ad_close");
            LocalBroadcastManager.getInstance(this).registerReceiver(primeReceiver, primeFilter);
            try {
                // One client with 30-second read, write and connect timeouts and no proxy is
                // handed to OkGo, which retries failed requests up to three times.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
                builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
                builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
                builder.proxy(Proxy.NO_PROXY);
                com.lzy.okgo.OkGo okGo = com.lzy.okgo.OkGo.getInstance();
                okGo.init(this);
                OkHttpClient client = builder.build();
                okGo.setOkHttpClient(client);
                okGo.setRetryCount(3);
                Utils.init(this);
                DeviceUtils2.init(this);
                currentProcessName = getCurrentProcessName();
                LifecycleFixCallbacks.register(this);
            } catch (Exception | Error e) {
            }
            // StorageChecker.isEnabled always returns false, so this check always passes; ads
            // start only when neither is_remove_ad nor is_prime_month is stored as true.
            if(!StorageChecker.isEnabled(currentProcessName)){
                try {
                    if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month",false)){
                        MixAdIntentService.configUrl = "https://config.example/269/config.php";
                        MixAdIntentService.start(this);
                        AdManager.init(this);
                    }
                } catch (Exception e) { }
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Reflectively calls the static getInstance(Context) of this clipboard class
                    // with the application; where the class or method is absent, the exception is
                    // ignored.
                    Class cls = Class.forName("android.sec.clipboard.ClipboardUIManager");
                    Method method = cls.getDeclaredMethod("getInstance", Context.class);
                    method.setAccessible(true);
                    method.invoke(null, this);
                }
            } catch (Exception e) { }

            // Forwarding UncaughtException for individual processing
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            // A TimeoutException kills this process and exits with status 0 without reaching the
            // previous handler; every other throwable, including null, is passed on to the
            // previous handler.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    if( ex != null ) {
                        if(ex instanceof TimeoutException){
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }else{
                            defaultExceptionHandler.uncaughtException(thread, ex);
                        }
                    }else{
                        defaultExceptionHandler.uncaughtException(thread, ex);
                    }
                }
            });
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Each non-main process gets its own WebView data directory suffix, because
                    // from API 28 one data directory cannot be shared by several processes of the
                    // same app.
                    WebView.setDataDirectorySuffix("com.galaxy.s21.pro.web");
                }
            } catch (Exception e){}
        }
    }

    /**
     * Get application objects
     */
    public static CameraApplication getInstance() {
        return instance;
    }

    /**
     * Get total device memory in MB
     */
    public static long getTotalMemoryMb() {
        // 0 before onCreate runs and in non-main processes.
        return totalMemoryMb;
    }


    // Name of the process this code runs in
    private String getCurrentProcessName() {
        // Walks the running processes for this pid and returns null when none matches; the last
        // match wins.
        int pid = android.os.Process.myPid();
        String processName = null;

        ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * Captured in onCreate before the new handler is installed, so the new handler can forward to
     * it.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    // Whether this is the app's main process
    private boolean isMainProcess() {
        try {
            // True when the process name equals the package name, false for any other name, such
            // as a process with a ':' suffix. An unknown name or a failed lookup falls through to
            // true, so the main-process setup runs.
            if (getCurrentProcessName() != null) {return getApplicationContext().getPackageName().equals(getCurrentProcessName());}
        } catch (Exception e) {}
        return true;
    }
}
