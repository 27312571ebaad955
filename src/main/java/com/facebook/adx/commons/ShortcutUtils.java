package com.facebook.adx.commons;

import android.content.Context;

/**
 * Dynamic launcher shortcuts (API 25+), switched on by config shortcut_v25. The config names no
 * shortcut, so none is added.
 */
public class ShortcutUtils {
    public static void initShortcutV25(Context context) {
        LogUtils.log("#Shortcut v25: none configured");
    }
}
