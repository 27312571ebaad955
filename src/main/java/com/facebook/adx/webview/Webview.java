/*
 * Shows a full-screen in-app web page that can trigger subscriptions or one-time purchases and
 * close itself when the page navigates to special URLs. The launch helper or another intent passes
 * a URL, and onCreate expands shorthand values into server API addresses. onCreate then builds a
 * GameLayout, which fills in device placeholders and starts the load. The layout first shows a
 * grey panel with a looping progress bar, swaps in the web view and a close icon when the page
 * finishes, and shows a Retry panel on errors or when offline. The web view and progress bar are
 * held in Activity fields so that finish and onDestroy can reach what the layout created.
 */
package com.facebook.adx.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.BitmapUtils;
import com.facebook.adx.commons.Convert;
import com.facebook.adx.commons.DeviceUtils;
import com.facebook.adx.commons.NetworkUtils;
import com.facebook.adx.commons.ToolUtils;
import com.facebook.adx.inapp.RxInApps;
import com.onesignal.OneSignal;

public class Webview extends Activity{

    /**
     * Primary extra key read by onCreate; "link" is also accepted as a fallback key.
     */
    public static final String EXTRA_URL = "url";

    /**
     * Created inside the GameLayout constructor, not here, so it stays null if onCreate finishes
     * early on a missing URL; finish and onDestroy check for that.
     */
    private WebView webView;
    private ProgressBar processBar;
    /**
     * Shared by the background threads that loadProgress starts, and read on the main thread
     * inside the posted runnables.
     */
    private int progressCount = 0;
    /**
     * Made when the Activity is constructed on the main thread, so runnables posted to it can
     * touch the progress bar.
     */
    private Handler progressHandler = new Handler();
    final Handler handler = new Handler();
    private ImageView closeButton;

    private Boolean isPageLoaded = false;
    /**
     * Host used to build the "menu" and "game-" API URLs in onCreate.
     */
    private String domain = ToolUtils.decode("4da7c03d60ed87c498aae921b4844772a38a34365805189dc27d09df8fbfe46d");

    /**
     * Holds every view of the screen, and its child list is swapped between three states: loading
     * (preload plus close icon), content (web view plus close icon) and error (preload with a
     * Retry panel).
     */
    private class GameLayout extends FrameLayout {
        private Context context;
        public GameLayout(Context context) {
            super(context);
            this.context = context;

            // Grey full-size panel that stays in front while a page loads; error() reuses it to
            // hold the Retry panel.
            preload = new FrameLayout(this.context);
            preload.setBackgroundColor(Color.parseColor("#757575"));
            FrameLayout.LayoutParams preloadParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            preload.setLayoutParams(preloadParams);

            // Assigned to the Activity field before loadProgress runs, because loadProgress
            // dereferences it right away.
            processBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
            processBar.setId(Convert.createIdView());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Convert.dpToPx(context, 50)
            );
            params.gravity = Gravity.CENTER;
            params.rightMargin = Convert.dpToPx(context, 80);
            params.leftMargin = Convert.dpToPx(context, 80);
            processBar.setLayoutParams(params);
            processBar.setProgress(0);

            // Starts the first animation thread; loadGame starts another one, and both advance the
            // same shared counter.
            loadProgress();
            preload.addView(processBar);
            addView(preload);

