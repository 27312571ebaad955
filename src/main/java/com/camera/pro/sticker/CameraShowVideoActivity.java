/*
 * Shows a freshly recorded MP4 in a looping preview and lets the user keep it, discard it, share
 * it, or turn it into a GIF. onCreate reads the file path and length from the launching intent,
 * derives the GIF output path in a DCIM folder, sizes the preview from a decoded frame and wires
 * every button. onResume and onRestart build a fresh ExoPlayer after a 200 ms delay, onPause and
 * onDestroy release it, and surfaceCreated hands the surface to whichever player exists. The saved
 * and converting flags decide what the exit button, the back key and the save button do: while
 * converting they only show a tip, after a save they finish, and before a save exit and back run
 * deleteVideoAndFinish, which removes the MediaStore row and the file off the main thread.
 * GifConvertTask samples frames with MediaMetadataRetriever and feeds them to GifEncoder, while a
 * background thread sets the installed flags that the app-specific share buttons check.
 */
package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.common.ShareAppInfo;
import com.base.common.toast.ToastHelper;
import com.base.common.dialog.ShareAppUtils;
import com.camera.function.main.gif.GifEncoder;
import com.camera.function.main.gif.GifOptions;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.util.FadeInHelper;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.MediaFileUtil;
import com.galaxy.s21.pro.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.util.ArrayList;

/**
 * Acting as its own SurfaceHolder.Callback and Player.EventListener lets surfaceCreated pass the
 * surface to the current player, and lets playback-end and error events loop or tear down that
 * same player.
 */
public class CameraShowVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback, Player.EventListener {
    /**
     * Null between releasePlayer and the next delayed rebuild; surfaceCreated and the ended-state
     * handler check for null before touching it.
     */
    private SimpleExoPlayer player;
    private FrameLayout videoFrame;
    private SurfaceView surfaceView;
    /**
     * Parsed straight from the plain file path, so it has no scheme; ExoPlayer's default data
     * source reads a scheme-less URI as a local file.
     */
    private Uri videoUri;
    /**
     * Pixel size of the frame read in onCreate. Both stay 0 if no frame could be decoded, and
     * convertToGif then keeps each sampled frame at its own size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Path from the "saved_media_file" extra; the preview, every share button, GIF conversion and
     * deletion all read this one value.
     */
    String videoPath;
    /**
     * Set on the first save tap. After that, exit, back and a second save tap just finish instead
     * of deleting the recording.
     */
    boolean saved;
    /**
     * Built once in onCreate from the video's file name and the chosen DCIM folder; GifConvertTask
     * writes here and then asks the media scanner to index it.
     */
    private String gifPath;
    /**
     * Length from the "video_time" extra, default 0. convertToGif multiplies it by 1,000,000 to
     * get an end time in microseconds, so 0 yields no frames and the conversion fails.
     */
    private int videoTime;
    /**
     * Share panel that slides in and out by animating translationY between 0 and its own height,
     * and is set GONE once hidden.
     */
    LinearLayout snackbar;
    private LinearLayout shareFacebook;
    private LinearLayout shareInstagram;
    private LinearLayout shareTwitter;
    private LinearLayout shareWhatsapp;
    private LinearLayout shareLinkedin;
    private LinearLayout shareMore;
    private LinearLayout downButton;
    ImageView saveIcon;
    /**
     * Shown only while deleteVideoAndFinish runs in the background, and dismissed just before
     * finish().
     */
    private ProgressDialog progressDialog;
    private ImageView gifIcon;
    FrameLayout saveLayout;
    FrameLayout gifLayout;
    /**
     * Kept so onDestroy can cancel a conversion that is still running.
     */
    GifConvertTask gifTask;
    /**
     * True from the GIF tap until GifConvertTask.onPostExecute. While it is set, exit, back, save
     * and the share button only show the video_to_gif_tip toast.
     */
    boolean converting;
    RotateLoading saveProgress;
    private RotateLoading gifProgress;
    /**
     * Written by the background thread started in onCreate and read by the share buttons. They
     * start false, so a tap before that thread has finished shows the not-installed toast.
     */
    boolean facebookInstalled;
    boolean instagramInstalled;
    boolean twitterInstalled;
    boolean whatsappInstalled;
    boolean linkedinInstalled;
    private FrameLayout shareLayout;
    private FrameLayout exitLayout;
    private LinearLayout rootView;
    private LinearLayout decorateLayout;

