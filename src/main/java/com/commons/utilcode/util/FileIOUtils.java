package com.commons.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File reading and writing.
 */
public final class FileIOUtils {
    /** Writes the stream into the file (replacing it) and closes the stream. */
    public static boolean writeFileFromIS(File file, InputStream is) throws IOException {
        // Parent folders are made first, because opening the output stream fails on a missing
        // folder.
        file.getParentFile().mkdirs();
        // Both streams close on exit, the caller's included, even when copying throws.
        try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
