/*
 * A full-screen web interstitial. launch passes the page address as the "url" extra. onCreate
 * builds WebInterstitialLayout, loads that address and wires the round close button to the back
 * action. The layout stacks the WebView, a centred progress bar that shows until the first page
 * finishes, and the close button on top. Tapped links leave for outside apps unless they equal the
 * loaded address. The WebView is destroyed when the layout leaves the window.
 */
package com.facebook.adx.ads.wrapper.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.adx.commons.BitmapUtils;
import com.facebook.adx.commons.Convert;

public class WebInterstitialActivity extends Activity {
    /**
     * The same key is used to write the address in launch and to read it back in onCreate.
     */
    private static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebInterstitialActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebInterstitialLayout layout = new WebInterstitialLayout(this);
        setContentView(layout);
        // loadUrl records currentUrl before the page starts loading, so link checks always have an
        // address to compare against.
        layout.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        layout.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class WebInterstitialLayout extends FrameLayout {
        private WebView webView;
        private ProgressBar progressBar;
        /**
         * This holds the address passed to loadUrl. Only a tap on this exact address stays inside
         * the WebView.
         */
        private String currentUrl;
        private ImageView close;

        public WebInterstitialLayout(Context context) {
            super(context);
            init();
        }

        private void init() {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(layoutParams);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links away from the ad page open in an external app
                    if (!currentUrl.equals(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app opens this link; the ad page stays.
                        }
                    } else {
                        // A tap that resolves to the loaded address reloads it in place rather
                        // than leaving the app.
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Only the first finish matters: nothing sets the bar visible again, so later
                    // page loads show no spinner.
                    progressBar.setVisibility(GONE);
                }
            });
            addView(webView);

            progressBar = new ProgressBar(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(params);
            // No visibility is set, so the bar starts visible and covers the load that onCreate
            // starts.
            addView(progressBar);

            close = new ImageView(getContext());
            // The close button is 24 dp square, 16 dp from the top and right edges, and is added
            // last so it sits above the page and takes taps there.
            LayoutParams closeParams = new LayoutParams(Convert.dpToPx(getContext(), 24), Convert.dpToPx(getContext(), 24));
            closeParams.gravity = Gravity.END;
            closeParams.topMargin = Convert.dpToPx(getContext(), 16);
            closeParams.rightMargin = Convert.dpToPx(getContext(), 16);
            close.setLayoutParams(closeParams);
            close.setBackground(createBg());
            close.setImageBitmap(BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABSUlEQVR42u3ayw6CMBBA0a7w43z8KGri4+NkhSWRpAsRsLQz096bzL6cBE1LnSMiIiIiIiIioolOflo/jeAadn4ufvYacTo/vZ+bENKA8/ysodOEFOL0QkghTh8gHTTi5Eb6hhMiHSWBzhMLG+eeGOkXzjitJFDzQZBAWoIj9XsojmQGRwLJHE6I9JhZ+CNy4WZxciCZx0mJVAxOCqTicLZEKhYnRJp7wOfEAxaPE4NUDc4/SNXhrEWqEmfNq1MtTixSFTj/IlWFsxapShyAeMX4keZvXiPOACB1xm0Cp3GyHwLU44TbkiqQYjaexSNtsSvP8SHALE6xSCnOc4pBSnnYZR4px0mgWaScx6QxHwKKxzGHJHnAbgLpKry5XIJ0kQQaLkpqvoL3cgoucx6czkucKnDGjk7XNWBVOGNcJCciIiIiIiIi0t8b55hYiHsFa1kAAAAASUVORK5CYII="));
            addView(close);
        }

        /**
         * The only caller is onCreate, with the launch extra.
         */
        public void loadUrl(String url) {
            currentUrl = url;
            webView.loadUrl(url);
        }

        public void setCloseClickListener(View.OnClickListener listener) {
            close.setOnClickListener(listener);
        }

        // The layout leaves the window when the activity is destroyed; its page goes with it.
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            webView.destroy();
        }

        /**
         * This draws a white oval with alpha 0x90 (144 of 255) behind the close icon.
         */
        private Drawable createBg() {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.parseColor("#90FFFFFF"));
            return shape;
        }
    }
}
