package com.image.singleselector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.camera.function.main.util.PermissionChecker;
import com.image.singleselector.util.FavoriteStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * "My works": the photos and videos in the save folder, newest first. A tap opens the preview;
 * opened from the home page's edit button ("from_homepage_edit") it lists the photos only and a
 * tap opens the editor. "reload_image_from_sdcard" reloads the grid, "finish_activity" closes it.
 */
public class ImageProductionActivity extends AppCompatActivity {
    /**
     * Cleared and refilled in place by loadImages, so the adapter and the list handed to the
     * preview are always this same object.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();
    private boolean editMode;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other registered action, here only "reload_image_from_sdcard", rebuilds the
            // list.
            if ("finish_activity".equals(intent.getAction())) {
                finish();
            } else {
                loadImages();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_production);
        // Read once per instance; a later change to the preference takes effect only in a new
        // instance.
        editMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_edit", false);
        // Fills the shared favourites list before the preview reads it.
        FavoriteStore.load(this);
        GridView grid = findViewById(R.id.image_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> openImage(position));
        IntentFilter filter = new IntentFilter("reload_image_from_sdcard");
        filter.addAction("finish_activity");
        // Unregistered only in onDestroy, so broadcasts sent while the preview covers this screen
        // still reload the grid.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        loadImages();
    }

    private void loadImages() {
        imagePaths.clear();
        // listFiles returns null when the folder is missing or unreadable; the grid is then shown
        // empty.
        File[] files = PermissionChecker.resolveDirectory(new PermissionChecker(this).getSaveLocation()).listFiles();
        if (files != null) {
            // Newest first by last-modified time. The sort is stable, so files with equal times
            // keep the order listFiles gave, which is unspecified.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                String name = file.getName();
                // The extension match is case-sensitive, so "a.JPG" is not listed. In edit mode
                // videos are left out because only photos go to the editor.
                if (name.endsWith(".jpg") || name.endsWith(".png") || (!editMode && name.endsWith(".mp4"))) {
                    imagePaths.add(file.getAbsolutePath());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openImage(int position) {
        if (editMode) {
            // The name carries the time to the second in the default locale. Two edits started in
            // the same second get the same name.
            File outFile = new PermissionChecker(this).createSaveFile("IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
            EditImageActivity.start(this, imagePaths.get(position), outFile.getAbsolutePath(), "from_homepage_edit");
        } else {
            // The preview's album button then asks this grid to reload instead of saving itself.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery", true).apply();
            Intent intent = new Intent(this, ShowProductionImageActivity.class);
            // The preview receives a copy of the list in this order, so "position" indexes the
            // same item.
            intent.putStringArrayListExtra("imagePaths", imagePaths);
            intent.putExtra("position", position);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, 0);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Reset so that a preview opened from another screen saves favourites instead of asking
        // for a reload.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery", false).apply();
        // Saves the shared list, including toggles made in the preview.
        FavoriteStore.save(this, FavoriteStore.favorites);
        super.onDestroy();
    }

    private final class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ImageProductionActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Row height is a third of the screen width. For example, 1080 px wide gives 360
                // px rows.
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 3));
            }
            // Decoded on the main thread on every bind, recycled views included.
            imageView.setImageBitmap(ImagePager.loadBitmap(imagePaths.get(position), 256));
            return imageView;
        }
    }
}