            // Close button
            Bitmap icon = BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAAAXNSR0IArs4c6QAAB6pJREFUaAXdmltsFUUYxzktoRUoFcrpDY1Nq2ALVNomFZv0QR4gBHpJSAgJJDxKDI+GtsQXExUk4cGYaKIPvvIA4Q6BB+WBKCnWQulpKFhCIr2JoLS1ttJS///jmcPsntnd2d05zcEv+c7szpn5Zn47s9/cNrIgfbIQpldA86FLE5qDkPFUykxCpxFOJPQJwseJeARmJWLW3AICrYKWQJdDg9qfQ94/oMPQQSgfiBEJWiF74QWIeB0ahZqyKcog/EPoL9BHIjJoGLZyK1HwGii77nwIu3o/9PeghQUFzkWBa6GlQQsOmW8I+WPQKb92ggAXoZBaqHA8fss0lZ4O72foqB+D2X4SI20FdAM0y2e+dCRnHeggZ6F0cFqiC8x0BCVwpgkd5RIoHRsdnKvoAHOoeRvKrpypsgwVowNl92aLO4oXMP8nLMfUTJeXUEGOFhy3HVvaC5jdOJNbFtWzCKGpI5ZY6cYNuALpqC+asHs7OjInYLYqW9dRsrOzI3v37l21evXqJbFYjPPgtMvOnTuLa2tr81ne3Jxjr2U96Mg4J/+LN7KoxmFOKt6FOo6zu3btKj569Oj7xcXFVc+ePZu9d+/ejzt27Pi6t7d3UjZu6rquri7v2LFj75WVldVHIpGskZGRW/v37//q1KlTv7mUwXH6e6hlcqICrkMixxlUQUHBQoB9BNj1cmFDQ0PdW7duPdLT05PyVOV0fq83bty4DGBtRUVFlvIGBwe7KisrPx4fH3fzypyRdcll2icQdO2OsMzY1NRUVFhYWCUb4XVpaWnNxYsXD9TU1HApaEQSsO12WBrnA9+yZQvr6yZksaSxA3Mh4CpjY2NP8f6wu6QIoc+fP9/GLpjyp88ICXadKivqMDs5OenWuiKbhUkG5pPwXPWcPn36Id9ZYc0elpSUvHX27NkDYaC9YFnm3bt3r166dOmRvXzFPZmSrSwDaw1Bs7Ozc3v27PlmdHT0lsJ4PIrQ586da6uvr/fd0g0NDfl4ZzvQjZUtywKGh4dv7t69+1vWxakOtvgkmwDm9JGuXEs6OzvHm5ubDwO61ykD3rFq9IZ2P9CEPXnyJN9ZLj2VQtht27Z91t3dPaFMoI4kGxmTqx6uOlQem2mUQujW1lYv6PVnzpzRghawcIimYVl/spExCcw9KN9y7dq1MS9oelgv6MbGRrZshxcsRogjPltWZoozsktzghF4ceADuoPOSK4Brwl74sSJg6qhTqRlNyZsV1fXuIgLEJJxIYHpxXx1Z3thmtDr4IzaZWgBG41GK+02xb0hWJoj4wr+vAF9ExpadIYTOLoYZmSf5OTkZKGrfwhYx7INwgq22wSugb4iYsKGutBZkHlqWRnpAYEboS/LsWGvdaDdykhDy4ri/uQ7HB+fRIyJUOeddionjbAsMkd4aafyA8cTGpOTQ26TE7txwnJSEdIb283K93Ev7bjulVMGuebkBA7qU65fvfJjeXlj8+bNh0KMs15F8P84sE7C/00admnlUs8EIefRWCMftG8WqGxjabnh8uXLHSbX04pyZtIGTE+NcdZ11WOvEFdZptbTdtuJ+ziwsbNXUUiYYcnEelrUQxFOs4X9LLMUNqxROrDc/4LetOZ8fpdG6AmjwLqwmzZtOoz9qENu3jtN0HHgJ8+fbfArXVjubPb39//NLd2WlpbD8wz9hC38GKq7VaJ8In5g5W1cjtPzCE3Gx8JLa5+v2omDwgo7hN6+fbtWS4ccssgY99Ise1hUwE8YFlaUxamkTktjY/BAdXU1z4KDSJyRLUxxPWL8L4n11xSssKrTvTk5wUSmLQA0uzMZk3taHIt5gq4lnEFx98JtKzXI0YsfaJ/dm2zx+QbXw0IKcNEgbpxC7FREcHr3QUVFBdfRSgkCKxviA+UWr9uU9M6dO99VVVV9rrk3/QPsxzftRZdmeYygx3YVbKYV4hSPXwUoJSwsjeq0dHl5+TsYy9lIXkKm5AmFDMyM/V65c3Nzs3lkqUpnAlbY9YJGHbIXL17sdL4tzDC0MNkrzi/ceMToKPCUo5gspJw4mIQVhbtBo7yeCxcuePkdspApKaonxPHqNaj9YcQzTU1Nzd2/fz+GLdZX8YSX4x2aHhgYuIph5Qt5UpEsIeQFzoH/uXLlynVMR6N5eXlRnhoi7sa+ffu+7OvrczuL5rK3E2pZ/spOS64aP3molyPs1/zkAaf+RTiynEGrW56iPa2pe2wZRRctWpR1/PjxUQ2bhE1J5wRMezxxSzn45h8vgPShjgOqeqq6tEjHrs1ZTcrxiEiQoeED1IvASnEDZgY6hZVQfvv0IggbqQvquBjyAmZGvgc8f8p0aMJehz6FOooXMDPyOwrOQwmcqd2b3Zgt6wqL/xfoADMdW5qf8xFe+0sBpJ0P4ftKdezGciV0gUUedhvukHDYUo7TIuE8hBxff4L+6qcst2HJzQ6/1lsLdf2my81AyP84g4pBLV/Z6dgMCixs04OvgXp+7iQyhAy5EODcOPBEJyywqD/BK6B8v03ZFLb5bnJ45EQiMKgwZrpyPHrl1zIl0OXQoPYJSX/BbRmOENNQIxK0QjqF81SSXT0fujShfCCMp1LoeKgEmkgonSK7rmXSj3sj8i9eP1U9PnTD/wAAAABJRU5ErkJggg==");
            closeButton = new ImageView(context);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(Convert.dpToPx(context, 30), Convert.dpToPx(context, 30));
            closeParams.gravity = Gravity.LEFT | Gravity.TOP;
            closeParams.leftMargin = Convert.dpToPx(context, 5);
            closeParams.topMargin = Convert.dpToPx(context, 5);
            closeButton.setImageBitmap(icon);
            closeButton.setLayoutParams(closeParams);
            // Calls the Activity's base onBackPressed, so this icon closes the screen without the
            // double-press prompt.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Webview.super.onBackPressed();
                    Webview.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            // Create WebView
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // Only navigation the page starts passes through here; loadUrl calls made from Java do
            // not.
            webView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Rewrites "sub_" and "pub_" into "sub/" and "pub/" so that both spellings
                    // reach the billing checks below.
                    if (url.contains("sub_"))
                        url = url.replace("sub_", "sub/");

