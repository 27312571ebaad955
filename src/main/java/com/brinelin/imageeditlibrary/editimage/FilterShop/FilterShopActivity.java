package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.common.dialog.DownloadTimeReporter;
import com.base.common.download.ZipDownloader;
import com.camera.function.main.filter.base.DefaultFilter;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.util.LogAnalytic;
import com.galaxy.s21.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter store: the filter packs the camera knows by name but has no look for yet (the
 * FilterType entries that FilterFactory answers with a DefaultFilter), one row a pack. A pack is
 * downloaded as a zip and unpacked into the app's filter folder.
 */
public class FilterShopActivity extends AppCompatActivity {
    /**
     * Where the packs are served. This tree holds no address for them, so a download takes its
     * error path.
     */
    private static final String PACK_URL = "";

    /**
     * Pack names in FilterType order, without duplicates.
     */
    private final List<String> packs = new ArrayList<>();
    /**
     * Packs shown as downloading. A pack is added in onStart and removed on failure or by the
     * all_download_successful broadcast.
     */
    private final List<String> downloading = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private File filterDir;

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Removed by the broadcast's urlGroupName; a name that isn't in the list changes
            // nothing.
            downloading.remove(intent.getStringExtra("urlGroupName"));
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_shop);
        // Packs unzip here; a pack counts as installed once its lower-case folder exists.
        filterDir = new File(getFilesDir(), "Scamera/Filter");
        for (FilterType type : FilterType.values()) {
            // STORE and NONE are not packs.
            if (type != FilterType.STORE && type != FilterType.NONE && FilterFactory.createFilter(type) instanceof DefaultFilter) {
                // The pack is the part before the first underscore; for example, a type named
                // ABC_01 gives ABC. A name without an underscore gives indexOf -1 and makes
                // substring throw.
                String pack = type.name().substring(0, type.name().indexOf('_'));
                if (!packs.contains(pack)) {
                    packs.add(pack);
                }
            }
        }
        adapter = new ArrayAdapter<String>(this, R.layout.item_filter_pack, R.id.pack_name, packs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                String pack = getItem(position);
                ((TextView) row.findViewById(R.id.pack_state)).setText(isInstalled(pack) ? R.string.filter_pack_installed
                        : downloading.contains(pack) ? R.string.filter_pack_downloading : R.string.filter_pack_download);
                return row;
            }
        };
        ListView list = findViewById(R.id.filter_pack_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> download(adapter.getItem(position)));
        // Registered after the adapter exists, because onReceive uses it; it is unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter("all_download_successful"));
    }

    private boolean isInstalled(String pack) {
        return new File(filterDir, pack.toLowerCase()).isDirectory();
    }

    private void download(final String pack) {
        // Taps on installed or already-downloading packs are ignored.
        if (isInstalled(pack) || downloading.contains(pack)) {
            return;
        }
        final long start = System.currentTimeMillis();
        // Unpacks into filterDir, the same folder isInstalled checks.
        ZipDownloader.getInstance(this).download(PACK_URL + pack.toLowerCase() + ".zip", filterDir.getPath(), new ZipDownloader.DownloadListener() {
            @Override
            public void onStart() {
                downloading.add(pack);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDownloadSuccess(String urlGroupName, String flag) {
                // Success leaves the pack in downloading; the all_download_successful broadcast
                // clears it. The time is in milliseconds since the tap.
                DownloadTimeReporter.logDownloadTime(FilterShopActivity.this, System.currentTimeMillis() - start);
            }

            @Override
            public void onDownloadFailed(String urlGroupName, String flag) {
                downloading.remove(pack);
                adapter.notifyDataSetChanged();
            }
        }, pack, pack.toLowerCase());
        // Logged for each accepted tap, before the outcome of the download is known.
        LogAnalytic.onEvent(this, "filter_store_download", pack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }
}
