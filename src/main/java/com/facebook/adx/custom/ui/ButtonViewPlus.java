/*
 * A button that, when inflated from XML and ads are not removed, turns its tag and content
 * description into an AnimateData, and if that names a target class, opens it as an activity on
 * click. The constructor used from code adds no behavior.
 */
package com.facebook.adx.custom.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.adx.commons.AppConfig;
import com.facebook.adx.custom.utils.AnimateData;
import com.facebook.adx.custom.utils.DataUtils;

public class ButtonViewPlus extends Button {
    public ButtonViewPlus(Context context) {
        super(context);
    }

    public ButtonViewPlus(final Context context, AttributeSet attrs) {
        super(context, attrs);

        AppConfig appConfig = AppConfig.getInstance(context);
        if (appConfig.isRemoveAds()) {
            return;
        }
        // Both view attributes must hold strings for these casts to succeed.
        AnimateData animateData = DataUtils.parseData((String) getTag(), (String) getContentDescription());

        if (animateData.getTarget() != null) {

            try {
                // The class is resolved once, at inflation; an unknown name is logged and the
                // button gets no click listener.
                final Class finalActivityClass = Class.forName(animateData.getTarget());
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, finalActivityClass);
                        // NEW_TASK lets the start succeed even when the inflating context is not
                        // an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
