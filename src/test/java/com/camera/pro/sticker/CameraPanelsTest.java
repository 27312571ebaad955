package com.camera.pro.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.camera.function.main.filter.helper.FilterNameHelper;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.storage.sticker.StickerStorage;
import com.galaxy.s21.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraPanelsTest {

    /**
     * Filter names kept for buyers. For any other user a random pick must never leave one of these
     * applied.
     */
    private static final List<String> PREMIUM = Arrays.asList("Nostalgia", "Pink", "Oslo", "Rococo", "Rise", "Rosy",
            "Romance", "Skin Whiten", "Sweets", "Sakura");

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, rear);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private CameraMainActivity start() {
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // Lets startup work posted to the main looper run before a test looks at the views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void filterButtonShowsThePanelAndTheHomePageFlagOpensIt() {
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_filter).performClick();
        assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
        assertTrue(activity.filterButton.isSelected());
        activity.findViewById(R.id.ib_filter).performClick();
        assertEquals(View.INVISIBLE, activity.filterPanel.getVisibility());

        // the filters entry: the panel, and the favourites tip on first use only
        activity.findViewById(R.id.ib_filters).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The tip is shown once. Clearing this flag keeps it from showing again.
        assertFalse(prefs.getBoolean("preference_first_open_filter", true));

        // commit() writes synchronously, so the next activity reads the flag at startup. Opening
        // the panel consumes the flag.
        prefs.edit().putBoolean("open_camera_filter", true).commit();
        CameraMainActivity opened = start();
        assertEquals(View.VISIBLE, opened.filterPanel.getVisibility());
        assertFalse(prefs.getBoolean("open_camera_filter", true));
    }

    /** A random pick applies its filter, or for a premium one (to a user who hasn't bought) sends show_prime_view. */
    @Test
    public void randomPickAppliesAFilterOrSendsPrimeViewForAPremiumOne() {
        // A one-element array, so the anonymous receiver can count into it.
        int[] primeViews = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                primeViews[0]++;
            }
        }, new IntentFilter("show_prime_view"));
        CameraMainActivity activity = start();
        View random = activity.findViewById(R.id.ib_random_filter);
        // The count check after the loop needs at least one of these picks to land on a premium
        // filter. Every pick must leave the applied filter and the list selection in step.
        for (int i = 0; i < 80; i++) {
            random.performClick();
            FilterType applied = activity.cameraView.filterType;
            assertFalse(PREMIUM.contains(FilterNameHelper.getName(applied)));
            assertEquals(applied.ordinal(), activity.filterAdapter.selection);
        }
        // LocalBroadcastManager delivers on the main looper, so it is idled before the count is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(primeViews[0] > 0);

        // a buyer gets every pick applied
        prefs.edit().putBoolean("is_prime_month", true).commit();
        int sent = primeViews[0];
        for (int i = 0; i < 30; i++) {
            random.performClick();
            assertEquals(activity.cameraView.filterType.ordinal(), activity.filterAdapter.selection);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(sent, primeViews[0]);
    }

    @Test
    public void beautyTabsSwitchPages() {
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_beauty).performClick();
        assertEquals(View.VISIBLE, activity.beautyPanel.getVisibility());
        activity.findViewById(R.id.beauty_facelift).performClick();
        // The facelift tab is pager page 2. Only one beauty flag is set at a time.
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(activity.beautyFaceLift && !activity.beautySkin);
        // Turning the pager, not only a tab click, moves the flags and the tab selection.
        activity.viewPager.setCurrentItem(3);
        assertTrue(activity.beautyEnlarge && !activity.beautyFaceLift);
        assertTrue(activity.findViewById(R.id.beauty_enlarge).isSelected());
    }

    @Test
    public void beautyLevelIsStoredAndApplied() {
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_beauty).performClick();
        activity.findViewById(R.id.beauty_facelift).performClick();
        // The pager must be measured and laid out before its pages, and the tagged seek bar,
        // exist.
        layout(activity.viewPager);
        ((SeekBar) activity.viewPager.findViewWithTag(2)).setProgress(60);
        assertEquals(60, prefs.getInt("preference_beauty_facelift_level", 0));
        assertTrue(activity.beautyApplied && CameraApplication.beautyChanged);
        assertEquals(View.VISIBLE, activity.compareButton.getVisibility());
        // the GL thread's next frame puts the beauty filter after the look
        activity.glRender.onDrawFrame(null);
        // Index 1 in the renderer's chain puts beauty after the look at index 0.
        assertSame(activity.beautyFilter, activity.glRender.filters.get(1));
        // Progress 60 is stored as is and applied as 0.6.
        assertEquals(0.6f, activity.beautyFilter.level, 0.001f);
    }

    /** The list's first entry opens the store; a pick is kept on the way home and back on reopening. */
    @Test
    public void filterPickIsRestoredOnReopening() {
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_filter).performClick();
        RecyclerView filters = (RecyclerView) activity.filterList;
        layout(filters);
        // Row 0 is not a filter; it opens FilterShopActivity.
        filters.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(FilterShopActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only bound rows have view holders, so the list is scrolled and laid out again before
        // SUNSET's row is looked up.
        filters.scrollToPosition(FilterType.SUNSET.ordinal());
        layout(filters);
        filters.findViewHolderForAdapterPosition(FilterType.SUNSET.ordinal()).itemView.performClick();
        assertEquals(View.VISIBLE, activity.compareButton.getVisibility());
        // The pick is kept when going home, and the reopened activity restores it with its tag.
        activity.findViewById(R.id.ib_homepage).performClick();

        CameraMainActivity reopened = start();
        assertEquals(FilterType.SUNSET, reopened.cameraView.filterType);
        assertEquals(View.VISIBLE, reopened.filterTag.getVisibility());
    }

    @Test
    public void effectPickSetsTheEffectTag() {
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_filter).performClick();
        activity.findViewById(R.id.tv_effect_tab).performClick();
        RecyclerView effects = activity.findViewById(R.id.effect_list);
        layout(effects);
        assertEquals(15, effects.getAdapter().getItemCount());
        // Effect row 1 is PIXELIZE_FILTER. Picking it marks an effect as applied and shows the
        // effect tag.
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(FilterType.PIXELIZE_FILTER, activity.cameraView.filterType);
        assertTrue(activity.effectApplied);
        assertEquals(View.VISIBLE, activity.effectTag.getVisibility());
    }

    /** An effect row that the zoom lenses lay over takes a tap sent through the window. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void openPanelTakesTapsWhereTheZoomLensesAre() {
        // Marked as shown beforehand, so the first-run guide does not take the taps.
        prefs.edit().putBoolean("main_guide_shown", true).apply();
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_filter).performClick();
        activity.findViewById(R.id.tv_effect_tab).performClick();
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        View lenses = activity.rearFocus2x;
        lenses.getLocationInWindow(at);
        Rect lensBounds = new Rect(at[0], at[1], at[0] + lenses.getWidth(), at[1] + lenses.getHeight());
        RecyclerView effects = activity.findViewById(R.id.effect_list);
        for (int i = 0; i < effects.getChildCount(); i++) {
            View row = effects.getChildAt(i);
            row.getLocationInWindow(at);
            float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
            // Only a row whose centre lies inside the lenses' bounds tests the overlap.
            if (lensBounds.contains((int) x, (int) y)) {
                FilterType effect = FilterAdapter.EFFECTS[effects.getChildAdapterPosition(row)];
                // The tap goes through the decor view, so the window's own dispatch decides which
                // view receives it.
                CameraMainActivityTest.tap(activity.getWindow().getDecorView(), x, y);
                ShadowLooper.idleMainLooper();
                assertEquals(effect, activity.cameraView.filterType);
                return;
            }
        }
        // Reached only if the layout puts no effect row under the lenses.
        throw new AssertionError("no effect row under the zoom lenses");
    }

    @Test
    public void bundledStickerTabListsItsStickers() {
        CameraMainActivity activity = start();
        RecyclerView stickers = pickStickerTab(activity, 2);
        // Tab 2 holds three bundled stickers, and their thumbnails load.
        assertEquals(3, stickers.getAdapter().getItemCount());
        ImageView thumb = stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sticker_thumb_image);
        assertNotNull(thumb.getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedStickerIsInTheSavedPhoto() throws IOException {
        CameraMainActivity activity = start();
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 60, 80);
        ShadowLooper.idleMainLooper();
        // tab 1's first sticker, a red circle, on a preview that reads back black
        pickStickerTab(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.tpb).performClick();
        activity.glRender.onDrawFrame(null);

        Bitmap photo = BitmapFactory.decodeStream(new FileInputStream(shadowOf(activity).getNextStartedActivity().getStringExtra("saved_image_file")));
        int red = 0;
        for (int x = 0; x < photo.getWidth(); x++) {
            for (int y = 0; y < photo.getHeight(); y++) {
                int pixel = photo.getPixel(x, y);
                // The ARGB int's bits 16 to 23 are red and bits 8 to 15 green. A strong red with
                // low green counts as the sticker.
                red += (pixel >> 16 & 0xFF) > 180 && (pixel >> 8 & 0xFF) < 90 ? 1 : 0;
            }
        }
        // More than 50 such pixels show the sticker was drawn into the photo.
        assertTrue(red > 50);
    }

    /**
     * Opens the sticker panel, picks a tab and returns the laid-out sticker list for it.
     */
    private static RecyclerView pickStickerTab(CameraMainActivity activity, int tab) {
        activity.findViewById(R.id.ib_sticker).performClick();
        RecyclerView tabs = (RecyclerView) activity.sealStickerTabBar;
        layout(tabs);
        tabs.findViewHolderForAdapterPosition(tab).itemView.performClick();
        RecyclerView stickers = (RecyclerView) activity.sealStickerPanel;
        layout(stickers);
        return stickers;
    }

    @Test
    public void stickerButtonShowsTheTabsAndATabPickSelectsIt() {
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_sticker).performClick();
        RecyclerView tabs = (RecyclerView) activity.sealStickerTabBar;
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(10, tabs.getAdapter().getItemCount());
        layout(tabs);
        tabs.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(4, activity.stickerTabAdapter.selectedTab);
        // The picked tab is saved under sticker_tab_click_index.
        assertEquals(4, prefs.getInt("sticker_tab_click_index", -1));

        // the first tab's first item opens the downloaded packs
        layout(tabs);
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView stickers = (RecyclerView) activity.sealStickerPanel;
        layout(stickers);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ManageStickerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The packs' addresses are hidden strings, so a download takes its error path. */
    @Test
    public void packDownloadFailsBackToTheDownloadIcon() throws InterruptedException {
        // Removing the pack's folder forces tab 8 to download it.
        new File(StickerStorage.getStickerDir(), "emojis").delete();
        CameraMainActivity activity = start();
        activity.findViewById(R.id.ib_sticker).performClick();
        RecyclerView tabs = (RecyclerView) activity.sealStickerTabBar;
        layout(tabs);
        String[] before = activity.stickerTabAdapter.activeServerUrls;
        tabs.findViewHolderForAdapterPosition(8).itemView.performClick();
        // The pack's key holds downloading while the download runs, and is removed when the
        // download ends.
        assertEquals("downloading", prefs.getString("emojis", null));
        // The download runs off the main thread, so this polls up to 1 s (50 times 20 ms), idling
        // the looper between polls to deliver its result.
        for (int i = 0; i < 50 && prefs.getString("emojis", null) != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNull(prefs.getString("emojis", null));
        // A reference comparison: after the failure the adapter holds a new array.
        assertTrue(activity.stickerTabAdapter.activeServerUrls != before);
        assertFalse(activity.stickerTabAdapter.downloadDialog.isShowing());
    }

    /**
     * Exact 1080 by 400 px bounds, so a RecyclerView binds rows and view holders can be found.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }
}
