package com.facebook.adx.ads.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The game host for links ending "instant_game"; here only its entry point.
 */
public class Playgame extends Activity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, Playgame.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
