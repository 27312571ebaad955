package com.camera.pro.sticker;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.camera.function.main.config.FeatureFlags;
import com.camera.function.main.db.FilterDbHelper;
import com.camera.function.main.effect.cache.EffectFiles;
import com.camera.function.main.effect.cache.EffectPaths;
import com.camera.function.main.util.AssetPreloader;
import com.camera.function.main.storage.sticker.StickerStorage;
import com.commons.utilcode.util.FileIOUtils;
import com.commons.utilcode.util.ZipUtils;
import com.image.singleselector.util.FavoriteStore;
import com.image.singleselector.db.FavoriteDbHelper;
import com.image.singleselector.entry.Image;

import java.io.File;

/**
 * Background startup loading: sticker names, thumbnails, effects, favorites and filter names, then
 * asset preloading.
 */
final class StartupLoadTask implements Runnable
{

    StartupLoadTask(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        // Lowers this thread's priority so the file and database work does not compete with the UI
        // thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Set only when both flags are exactly 1.
        activity.flagsEnabled = FeatureFlags.getPrimaryFlag() == 1 && FeatureFlags.getSecondaryFlag() == 1;
        try {
            activity.stickerNames.clear();
            // "delete" is always entry 0, ahead of the sticker folder names.
            activity.stickerNames.add("delete");
            File file = new File(StickerStorage.getStickerDir());
            if (file.exists() && file.isDirectory()) {
                // listFiles returns null on an I/O error; the resulting exception lands in the
                // catch, which rebuilds the list from scratch.
                File files[] = file.listFiles();
                if (files.length > 0) {
                    for (int i = 0; i < files.length; i++)
                        activity.stickerNames.add(files[i].getName());

                }
            }
            // Pad the list to 20 entries
            if (activity.stickerNames.size() < 20) {
                // Example: "delete" plus 5 folders is 6 entries, so 14 "null" strings are added.
                // With 20 or more entries nothing is added and the list can exceed 20.
                int missing = 20 - activity.stickerNames.size();
                for (int i = 0; i < missing; i++)
                    activity.stickerNames.add("null");

            }
        }
        catch (Exception exception) {
            try {
                activity.stickerNames.clear();
                // This fallback always yields 21 entries: "delete" plus 20 "null".
                activity.stickerNames.add("delete");
                for (int j = 0; j < 20; j++)
                    activity.stickerNames.add("null");

            }
            catch (Exception ignored) { }
        }
        // Runs only after stickerNames is final, so the tab sees the complete list.
        CameraMainActivity.makeStickerDir();
        CameraMainActivity.loadStickerTab(activity);
        AssetPreloader.preloadBase(activity);
        File filesDir = activity.getFilesDir();
        // Defaults to true, so a fresh install also does the one-time cleanup.
        boolean firstUpdate = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_update_filter_thumbs", true);
        // Old thumbnails are removed once, before the bundled zip is unpacked, and the flag is
        // then cleared.
        if (firstUpdate) {
            File thumbsDir = new File(filesDir, "thumbs");
            if (thumbsDir.exists() && thumbsDir.isDirectory())
                EffectFiles.deleteDir(thumbsDir.getAbsolutePath());
            EffectFiles.deleteDir(EffectPaths.thumbDir);
            EffectFiles.deleteDir(EffectPaths.filterThumbDir);
            EffectFiles.deleteDir(EffectPaths.effectThumbDir);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_update_filter_thumbs", false).apply();
        }
        // The zip is copied to a temp file in the external cache, then extracted into the files
        // dir. It is unpacked on every run, not only on the first.
        if (filesDir != null) {
            // Unpack the bundled filter thumbnails into the files dir
            try {
                // The temp file reuses the same name on every run and is overwritten. Any failure,
                // such as a missing asset or no cache dir, is swallowed and leaves existing
                // thumbnails in place.
                File tempFile = new File(activity.getExternalCacheDir(), "temp");
                FileIOUtils.writeFileFromIS(tempFile, activity.getResources().getAssets().open("filter/thumbs/thumbs.zip"));
                ZipUtils.unzipFile(tempFile.getAbsolutePath(), filesDir.getAbsolutePath());
            }
            catch (Exception ignored) { }
        }
        try {
            // Defaults to true, so the first launch always refreshes.
            boolean refreshEffects = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("need_to_refresh_local_effect", true);
            // The local effects refresh runs until one pass succeeds, because the flag is cleared
            // only afterwards.
            if (refreshEffects) {
                EffectFiles.refreshLocalEffects(activity);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("need_to_refresh_local_effect", false).apply();
            }
        }
        catch (Exception ignored) { }
        try {
            // Reads every row and column of the table.
            Cursor cursor = FavoriteDbHelper.getInstance(activity).getReadableDatabase().query("favorite_table", null, null, null, null, null, null, null);
            // Cleared only after the query succeeds; if the query throws, the previous favorites
            // stay.
            FavoriteStore.favorites.clear();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // A missing column throws, which ends the loop and keeps the rows read so far.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));
                    Image image = new Image();
                    image.path = path;
                    image.dateAdded = time;
                    image.duration = duration;
                    FavoriteStore.favorites.add(image);
                }
            }
            // A null cursor throws here, and the catch absorbs it.
            cursor.close();
        }
        catch (Exception ignored) { }
        try {
            Cursor cursor = FilterDbHelper.getInstance(activity).getReadableDatabase().query("filter_table", null, null, null, null, null, null, null);
            // Both lists are cleared only after the query returns, so a failed query keeps the old
            // names.
            activity.filterNames.clear();
            activity.favoriteFilterNames.clear();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String typeName = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                    String favoriteName = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                    // Null names are skipped, so the two lists can differ in length.
                    if (typeName != null)
                        activity.filterNames.add(typeName);
                    if (favoriteName != null)
                        activity.favoriteFilterNames.add(favoriteName);
                }
            }
            cursor.close();
        }
        catch (Exception ignored) { }
        // Preloading runs last, after every list above is filled.
        AssetPreloader.preloadFilters(activity);
        AssetPreloader.preloadStickers(activity);
        AssetPreloader.preloadFrames(activity);
        AssetPreloader.preloadEffects(activity);
        AssetPreloader.preloadMakeup(activity);
    }

    final CameraMainActivity activity;
}
