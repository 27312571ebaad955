package com.facebook.adx.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

    /** The image in a base64 string (the library's built-in icons); null if it is no image. */
    public static Bitmap bitmapFromBase64(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed base64, so a null result only
        // means valid base64 that is not an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
