/*
 * Shows a bundled start page in a full-screen WebView, then moves on to a fixed main activity that
 * is looked up by class name. If the welcome flag in AppConfig is already true, onCreate moves on
 * right away. A link whose URL contains /start/ gathers the app's declared permissions that appear
 * in a fixed list and asks for them on Android 6.0 and later. It moves on at once if they are all
 * granted. Otherwise onResume checks again each time the screen returns to the foreground, as it
 * does after the permission dialog.
 */
package com.facebook.adx.custom.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.facebook.adx.commons.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    private WebView webView;
    /**
     * Request code passed to requestPermissions; the outcome is found by polling in onResume
     * instead.
     */
    private final int CODE_REQUEST_PERMISSION = 1;
    /**
     * Stays null until the start link is tapped, which lets onResume skip the check before then.
     */
    private String[] permissions;
    /**
     * Fully qualified name of the next screen, which goNext loads by reflection.
     */
    private String mainActivity = "com.camera.pro.sticker.CameraHomePageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // goNext finishes this activity, but onCreate still runs to its end, so the WebView is
        // still built and loaded.
        if(AppConfig.getInstance(this).getBoolean("welcome")){
            goNext();
        }
        // Must come before setContentView at the end of onCreate, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The start link is recognised only by /start/ in its URL; any other link loads
                // normally.
                if(url.contains("/start/")){
                    permissions = retrievePermissions();
                    // The request is asynchronous, so the check right after it passes only when
                    // everything is already granted, the list is empty, or the device is below
                    // Android 6.0; otherwise onResume moves on later.
                    requestPermissions();
                    if(allPermissionGranted(permissions)){
                        goNext();
                    }
                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

        });

        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl("file:///android_asset/html/start.html");
        setContentView(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(permissions != null && allPermissionGranted(permissions)){
            goNext();
        }
    }

    private void goNext(){
        try {
            // A missing class is caught and printed, which leaves the user on this screen.
            Class<?> clazz = Class.forName(mainActivity);
            startActivity(new Intent(WelcomeActivity.this, clazz));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
        // Destroys the WebView as soon as the screen starts closing; onDestroy checks for null and
        // destroys it again.
        if(webView != null) {
            webView.destroy();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /*
    * Permission helper
    * */
    private boolean allPermissionGranted(String[] permissions) {
        boolean isGranted = true;
        // Starts at true and ANDs in each result, so an empty array counts as granted; below
        // Android 6.0 every permission counts, since those versions grant permissions at install.
        for (String permission : permissions) {
            isGranted = isGranted && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(
                    permission) == PackageManager.PERMISSION_GRANTED);
        }
        return isGranted;
    }

    private void requestPermissions() {
        // Runtime permission requests exist only from API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, CODE_REQUEST_PERMISSION);
        }
    }

    private String[] retrievePermissions() {
        try {
            return needRequestPermission(
                    getPackageManager().getPackageInfo(getPackageName(),
                            PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail, so the checked exception becomes
            // an unchecked one.
            throw new RuntimeException("This should have never happened.", e);
        }
    }

    private String[] needRequestPermission(String[] permissions) {
        List<String> requestList = new ArrayList<String>();
        // Keeps manifest order and only entries found in the fixed list; for example, a declared
        // INTERNET and CAMERA give just CAMERA.
        for (String permission : permissions) {
            if (isRequestPermission(permission)) {
                requestList.add(permission);
            }
        }
        return requestList.toArray(new String[requestList.size()]);
    }

    private boolean isRequestPermission(String permission) {
        String[] requiredPerm = new String[]{
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"

        };

        // A linear search that returns true on the first equal entry.
        for (int i = 0, size = requiredPerm.length; i < size; ++i) {
            if (requiredPerm[i].equals(permission)) {
                return true;
            }
        }
        return false;
    }

}
