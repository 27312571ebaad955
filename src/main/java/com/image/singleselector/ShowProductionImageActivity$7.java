package com.image.singleselector;

import android.view.View;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.util.LogAnalytic;

final class ShowProductionImageActivity$7 implements View.OnClickListener
{
        final ShowProductionImageActivity activity;

        public final void onClick(View view)
        {
            // Debounce: a tap within 500 ms of the last handled tap is ignored, so a double tap
            // opens the share screen once. Both paths below update lastClickTime.
            if(System.currentTimeMillis() - activity.lastClickTime > 500L)
            {
                LogAnalytic.onEvent(activity, "gallery_click_share_para", "instagram");
                // isInstagramInstalled is read from the activity, so a stale value sends the user
                // to a toast or a failed share.
                if(activity.isInstagramInstalled)
                    activity.shareToApp("com.instagram.android");
                else
                    try
                    {
                        ToastHelper.create(activity, "You have not installed this app").show();
                    }
                    catch(Exception exception) { }
                // Stamped after the share or toast, so the 500 ms window starts when this tap's
                // work ends.
                activity.lastClickTime = System.currentTimeMillis();
            }
        }

        ShowProductionImageActivity$7(ShowProductionImageActivity activity)
        {
            super();
            this.activity = activity;
        }
}
