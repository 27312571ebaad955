package com.base.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.base.common.ShareAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Which rebranded build this is, for the folders and share targets that differ between builds,
 * and which installed apps take a shared picture.
 */
public final class ShareAppUtils {
    /**
     * The share targets last found by getShareApps; the review screens refresh it.
     */
    public static List<ShareAppInfo> shareApps = new ArrayList<>();

    /**
     * This build keeps its photos and videos in the system camera folder, DCIM/Camera; the other
     * builds use DCIM/S10 Camera.
     */
    public static boolean isSystemCameraFolder() {
        // This is a constant in this build, so callers always use DCIM/Camera.
        return true;
    }

    /**
     * Every activity that answers ACTION_SEND of an image, one entry per activity.
     */
    public static List<ShareAppInfo> getShareApps(Context context) {
        // A new list on each call; shareApps is not assigned here.
        List<ShareAppInfo> apps = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Flags 0 skip MATCH_DEFAULT_ONLY, so activities without the DEFAULT category are listed
        // too. The list is empty when nothing answers.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            ShareAppInfo app = new ShareAppInfo();
            app.packageName = info.activityInfo.packageName;
            apps.add(app);
        }
        return apps;
    }
}
