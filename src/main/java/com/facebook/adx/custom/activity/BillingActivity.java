/*
 * Shows a full-screen WebView with a purchase page bundled in the app, and turns taps on certain
 * links into in-app subscriptions or one-time purchases through RxInApps. The nested GameLayout
 * builds the close button and the WebView, and puts the WebView on screen only when a page
 * finishes loading. A link that names billing_monthly, billing_yearly or billing_onetime starts a
 * purchase for a SKU taken from the link, or else made from the package name. A successful
 * purchase sets the remove-ads flag in AppConfig and closes the screen. Other .html links open in
 * GameActivity, and a page load error closes the screen.
 */
package com.facebook.adx.custom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.adx.ads.webview.GameActivity;
import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.commons.BitmapUtils;
import com.facebook.adx.commons.Convert;
import com.facebook.adx.commons.LogUtils;
import com.facebook.adx.inapp.RxInApps;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BillingActivity extends Activity {
    private int i=0;
    private ImageView closeButton;
    /**
     * Set by GameLayout's constructor and shared with finish and onDestroy, which destroy it; it
     * stays null until that constructor runs.
     */
    private WebView webView;
    /**
     * Product id for the next purchase, taken from a link URL or a package-name default; it is
     * never reset, so a later link without its own id reuses whatever an earlier link set.
     */
    private String SKU;
    /**
     * Needs no extras, since the page shown is always the bundled iap.html.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BillingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView at the end of onCreate, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        GameLayout gameLayout = new GameLayout(this);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Gives the layout an id generated at runtime rather than one from resources.
        int id1 = Convert.createIdView();
        gameLayout.setLayoutParams(param1);
        gameLayout.setId(id1);
        // Starts the load while the close button is the only child, so it is the only visible
        // control until the page finishes.
        gameLayout.loadGame();

        mainLayout.addView(gameLayout);
        setContentView(mainLayout);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        // Destroying the WebView here stops its page as soon as the screen begins to close;
        // onDestroy checks for null and destroys it again.
        super.finish();
        if(webView != null) {
            webView.destroy();
        }
        // A fade replaces the default exit animation, and it takes effect because it is called
        // right after finish.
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
    /**
     * Holds the close button and the WebView setup, and works on the outer activity's webView,
     * closeButton and SKU fields instead of keeping its own.
     */
    private class GameLayout extends FrameLayout {
        private Context context;
        public GameLayout(Context context) {
            super(context);
            this.context = context;
            // The close-button image comes from an embedded Base64 string, which BitmapUtils
            // decodes.
            Bitmap bmCloseBtn = BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAAAXNSR0IArs4c6QAAB6pJREFUaAXdmltsFUUYxzktoRUoFcrpDY1Nq2ALVNomFZv0QR4gBHpJSAgJJDxKDI+GtsQXExUk4cGYaKIPvvIA4Q6BB+WBKCnWQulpKFhCIr2JoLS1ttJS///jmcPsntnd2d05zcEv+c7szpn5Zn47s9/cNrIgfbIQpldA86FLE5qDkPFUykxCpxFOJPQJwseJeARmJWLW3AICrYKWQJdDg9qfQ94/oMPQQSgfiBEJWiF74QWIeB0ahZqyKcog/EPoL9BHIjJoGLZyK1HwGii77nwIu3o/9PeghQUFzkWBa6GlQQsOmW8I+WPQKb92ggAXoZBaqHA8fss0lZ4O72foqB+D2X4SI20FdAM0y2e+dCRnHeggZ6F0cFqiC8x0BCVwpgkd5RIoHRsdnKvoAHOoeRvKrpypsgwVowNl92aLO4oXMP8nLMfUTJeXUEGOFhy3HVvaC5jdOJNbFtWzCKGpI5ZY6cYNuALpqC+asHs7OjInYLYqW9dRsrOzI3v37l21evXqJbFYjPPgtMvOnTuLa2tr81ne3Jxjr2U96Mg4J/+LN7KoxmFOKt6FOo6zu3btKj569Oj7xcXFVc+ePZu9d+/ejzt27Pi6t7d3UjZu6rquri7v2LFj75WVldVHIpGskZGRW/v37//q1KlTv7mUwXH6e6hlcqICrkMixxlUQUHBQoB9BNj1cmFDQ0PdW7duPdLT05PyVOV0fq83bty4DGBtRUVFlvIGBwe7KisrPx4fH3fzypyRdcll2icQdO2OsMzY1NRUVFhYWCUb4XVpaWnNxYsXD9TU1HApaEQSsO12WBrnA9+yZQvr6yZksaSxA3Mh4CpjY2NP8f6wu6QIoc+fP9/GLpjyp88ICXadKivqMDs5OenWuiKbhUkG5pPwXPWcPn36Id9ZYc0elpSUvHX27NkDYaC9YFnm3bt3r166dOmRvXzFPZmSrSwDaw1Bs7Ozc3v27PlmdHT0lsJ4PIrQ586da6uvr/fd0g0NDfl4ZzvQjZUtywKGh4dv7t69+1vWxakOtvgkmwDm9JGuXEs6OzvHm5ubDwO61ykD3rFq9IZ2P9CEPXnyJN9ZLj2VQtht27Z91t3dPaFMoI4kGxmTqx6uOlQem2mUQujW1lYv6PVnzpzRghawcIimYVl/spExCcw9KN9y7dq1MS9oelgv6MbGRrZshxcsRogjPltWZoozsktzghF4ceADuoPOSK4Brwl74sSJg6qhTqRlNyZsV1fXuIgLEJJxIYHpxXx1Z3thmtDr4IzaZWgBG41GK+02xb0hWJoj4wr+vAF9ExpadIYTOLoYZmSf5OTkZKGrfwhYx7INwgq22wSugb4iYsKGutBZkHlqWRnpAYEboS/LsWGvdaDdykhDy4ri/uQ7HB+fRIyJUOeddionjbAsMkd4aafyA8cTGpOTQ26TE7txwnJSEdIb283K93Ev7bjulVMGuebkBA7qU65fvfJjeXlj8+bNh0KMs15F8P84sE7C/00admnlUs8EIefRWCMftG8WqGxjabnh8uXLHSbX04pyZtIGTE+NcdZ11WOvEFdZptbTdtuJ+ziwsbNXUUiYYcnEelrUQxFOs4X9LLMUNqxROrDc/4LetOZ8fpdG6AmjwLqwmzZtOoz9qENu3jtN0HHgJ8+fbfArXVjubPb39//NLd2WlpbD8wz9hC38GKq7VaJ8In5g5W1cjtPzCE3Gx8JLa5+v2omDwgo7hN6+fbtWS4ccssgY99Ise1hUwE8YFlaUxamkTktjY/BAdXU1z4KDSJyRLUxxPWL8L4n11xSssKrTvTk5wUSmLQA0uzMZk3taHIt5gq4lnEFx98JtKzXI0YsfaJ/dm2zx+QbXw0IKcNEgbpxC7FREcHr3QUVFBdfRSgkCKxviA+UWr9uU9M6dO99VVVV9rrk3/QPsxzftRZdmeYygx3YVbKYV4hSPXwUoJSwsjeq0dHl5+TsYy9lIXkKm5AmFDMyM/V65c3Nzs3lkqUpnAlbY9YJGHbIXL17sdL4tzDC0MNkrzi/ceMToKPCUo5gspJw4mIQVhbtBo7yeCxcuePkdspApKaonxPHqNaj9YcQzTU1Nzd2/fz+GLdZX8YSX4x2aHhgYuIph5Qt5UpEsIeQFzoH/uXLlynVMR6N5eXlRnhoi7sa+ffu+7OvrczuL5rK3E2pZ/spOS64aP3molyPs1/zkAaf+RTiynEGrW56iPa2pe2wZRRctWpR1/PjxUQ2bhE1J5wRMezxxSzn45h8vgPShjgOqeqq6tEjHrs1ZTcrxiEiQoeED1IvASnEDZgY6hZVQfvv0IggbqQvquBjyAmZGvgc8f8p0aMJehz6FOooXMDPyOwrOQwmcqd2b3Zgt6wqL/xfoADMdW5qf8xFe+0sBpJ0P4ftKdezGciV0gUUedhvukHDYUo7TIuE8hBxff4L+6qcst2HJzQ6/1lsLdf2my81AyP84g4pBLV/Z6dgMCixs04OvgXp+7iQyhAy5EODcOPBEJyywqD/BK6B8v03ZFLb5bnJ45EQiMKgwZrpyPHrl1zIl0OXQoPYJSX/BbRmOENNQIxK0QjqF81SSXT0fujShfCCMp1LoeKgEmkgonSK7rmXSj3sj8i9eP1U9PnTD/wAAAABJRU5ErkJggg==");
            closeButton = new ImageView(context);
            // The button is 30dp square and pinned to the top-right corner with 5dp margins;
            // dpToPx converts these sizes for the screen density.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Convert.dpToPx(context, 30), Convert.dpToPx(context, 30));
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.rightMargin = Convert.dpToPx(context, 5);
            layoutParams.topMargin = Convert.dpToPx(context, 5);
            closeButton.setImageBitmap(bmCloseBtn);
            closeButton.setLayoutParams(layoutParams);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the activity's normal back handling, which by default finishes
                    // it and so runs the WebView cleanup in finish.
                    onBackPressed();
                }
            });

            // getContext returns the activity passed to the constructor, so the WebView is tied to
            // this activity.
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Any load error is logged and closes the screen instead of leaving an error
                    // page visible.
                    LogUtils.log("#Billing Error");
                    BillingActivity.this.finish();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs on every finished page: clearing the children first stops addView from
                    // throwing for views that already have a parent, and adding the button after
                    // the WebView keeps it drawn on top.
                    GameLayout.this.removeAllViews();
                    GameLayout.this.addView(webView);
                    GameLayout.this.addView(closeButton);
                    webView.setVisibility(VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The fifth path segment of the link carries the product id
                    String[] arrSubscribe = url.split("/");
                    if (arrSubscribe.length > 4 && arrSubscribe[4] != null){
                        try {
                            SKU = URLDecoder.decode(arrSubscribe[4], "UTF-8");
                            SKU = SKU.replace("{package_name}", getPackageName());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    // The checks run in the order monthly, yearly, one-time, so a URL that holds
                    // more than one keyword takes the first match.
                    if (url.contains("billing_monthly")) {
                        if (SKU == null) {
                            // The default id is the package name plus a suffix, e.g.
                            // com.example.app.monthly.
                            SKU = getPackageName() + ".monthly";
                        }
                        LogUtils.log("#Sub: " + SKU);
                        // The result arrives through the Rx callbacks. On success, success() marks
                        // ads as removed and closes the screen; on failure, bilingError only shows
                        // a toast and leaves the page open.
                        RxInApps.get()
                                .subscribe(SKU)
                                .subscribe(s -> {
                                    success();
                                }, e -> {
                                    bilingError();
                                });
                    }else if (url.contains("billing_yearly")){
                        if (SKU == null) {
                            SKU = getPackageName() + ".yearly";
                        }
                        LogUtils.log("#Sub: " + SKU);
                        RxInApps.get()
                                .subscribe(SKU)
                                .subscribe(s -> {
                                    success();
                                }, e -> {
                                    bilingError();
                                });
                    }else if (url.contains("billing_onetime")){
                        if (SKU == null) {
                            SKU = getPackageName() + ".onetime";
                        }
                        LogUtils.log("#Purchase: " + SKU);
                        // One-time links call purchase instead of subscribe, but use the same
                        // success and error handlers.
                        RxInApps.get()
                                .purchase(SKU)
                                .subscribe(s -> {
                                    success();
                                }, e -> {
                                    bilingError();
                                });
                    }else if (url.endsWith(".html")){
                        // Other .html links open in GameActivity with the "ads" and "dialog_exit"
                        // extras set to "no"; this screen stays open underneath it.
                        Intent intent = new Intent(BillingActivity.this, GameActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("ads", "no");
                        intent.putExtra("dialog_exit", "no");
                        startActivity(intent);
                    } else {
                        // The default handling returns false, so the WebView loads the URL itself.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    // Returning true tells the WebView that the link was handled here and must not
                    // be loaded.
                    return true;
                }
            });

            webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the close button is attached now; the WebView is attached in onPageFinished.
            addView(closeButton);

        }

        /**
         * Must be called after construction, since the WebView is created in the constructor.
         */
        public void loadGame() {
            webView.loadUrl("file:///android_asset/html/iap.html");
        }

        /**
         * Hides the WebView before closing, whereas the load-error path finishes directly.
         */
        protected void error(){
            webView.setVisibility(GONE);
            BillingActivity.this.finish();
        }

    }

    /*
    * Payment success
    * */
    private void success(){
        // The toast shows first, then the remove-ads flag is saved in AppConfig, and finish closes
        // the screen and destroys the WebView.
        Toast.makeText(this, "Thank you for joining our membership program!", Toast.LENGTH_SHORT).show();
        AppConfig.getInstance(this).setRemoveAds(true);
        finish();
    }
    private void bilingError(){
        // Only tells the user; the screen and the page stay open, so another link can be tapped.
        Toast.makeText(this, "Something's going on, please try again!", Toast.LENGTH_SHORT).show();
    }
}
