package com.facebook.adx.ads.webview;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import com.facebook.adx.commons.LogUtils;
import com.facebook.adx.commons.NetworkUtils;
import com.facebook.adx.commons.ToolUtils;

public class Playgame extends Activity {
    public static final String EXTRA_URL = "url";
    private WebView webView;
    private ImageView closeButton;
    private ProgressBar processBar;
    private FrameLayout adContainer;
    final Handler handler = new Handler();

    private String domain = ToolUtils.decode("4da7c03d60ed87c498aae921b4844772a38a34365805189dc27d09df8fbfe46d");

    public static void launch(Context context, String url){
        if(url.startsWith("http://")){
            url = url.replace("http://", "https://");
        }
        Intent intent = new Intent(context, Playgame.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        Bundle param = new Bundle();
        param.putString("url", url);
        LogUtils.logEvent(context, "GAME", param);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        final String url = getIntent().getStringExtra(EXTRA_URL);
        if(url == null){
            this.finish();
            return;
        }

        String link = "";
        if(url.equals("menu")){
            link = "https://"+domain+"/api/app2/game/items/menu";
        }else{
            if(url.startsWith("game-")){
                link = "https://"+domain+"/api/app2/game/items/"+url.replace("game-", "")+"/link";
            }else{
                link = url;
            }
        }


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout root = new RelativeLayout(this);
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


        GameLayout  gView = new GameLayout(this);
        RelativeLayout.LayoutParams gViewLayOut = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        gViewLayOut.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        gView.setLayoutParams(gViewLayOut);
        gView.setId(Convert.createIdView());
        gView.loadGame(link);
        root.addView(gView);
        setContentView(root);

    }

    private int progress =0 ;
    private Handler progressHandler = new Handler();
    protected void loadProgress(){
        processBar.setProgress(0);
        processBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(progress < 100){
                    progress +=1;
                    try{
                        Thread.sleep(50);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            processBar.setProgress(progress);
                            if(progress ==100){
                                processBar.setProgress(0);
                                progress = 0;
                            }
                        }
                    });
                }



            }
        }).start();
    }
    private void injectCSS(String url) {
        try {
            webView.loadUrl("javascript:(function() {" +
                    "var head = document.getElementsByTagName('head')[0];\n" +
                    "var script = document.createElement('script');\n" +
                    "script.type = 'text/javascript';\n" +
                    "script.src = \'https://"+domain+"/api/app2/game/items/p-games.js\';\n" +
                    "head.appendChild(script);})()");

        } catch (Exception e) {
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void hideAd(){
        if(adContainer != null){
            adContainer.animate()
                    .translationX(0f)
                    .alpha(0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if(adContainer != null){
                                adContainer.removeAllViews();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        }
    }

    @Override
    public void finish() {
        super.finish();
        if(webView != null) {
            webView.destroy();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    private Boolean isPageLoaded = false;
    @Override
    public void onBackPressed() {
        if(isPageLoaded){
            webView.loadUrl(jsFunction("more_game();"));
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            Toast.makeText(this, "Double press to exit!", Toast.LENGTH_SHORT).show();
            doubleBackToExitPressedOnce = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    private String jsFunction(String script){
        return "javascript:(function() {"+script+"})()";
    }


    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private class GameLayout extends FrameLayout {
        private Context context;
        private String url;
        private FrameLayout preload;
        public GameLayout(Context ctx){
            super(ctx);
            context = ctx;
            preload = new FrameLayout(context);
            preload.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            processBar = new android.widget.ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            processBar.setId(Convert.createIdView());
            LayoutParams processBarLayOut = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Convert.dpToPx(context, 12));
            processBarLayOut.gravity = Gravity.CENTER;
            processBarLayOut.rightMargin = Convert.dpToPx(context, 80);
            processBarLayOut.leftMargin = Convert.dpToPx(context, 80);
            processBar.setLayoutParams(processBarLayOut);
            processBar.setProgress(0);
            loadProgress();

            preload.addView(processBar);

            addView(preload);

            String base64Img  = "iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAAAXNSR0IArs4c6QAAB6pJREFUaAXdmltsFUUYxzktoRUoFcrpDY1Nq2ALVNomFZv0QR4gBHpJSAgJJDxKDI+GtsQXExUk4cGYaKIPvvIA4Q6BB+WBKCnWQulpKFhCIr2JoLS1ttJS///jmcPsntnd2d05zcEv+c7szpn5Zn47s9/cNrIgfbIQpldA86FLE5qDkPFUykxCpxFOJPQJwseJeARmJWLW3AICrYKWQJdDg9qfQ94/oMPQQSgfiBEJWiF74QWIeB0ahZqyKcog/EPoL9BHIjJoGLZyK1HwGii77nwIu3o/9PeghQUFzkWBa6GlQQsOmW8I+WPQKb92ggAXoZBaqHA8fss0lZ4O72foqB+D2X4SI20FdAM0y2e+dCRnHeggZ6F0cFqiC8x0BCVwpgkd5RIoHRsdnKvoAHOoeRvKrpypsgwVowNl92aLO4oXMP8nLMfUTJeXUEGOFhy3HVvaC5jdOJNbFtWzCKGpI5ZY6cYNuALpqC+asHs7OjInYLYqW9dRsrOzI3v37l21evXqJbFYjPPgtMvOnTuLa2tr81ne3Jxjr2U96Mg4J/+LN7KoxmFOKt6FOo6zu3btKj569Oj7xcXFVc+ePZu9d+/ejzt27Pi6t7d3UjZu6rquri7v2LFj75WVldVHIpGskZGRW/v37//q1KlTv7mUwXH6e6hlcqICrkMixxlUQUHBQoB9BNj1cmFDQ0PdW7duPdLT05PyVOV0fq83bty4DGBtRUVFlvIGBwe7KisrPx4fH3fzypyRdcll2icQdO2OsMzY1NRUVFhYWCUb4XVpaWnNxYsXD9TU1HApaEQSsO12WBrnA9+yZQvr6yZksaSxA3Mh4CpjY2NP8f6wu6QIoc+fP9/GLpjyp88ICXadKivqMDs5OenWuiKbhUkG5pPwXPWcPn36Id9ZYc0elpSUvHX27NkDYaC9YFnm3bt3r166dOmRvXzFPZmSrSwDaw1Bs7Ozc3v27PlmdHT0lsJ4PIrQ586da6uvr/fd0g0NDfl4ZzvQjZUtywKGh4dv7t69+1vWxakOtvgkmwDm9JGuXEs6OzvHm5ubDwO61ykD3rFq9IZ2P9CEPXnyJN9ZLj2VQtht27Z91t3dPaFMoI4kGxmTqx6uOlQem2mUQujW1lYv6PVnzpzRghawcIimYVl/spExCcw9KN9y7dq1MS9oelgv6MbGRrZshxcsRogjPltWZoozsktzghF4ceADuoPOSK4Brwl74sSJg6qhTqRlNyZsV1fXuIgLEJJxIYHpxXx1Z3thmtDr4IzaZWgBG41GK+02xb0hWJoj4wr+vAF9ExpadIYTOLoYZmSf5OTkZKGrfwhYx7INwgq22wSugb4iYsKGutBZkHlqWRnpAYEboS/LsWGvdaDdykhDy4ri/uQ7HB+fRIyJUOeddionjbAsMkd4aafyA8cTGpOTQ26TE7txwnJSEdIb283K93Ev7bjulVMGuebkBA7qU65fvfJjeXlj8+bNh0KMs15F8P84sE7C/00admnlUs8EIefRWCMftG8WqGxjabnh8uXLHSbX04pyZtIGTE+NcdZ11WOvEFdZptbTdtuJ+ziwsbNXUUiYYcnEelrUQxFOs4X9LLMUNqxROrDc/4LetOZ8fpdG6AmjwLqwmzZtOoz9qENu3jtN0HHgJ8+fbfArXVjubPb39//NLd2WlpbD8wz9hC38GKq7VaJ8In5g5W1cjtPzCE3Gx8JLa5+v2omDwgo7hN6+fbtWS4ccssgY99Ise1hUwE8YFlaUxamkTktjY/BAdXU1z4KDSJyRLUxxPWL8L4n11xSssKrTvTk5wUSmLQA0uzMZk3taHIt5gq4lnEFx98JtKzXI0YsfaJ/dm2zx+QbXw0IKcNEgbpxC7FREcHr3QUVFBdfRSgkCKxviA+UWr9uU9M6dO99VVVV9rrk3/QPsxzftRZdmeYygx3YVbKYV4hSPXwUoJSwsjeq0dHl5+TsYy9lIXkKm5AmFDMyM/V65c3Nzs3lkqUpnAlbY9YJGHbIXL17sdL4tzDC0MNkrzi/ceMToKPCUo5gspJw4mIQVhbtBo7yeCxcuePkdspApKaonxPHqNaj9YcQzTU1Nzd2/fz+GLdZX8YSX4x2aHhgYuIph5Qt5UpEsIeQFzoH/uXLlynVMR6N5eXlRnhoi7sa+ffu+7OvrczuL5rK3E2pZ/spOS64aP3molyPs1/zkAaf+RTiynEGrW56iPa2pe2wZRRctWpR1/PjxUQ2bhE1J5wRMezxxSzn45h8vgPShjgOqeqq6tEjHrs1ZTcrxiEiQoeED1IvASnEDZgY6hZVQfvv0IggbqQvquBjyAmZGvgc8f8p0aMJehz6FOooXMDPyOwrOQwmcqd2b3Zgt6wqL/xfoADMdW5qf8xFe+0sBpJ0P4ftKdezGciV0gUUedhvukHDYUo7TIuE8hBxff4L+6qcst2HJzQ6/1lsLdf2my81AyP84g4pBLV/Z6dgMCixs04OvgXp+7iQyhAy5EODcOPBEJyywqD/BK6B8v03ZFLb5bnJ45EQiMKgwZrpyPHrl1zIl0OXQoPYJSX/BbRmOENNQIxK0QjqF81SSXT0fujShfCCMp1LoeKgEmkgonSK7rmXSj3sj8i9eP1U9PnTD/wAAAABJRU5ErkJggg==";
            Bitmap bitmap = BitmapUtils.bitmapFromBase64(base64Img);

            closeButton = new ImageView(context);
            LayoutParams closeButtonLayOut = new FrameLayout.LayoutParams(Convert.dpToPx(ctx, 30), Convert.dpToPx(ctx, 30));
            closeButtonLayOut.gravity = Gravity.TOP | Gravity.LEFT;
            closeButtonLayOut.rightMargin = Convert.dpToPx(context, 5);
            closeButtonLayOut.topMargin = Convert.dpToPx(context, 5);
            closeButton.setImageBitmap(bitmap);
            closeButton.setLayoutParams(closeButtonLayOut);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.addJavascriptInterface(new WebViewJavaScriptInterface(ctx), "app");

            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(url.startsWith("http://")){
                        return true;
                    } else if(url.endsWith("close_game")){
                        onBackPressed();
                    }else if(url.endsWith("exit_game")){
                        Playgame.this.finish();
                    } else {
                        isPageLoaded = false;
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    return true;

                }

                @Override
                public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After onReceivedError the error panel with Retry stays until Retry shows the
                    // web view again.
                    if(webView.getVisibility() == View.GONE){
                        return;
                    }

                    if(url.contains("game/items/menu")){
                        isPageLoaded = false;
                    }else{
                        isPageLoaded = true;
                    }

                    if(preload != null) {
                        preload.removeAllViews();
                    }
                    if(preload != null) {
                        preload.setVisibility(GONE);
                    }
                    closeButton.setVisibility(VISIBLE);
                    removeAllViews();
                    addView(webView);
                    addView(closeButton);

                    injectCSS(url);
                    webView.setVisibility(View.VISIBLE);

                    if(processBar != null){
                        processBar.setVisibility(GONE);
                    }


                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    error();
                    super.onReceivedError(view, errorCode, description, failingUrl);


                }
            });


            webView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        closeButton.setVisibility(GONE);
                        hideAd();
                        handler.removeCallbacksAndMessages(null);
                    }
                    return false;
                }
            });
            FrameLayout.LayoutParams  wvLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(wvLayout);
            GameLayout.this.addView(closeButton);
        }

        public void loadGame(String url){
            if(url.contains("game/items/menu")) {
                hideAd();
            }
            isPageLoaded = false;

            try {
                DeviceUtils deviceUtils = DeviceUtils.getInstance(context);
                url = url.replace("{app_id}", AppConfig.getInstance(getContext()).getAppId());
                url = url.replace("{build_version_sdk_int}", Integer.toString(Build.VERSION.SDK_INT));
                url = url.replace("{build_manufacturer}", DeviceUtils.getManufacturer());
                url = url.replace("{build_model}", DeviceUtils.getModel());
                url = url.replace("{device_d}", deviceUtils.getDeviceId());
                url = url.replace("{screen_size}", deviceUtils.getDisplayResolution());
                if (DeviceUtils.isDeviceRooted()) {
                    url = url.replace("{device_rooted}", "1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.url = url;
            if(!NetworkUtils.isOnline(context)){
                error();
            }else{
                loadProgress();
                webView.loadUrl(url);
            }
        }

        protected void error(){
            webView.setVisibility(View.GONE);
            preload.setVisibility(VISIBLE);
            processBar.setVisibility(View.GONE);

            LinearLayout layoutError = new LinearLayout(context);
            layoutError.setOrientation(LinearLayout.VERTICAL);
            LayoutParams layoutErrorLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutErrorLP.gravity = Gravity.CENTER;
            layoutError.setLayoutParams(layoutErrorLP);

            TextView tvError = new TextView(context);
            LinearLayout.LayoutParams tvErrorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvErrorLP.gravity = Gravity.CENTER_HORIZONTAL;
            tvError.setLayoutParams(tvErrorLP);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tvError.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            }
            tvError.setText("Unable to load data, please check the connection and try again.");
            tvError.setPadding(Convert.dpToPx(context, 20), Convert.dpToPx(context, 20), 0, Convert.dpToPx(context, 20));
            layoutError.addView(tvError);

            Button retry = new Button(context);
            LinearLayout.LayoutParams btnRetryLP = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            btnRetryLP.gravity = Gravity.CENTER_HORIZONTAL;
            retry.setLayoutParams(btnRetryLP);
            retry.setText("Retry");
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(preload != null){
                        preload.removeAllViews();
                    }
                    preload.setVisibility(GONE);
                    webView.loadUrl(url);
                    webView.setVisibility(View.VISIBLE);
                }
            });



            layoutError.addView(retry);

            preload.addView(layoutError);
            removeAllViews();
            GameLayout.this.addView(preload);
        }
    }
    public class WebViewJavaScriptInterface{


        private Context context;

        public WebViewJavaScriptInterface(Context context){
            this.context = context;
        }

        /*
         * Called from the page's JavaScript to show a toast.
         */
        @JavascriptInterface
        public void makeToast(String message, boolean lengthLong){
            Toast.makeText(context, message, (lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)).show();
        }

    }
}
