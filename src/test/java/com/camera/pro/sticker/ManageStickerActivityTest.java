package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.function.main.storage.sticker.StickerStorage;
import com.galaxy.s21.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ManageStickerActivityTest {

    @Test
    public void listsThePacksAndDeletesOne() throws InterruptedException {
        File emojis = new File(StickerStorage.getStickerDir(), "emojis");
        new File(emojis, "a").mkdirs();
        new File(StickerStorage.getStickerDir(), "other").mkdirs();
        ManageStickerActivity activity = Robolectric.buildActivity(ManageStickerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.sticker_list);
        waitForItems(list, 2);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        StickerAdapter.PackViewHolder holder = null;
        for (int i = 0; i < 2; i++) {
            StickerAdapter.PackViewHolder h = (StickerAdapter.PackViewHolder) list.findViewHolderForAdapterPosition(i);
            if (h.name.getText().toString().equals("emojis")) {
                holder = h;
            }
        }
        holder.delete.performClick();
        assertFalse(emojis.exists());
        waitForItems(list, 1);
    }

    /** The load runs in the background; the list is shown on the main thread. */
    private static void waitForItems(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