    /**
     * All setup sits in one try, and any exception finishes the activity. A missing
     * "saved_media_file" extra makes new File(null) throw, and an unreadable path makes
     * setDataSource throw; both end up there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            LogAnalytic.onEvent(this, "enter_videopriview");
            setContentView(R.layout.activity_show_video);
            // The dialog can be dismissed with back but not by touching outside it; it stays
            // unused unless deleteVideoAndFinish runs.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Exiting...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            videoPath = getIntent().getStringExtra("saved_media_file");
            // replace swaps every "mp4" in the name, so "VID_1.mp4" becomes "VID_1.gif"; a name
            // without "mp4" is kept unchanged.
            String gifName = new File(videoPath).getName().replace("mp4", "gif");
            StringBuilder stringBuilder = new StringBuilder();
            String mainFolder;
            // The shared setting picks either the standard DCIM/Camera folder or an app-specific
            // folder under DCIM for the GIF.
            if (ShareAppUtils.isSystemCameraFolder()) {
                mainFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            } else {
                mainFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "S10 Camera";
            }
            File folder = new File(mainFolder);
            // Creates the folder up front so the GIF file written later has an existing parent
            // directory.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // For example, with the Camera folder and "VID_1.mp4" this gives
            // "<DCIM>/Camera/VID_1.gif".
            gifPath = stringBuilder.append(mainFolder).append(File.separator).append(gifName).toString();
            videoTime = getIntent().getIntExtra("video_time", 0);
            videoUri = Uri.parse(videoPath);
            videoFrame = findViewById(R.id.video_frame);
            surfaceView = findViewById(R.id.surface_view);
            rootView = findViewById(R.id.root_view);
            decorateLayout = findViewById(R.id.rl_frag_decorate_tool);
            // Fades in the tool bar that holds the exit, save, share and GIF buttons.
            FadeInHelper.fadeIn(decorateLayout, this);
            exitLayout = findViewById(com.facebook.adx.R.id.exit_layout);
            saveLayout = findViewById(R.id.save_layout);
            shareLayout = findViewById(R.id.share_layout);
            gifLayout = findViewById(R.id.gif_layout);
            // saveIcon and gifIcon are the images the save handler and GifConvertTask hide and
            // replace while their spinners run.
            saveIcon = findViewById(com.facebook.adx.R.id.main_text);
            gifIcon = findViewById(com.facebook.adx.R.id.media_actions);
            saveProgress = findViewById(R.id.progress_bar);
            gifProgress = findViewById(R.id.gif_progress_bar);
            saveLayout.setClickable(true);
            gifLayout.setClickable(true);
            snackbar = findViewById(R.id.my_snackbar);
            shareInstagram = findViewById(R.id.share_instagram);
            shareTwitter = findViewById(R.id.share_twitter);
            shareWhatsapp = findViewById(R.id.share_whatsapp);
            shareFacebook = findViewById(R.id.share_facebook);
            shareLinkedin = findViewById(R.id.share_linkedin);
            shareMore = findViewById(R.id.share_more);
            downButton = findViewById(R.id.down_btn);
            // The panel starts hidden: it is made invisible, slid down by its height, and marked
            // GONE when the short animation ends.
            snackbar.setVisibility(View.INVISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(snackbar, "translationY", 0, snackbar.getHeight());
            animator.setDuration(20);
            // The listener is attached after start() but still fires, because the animation's end
            // is delivered on a later frame of this same main thread.
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    snackbar.setVisibility(View.GONE);
                }
            });
            // Collects the installed share targets off the main thread, because
            // ShareAppUtils.getShareApps runs against the package manager.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This is the same class-wide lock as deleteFromMediaStore, so the list
                        // clear and rebuild and the MediaStore deletion never overlap, even across
                        // instances.
                        synchronized (CameraShowVideoActivity.class) {
                            // The app list is a static shared by all instances, so it is emptied
                            // before being replaced with the fresh result.
                            if (ShareAppUtils.shareApps != null && ShareAppUtils.shareApps.size() > 0) {
                                ShareAppUtils.shareApps.clear();
                            }
                            ShareAppUtils.shareApps = ShareAppUtils.getShareApps(getApplicationContext());
                            // Each flag is set by a substring match on the package name, so any
                            // package whose name contains the given string also counts.
                            if (ShareAppUtils.shareApps.size() > 0) {
                                for (ShareAppInfo appInfo : ShareAppUtils.shareApps) {
                                    if (appInfo.packageName.contains("com.facebook.katana")) {
                                        facebookInstalled = true;
                                    }
                                    if (appInfo.packageName.contains("com.instagram.android")) {
                                        instagramInstalled = true;
                                    }
                                    if (appInfo.packageName.contains("com.twitter.android")) {
                                        twitterInstalled = true;
                                    }
                                    if (appInfo.packageName.contains("com.whatsapp")) {
                                        whatsappInstalled = true;
                                    }
                                    if (appInfo.packageName.contains("com.linkedin.android")) {
                                        linkedinInstalled = true;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }).start();
            // The five app-specific share buttons follow one pattern: log the target, and if its
            // installed flag is set, send the MP4 with ACTION_SEND locked to that app's package;
            // otherwise show a not-installed toast.
            shareFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowVideoActivity.this, "savepage_click_share_para", "facebook");
                    if (facebookInstalled) {
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            File mediaPath = new File(videoPath);
                            if (mediaPath.exists()) {
                                if (mediaPath.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = FileProvider.getUriForFile(CameraShowVideoActivity.this, "com.galaxy.s21.pro.fileprovider", mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    } else {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = Uri.fromFile(mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    }
                                }
                            }
                            // If the file is missing or is not a regular file, the intent still
                            // goes out, but without a MIME type or stream.
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                            sendIntent.setPackage("com.facebook.katana");
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Because setPackage already fixes the target, the chooser offers only
                            // that one app. Any failure, such as no matching activity, is
                            // swallowed.
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                        } catch (Exception e) {
                            //ignore
                        }
                    } else {
                        try {
                            ToastHelper.create(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            });
            // Same flow as the first share button, using instagramInstalled and its own package.
            shareInstagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowVideoActivity.this, "savepage_click_share_para", "instagram");
                    if (instagramInstalled) {
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            File mediaPath = new File(videoPath);
                            if (mediaPath.exists()) {
                                if (mediaPath.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = FileProvider.getUriForFile(CameraShowVideoActivity.this, "com.galaxy.s21.pro.fileprovider", mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    } else {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = Uri.fromFile(mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    }
                                }
                            }
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                            sendIntent.setPackage("com.instagram.android");
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                        } catch (Exception e) {
                            //ignore
                        }
                    } else {
                        try {
                            ToastHelper.create(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            });
            // Same flow as the first share button, using twitterInstalled and its own package.
            shareTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowVideoActivity.this, "savepage_click_share_para", "twitter");
                    if (twitterInstalled) {
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            File mediaPath = new File(videoPath);
                            if (mediaPath.exists()) {
                                if (mediaPath.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = FileProvider.getUriForFile(CameraShowVideoActivity.this, "com.galaxy.s21.pro.fileprovider", mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    } else {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = Uri.fromFile(mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    }
                                }
                            }
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                            sendIntent.setPackage("com.twitter.android");
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                        } catch (Exception e) {
                            //ignore
                        }
                    } else {
                        try {
                            ToastHelper.create(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            });
            // Same flow as the first share button, using whatsappInstalled and its own package.
            shareWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowVideoActivity.this, "savepage_click_share_para", "whatsapp");
                    if (whatsappInstalled) {
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            File mediaPath = new File(videoPath);
                            if (mediaPath.exists()) {
                                if (mediaPath.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = FileProvider.getUriForFile(CameraShowVideoActivity.this, "com.galaxy.s21.pro.fileprovider", mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    } else {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = Uri.fromFile(mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    }
                                }
                            }
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                            sendIntent.setPackage("com.whatsapp");
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                        } catch (Exception e) {
                            //ignore
                        }
                    } else {
                        try {
                            ToastHelper.create(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            });
            // Same flow as the first share button, using linkedinInstalled and its own package.
            shareLinkedin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowVideoActivity.this, "savepage_click_share_para", "linkedin");
                    if (linkedinInstalled) {
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            File mediaPath = new File(videoPath);
                            if (mediaPath.exists()) {
                                if (mediaPath.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = FileProvider.getUriForFile(CameraShowVideoActivity.this, "com.galaxy.s21.pro.fileprovider", mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    } else {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = Uri.fromFile(mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    }
                                }
                            }
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                            sendIntent.setPackage("com.linkedin.android");
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                        } catch (Exception e) {
                            //ignore
                        }
                    } else {
                        try {
                            ToastHelper.create(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            });
            // Generic share: no installed check and no setPackage, so the chooser lists every app
            // that accepts video/mp4. The chooser opens only when the file exists and is a regular
            // file.
            shareMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        try {
                            LogAnalytic.onEvent(CameraShowVideoActivity.this, "shortvideo_click_share");
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            File mediaPath = new File(videoPath);
                            if (mediaPath.exists()) {
                                if (mediaPath.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = FileProvider.getUriForFile(CameraShowVideoActivity.this, "com.galaxy.s21.pro.fileprovider", mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    } else {
                                        sendIntent.setType("video/mp4");
                                        Uri uri = Uri.fromFile(mediaPath);
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    }
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Grants the receiving app read and write access to the
                                    // content URI for the shared stream.
                                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    startActivity(Intent.createChooser(sendIntent, "Share"));
                                    // Returning here skips the error toast below, which is reached
                                    // only when the file check fails.
                                    return;
                                }
                            }
                        } catch (Resources.NotFoundException | IllegalArgumentException ignored) {
                            return;
                        }
                    } catch (Exception error) {
                        return;
                    }
                    // the video file is missing
                    try {
                        ToastHelper.create(CameraShowVideoActivity.this, getResources().getString(R.string.error)).show();
                    } catch (Exception e) {
                        //ignore
                    }
                }
            });
            // The panel's down arrow slides the panel down by its height over 350 ms and then
            // marks it GONE.
            downButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(snackbar, "translationY", 0, snackbar.getHeight());
                    animator.setDuration(350);
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            snackbar.setVisibility(View.GONE);
                        }
                    });
                }
            });
            // The decoded frame is used only for its pixel size, which sets the preview's aspect
            // ratio and the GIF frame size.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            Bitmap videoBitmap = mediaMetadataRetriever.getFrameAtTime();
            mediaMetadataRetriever.release();
            if (videoBitmap != null) {
                videoWidth = videoBitmap.getWidth();
                videoHeight = videoBitmap.getHeight();
                // Example: a 1080x1920 frame gives ratio 1.7778. If dpToPx(260) returns 780, the
                // frame becomes 780 wide and round(780 × 1.7778) = 1387 tall. With no frame, the
                // layout keeps its XML size.
                float ratio = videoHeight * 1.0f / videoWidth;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoFrame.getLayoutParams();
                params.width = Math.round(com.commons.utilcode.util.DensityUtils.dpToPx(260.0f));
                params.height = Math.round(com.commons.utilcode.util.DensityUtils.dpToPx(260.0f) * ratio);
                videoFrame.setLayoutParams(params);
            }
            // Registering the callback makes surfaceCreated run once the preview surface exists.
            surfaceView.getHolder().addCallback(this);
            // Tapping anywhere on the root hides the share panel, but only when it is currently
            // visible.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (snackbar != null && snackbar.getVisibility() == View.VISIBLE) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(snackbar, "translationY", 0, snackbar.getHeight());
                        animator.setDuration(350);
                        animator.start();
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                snackbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
            // Exit keeps the recording only if it was saved; otherwise deleteVideoAndFinish
            // removes it before closing. Nothing happens beyond a tip while a GIF is being built.
            exitLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!converting) {
                        if (saved) {
                            finish();
                            overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
                        } else {
                            deleteVideoAndFinish();
                        }
                    } else {
                        try {
                            ToastHelper.create(CameraShowVideoActivity.this,
                                    getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            });
            shareLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!converting) {
                        LogAnalytic.onEvent(CameraShowVideoActivity.this, "shortvideo_click_share");
                        snackbar.setVisibility(View.VISIBLE);
                        // Slides the panel up from its own height to 0 after making it visible,
                        // which reverses the hide animation.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(snackbar, "translationY", snackbar.getHeight(), 0);
                        animator.setDuration(350);
                        animator.start();
                    } else {
                        try {
                            ToastHelper.create(CameraShowVideoActivity.this,
                                    getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            });
            // The GIF tap does not check converting; disabling gifLayout is what blocks a second
            // tap. converting is set after execute(), yet still before onPostExecute can clear it,
            // since that result is posted to this same main thread.
            gifLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    gifTask = new GifConvertTask();
                    gifTask.execute();
                    gifLayout.setEnabled(false);
                    converting = true;
                    LogAnalytic.onEvent(CameraShowVideoActivity.this, "shortvideo_turn_gif");
                }
            });
            // The first tap marks the recording saved and records it through MediaFileUtil. Any
            // later tap just finishes, and during a conversion the tap only shows a tip.
            saveLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!converting) {
                        if (saved) {
                            finish();
                            overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
                        } else {
                            // saveLayout is disabled until the delayed message re-enables it, so
                            // repeated taps within those 500 ms do nothing.
                            saveLayout.setEnabled(false);
                            LogAnalytic.onEvent(CameraShowVideoActivity.this, "shortvideo_click_save");
                            saved = true;
                            saveIcon.setVisibility(View.GONE);
                            MediaFileUtil.insertVideoRecord(getApplicationContext(), videoPath);
                            saveProgress.start();
                            // After 500 ms, case 0 of handler restores saveIcon and re-enables
                            // saveLayout.
                            handler.sendEmptyMessageDelayed(0, 500);
                        }
                    } else {
                        try {
                            ToastHelper.create(CameraShowVideoActivity.this,
                                    getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            });
            // Removes the window's background drawable, so only the layout's own views are drawn.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Created by a field initializer while the activity is constructed on the main thread, so its
     * messages run there and may touch views. onDestroy clears pending messages before the views
     * go away.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Ends the save spinner and shows saveIcon again, now with the ic_chevron_left
                // image; each view is null-checked.
                case 0:
                    if (saveProgress != null) {
                        saveProgress.stop();
                    }
                    if (saveIcon != null) {
                        saveIcon.setVisibility(View.VISIBLE);
                        saveIcon.setImageResource(com.facebook.adx.R.drawable.ic_chevron_left);
                    }
                    if (saveLayout != null) {
                        saveLayout.setEnabled(true);
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Waits 200 ms, the same delay used by onResume and onRestart. If a player exists by then, it
     * takes this surface and restarts from 0. Otherwise the player built later attaches through
     * surfaceView.getHolder().
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.setVideoSurface(holder.getSurface());
                    player.seekTo(0L);
                    player.setPlayWhenReady(true);
                }
            }
        }, 200);
    }

    /**
     * Nothing to do on a size change; the preview frame size is already fixed in onCreate.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Left empty; the player is released in onPause and onDestroy rather than here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Drops the failing player and shows a toast. No new player is built until the next onResume
     * or onRestart.
     */
    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        releasePlayer();
        ToastHelper.create(this, "error").show();
    }

    /**
     * Only STATE_ENDED acts: it seeks to 0 and resumes, so the preview loops endlessly.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                break;
            case Player.STATE_ENDED:
                // restart from the beginning
                if (player != null) {
                    player.seekTo(0L);
                    player.setPlayWhenReady(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * After a stop, both this runnable and the one from onResume are posted with the same delay
     * and run in order. Each first releases any existing player, so only the last one built stays.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                releasePlayer();
                // Setup order: build the player, prepare the local file source, listen for end and
                // error events, attach the current surface, then start from 0.
                player = ExoPlayerFactory.newSimpleInstance(CameraShowVideoActivity.this);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(CameraShowVideoActivity.this,
                        com.google.android.exoplayer2.util.Util.getUserAgent(CameraShowVideoActivity.this, getPackageName()));
                ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
                player.prepare(videoSource);
                player.addListener(CameraShowVideoActivity.this);
                player.setVideoSurface(surfaceView.getHolder().getSurface());
                player.seekTo(0L);
                player.setPlayWhenReady(true);
            }
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogAnalytic.onPageEnd("CameraShowVideoActivity");
        LogAnalytic.onPause(this);
        // Stops the sound in the background; onResume builds a new player.
        releasePlayer();
    }

    /**
     * Rebuilds the player after every pause, because onPause always releases it.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogAnalytic.onPageStart("CameraShowVideoActivity");
        LogAnalytic.onResume(this);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                releasePlayer();
                player = ExoPlayerFactory.newSimpleInstance(CameraShowVideoActivity.this);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(CameraShowVideoActivity.this,
                        com.google.android.exoplayer2.util.Util.getUserAgent(CameraShowVideoActivity.this, getPackageName()));
                ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
                player.prepare(videoSource);
                player.addListener(CameraShowVideoActivity.this);
                player.setVideoSurface(surfaceView.getHolder().getSurface());
                player.seekTo(0L);
                player.setPlayWhenReady(true);
            }
        }, 200);
    }

    /**
     * cancel(true) interrupts a running conversion, and onPostExecute then does not run. Removing
     * handler messages stops a pending save message from touching views after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        videoUri = null;
        if (gifTask != null) {
            gifTask.cancel(true);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Nulling player makes a second call a no-op, so every lifecycle path can call this freely.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player.removeListener(this);
            player = null;
        }
    }

    /**
     * Back first closes an open share panel. Otherwise it behaves like the exit button: a tip
     * while converting, finish if saved, delete and finish if not.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (snackbar != null && snackbar.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(snackbar, "translationY", 0, snackbar.getHeight());
                animator.setDuration(350);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        snackbar.setVisibility(View.GONE);
                    }
                });
            } else {
                if (!converting) {
                    if (saved) {
                        finish();
                        overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
                    } else {
                        deleteVideoAndFinish();
                    }
                } else {
                    try {
                        ToastHelper.create(CameraShowVideoActivity.this,
                                getResources().getString(R.string.video_to_gif_tip)).show();
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
            // Returning true for back in every branch stops the default handling, which would
            // finish without deleting an unsaved recording.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Raw AsyncTask whose result is a Boolean from convertToGif. onPreExecute and onPostExecute
     * run on the main thread and swap the GIF icon and spinner around the background work.
     */
    final class GifConvertTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] params) {
            return convertToGif();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // The result is always a Boolean, because convertToGif returns true or false on every
            // path.
            super.onPostExecute((Boolean) obj);
            converting = false;
            if ((Boolean) obj) {
                gifIcon.setVisibility(View.VISIBLE);
                // On success gifLayout stays disabled, so only a failed conversion lets the user
                // try again.
                gifIcon.setImageResource(R.drawable.ic_video_gif_done);
                gifProgress.stop();
                try {
                    ToastHelper.create(CameraShowVideoActivity.this,
                            getResources().getString(R.string.video_to_gif_done)).show();
                } catch (Exception e) {
                    //ignore
                }
                // Asks the media scanner to index the new GIF, so gallery apps can list it.
                MediaScannerConnection.scanFile(CameraShowVideoActivity.this,
                        new String[]{gifPath}, null, null);
            } else {
                gifIcon.setVisibility(View.VISIBLE);
                // Failure shows a different icon and re-enables gifLayout for another attempt.
                gifIcon.setImageResource(com.facebook.adx.R.drawable.googleg_disabled_color_18);
                gifProgress.stop();
                gifLayout.setEnabled(true);
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            gifIcon.setVisibility(View.GONE);
            gifProgress.start();
        }

        /**
         * Samples the whole clip at 4 frames per second, shrinks each frame to a quarter of the
         * video size, and writes them in order. Every bitmap stays in memory until encoding ends.
         */
        private Boolean convertToGif() {
            try {
                GifOptions video = new GifOptions();
                video.frameRate = 4;
                video.startTime = 0;
                video.endTime = videoTime;
                video.width = videoWidth / 4;
                video.height = videoHeight / 4;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                // The integer division runs before the widening, so step is 1000000 / 4 = 250000
                // µs.
                double step = 1000000 / video.frameRate;
                double time = video.startTime * 1000000;
                ArrayList<Bitmap> imgs = video.frames;
                // Example: videoTime 3 gives an end of 3,000,000 µs and samples at 0, 250000, …,
                // 2750000, which is 12 frames.
                while (time < video.endTime * 1000000) {
                    // OPTION_CLOSEST decodes the frame nearest the requested time rather than the
                    // nearest sync frame; a null result just skips that sample.
                    Bitmap img = retriever.getFrameAtTime((long) time, MediaMetadataRetriever.OPTION_CLOSEST);
                    if (img != null) {
                        // Example: a 1080x1920 video gives 270x480 frames. When videoWidth and
                        // videoHeight are 0, each frame keeps its own size, and true enables
                        // filtered scaling.
                        imgs.add(Bitmap.createScaledBitmap(img, video.width > 0 ? video.width : img.getWidth(), video.height > 0 ? video.height : img.getHeight(), true));
                    }
                    time += step;
                }
                retriever.release();
                GifEncoder encoder = new GifEncoder();
                // With no frames, imgs.get(0) throws IndexOutOfBoundsException, which the catch
                // below turns into false.
                encoder.setFirstFrame(imgs.get(0));
                encoder.start(gifPath);
                int size = imgs.size();
                // Frame 0 has already been passed to setFirstFrame before start, so the loop adds
                // frames from index 1.
                for (int i = 1; i < size; i++) {
                    encoder.addFrame(imgs.get(i));
                }
                encoder.finish();
                return true;
            } catch (Exception ex) {
                return false;
            } catch (java.lang.Error er) {
                return false;
            }
        }
    }

    /**
     * Shows the progress dialog, deletes the recording's MediaStore row and file in the
     * background, then dismisses the dialog and finishes with the same exit animation used
     * elsewhere.
     */
    final void deleteVideoAndFinish() {
        new AsyncTask() {
            @Override
            protected final Object doInBackground(Object[] objects) {
                return deleteFromMediaStore();
            }

            @Override
            protected final void onPostExecute(Object obj) {
                // The result is always null, so the cast to Void never fails.
                super.onPostExecute((Void) obj);
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    //ignore
                }
                finish();
                overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            }

            @Override
            protected final void onPreExecute() {
                super.onPreExecute();
                try {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    //ignore
                }

            }

            // Holds the class-wide lock shared with the app-list thread in onCreate. If the file
            // no longer exists, nothing is done. Every failure is swallowed, and the activity
            // still finishes.
            private Void deleteFromMediaStore() {
                synchronized (CameraShowVideoActivity.class) {
                    Cursor cursor = null;
                    try {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            String[] proj = {
                                    MediaStore.Video.Media._ID,
                                    MediaStore.Video.Media.DATA};
                            // Queries every external video row with no selection, then scans them
                            // one by one for a DATA path equal to this file's path.
                            cursor = getContentResolver().query(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    proj, null, null, null);
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    String data = cursor
                                            .getString(cursor
                                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                    // The match is an exact string comparison against
                                    // file.getPath(), so the same file under a different path
                                    // spelling is not found.
                                    if (data != null && data.equals(file.getPath())) {
                                        final String itemId = cursor.getString(cursor
                                                .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                        // The row is deleted by the _ID read from that same row,
                                        // so the where clause targets exactly one entry.
                                        String where = MediaStore.Video.Media._ID
                                                + "="
                                                + itemId;
                                        getContentResolver().delete(uri, where, null);
                                        // Stops after the first match, so at most one row is
                                        // deleted.
                                        break;
                                    }
                                }
                                cursor.close();
                            }
                            // Starts a media scan of the path, after which the file itself is
                            // deleted.
                            new MediaScannerClient(getApplicationContext(), file.getPath());
                            file.delete();
                        }
                    } catch (Exception ex) {
                        //ignore
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    return null;
                }
            }
        }.execute();

    }

    /**
     * Scans one path, then disconnects: the constructor connects, onMediaScannerConnected starts
     * the scan, and onScanCompleted disconnects. As a static class it holds no activity reference,
     * only the context it is given.
     */
    final static class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection scanner;
        private String path;

        public MediaScannerClient(Context context, String path) {
            this.path = path;
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            // Runs only after connect() has succeeded. The null MIME type lets the scanner work
            // out the type from the file.
            scanner.scanFile(path, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            // Disconnecting after the one scan ends this client's work.
            scanner.disconnect();
        }
    }
}
