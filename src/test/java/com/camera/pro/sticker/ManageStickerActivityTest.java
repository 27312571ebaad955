package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.function.main.storage.sticker.StickerStorage;
import com.galaxy.s21.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Packs are folders under StickerStorage.getStickerDir(), and each folder is one list item.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageStickerActivityTest {

    @Test
    public void listsThePacksAndDeletesOne() throws InterruptedException {
        File emojis = new File(StickerStorage.getStickerDir(), "emojis");
        // The subfolder makes emojis non-empty, so deleting the pack has to remove its contents
        // too.
        new File(emojis, "a").mkdirs();
        new File(StickerStorage.getStickerDir(), "other").mkdirs();
        ManageStickerActivity activity = Robolectric.buildActivity(ManageStickerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.sticker_list);
        waitForItems(list, 2);

        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        StickerAdapter.PackViewHolder holder = null;
        // The order of the two packs is not fixed, so the holder is found by its name.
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

    @Test
    public void aReloadLeavesTheShownListAlone() {
        // Held before setup so that the first load, started during setup, is captured too.
        List<Runnable> loads = heldLoads();
        new File(StickerStorage.getStickerDir(), "emojis").mkdirs();
        new File(StickerStorage.getStickerDir(), "other").mkdirs();
        ActivityController<ManageStickerActivity> controller = Robolectric.buildActivity(ManageStickerActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.sticker_list);
        runLoads(loads);
        ShadowLooper.idleMainLooper();
        RecyclerView.Adapter shown = list.getAdapter();
        new File(StickerStorage.getStickerDir(), "other").delete();
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcastSync(new Intent("update_download_stickers"));
        // The reload has read the folder; its result is not on the main thread yet.
        runLoads(loads);
        // The adapter shown before the reload still holds two items. The reload brings a new
        // adapter instead of changing the shown one.
        assertEquals(2, shown.getItemCount());
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCancelledLoadTakesItsDialogAway() {
        List<Runnable> loads = heldLoads();
        ActivityController<ManageStickerActivity> controller = Robolectric.buildActivity(ManageStickerActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcastSync(new Intent("update_download_stickers"));
        // Runs both the first load and the reload that the broadcast started.
        runLoads(loads);
        ShadowLooper.idleMainLooper();
        assertFalse(first.isShowing());

        LocalBroadcastManager.getInstance(controller.get()).sendBroadcastSync(new Intent("update_download_stickers"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The second load is never run, so its dialog can only go away through destroy.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    /** Loads wait in the list until runLoads; Robolectric puts the executor back after the test. */
    private static List<Runnable> heldLoads() {
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        return loads;
    }

    private static void runLoads(List<Runnable> loads) {
        // Loads queued by a running load also run, in order.
        while (!loads.isEmpty()) {
            loads.remove(0).run();
        }
    }

    /** The load runs in the background; the list is shown on the main thread. */
    private static void waitForItems(RecyclerView list, int count) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about 2 s.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
