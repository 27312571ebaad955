package com.camera.function.main.effect.cache;

import android.content.Context;

import com.commons.utilcode.util.FileIOUtils;
import com.commons.utilcode.util.ZipUtils;

import java.io.File;
import java.io.IOException;

/**
 * Files of the effects: deleting a cached folder, unpacking the bundled effects.
 */
public final class EffectFiles {
    /** Deletes the folder and everything in it; a missing folder is left as it is. */
    public static void deleteDir(String path) {
        File dir = new File(path);
        // listFiles is null for a missing folder or a plain file, which ends the recursion.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file.getAbsolutePath());
            }
        }
        // Runs after the contents are gone, since File.delete removes only empty folders; the
        // result is ignored.
        dir.delete();
    }

    /** Unpacks each bundled effect zip (assets/effect) into the effects folder. */
    public static void refreshLocalEffects(Context context) throws IOException {
        String[] names = context.getAssets().list("effect");
        File dir = new File(EffectPaths.root, "Effect");
        // A null listing counts as no effects.
        for (String name : names == null ? new String[0] : names) {
            File zip = new File(context.getCacheDir(), name);
            // Each zip is copied out of assets into the cache first because unzipFile takes a
            // path; the copy is deleted afterwards.
            FileIOUtils.writeFileFromIS(zip, context.getAssets().open("effect/" + name));
            ZipUtils.unzipFile(zip.getAbsolutePath(), dir.getAbsolutePath());
            zip.delete();
        }
    }
}
