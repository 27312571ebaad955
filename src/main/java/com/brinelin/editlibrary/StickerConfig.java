/*
 * Builds sticker archive download URLs from a decrypted base address plus a file name picked by
 * type index, and gives the local sticker folder path.
 */
package com.brinelin.editlibrary;

import android.content.Context;

import com.base.common.util.StringCipher;

public final class StickerConfig {
    public static final String baseUrl = StringCipher.decrypt("qEMeofqmZWsZyjax1kpafqo2lZwdONSUnpF0Kk3bfEC9SfhHYV/9NJG+7iju1wquIAs+7UafMmM=");

    public static final String[] stickerFileNames = {"null", "emojis.zip", "face.zip", "glass.zip", "heart.zip", "shines.zip", "stars.zip"};

    /**
     * Type 2 gives baseUrl followed by face.zip; a type outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getStickerUrl(int type) {
        return baseUrl + stickerFileNames[type];
    }

    public static String getStickerDirectory(Context context) {
        return context.getFilesDir() + "/Scamera/Sticker";
    }
}
