package com.image.singleselector;

import android.view.View;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.util.LogAnalytic;

final class ShowProductionImageActivity$9 implements View.OnClickListener
{
        final ShowProductionImageActivity activity;

        public final void onClick(View view)
        {
            // The shared lastClickTime guards all share buttons together. Example: Instagram
            // tapped at t=1000, WhatsApp at t=1400 is dropped, and at t=1501 it runs.
            if(System.currentTimeMillis() - activity.lastClickTime > 500L)
            {
                LogAnalytic.onEvent(activity, "gallery_click_share_para", "whatsapp");
                // The event above is logged even when the app is missing, so analytics count taps,
                // not completed shares.
                if(activity.isWhatsappInstalled)
                    activity.shareToApp("com.whatsapp");
                else
                    try
                    {
                        ToastHelper.create(activity, "You have not installed this app").show();
                    }
                    catch(Exception exception) { }
                activity.lastClickTime = System.currentTimeMillis();
            }
        }

        ShowProductionImageActivity$9(ShowProductionImageActivity activity)
        {
            super();
            this.activity = activity;
        }
}
