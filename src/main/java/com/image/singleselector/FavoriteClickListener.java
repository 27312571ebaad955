/*
 * Toggles the pager's current item in the shared FavoriteStore.favorites list: a path already in
 * the list is removed, and any other path is added as a new Image with its MediaStore date and,
 * for videos, its duration. The activity supplies the pager position, the path list, the favorite
 * button and refreshFavorites. It also shares lastClickTime with the other listeners as a 500 ms
 * click guard. Any exception inside the handler is swallowed, and the click time is then still
 * recorded.
 */
package com.image.singleselector;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.util.LogAnalytic;
import com.image.singleselector.entry.Image;
import com.image.singleselector.util.FavoriteStore;

import java.io.File;

final class FavoriteClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    FavoriteClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks within 500 ms of the last recorded one do nothing: with a last click at 10 000
        // ms, a tap at 10 400 ms is dropped and a tap at 10 600 ms is handled.
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500) {
            try {
                LogAnalytic.onEvent(this.activity, "gallery_clikc_collect");
                Image image = new Image();
                int position = this.activity.imagePager.currentPosition;
                // An out-of-range position, such as 5 with four paths, skips all work but still
                // updates lastClickTime below.
                if (position >= 0 && position < this.activity.imagePaths.size()) {
                    this.activity.currentImagePath = this.activity.imagePaths.get(position);
                    image.path = this.activity.currentImagePath;
                    long dateAdded = 0;
                    // Any path that contains ".mp4" anywhere, not only at its end, is looked up as
                    // a video; every other path is looked up as an image.
                    if (this.activity.currentImagePath.contains(".mp4")) {
                        String[] projection = new String[]{"_data", "duration", "date_added"};
                        // Queries every video row with no selection and compares each _data value
                        // with the path. If several rows match, the last one's values win; with no
                        // match, dateAdded and duration stay 0.
                        Cursor cursor = this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                        File file = new File(this.activity.currentImagePath);
                        long duration = 0;
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                if (file.getPath().equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                    dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                                    duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                }
                            }
                            cursor.close();
                        }
                        // With an empty list there is nothing to toggle off, so the item is added
                        // straight away.
                        if (FavoriteStore.favorites.size() <= 0) {
                            image.dateAdded = dateAdded;
                            image.duration = duration;
                            FavoriteStore.favorites.add(image);
                            this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_select);
                            this.activity.isFavorite = true;
                            this.activity.refreshFavorites();
                            ToastHelper.create(this.activity, "Added to \"My Favorites\" folder").show();
                        } else {
                            int size = FavoriteStore.favorites.size();
                            // Already a favorite: remove it and stop
                            for (int i = 0; i < size; i++) {
                                // Removal returns at once. This keeps the loop from indexing past
                                // the shortened list, and it also skips refreshFavorites, the
                                // toast and the lastClickTime update.
                                if (FavoriteStore.favorites.get(i).path.equals(this.activity.currentImagePath)) {
                                    FavoriteStore.favorites.remove(i);
                                    this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_default);
                                    this.activity.isFavorite = false;
                                    return;
                                }
                            }
                            // No entry matched the path, so the item is added, the button shows
                            // the selected icon and the activity's refreshFavorites is called.
                            image.dateAdded = dateAdded;
                            image.duration = duration;
                            FavoriteStore.favorites.add(image);
                            this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_select);
                            this.activity.isFavorite = true;
                            this.activity.refreshFavorites();
                            ToastHelper.create(this.activity, "Added to \"My Favorites\" folder").show();
                        }
                    } else {
                        String[] projection = new String[]{"_data", "date_added"};
                        // Same full-table scan as for videos, but against the image table; here
                        // the added entry gets duration 0.
                        Cursor cursor = this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                        File file = new File(this.activity.currentImagePath);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                if (file.getPath().equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                    dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                                }
                            }
                            cursor.close();
                        }
                        if (FavoriteStore.favorites.size() <= 0) {
                            image.dateAdded = dateAdded;
                            image.duration = 0L;
                            FavoriteStore.favorites.add(image);
                            this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_select);
                            this.activity.isFavorite = true;
                            this.activity.refreshFavorites();
                            ToastHelper.create(this.activity, "Added to \"My Favorites\" folder").show();
                        } else {
                            int size = FavoriteStore.favorites.size();
                            // Already a favorite: remove it and stop
                            for (int i = 0; i < size; i++) {
                                // As in the video branch, a match toggles the favorite off and
                                // returns before the click time is recorded.
                                if (FavoriteStore.favorites.get(i).path.equals(this.activity.currentImagePath)) {
                                    FavoriteStore.favorites.remove(i);
                                    this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_default);
                                    this.activity.isFavorite = false;
                                    return;
                                }
                            }
                            image.dateAdded = dateAdded;
                            image.duration = 0L;
                            FavoriteStore.favorites.add(image);
                            this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_select);
                            this.activity.isFavorite = true;
                            this.activity.refreshFavorites();
                            ToastHelper.create(this.activity, "Added to \"My Favorites\" folder").show();
                        }
                    }
                }
            } catch (Exception ignore) {
            }
            // Reached after an add, an out-of-range position or a swallowed exception, but not
            // after a removal.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
