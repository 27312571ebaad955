package com.image.singleselector.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.image.singleselector.db.FavoriteDbHelper;
import com.image.singleselector.entry.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites ("My Favorites") shared by the gallery screens, and their copy in
 * favorite_table.
 */
public final class FavoriteStore {
    /**
     * One mutable list shared by reference. load refills this object rather than replacing it, so
     * screens holding it see the new contents.
     */
    public static List<Image> favorites = new ArrayList<>();

    /** Replaces the list with the table's rows. */
    public static void load(Context context) {
        // Cleared first, so the list holds exactly the table's rows, and none for an empty table.
        favorites.clear();
        // No ORDER BY, so the list follows whatever order SQLite returns.
        Cursor cursor = FavoriteDbHelper.getInstance(context).getReadableDatabase().query("favorite_table", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Image image = new Image();
            image.path = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
            image.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
            image.duration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));
            favorites.add(image);
        }
        cursor.close();
    }

    /** Replaces the table's rows with the list. */
    public static void save(Context context, List<Image> images) {
        SQLiteDatabase db = FavoriteDbHelper.getInstance(context).getWritableDatabase();
        // The delete and all inserts commit together. If anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the old rows stay.
        db.beginTransaction();
        try {
            db.delete("favorite_table", null, null);
            // An empty list leaves the table empty.
            for (Image image : images) {
                ContentValues values = new ContentValues();
                values.put("favorite_path", image.path);
                values.put("favorite_time", image.dateAdded);
                values.put("favorite_duration", image.duration);
                // insert returns -1 on a failed row instead of throwing, so the other rows still
                // commit.
                db.insert("favorite_table", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
