package com.image.singleselector;

import android.view.View;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.util.LogAnalytic;

final class ShowProductionImageActivity$8 implements View.OnClickListener
{
        final ShowProductionImageActivity activity;

        public final void onClick(View view)
        {
            // Same 500 ms debounce as the other share buttons, sharing lastClickTime, so tapping a
            // different share button within that window is also ignored.
            if(System.currentTimeMillis() - activity.lastClickTime > 500L)
            {
                LogAnalytic.onEvent(activity, "gallery_click_share_para", "twitter");
                if(activity.isTwitterInstalled)
                    activity.shareToApp("com.twitter.android");
                else
                    try
                    {
                        ToastHelper.create(activity, "You have not installed this app").show();
                    }
                    catch(Exception exception) { }
                // Updated on both branches, so a tap while the app is missing also starts the
                // debounce window.
                activity.lastClickTime = System.currentTimeMillis();
            }
        }

        ShowProductionImageActivity$8(ShowProductionImageActivity activity)
        {
            super();
            this.activity = activity;
        }
}
