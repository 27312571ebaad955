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
    long lastClickTime;
    boolean facebookInstalled;
    boolean isInstagramInstalled;
    boolean isTwitterInstalled;
    boolean isWhatsappInstalled;
    boolean isFavorite;
    boolean imageChanged;
    ImagePager imagePager;
    List<String> imagePaths;
    String currentImagePath;
    ImageView favoriteButton;
    // The shared list itself, so a toggle here is what the album button saves.
    List<Image> favoriteImages = FavoriteStore.favorites;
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

        favoriteButton = (ImageView) findViewById(R.id.favorite);
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        imagePaths = getIntent().getStringArrayListExtra("imagePaths");
        imagePager = (ImagePager) findViewById(R.id.image_pager);
        imagePager.setImagePaths(imagePaths, getIntent().getIntExtra("position", 0));
        imagePager.addOnPageChangeListener(this);
        refreshFavorites();

        findViewById(R.id.preview_back).setOnClickListener(new PreviewBackClickListener(this));
        findViewById(R.id.album).setOnClickListener(new GalleryAlbumClickListener(this));
        findViewById(R.id.album_top).setOnClickListener(new GalleryAlbumClickListener2(this));
        findViewById(R.id.prime_topbar).setOnClickListener(new PrimeTopbarClickListener(this));
        findViewById(R.id.rate).setOnClickListener(v -> showRateDialog());
        findViewById(R.id.share_facebook).setOnClickListener(new FacebookShareClickListener(this));
        findViewById(R.id.share_instagram).setOnClickListener(new ShowProductionImageActivity$7(this));
        findViewById(R.id.share_twitter).setOnClickListener(new ShowProductionImageActivity$8(this));
        findViewById(R.id.share_whatsapp).setOnClickListener(new ShowProductionImageActivity$9(this));

        primeBanner = findViewById(R.id.prime_banner);
        secondPrimeBanner = findViewById(R.id.second_prime_banner);
        primeBanner.setOnClickListener(new BannerPrimeClickListener(this));
        secondPrimeBanner.setOnClickListener(new BannerPrimeClickListener2(this));
        findViewById(R.id.prime_banner_close).setOnClickListener(new HideBannerClickListener(this));
        findViewById(R.id.second_prime_banner_close).setOnClickListener(new HideBannerClickListener2(this));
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
            File file = new File(imagePaths.get(imagePager.currentPosition));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(file.getName().endsWith(".mp4") ? "video/*" : "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.galaxy.s21.pro.fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** Shows whether the current item is a favourite. */
    void refreshFavorites() {
        currentImagePath = imagePaths.get(imagePager.currentPosition);
        isFavorite = false;
        for (Image image : favoriteImages) {
            if (image.path.equals(currentImagePath)) {
                isFavorite = true;
            }
        }
        favoriteButton.setImageResource(isFavorite ? R.drawable.ic_favorite_select : R.drawable.ic_favorite_default);
    }

    /** A closed banner stays closed on later previews. */
    void onPrimeBannerClosed() {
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
        imagePager.currentPosition = position;
        refreshFavorites();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
