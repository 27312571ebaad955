package com.camera.function.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network state and the download server choice shared by the sticker downloads.
 */
public final class NetworkUtil {
    /** True to download from the CN server list first. */
    public static boolean useCnServer;
    /** Set when the last download failed, so the next slow one tells the server is busy. */
    public static boolean downloadFailed;
    /** The analytics value sent with a download timeout. */
    public static String eventParam = "";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected active network counts, not one still connecting.
        return info != null && info.isConnected();
    }
}
