/*
 * Static formatting helpers: a second count as hours, minutes and seconds, an identifier-style
 * string in title case, and a float rounded to one decimal.
 */
package com.camera.function.main.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public final class StorageChecker {
    /**
     * Divides by 60 twice and leaves hours unwrapped: 3725 s gives 01:02:05 and 90000 s gives
     * 25:00:00.
     */
    public static String formatDuration(long duration_sec) {
        int sec = (int) (duration_sec % 60);
        long duration_mins = duration_sec / 60;
        int mins = (int) (duration_mins % 60);
        long hours = duration_mins / 60;
        return String.format(Locale.getDefault(), "%02d", hours) + ":" + String.format(Locale.getDefault(), "%02d", mins) + ":" + String.format(Locale.getDefault(), "%02d", sec);
    }

    /**
     * Underscores and hyphens become spaces, empty words are skipped, and only an ASCII lowercase
     * first letter (between '`' and '{') is shifted down 32 to upper case, so "white_balance"
     * gives "White Balance".
     */
    public static String toTitleCase(final String s) {
        String s_adj = s;
        s_adj = s_adj.replace('_', ' ');
        s_adj = s_adj.replace('-', ' ');
        StringBuilder sb = new StringBuilder();
        String[] words = s_adj.split(" ");
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() == 0)
                continue;
            char[] cArray = words[i].toCharArray();
            if ('`' < cArray[0] && cArray[0] < '{')
                cArray[0] = (char) (cArray[0] - 32);
            if (i == words.length - 1)
                sb.append(String.valueOf(cArray));
            else
                sb.append(String.valueOf(cArray) + " ");
        }
        return sb.toString();
    }

    /**
     * BigDecimal keeps the float's exact binary value, so half-up rounding acts on it; for
     * example, 2.25f is exact and gives "2.3".
     */
    public static String formatOneDecimal(float f) {
        BigDecimal bd = new BigDecimal(f);
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return bd.toString();
    }

    /**
     * Ignores its argument and always returns false.
     */
    public static boolean isEnabled(Object id) {
        return false;
    }
}
