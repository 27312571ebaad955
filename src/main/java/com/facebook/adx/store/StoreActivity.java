package com.facebook.adx.store;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.adx.commons.ApiCaller;
import com.facebook.adx.commons.Convert;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The "more apps" store: a title bar styled by the StoreOptions extra and the maker's app list.
 */
public class StoreActivity extends Activity {
    public static final String EXTRA_OPTIONS = "store_options";

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoreOptions options = getIntent().getParcelableExtra(EXTRA_OPTIONS);
        // Without the extra, a default title and primary colour are used.
        if (options == null) {
            // The colour is an ARGB int with alpha ff, so it is fully opaque.
            options = new StoreOptions.Builder().setTitle("More apps").setColorPrimary(0xff3f51b5).build();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // 16 dp of padding, which is 48 px at density 3.
        int padding = Convert.dpToPx(this, 16);
        title.setPadding(padding, padding, padding, padding);
        title.setText(options.getTitle());
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(options.getColorPrimary());
        root.addView(title);
        status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        status.setPadding(padding, padding, padding, padding);
        status.setText("Loading...");
        root.addView(status);
        setContentView(root);

        // Fetches on the io scheduler and delivers on the main thread, the only thread that
        // touches the views.
        ApiCaller.loadApps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> showApps(body), error -> status.setText("Unable to load apps."));
    }

    private void showApps(String body) {
        try {
            // Only the count is shown, so a three-item array reads "3 apps". A body that is not a
            // JSON array gives the failure text.
            status.setText(new JSONArray(body).length() + " apps");
        } catch (Exception e) {
            status.setText("Unable to load apps.");
        }
    }
}