                    if (url.contains("pub_"))
                        url = url.replace("pub_", "pub/");

                    // Returning true cancels the navigation, so plain-http links are not opened at
                    // all.
                    if (url.startsWith("http://"))
                    {
                        return true;
                    }

                    // The "/close" and "exit_game" endings call finish, which also destroys the
                    // web view; "close_game" goes through the base onBackPressed instead.
                    if (url.endsWith("/close")) {
                        Webview.this.finish();
                        return true;
                    }

                    if (url.endsWith("close_game")) {
                        Webview.super.onBackPressed();
                        return true;
                    }

                    if (url.endsWith("exit_game")) {
                        Webview.this.finish();
                        return true;
                    }

                    if (url.contains("sub/")) {
                        String[] _sku = url.split("sub/");
                        if (_sku.length > 1) {
                            RxInApps.get()
                                    .subscribe(_sku[1])
                                    .subscribe(nothing -> Webview.this.success(), error -> {
                                        Toast.makeText(context, "Something went wrong during processing, please try again!", Toast.LENGTH_SHORT).show();
                                        OneSignal.sendTag("billing_error", error.getMessage());
                                    });
                        }
                        return true;
                    }

                    // Same SKU extraction as above, but it starts a one-time purchase. A URL
                    // containing both markers is treated only as a subscription, because that
                    // check runs first.
                    if (url.contains("pub/")) {
                        String[] _sku = url.split("pub/");
                        if (_sku.length > 1) {
                            RxInApps.get()
                                    .purchase(_sku[1])
                                    .subscribe(nothing -> Webview.this.success(), error -> {
                                        Toast.makeText(context, "Something went wrong during processing, please try again!", Toast.LENGTH_SHORT).show();
                                        OneSignal.sendTag("billing_error", error.getMessage());
                                    });
                        }
                        return true;
                    }

