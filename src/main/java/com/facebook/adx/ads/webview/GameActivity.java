package com.facebook.adx.ads.webview;

import android.content.Context;
import android.content.Intent;

import com.facebook.adx.webview.Webview;

/**
 * The in-app browser for links ending "inside_browser": the same page host as Webview, which
 * reads the "url" extra.
 */
public class GameActivity extends Webview {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
