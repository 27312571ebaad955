package com.facebook.adx.commons;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {
    /** The text of the raw resource with this name. */
    public static String readTextFileFromRaw(Context context, String rawName) throws IOException {
        // getIdentifier returns 0 for an unknown name, and openRawResource(0) then throws
        // Resources.NotFoundException.
        int id = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are gathered first so that a UTF-8 character split across two reads
            // decodes whole.
            return out.toString("UTF-8");
        }
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
