/*
 * Shows a one-time screen that asks the user for the runtime permissions the app's manifest
 * requests, limited to a fixed set, and then opens a next activity named in the application
 * meta-data. launch starts the screen only on its first call and records that in default shared
 * preferences. onCreate reads the filtered permissions and the meta-data settings, then builds the
 * whole layout in code: an optional asset background, a Skip button, one button per ungranted
 * camera, storage or microphone permission, and an "All" button. Skip, onResume and
 * onRequestPermissionsResult all move on through goNextActivity, which guards against starting the
 * next activity twice.
 */
package com.facebook.adx.custom.ads;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.adx.commons.Convert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestPermissionActivity extends Activity {
    /**
     * Once this preference is true, launch never shows the screen again, even if the user left
     * without granting anything.
     */
    private static final String KEY_SHOW_PERMISSION_SCREEN = "show_permission_screen";
    private String activityNext;
    private String background;
    private String color;
    private String skipText;
    private String text;
    private String[] permissions;

    public static void launch(Context context) {
        //show Page request permission
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is written right after the start request, not when the user finishes, so
        // closing the screen early still counts as shown.
        if (!sharedPreferences.getBoolean(KEY_SHOW_PERMISSION_SCREEN, false)) {
            context.startActivity(new Intent(context, RequestPermissionActivity.class));
            sharedPreferences.edit().putBoolean(KEY_SHOW_PERMISSION_SCREEN, true).apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both of these must run before the check below, because allPermissionGranted reads
        // permissions and goNextActivity needs activityNext from the meta-data.
        permissions = retrievePermissions();
        readConfigFromManifest();
        // When everything is already granted this starts the next activity and calls finish, but
        // the layout below is still built, because finish only takes effect after onCreate
        // returns.
        if (allPermissionGranted(permissions)) {
            goNextActivity();
        }
        FrameLayout frameLayout = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);
        // background is an asset path taken from meta-data; if the file cannot be opened the error
        // is logged and the screen has no background image.
        if (background != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open(background));
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                frameLayout.setBackground(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        RequestPermissionLayout permissionLayout = new RequestPermissionLayout(this);
        permissionLayout.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));

        frameLayout.addView(permissionLayout);
        Button skip = new Button(this);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        skipParams.gravity = Gravity.RIGHT;
        skipParams.rightMargin = Convert.dpToPx(this, 40);
        skipParams.topMargin = Convert.dpToPx(this, 20);
        skip.setLayoutParams(skipParams);
        skip.setBackgroundColor(Color.TRANSPARENT);
        // color already carries the leading '#' added in readConfigFromManifest, so a meta-data
        // value of ff0000 arrives here as #ff0000.
        if (color != null) {
            skip.setTextColor(Color.parseColor(color));
        } else {
            skip.setTextColor(Color.parseColor("#424242"));
        }
        // The literal text "null" in meta-data hides the Skip button, while an absent or empty
        // value falls back to the default label.
        if ("null".equals(skipText)) {
            skip.setVisibility(View.GONE);
        } else {
            if (skipText == null || skipText.isEmpty()) {
                skipText = "Skip »";
            }
            skip.setText(skipText);
        }
        // Skipping moves on without checking whether any permission was granted.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestPermissionActivity.this.showFullAd();
            }
        });
        frameLayout.addView(skip);
        setContentView(frameLayout);

        // A button is added only if the permission survived the manifest filter and is still
        // ungranted; below API 23 needRequestPermission is false, so only "All" appears. Every
        // request uses code 100, and the result handler ignores the code.
        if (contain(permissions, Manifest.permission.CAMERA) && needRequestPermission(Manifest.permission.CAMERA)) {
            permissionLayout.addButton("Camera", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                    }
                }
            });
        }
        if (contain(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE) && needRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionLayout.addButton("Storage", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                }
            });
        }
        if (contain(permissions, Manifest.permission.RECORD_AUDIO) && needRequestPermission(Manifest.permission.RECORD_AUDIO)) {
            permissionLayout.addButton("Microphone", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    }
                }
            });
        }

        // "All" asks for every filtered permission, including already granted ones and ones with
        // no button of their own, such as location or READ_EXTERNAL_STORAGE.
        permissionLayout.addButton("All", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, 100);
                }
            }
        });
    }
    /**
     * Reads the configuration from the application meta-data. If the package is not found or has
     * no meta-data, every field stays null and the built-in defaults below apply.
     */
    private void readConfigFromManifest() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle == null) {
                return;
            }
            // Every key is prefixed with the package name; for package com.example.app the next
            // activity is read from com.example.app.splash.activity.
            activityNext = bundle.getString(getPackageName() + ".splash.activity");
            background = bundle.getString(getPackageName() + ".background");
            color = bundle.getString(getPackageName() + ".color");
            // The meta-data holds the color without '#', so it is added here once for every later
            // Color.parseColor call.
            if (color != null) {
                color = "#" + color;
            }
            text = bundle.getString(getPackageName() + ".splash.description");
            skipText = bundle.getString(getPackageName() + ".splash.skip");
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /** No full-screen ad is shown on this screen: it goes on to the next one. */
    private void showFullAd() {
        goNextActivity();
    }

    private void goNextActivity() {
        // The permission result and the following onResume both move on: start the next one once.
        if (isFinishing()) {
            return;
        }
        // activityNext must be a fully qualified class name; if it cannot be loaded the error is
        // only logged and the user stays on this screen.
        if (activityNext != null) {
            try {
                Intent intent = new Intent(RequestPermissionActivity.this, Class.forName(activityNext));
                startActivity(intent);
                // finish makes isFinishing return true, which is what stops a second call from
                // starting the next activity again.
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(RequestPermissionActivity.this, "set activity in manifest", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean needRequestPermission(String permission) {
        // Returns false below API 23, where nothing can be requested at run time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    private boolean contain(String[] permissions, String wanted) {
        // Exact string comparison by linear scan over the filtered permissions.
        for (String permission : permissions) {
            if (permission.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    private String[] retrievePermissions() {
        try {
            // Reads the permissions declared in the manifest and keeps, in manifest order, only
            // those in the fixed set of isRequestPermission.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] rPermissions = info.requestedPermissions;
            return needRequestPermission(rPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed while it runs, so this lookup is not
            // expected to fail.
            throw new RuntimeException("This should have never happened.", e);
        }
    }

    private String[] needRequestPermission(String[] permissions) {
        // Manifest order is kept. For example, requested [INTERNET, CAMERA, ACCESS_FINE_LOCATION]
        // yields [CAMERA, ACCESS_FINE_LOCATION].
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (isRequestPermission(permission)) {
                permissionList.add(permission);
            }
        }
        return permissionList.toArray(new String[permissionList.size()]);
    }

    private boolean isRequestPermission(String permission) {
        // Only these dangerous permissions are shown or requested by this screen; anything else
        // the manifest asks for is ignored here.
        return Arrays.asList(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).contains(permission);
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true. An empty array
     * returns true, because nothing is left to ask for.
     */
    private boolean allPermissionGranted(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            // Once one check fails, && skips the remaining checkSelfPermission calls. For example,
            // with CAMERA granted and RECORD_AUDIO denied, the value goes from true to false and
            // stays false.
            allGranted = allGranted && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the field, not the callback's parameter, so granting through a single-permission
        // button moves on only when every filtered permission is granted. onResume runs after the
        // dialog closes and checks again, and the isFinishing guard keeps the next activity from
        // starting twice.
        if (allPermissionGranted(this.permissions)) {
            showFullAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first: yes runs the default back behavior, which closes this
        // screen without opening the next activity, and no only closes the dialog.
        new AlertDialog.Builder(this)
            .setTitle("Attention!")
            .setMessage("The app will not work without permission!")
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RequestPermissionActivity.super.onBackPressed();
                }
            })
            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (allPermissionGranted(permissions)) {
            goNextActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The inner class reads the activity's text and color fields, so it must be created after
     * readConfigFromManifest. It is a centered vertical column: icon, message, then the buttons in
     * the order addButton is called.
     */
    class RequestPermissionLayout extends LinearLayout {

        public RequestPermissionLayout(Context context) {
            super(context);
            init();
        }

        private void init() {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            addIcon();
            TextView tv = new TextView(getContext());

            // The full width and side margins let a long message wrap inside the screen, and the
            // bottom margin separates it from the buttons.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = Convert.dpToPx(getContext(), 50);
            params.rightMargin = Convert.dpToPx(getContext(), 32);
            params.leftMargin = Convert.dpToPx(getContext(), 32);
            params.gravity = Gravity.CENTER_HORIZONTAL;

            tv.setLayoutParams(params);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Falls back to a built-in message and black text when the meta-data gives none.
            if (text != null) {
                tv.setText(text);
            } else {
                tv.setText("Grant permission to continue");
            }
            if (color != null) {
                tv.setTextColor(Color.parseColor(color));
            } else {
                tv.setTextColor(Color.BLACK);
            }

            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(tv);
        }

        public void addIcon() {
            ImageView imageView = new ImageView(getContext());
            final PackageManager pm = getPackageManager();
            // If the icon cannot be loaded, the empty ImageView is still added, so the layout
            // keeps the same order.
            try {
                final String packageName = RequestPermissionActivity.this.getPackageName();
                Drawable applicationIcon = pm.getApplicationIcon(packageName);
                imageView.setImageDrawable(applicationIcon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = Convert.dpToPx(getContext(), 10);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(params);
            addView(imageView);

        }

        public void addButton(String name, OnClickListener onClickListener) {
            Button btn = new Button(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The buttons are full width apart from 48dp on each side, and stacked with 8dp above
            // and below each one.
            params.leftMargin = Convert.dpToPx(getContext(), 48);
            params.rightMargin = Convert.dpToPx(getContext(), 48);
            params.topMargin = Convert.dpToPx(getContext(), 8);
            params.bottomMargin = Convert.dpToPx(getContext(), 8);
            btn.setLayoutParams(params);
            btn.setBackground(createBgButton());
            btn.setText(name);
            btn.setOnClickListener(onClickListener);

            addView(btn);

        }

        private Drawable createBgButton() {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#fafafa"));
            // The stroke width is 4 raw pixels, while the corner radius is converted from 4dp.
            gradientDrawable.setStroke(4, Color.parseColor("#eceff1"));
            gradientDrawable.setCornerRadius(Convert.dpToPx(getContext(), 4));
            return gradientDrawable;
        }
    }
}
