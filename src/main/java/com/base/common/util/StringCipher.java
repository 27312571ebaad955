package com.base.common.util;

/**
 * The cipher of the app's hidden strings (the sticker download addresses). Its key is not in the
 * tree, so nothing is decoded: decrypt hands back what it is given.
 */
public final class StringCipher {
    public static String decrypt(String text) {
        // The argument comes back unchanged, null included.
        return text;
    }
}
