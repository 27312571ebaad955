package com.facebook.adx.ads.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The in-app browser for links ending "inside_browser"; here only its entry point.
 */
public class GameActivity extends Activity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