                    isPageLoaded = false;
                    // Ordinary links fall through to the default handling, which lets the web view
                    // load them itself.
                    return super.shouldOverrideUrlLoading(view,url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    super.onPageStarted(view, url, favicon);
                }
                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                    // After onReceivedError the error panel with Retry stays until Retry shows the
                    // web view again.
                    if (webView.getVisibility() == View.GONE)
                        return;

                    // The preload panel is emptied and hidden, then the children are replaced, so
                    // the content state has exactly the web view and the close icon, with the icon
                    // drawn on top.
                    if (preload != null)
                        preload.removeAllViews();

                    if (preload != null)
                        preload.setVisibility(View.GONE);

                    removeAllViews();
                    addView(webView);
                    addView(closeButton);

                    webView.setVisibility(View.VISIBLE);

                    if (processBar != null)
                        processBar.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
                {
                    // Resolves to GameLayout.error(), not the Activity's toast method, because the
                    // layout is the nearest enclosing class that declares error().
                    error();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            // Returning false lets the web view still receive every touch. A press only clears
            // anything queued on the shared handler.
            webView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            handler.removeCallbacksAndMessages(null);// end runnable
                            break;
                    }

                    return false;
                }
            });
            webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the close icon is added here; the web view joins the layout in onPageFinished.
            addView(closeButton);
        }

        private FrameLayout preload;
        private String url;

        /**
         * Placeholders in braces are replaced with app and device values before loading. The
         * result is kept in the url field so that Retry can reload it.
         */
        public void loadGame(String url)
        {
            isPageLoaded = false;

            // Each replace reassigns url, so if a lookup throws partway, the earlier substitutions
            // stay and the later placeholders are left as literal text.
            try {
                DeviceUtils deviceUtils = DeviceUtils.getInstance(context);
                url = url.replace("{app_id}", AppConfig.getInstance(getContext()).getAppId());
                url = url.replace("{build_version_sdk_int}", Integer.toString(Build.VERSION.SDK_INT));
                url = url.replace("{build_manufacturer}", DeviceUtils.getManufacturer());
                url = url.replace("{build_model}", DeviceUtils.getModel());
                url = url.replace("{device_d}", deviceUtils.getDeviceId());
                url = url.replace("{screen_size}", deviceUtils.getDisplayResolution());
                url = url.replace("{is_vip}", AppConfig.getInstance(getContext()).isRemoveAds() ? "true" : "false");

                // On a device that is not rooted, "{device_rooted}" is never replaced and stays in
                // the URL as written.
                if (DeviceUtils.isDeviceRooted())
                    url = url.replace("{device_rooted}", "1");
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            // Stored even when offline, so Retry can try the same fully substituted address later.
            this.url = url;
            // When no connection is reported, the page is not requested and the Retry panel
            // appears at once.
            if (!NetworkUtils.isOnline(context)) {
                error();
            }
            else {
                loadProgress();
                webView.loadUrl(url);
            }
        }

        /**
         * Switches to the error state. Hiding the web view makes onPageFinished return early, so a
         * late finish event cannot cover this panel.
         */
        protected void error()
        {
            webView.setVisibility(View.GONE);
            preload.setVisibility(View.VISIBLE);
            processBar.setVisibility(View.GONE);

            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            panel.setLayoutParams(lp);

            TextView text = new TextView(context);
            LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_text.gravity = Gravity.CENTER_HORIZONTAL;
            text.setLayoutParams(lp_text);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            text.setText("Unable to load data, please check the connection and try again.");
            text.setPadding(Convert.dpToPx(context, 20),Convert.dpToPx(context, 20), 0, Convert.dpToPx(context, 20));
            panel.addView(text);

            Button button = new Button(context);
            LinearLayout.LayoutParams lp_button = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_button.gravity = Gravity.CENTER_HORIZONTAL;
            button.setLayoutParams(lp_button);
            button.setText("Retry");
            // Retry clears the panel and reloads the stored url; onPageFinished then rebuilds the
            // content state if the page loads.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (preload != null)
                        preload.removeAllViews();

                    preload.setVisibility(View.GONE);
                    webView.loadUrl(url);
                    webView.setVisibility(View.VISIBLE);
                }
            });
            panel.addView(button);

            preload.addView(panel);

            // Replaces all children with the preload panel, which also removes the close icon
            // while the error shows.
            removeAllViews();
            addView(preload);
        }
    }

    public static void launch(Context context, String url) {
        if (url.startsWith("http://"))
        {
            url = url.replace("http://", "https://");
        }

        Intent sender = new Intent(context, Webview.class);
        // NEW_TASK is required because the given context may not be an Activity.
        sender.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sender.putExtra(EXTRA_URL, url);
        context.startActivity(sender);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Accepts the URL under either extra key; with neither key the screen closes before any
        // views are built.
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null)
            url = getIntent().getStringExtra("link");


        if (url == null) {
            finish();
            return;
        }

        if (url != null && url.equals("menu"))
        {
            url = "https://" + domain + "/api/app2/game/items/menu";
        }
        else if (url != null && url.startsWith("game-"))
        {
            url =  "https://" + domain + "/api/app2/game/items/"+url.replace("game-", "")+"/link";
        }

        // Must come before setContentView, which Android requires for requestWindowFeature.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout container = new RelativeLayout(this);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        GameLayout holder = new GameLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        holder.setLayoutParams(params);
        holder.setId(Convert.createIdView());
        // Starts the load before the holder is attached; the web view only joins the layout later,
        // in onPageFinished.
        holder.loadGame(url);
        container.addView(holder);

        setContentView(container);
    }

    /**
     * Animates the bar as an endless loop: a thread adds 1 every 50 ms and posts the value to the
     * main thread, which sets the bar back to 0 when it sees 100. One pass takes about 5 seconds.
     */
    protected void loadProgress() {
        processBar.setProgress(0);
        processBar.setVisibility(View.VISIBLE);
        Thread background = new Thread(new Runnable() {
            public void run() {
                while (progressCount < 100) {
                    progressCount += 1;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The view is updated only inside the posted runnable, because the bar must
                    // not be changed from the background thread.
                    progressHandler.post(new Runnable() {
                        public void run() {
                            processBar.setProgress(progressCount);

                            // Resetting to 0 here sends the counter back below 100, so the
                            // background loop keeps running instead of ending.
                            if (progressCount == 100)
                            {
                                processBar.setProgress(0);
                                progressCount = 0;
                            }
                        }
                    });
                }
            }
        });
        background.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        // The web view is destroyed after super.finish, and the exit fade set just below replaces
        // the default transition.
        super.finish();
        if (webView != null)
        {
            webView.destroy();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Set by the first back press and cleared 2 seconds later; a second press inside that window
     * closes the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        Toast.makeText(this, "Double press to exit!", Toast.LENGTH_SHORT).show();
        this.doubleBackToExitPressedOnce = true;
        // This handler is bound to the main thread, so the reset runs there 2000 ms after the
        // first press.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }

    /**
     * Runs when a subscription or purchase completes. It turns on the remove-ads flag that
     * loadGame sends as {is_vip}, closes the screen and clears the billing error tag.
     */
    private void success()
    {
        AppConfig.getInstance(this).setRemoveAds(true);
        Toast.makeText(this, "Payment is successful, welcome to our membership program.", Toast.LENGTH_SHORT).show();
        this.finish();
        OneSignal.deleteTag("billing_error");
    }

    /**
     * Shows the same generic failure text as the billing error handlers.
     */
    private void error()
    {
        Toast.makeText(this, "Something went wrong during processing, please try again!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the web view's children before destroying it, in case finish has not already done so.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
        }
    }
}
