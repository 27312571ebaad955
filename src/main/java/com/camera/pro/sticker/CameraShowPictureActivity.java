/*
 * Shows a newly captured photo and lets the user keep, discard, edit or share it. onCreate reads
 * the image path and capture rotation from the launching intent, decodes the bitmap and rotates it
 * by its EXIF tag, sizes the preview by aspect ratio, and wires the buttons and the sliding share
 * panel. An orientation listener, enabled in onResume and disabled in onPause, re-rotates the
 * shown bitmap in quarter turns as the device turns. Tapping save sets isSaving and, after a 500
 * ms handler delay, hands the path to ShareActivity; exiting before that runs deleteAndExit, which
 * removes the file and its media-store row on a background task. A worker thread fills the
 * installed-app flags that the per-app share buttons check, and a local broadcast can close the
 * screen from elsewhere.
 */
package com.camera.pro.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ShareActivity;
import com.base.common.toast.ToastHelper;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.util.DeviceUtils2;
import com.camera.function.main.util.FadeInHelper;
import com.camera.function.main.util.LogAnalytic;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.galaxy.s21.pro.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One switch in onClick serves the root, exit, save, edit and share views; the per-app share
 * buttons and the panel's down arrow use their own anonymous listeners.
 */
public class CameraShowPictureActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout rootLayout;
    private FrameLayout bottomFrame;
    ImageView imageView;
    private LinearLayout buttonLayout;
    private LinearLayout exitLayout;
    private FrameLayout saveLayout;
    private LinearLayout editLayout;
    private LinearLayout downLayout;
    private ImageView editIcon;
    private ImageView nextImage;
    private ImageView shareIcon;
    private RotateLoading loadingView;
    private TextView addText;
    private TextView saveText;
    private TextView editText;

    private LinearLayout instagramLayout;
    private LinearLayout twitterLayout;
    private LinearLayout whatsappLayout;
    private LinearLayout facebookLayout;
    private LinearLayout linkedinLayout;
    private LinearLayout moreLayout;
    /**
     * Set only to true, by checkInstalledApps on a worker thread, and never reset; a tap before
     * that thread finishes sees false and shows the not-installed toast.
     */
    boolean whatsappInstalled;
    boolean instagramInstalled;
    boolean facebookInstalled;
    boolean twitterInstalled;
    boolean linkedinInstalled;

    /**
     * Path of the photo this screen previews, taken from the saved_image_file extra; share, edit,
     * delete and the ShareActivity hand-off all use it. It is null when the extra is absent.
     */
    String imagePath;
    LinearLayout snackbarLayout;
    /**
     * Rotation in degrees already applied to the displayed bitmap by the orientation listener;
     * each new turn is computed relative to it. It starts at the intent rotation, except that 90
     * and 270 become 0.
     */
    float rotation;
    /**
     * Intent rotation before the 90/270 reset, kept so the listener can choose the scale type by
     * whether the photo was captured sideways.
     */
    float originalRotation;
    /**
     * Bitmap currently on screen; each orientation turn replaces it with a rotated copy of itself,
     * and onDestroy recycles it.
     */
    Bitmap bitmap;

    private ProgressDialog progressDialog;
    /**
     * True only for the full-screen center-crop layout, chosen when the photo is neither square
     * nor 4:3.
     */
    private boolean cropped = false;
    /**
     * Set once save is tapped; from then on, exit and back only close the screen instead of
     * deleting the photo.
     */
    private boolean isSaving;
    /**
     * Resolution is one second, so two edits started within the same second get the same output
     * file name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private OrientationEventListener orientationListener;
    /**
     * Last device orientation snapped to 0, 90, 180 or 270, against which the listener measures
     * the next change; it starts at 0.
     */
    int orientation;

    /**
     * Message 0 is posted 500 ms after the save tap. Handling it stops the spinner, opens
     * ShareActivity with the photo path, and finishes this screen. onDestroy clears pending
     * messages, so it cannot fire after the screen is gone.
     */
    private Handler handler = new Handler(){
        public final void handleMessage(Message message){
            super.handleMessage(message);
            if(message.what == 0) {
                if(loadingView != null) {
                    loadingView.stop();
                }

                if(nextImage != null) {
                    nextImage.setVisibility(View.VISIBLE);
                    if(cropped) {
                        nextImage.setImageResource(R.drawable.ic_launch);
                    } else {
                        nextImage.setImageResource(R.drawable.ic_launch);
                    }
                }

                // ShareActivity receives the camera flag and the photo path; finishing right after
                // keeps this preview out of the back stack.
                Intent shareActivity = new Intent(CameraShowPictureActivity.this, ShareActivity.class);
                shareActivity.putExtra("enter_from_camera", true);
                shareActivity.putExtra("extra_output", imagePath);
                startActivity(shareActivity);
                finish();
                overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
            }
        }
    };

    /**
     * Lets other screens close this one by sending the local broadcast action receiver_finish. The
     * receiver is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // A null intent or action is ignored; only the exact action string closes the
                // screen.
                if ((action != null) && (action.equals("receiver_finish"))){
                    finish();
                    overridePendingTransition(0, R.anim.btn_checkbox_to_unchecked_icon_null_animation);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup sits in one try, so any exception, or running out of memory while decoding,
        // simply finishes the activity. Fields assigned after the failure point stay null, and the
        // lifecycle methods below wrap their use of the listener in try blocks.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_show_picture);

            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("receiver_finish");
            android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, localIntentFilter);

            // Shown by deleteAndExit while the file is being removed, and dismissed before the
            // screen finishes.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Exiting...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);

            imagePath = getIntent().getStringExtra("saved_image_file");
            // The intent carries the rotation as an int; it is widened to float for the angle
            // arithmetic in the orientation listener.
            rotation = getIntent().getIntExtra("saved_image_rotation", 0);
            originalRotation = rotation;
            // Sideways captures are reset to 0, so the listener's first turn is measured from the
            // unrotated bitmap; originalRotation keeps the real value.
            if (rotation == 270) {
                rotation = 0;
            } else if (rotation == 90) {
                rotation = 0;
            }

            rootLayout = findViewById(R.id.root_view);
            bottomFrame = findViewById(R.id.height_90);
            imageView = findViewById(R.id.image);
            buttonLayout = findViewById(R.id.btn_layout);
            exitLayout = findViewById(R.id.exit_layout);
            saveLayout= findViewById(R.id.save_layout);
            editLayout= findViewById(R.id.edit_layout);
            editIcon= findViewById(R.id.italic);
            nextImage= findViewById(R.id.next);
            shareIcon= findViewById(R.id.line3);
            loadingView= findViewById(R.id.progress_bar);
            addText= findViewById(R.id.add);
            saveText= findViewById(R.id.save_text);
            editText= findViewById(R.id.edit_text);

            rootLayout.setOnClickListener(this);
            exitLayout.setOnClickListener(this);
            saveLayout.setOnClickListener(this);
            editLayout.setOnClickListener(this);
            findViewById(R.id.share_layout).setOnClickListener(this);

            // Fades the bottom button row in as the screen opens.
            FadeInHelper.fadeIn(buttonLayout, this);

            // With no path or an undecodable file, the preview stays empty but the rest of the
            // screen is still wired.
            if (imagePath != null){
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {

                    // Width over height picks one of three layouts by exact float match. A
                    // 4000x3000 photo gives 1.3333334f and 3000x4000 gives 0.75f, both 4:3; a
                    // square gives 1. Any other ratio, such as 16:9, falls through to full screen.
                    float scale = bitmap.getWidth() * 1.0f / (bitmap.getHeight() * 1.0f);

                    if (scale == 1) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        FrameLayout.LayoutParams imgParam = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        imgParam.width = DeviceUtils2.getScreenWidth();
                        imgParam.height = DeviceUtils2.getScreenWidth();
                        imageView.setLayoutParams(imgParam);
                        editIcon.setImageResource(R.drawable.common_google_signin_btn_text_light_focused);
                        nextImage.setImageResource(R.drawable.ic_launch);
                        shareIcon.setImageResource(R.drawable.common_google_signin_btn_text_disabled);

                        rootLayout.setBackgroundColor(Color.WHITE);
                        bottomFrame.setBackground(null);

                        addText.setTextColor(Color.BLACK);
                        saveText.setTextColor(Color.BLACK);
                        editText.setTextColor(Color.BLACK);
                        cropped = false;
                    } else if (scale == 1.3333334f || scale == 0.75f) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        FrameLayout.LayoutParams imgParam = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        imgParam.width = DeviceUtils2.getScreenWidth();
                        // Height is four thirds of the screen width; a 1080-pixel width gives a
                        // 1440-pixel tall view, whichever way the 4:3 photo is oriented.
                        imgParam.height = Math.round(DeviceUtils2.getScreenWidth() / 3.0f * 4.0f);
                        imageView.setLayoutParams(imgParam);
                        editIcon.setImageResource(R.drawable.common_google_signin_btn_text_light_focused);
                        nextImage.setImageResource(R.drawable.ic_launch);
                        shareIcon.setImageResource(R.drawable.common_google_signin_btn_text_disabled);

                        rootLayout.setBackgroundColor(Color.WHITE);
                        bottomFrame.setBackground(null);

                        addText.setTextColor(Color.BLACK);
                        saveText.setTextColor(Color.BLACK);
                        editText.setTextColor(Color.BLACK);
                        cropped = false;
                    } else {
                        // The full-screen layout draws the controls over the photo, so the bottom
                        // bar gets a background drawable and the labels turn white, unlike in the
                        // two framed layouts.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        FrameLayout.LayoutParams imgParam = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        imgParam.width = DeviceUtils2.getScreenWidth();
                        imgParam.height = DeviceUtils2.getScreenHeight();
                        imageView.setLayoutParams(imgParam);
                        editIcon.setImageResource(R.drawable.common_google_signin_btn_text_light_normal_background);
                        nextImage.setImageResource(R.drawable.ic_launch);
                        shareIcon.setImageResource(R.drawable.wide);

                        rootLayout.setBackgroundColor(Color.WHITE);
                        bottomFrame.setBackgroundResource(R.drawable.ic_bottom_bg);

                        addText.setTextColor(Color.WHITE);
                        saveText.setTextColor(Color.WHITE);
                        editText.setTextColor(Color.WHITE);
                        cropped = true;
                    }

                    // BitmapFactory does not apply the EXIF orientation tag, so the decoded pixels
                    // are rotated by it here. A missing tag reads as 1 (normal), and a read error
                    // gives 0 degrees.
                    if (bitmap != null) {
                        int rotationAngle = 0;
                        try {
                            ExifInterface exif = new ExifInterface(imagePath);
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                rotationAngle = 90;
                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                rotationAngle = 180;
                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                rotationAngle = 270;
                            }
                        } catch (IOException e) {
                            rotationAngle = 0;
                        }
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationAngle);
                        // A 90 or 270 degree matrix swaps the output's width and height; the
                        // filter flag smooths the resampled pixels.
                        this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        if (this.bitmap != null && !this.bitmap.isRecycled()) {
                            imageView.setImageBitmap(this.bitmap);
                        }
                    }
                }
            }

            snackbarLayout= findViewById(R.id.my_snackbar);
            instagramLayout=  findViewById(R.id.share_instagram);
            twitterLayout=  findViewById(R.id.share_twitter);
            whatsappLayout=  findViewById(R.id.share_whatsapp);
            facebookLayout=  findViewById(R.id.share_facebook);
            linkedinLayout=  findViewById(R.id.share_linkedin);
            moreLayout= findViewById(R.id.share_more);
            downLayout= findViewById(R.id.down_btn);
            // Shown and then animated for 20 ms so that the end listener leaves the share panel
            // GONE; it stays hidden until the share button slides it back up.
            snackbarLayout.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
            anim.setDuration(20);
            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    snackbarLayout.setVisibility(View.GONE);
                }
            });
            // The installed-app lookup runs off the main thread; the share buttons below read the
            // flags it sets.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        checkInstalledApps();
                    } catch (Exception e) {
                    }
                }
            }).start();

            // 点击share下图标后触发事件
            facebookLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "facebook");
                    // Shares only when the package was found among share targets; otherwise a
                    // toast appears. The same pattern repeats for the other four app buttons, each
                    // with its own package name.
                    if (facebookInstalled) {
                        shareToApp("com.facebook.katana");
                    } else {
                        try {
                            ToastHelper.create(CameraShowPictureActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {

                        }
                    }
                }
            });
            instagramLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "instagram");
                    if (instagramInstalled) {
                        shareToApp("com.instagram.android");
                    } else {
                        try {
                            ToastHelper.create(CameraShowPictureActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {

                        }
                    }
                }
            });
            twitterLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "twitter");
                    if (twitterInstalled) {
                        shareToApp("com.twitter.android");
                    } else {
                        try {
                            ToastHelper.create(CameraShowPictureActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {

                        }
                    }

                }
            });
            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "whatsapp");
                    if (whatsappInstalled) {
                        shareToApp("com.whatsapp");
                    } else {
                        try {
                            ToastHelper.create(CameraShowPictureActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {

                        }
                    }
                }
            });
            linkedinLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowPictureActivity.this, "savepage_click_share_para", "linkedin");
                    if (linkedinInstalled) {
                        shareToApp("com.linkedin.android");
                    } else {
                        try {
                            ToastHelper.create(CameraShowPictureActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {

                        }
                    }
                }
            });
            // Sends the photo to any app through the system chooser. The stream extra is added
            // only when the file exists, so a missing file still opens the chooser with just the
            // subject.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    LogAnalytic.onEvent(CameraShowPictureActivity.this, "review_click_share");
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        File picFile = new File(imagePath);
                        if (picFile != null && picFile.exists() && picFile.isFile()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                shareIntent.setType("image/*");
                                Uri uri = getMediaUri(picFile);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else {
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                            }
                        }
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.image_share)));
                    } catch (Resources.NotFoundException e) {
                    }
                }
            });
            // The down arrow slides the panel out over 350 ms and hides it when the animation
            // ends.
            downLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
                    anim.setDuration(350);
                    anim.start();
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            snackbarLayout.setVisibility(View.GONE);
                        }
                    });
                }
            });
            // Turns each sensor reading into a snapped quarter turn; only a real change of quarter
            // turn rotates the bitmap and updates the scale type.
            orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                public final void onOrientationChanged(int orientation) {
                    try {
                        CameraShowPictureActivity activity = CameraShowPictureActivity.this;
                        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                            float turn = 0.0f;
                            // Angular distance to the last snapped orientation, folded into
                            // 0..180. For example, 350 against 0 gives 350, which folds to 10, so
                            // small wobble around upright does nothing.
                            int i = Math.abs(orientation - activity.orientation);
                            if (i > 180) {
                                i = 360 - i;
                            }
                            // The change must exceed 60 degrees before snapping. The snap rounds
                            // to the nearest multiple of 90: 100 gives 145/90*90 = 90, 290 gives
                            // 270, and 350 gives 360, which the modulo below turns into 0.
                            if (i > 60) {
                                i = (orientation + 45) / 90 * 90;
                                // From here on, orientation holds the display rotation in degrees;
                                // it stays 0 unless the switch sets it.
                                orientation = 0;
                                if (i % 360 != activity.orientation) {
                                    activity.orientation = i % 360;
                                    // Adds the display's own rotation so the angle is measured
                                    // against the screen as currently drawn.
                                    switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                                        case Surface.ROTATION_90:
                                            orientation = 90;
                                            break;
                                        case Surface.ROTATION_180:
                                            orientation = 180;
                                            break;
                                        case Surface.ROTATION_270:
                                            orientation = 270;
                                            break;
                                    }
                                    // Combines device orientation and display rotation into the
                                    // angle the image must take. Device 90 on an unrotated display
                                    // gives (360 - 90) % 360 = 270; device 0 gives 0.
                                    float rotation = (float) ((360 - ((activity.orientation + orientation) % 360)) % 360);
                                    // Center crop is used when the new angle and the capture are
                                    // both sideways or both upright; center inside is used when
                                    // they differ.
                                    if (rotation == 90.0f || rotation == 270.0f) {
                                        if (activity.originalRotation == 90.0f || activity.originalRotation == 270.0f) {
                                            activity.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else {
                                            activity.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        }
                                    } else if (activity.originalRotation == 90.0f || activity.originalRotation == 270.0f) {
                                        activity.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    } else {
                                        activity.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                    // Rotates by the difference from the angle already applied.
                                    // Going from 0 to 270 turns by 270; going back from 270 to 0
                                    // turns by -270. Each turn copies the current bitmap, so the
                                    // turns add up.
                                    turn = rotation - activity.rotation;
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(turn);
                                    if (!(activity.bitmap == null || activity.bitmap.isRecycled())) {
                                        activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, true);
                                        activity.imageView.setImageBitmap(activity.bitmap);
                                    }
                                    // Recorded so that the next turn is measured from this angle.
                                    activity.rotation = rotation;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            };

            // No window background is drawn behind the layout; the root view paints its own white
            // background.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
        } catch (OutOfMemoryError e2) {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                // Tapping the photo hides the share panel if it is showing, and otherwise does
                // nothing.
                if(snackbarLayout != null) {
                    if(snackbarLayout.getVisibility() == View.VISIBLE) {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
                        anim.setDuration(350);
                        anim.start();
                        anim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                snackbarLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                break;
            case R.id.edit_layout:
                {
                    // Only paths that contain a known image extension open the editor; see
                    // isImageFile.
                    if (!isImageFile(imagePath)) {
                        return;
                    }
                    String editDir = "";
                    // Edited copies go either to DCIM/Camera or to an app-specific folder under
                    // DCIM, depending on ShareAppUtils.isSystemCameraFolder. The folder is created
                    // if it is missing.
                    if (com.base.common.dialog.ShareAppUtils.isSystemCameraFolder()) {
                        editDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                    } else {
                        editDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "S10 Camera";
                    }
                    File editFileDir = new File(editDir);
                    if (!editFileDir.exists()) {
                        editFileDir.mkdirs();
                    }
                    // The output name is IMG_, then the timestamp to the second, then .jpg. The
                    // photo at imagePath is passed as the edit source.
                    File editFile = new File(editFileDir, "IMG_" + dateFormat.format(new Date()) + ".jpg");
                    String editFilePath = editFile.getAbsolutePath();

                    EditImageActivity.start(this, imagePath,editFilePath,"single_image_to_edit");
                    LogAnalytic.onEvent(this, "picture_preview_click_edit");
                    break;
                }
            case R.id.exit_layout:
                // Before a save tap, exit discards the photo file; after it, exit only closes the
                // screen.
                if(!isSaving) {
                    deleteAndExit();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.btn_checkbox_to_unchecked_icon_null_animation);
                }
                break;
            case R.id.save_layout:
                // Save writes nothing here, because the photo already exists at imagePath. The tap
                // disables the button against repeats, swaps the next icon for the spinner, and
                // lets the handler finish the hand-off 500 ms later.
                isSaving = true;
                saveLayout.setEnabled(false);
                nextImage.setVisibility(View.GONE);
                loadingView.start();
                handler.sendEmptyMessageDelayed(0, 500);
                break;
            case R.id.share_layout:
                LogAnalytic.onEvent(this, "review_click_share");
                // The panel is made visible first, then slides up from its own height to 0 over
                // 350 ms.
                snackbarLayout.setVisibility(View.VISIBLE);
                ObjectAnimator anim = ObjectAnimator.ofFloat(snackbarLayout, "translationY", snackbarLayout.getHeight(), 0);
                anim.setDuration(350);
                anim.start();
                break;
        }
    }

    /**
     * Matches by substring rather than by suffix, so a path with .jpg anywhere qualifies, while
     * mixed-case extensions such as .Jpg do not. A null path throws inside the try and yields
     * false.
     */
    private static boolean isImageFile(String path) {
        try {
            String[] endWith = new String[]{".jpg", ".png", ".bmp", ".gif",
                    ".JPG", ".PNG", ".BMP", ".GIF"};
            for (int i = 0; i < endWith.length; i++) {
                if (path.contains(endWith[i])) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Refreshes the shared list of share-capable apps and sets a flag for each of the five package
     * names it finds by substring match. It runs on a worker thread; flags only ever go from false
     * to true and are read by click handlers on the main thread.
     */
    public final void checkInstalledApps() {
        try {
            // The list is a static field shared across screens. Clearing, replacing and reading it
            // under the class lock keeps two concurrent refreshes from interleaving.
            synchronized (CameraShowPictureActivity.class) {
                // The old list is cleared only when it is non-null and non-empty, and then
                // replaced by a fresh getShareApps result.
                if (!(com.base.common.dialog.ShareAppUtils.shareApps == null || com.base.common.dialog.ShareAppUtils.shareApps.size() <= 0 || com.base.common.dialog.ShareAppUtils.shareApps == null)) {
                    com.base.common.dialog.ShareAppUtils.shareApps.clear();
                }
                com.base.common.dialog.ShareAppUtils.shareApps = com.base.common.dialog.ShareAppUtils.getShareApps(getApplicationContext());
                if (com.base.common.dialog.ShareAppUtils.shareApps.size() > 0) {
                    for (com.base.common.ShareAppInfo app : com.base.common.dialog.ShareAppUtils.shareApps) {
                        if (app.packageName.contains("com.facebook.katana")) {
                            facebookInstalled = true;
                        }
                        if (app.packageName.contains("com.instagram.android")) {
                            instagramInstalled = true;
                        }
                        if (app.packageName.contains("com.twitter.android")) {
                            twitterInstalled = true;
                        }
                        if (app.packageName.contains("com.whatsapp")) {
                            whatsappInstalled = true;
                        }
                        if (app.packageName.contains("com.linkedin.android")) {
                            linkedinInstalled = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Orientation tracking runs only while the screen is in the foreground. The try covers a
     * listener left null when onCreate failed before creating it.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogAnalytic.onPageStart("CameraShowPictureActivity");

        LogAnalytic.onResume(this);
        try {
            this.orientationListener.enable();
        } catch (Exception e) {

        }
    }

    /**
     * Stops sensor updates when leaving the foreground, matching the enable in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogAnalytic.onPageEnd("CameraShowPictureActivity");
        LogAnalytic.onPause(this);
        try {
            this.orientationListener.disable();
        } catch (Exception e) {

        }
    }

    /**
     * Releases the receiver, recycles the displayed bitmap, and drops any pending save message, so
     * ShareActivity is not started after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (finishReceiver != null) {
                android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Back first closes an open share panel and consumes the key. Otherwise it acts exactly like
     * the exit button, deleting the photo unless save was tapped; either way the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            if(snackbarLayout != null) {
                if(snackbarLayout.getVisibility() == View.VISIBLE) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
                    anim.setDuration(350);
                    anim.start();
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            snackbarLayout.setVisibility(View.GONE);
                        }
                    });

                    return true;
                }
            }

            if(!isSaving) {
                deleteAndExit();
            } else {
                finish();
                overridePendingTransition(0, R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            }
            return( true );
        }
        return( super.onKeyDown(keyCode, event) );
    }

    /**
     * Connects to the system media scanner and asks it to scan one path, disconnecting once the
     * scan completes. The connect in the constructor is asynchronous, so the scan request waits
     * for onMediaScannerConnected.
     */
    final static class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection scanner;
        private String filePath;

        public MediaScanClient(Context context, String path) {
            filePath = path;
            scanner = new MediaScannerConnection(context,this);
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected(){
            // A null MIME type lets the scanner infer the type from the file extension.
            scanner.scanFile(filePath,null);
        }

        @Override
        public final void onScanCompleted(String pathName, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * Finds the media-store row whose DATA column equals the absolute path and builds a content
     * URI by appending that row's id. With no matching row it inserts one for an existing file and
     * returns the insert result, or null when the file is absent.
     */
    public final Uri getMediaUri(File file) {
        String filePath = file.getAbsolutePath();

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if(cursor != null && cursor.moveToFirst()){
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri uri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(uri, Integer.toString(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        //如果图片不在手机的共享图片数据库，就先把它插入。
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Shows the progress dialog, deletes the photo's media-store row and the file on a background
     * thread, then dismisses the dialog and finishes the screen on the main thread in
     * onPostExecute.
     */
    private void deleteAndExit() {
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected final void onPreExecute() {
                super.onPreExecute();
                try {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            protected final void onPostExecute(Void result) {
                super.onPostExecute(result);
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }

                CameraShowPictureActivity.this.finish();
                CameraShowPictureActivity.this.overridePendingTransition(0, R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            }

            @Override
            protected final Void doInBackground(Void... params) {
                try {
                    File file = new File(CameraShowPictureActivity.this.imagePath);
                    if (file != null && file.exists()) {
                        String[] mProjection = new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA };
                        // Reads every image row and compares DATA to the path in Java, stopping at
                        // the first match; that row is then deleted by its id.
                        Cursor cursor = CameraShowPictureActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mProjection, null, null, null);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String temp = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                                if (temp != null && temp.equals(file.getPath())) {
                                    String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                                    CameraShowPictureActivity.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.ImageColumns._ID + "=" + id, null);
                                    break;
                                }
                            }
                            cursor.close();
                            cursor = null;
                        }
                        // The scan request is sent only once the scanner connection completes, and
                        // the deletion below does not wait for it.
                        new MediaScanClient(CameraShowPictureActivity.this.getApplicationContext(), file.getPath());

                        file.delete();
                    }
                } catch (Exception e) {

                }
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Uses the same stream setup as the generic share, but restricts the intent to one package
     * before passing it through a chooser. Any exception is swallowed, so a failed share leaves
     * the screen unchanged.
     */
    private void shareToApp(String pkgName) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            File picFile = new File(imagePath);
            if (picFile != null && picFile.exists() && picFile.isFile()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.setType("image/*");
                    Uri uri = getMediaUri(picFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                }
            }
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            shareIntent.setPackage(pkgName);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {

        }
    }
}
