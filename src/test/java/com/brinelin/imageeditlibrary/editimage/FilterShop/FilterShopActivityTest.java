package com.brinelin.imageeditlibrary.editimage.FilterShop;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.galaxy.s21.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterShopActivityTest {

    @Test
    public void storeOffersThePacksWithoutALookAndStartsADownload() {
        FilterShopActivity activity = Robolectric.buildActivity(FilterShopActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.filter_pack_list);
        List<Object> packs = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            packs.add(list.getAdapter().getItem(i));
        }
        // Eight packs in this fixed order. The adapter's items are the pack names themselves.
        assertEquals(Arrays.asList("OUTSIDE", "BLACKWHITE", "LIFE", "PORTRAIT", "SEASIDE", "FOODIE", "STILLLIFE", "ARCHITECTURE"), packs);

        // The click flips the first row to "downloading" before the looper runs.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TextView state = list.getAdapter().getView(0, null, list).findViewById(R.id.pack_state);
        assertEquals(activity.getString(R.string.filter_pack_downloading), state.getText().toString());
        // The store has no address here: the download fails and the pack can be tried again.
        ShadowLooper.idleMainLooper();
        // The row is read again from the list, because the view built above is a copy taken before
        // the failure.
        state = list.getChildAt(0).findViewById(R.id.pack_state);
        assertEquals(activity.getString(R.string.filter_pack_download), state.getText().toString());
    }
}
