/*
 * A text view that, when inflated from XML with a content description, configures itself from that
 * and its tag. It hides itself for VIP users or denied countries, expands shortcut URLs against a
 * built-in domain, and sets a click action from the target. The target "rate" opens the app's
 * store page; "feedback", "webview" and "play" map to known activities; any other value is loaded
 * as a class name.
 */
package com.facebook.adx.custom.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.adx.ads.webview.GameActivity;
import com.facebook.adx.ads.webview.Playgame;
import com.facebook.adx.commons.LogUtils;
import com.facebook.adx.commons.ToolUtils;
import com.facebook.adx.custom.utils.AnimateData;
import com.facebook.adx.custom.utils.DataUtils;
import com.facebook.adx.feedback.FeedbackActivity;

public class TextViewPlus extends TextView {
    /**
     * Decoded once per instance and used only to build the shortcut URLs below.
     */
    private String domain = ToolUtils.decode("4da7c03d60ed87c498aae921b4844772a38a34365805189dc27d09df8fbfe46d");
    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(final Context context, AttributeSet attrs) {
        super(context, attrs);
        String raw = (String) getTag();
        String rawCfg = (String) getContentDescription();
        // Without a content description there is no configuration, so the view stays a plain text
        // view.
        if (rawCfg == null) {
            return;
        }
        AnimateData animateData = DataUtils.parseData(raw, rawCfg);
        // The hiding checks run before any click setup, so a hidden view gets no listener.
        if (animateData.getHideVip()){
            setVisibility(GONE);
            return;
        }
        if (animateData.getCountries()!= null && ToolUtils.checkDeny(context, animateData.getCountries())) {
            setVisibility(GONE);
            LogUtils.log("Deny AnimationView in Country");
            return;
        }

        if (animateData.getUrl()!= null) {
            if (animateData.getUrl().equals("menu")) {
                animateData.setUrl("https://"+domain+"/api/app2/game/items/menu");
            } else if(animateData.getUrl().startsWith("game-")) {
                animateData.setUrl("https://"+domain+"/api/app2/game/items/"+animateData.getUrl().replace("game-","")+"/link");
            }
        }


        if (animateData.getTarget()!= null) {
            if (animateData.getTarget().equals("rate")) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                });
            } else {
                try {
                    // Special names map to known activities, and anything else must be a fully
                    // qualified class name; a failure is logged and no listener is set.
                    Class tmpActivityClass = animateData.getTarget().equals("feedback")?FeedbackActivity.class:animateData.getTarget().equals("webview")? GameActivity.class:animateData.getTarget().equals("play")? Playgame.class:Class.forName(animateData.getTarget());
                    final Class finalActivityClass = tmpActivityClass;
                    // The target, keyword and URL are captured now, so each click uses the values
                    // read at inflation.
                    final String finalTarget = animateData.getTarget();
                    final String finalKeyword = animateData.getKeyword();
                    final String finalUrl = animateData.getUrl();
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, finalActivityClass);
                            // Only the keyword target passes a keyword, and only the web view and
                            // play targets pass the URL.
                            if (finalTarget.equals("app_keyword")) {
                                intent.putExtra("keyword",finalKeyword);
                            }
                            if (finalTarget.equals("webview") || finalTarget.equals("play")) {
                                intent.putExtra("url", finalUrl);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // With no target the view keeps no click action, and the raw configuration is logged.
            LogUtils.log("#Target IS NULL");
            LogUtils.log(rawCfg);
        }
    }
}
