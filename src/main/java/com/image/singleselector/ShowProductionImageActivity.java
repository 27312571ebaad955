package com.image.singleselector;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.base.common.toast.ToastHelper;
import com.camera.function.main.util.LogAnalytic;
import com.image.singleselector.entry.Image;
import com.image.singleselector.util.FavoriteStore;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * The preview of "my works": pages through the photos and videos in the "imagePaths" extra, from
 * "position", with share, favourite, album and back buttons, the Prime top-bar button and two
 * Prime banners, and a rate dialog.
 */
public class ShowProductionImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shared by the share and album listeners. It starts at 0, so the first tap always passes the
     * 500 ms check.
     */
    long lastClickTime;
    /**
     * The four install flags are read only in onCreate. An app installed while the preview is open
     * is not seen until it is reopened.
     */
    boolean facebookInstalled;
    boolean isInstagramInstalled;
    boolean isTwitterInstalled;
    boolean isWhatsappInstalled;
    boolean isFavorite;
    /**
     * Read by the album listener to decide whether to broadcast a reload.
     */
    boolean imageChanged;
    ImagePager imagePager;
    List<String> imagePaths;
    String currentImagePath;
    ImageView favoriteButton;
    // The shared list itself, so a toggle here is what the album button saves.
    List<Image> favoriteImages = FavoriteStore.favorites;
    /**
     * Used by the album listener to pick which clicks may show an ad.
     */
    Random random = new Random();
    View primeBanner;
    View secondPrimeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_production_image);
        facebookInstalled = isInstalled("com.facebook.katana");
        isInstagramInstalled = isInstalled("com.instagram.android");
        isTwitterInstalled = isInstalled("com.twitter.android");
        isWhatsappInstalled = isInstalled("com.whatsapp");

        favoriteButton = findViewById(R.id.favorite);
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        // The extra must be present and non-empty, because refreshFavorites indexes it at once.
        imagePaths = getIntent().getStringArrayListExtra("imagePaths");
        imagePager = findViewById(R.id.image_pager);
        // Must run before refreshFavorites, which reads imagePager.currentPosition.
        imagePager.setImagePaths(imagePaths, getIntent().getIntExtra("position", 0));
        imagePager.addOnPageChangeListener(this);
        // Needs favoriteButton, which is found above.
        refreshFavorites();

        findViewById(R.id.preview_back).setOnClickListener(new PreviewBackClickListener(this));
        findViewById(R.id.album).setOnClickListener(new GalleryAlbumClickListener(this));
        findViewById(R.id.album_top).setOnClickListener(new TopBarAlbumClickListener(this));
        findViewById(R.id.prime_topbar).setOnClickListener(new PrimeTopbarClickListener(this));
        findViewById(R.id.rate).setOnClickListener(v -> showRateDialog());
        findViewById(R.id.share_facebook).setOnClickListener(new FacebookShareClickListener(this));
        findViewById(R.id.share_instagram).setOnClickListener(new InstagramShareClickListener(this));
        findViewById(R.id.share_twitter).setOnClickListener(new TwitterShareClickListener(this));
        findViewById(R.id.share_whatsapp).setOnClickListener(new WhatsappShareClickListener(this));

        primeBanner = findViewById(R.id.prime_banner);
        secondPrimeBanner = findViewById(R.id.second_prime_banner);
        primeBanner.setOnClickListener(new BannerPrimeClickListener(this));
        secondPrimeBanner.setOnClickListener(new SecondBannerPrimeClickListener(this));
        findViewById(R.id.prime_banner_close).setOnClickListener(new HideBannerClickListener(this));
        findViewById(R.id.second_prime_banner_close).setOnClickListener(new HideSecondBannerClickListener(this));
        // No banners for a user who has bought, nor after one was closed.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("is_prime_month", false) || preferences.getBoolean("is_remove_ad", false)
                || preferences.getBoolean("is_prime_banner_closed", false)) {
            primeBanner.setVisibility(View.GONE);
            secondPrimeBanner.setVisibility(View.GONE);
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the current item to the app with this package through the app's FileProvider. */
    void shareToApp(String packageName) {
        try {
            // The current item is the pager's position, kept in sync by onPageSelected.
            File file = new File(imagePaths.get(imagePager.currentPosition));
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The MIME type comes from the extension only: ".mp4" is sent as video, anything else
            // as image.
            intent.setType(file.getName().endsWith(".mp4") ? "video/*" : "image/*");
            // The authority must match the FileProvider declared for the app, and the file must
            // lie under its configured paths. Otherwise getUriForFile throws and the catch below
            // drops the share.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.galaxy.s21.pro.fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Targets the app directly with no chooser. If it cannot take the intent,
            // startActivity throws and nothing is shown.
            intent.setPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** Shows whether the current item is a favourite. */
    void refreshFavorites() {
        // Precondition: currentPosition lies within imagePaths.
        currentImagePath = imagePaths.get(imagePager.currentPosition);
        isFavorite = false;
        // Matches by exact path string. Going on after a match does not change the result.
        for (Image image : favoriteImages) {
            if (image.path.equals(currentImagePath)) {
                isFavorite = true;
            }
        }
        favoriteButton.setImageResource(isFavorite ? R.drawable.ic_favorite_select : R.drawable.ic_favorite_default);
    }

    /** A closed banner stays closed on later previews. */
    void onPrimeBannerClosed() {
        // Only onCreate reads this flag, so it hides banners on later previews; this screen's
        // banners are handled by the close listeners.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_banner_closed", true).apply();
    }

    private void showRateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_gallery_rate);
        dialog.findViewById(R.id.rate_go).setOnClickListener(new RateClickListener(this, false, dialog));
        dialog.findViewById(R.id.rate_later).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onPageSelected(int position) {
        // Set before refreshing so refreshFavorites reads the newly selected item.
        imagePager.currentPosition = position;
        refreshFavorites();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    static final class InstagramShareClickListener implements View.OnClickListener
    {
        /**
         * All three share listeners read and update the activity's fields, not their own.
         */
        final ShowProductionImageActivity activity;

        public final void onClick(View view)
        {
            // Debounce: a tap within 500 ms of the last handled tap is ignored, so a double tap
            // opens the share screen once. Both paths below update lastClickTime.
            if(System.currentTimeMillis() - activity.lastClickTime > 500L)
            {
                LogAnalytic.onEvent(activity, "gallery_click_share_para", "instagram");
                // isInstagramInstalled is read from the activity, so a stale value sends the user
                // to a toast or a failed share.
                if(activity.isInstagramInstalled)
                    activity.shareToApp("com.instagram.android");
                else
                    try
                    {
                        ToastHelper.create(activity, "You have not installed this app").show();
                    }
                    catch(Exception exception) { }
                // Stamped after the share or toast, so the 500 ms window starts when this tap's
                // work ends.
                activity.lastClickTime = System.currentTimeMillis();
            }
        }

        InstagramShareClickListener(ShowProductionImageActivity activity)
        {
            super();
            this.activity = activity;
        }
    }

    static final class TwitterShareClickListener implements View.OnClickListener
    {
        final ShowProductionImageActivity activity;

        public final void onClick(View view)
        {
            // Same 500 ms debounce as the other share buttons, sharing lastClickTime, so tapping a
            // different share button within that window is also ignored.
            if(System.currentTimeMillis() - activity.lastClickTime > 500L)
            {
                LogAnalytic.onEvent(activity, "gallery_click_share_para", "twitter");
                if(activity.isTwitterInstalled)
                    activity.shareToApp("com.twitter.android");
                else
                    try
                    {
                        ToastHelper.create(activity, "You have not installed this app").show();
                    }
                    catch(Exception exception) { }
                // Updated on both branches, so a tap while the app is missing also starts the
                // debounce window.
                activity.lastClickTime = System.currentTimeMillis();
            }
        }

        TwitterShareClickListener(ShowProductionImageActivity activity)
        {
            super();
            this.activity = activity;
        }
    }

    static final class WhatsappShareClickListener implements View.OnClickListener
    {
        final ShowProductionImageActivity activity;

        public final void onClick(View view)
        {
            // The shared lastClickTime guards all share buttons together. Example: Instagram
            // tapped at t=1000, WhatsApp at t=1400 is dropped, and at t=1501 it runs.
            if(System.currentTimeMillis() - activity.lastClickTime > 500L)
            {
                LogAnalytic.onEvent(activity, "gallery_click_share_para", "whatsapp");
                // The event above is logged even when the app is missing, so analytics count taps,
                // not completed shares.
                if(activity.isWhatsappInstalled)
                    activity.shareToApp("com.whatsapp");
                else
                    try
                    {
                        ToastHelper.create(activity, "You have not installed this app").show();
                    }
                    catch(Exception exception) { }
                activity.lastClickTime = System.currentTimeMillis();
            }
        }

        WhatsappShareClickListener(ShowProductionImageActivity activity)
        {
            super();
            this.activity = activity;
        }
    }
}
