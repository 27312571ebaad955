package com.facebook.adx.commons.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.facebook.adx.commons.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads ad images off the main thread into ImageViews, with a memory cache and a file cache; a
 * view reused for another url before its image arrives is left alone.
 */
public class ImageLoader {
    private static ImageLoader instance;

    /**
     * sizeOf is not overridden, so the cache counts entries: at most 20 bitmaps, whatever their
     * byte size.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<>(20);
    /**
     * Weak keys let a discarded view be collected. The map keeps the last url requested for each
     * view.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three downloads run at once; further requests queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Bitmaps are applied to views only on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File cacheDir;

    private ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "lazylist");
        cacheDir.mkdirs();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Holds the application context so the singleton keeps no activity alive.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        if (url == null || imageView == null) {
            return;
        }
        // Recorded before the cache check, so an earlier pending load for this view finds itself
        // outdated when it finishes.
        imageViews.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executorService.submit(() -> {
            final Bitmap bitmap = getBitmap(url);
            // A failed load leaves the view's current image as it is.
            if (bitmap == null) {
                return;
            }
            memoryCache.put(url, bitmap);
            handler.post(() -> {
                // The image is set only if the view still wants this url. A view reused for a
                // newer url keeps the newer image.
                if (url.equals(imageViews.get(imageView))) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap getBitmap(String url) {
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        // The file cache is tried first. A missing file or one that does not decode falls through
        // to a download.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            return bitmap;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 15 s between reads.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            // Streams straight to the file, which is decoded afterwards, so the downloaded bytes
            // are never held in memory.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            LogUtils.logError(e);
            // Deletes any partial file so the next call downloads again.
            file.delete();
            return null;
        }
    }
}
