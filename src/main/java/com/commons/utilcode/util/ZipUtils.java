package com.commons.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip archives.
 */
public final class ZipUtils {
    /** Unpacks every entry of the archive under destDir, creating folders as needed. */
    public static void unzipFile(String zipFilePath, String destDir) throws IOException {
        // Closing the zip stream also closes the file stream under it.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath))) {
            byte[] buffer = new byte[8192];
            // Entries come in archive order, and a file may come before its folder's entry.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for each file, whether or not a folder entry was seen.
                file.getParentFile().mkdirs();
                // An existing file is overwritten; zip.read gives -1 at the end of this entry, not
                // of the archive.
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
