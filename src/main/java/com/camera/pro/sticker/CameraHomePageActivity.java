/*
 * Shows the app's home screen and routes the user from it to the camera, settings, gallery,
 * editor, filter shop and purchase screens. onCreate reads the stored purchase flags to decide
 * whether to launch the startup upsell and an interstitial ad, then inflates the layout, sizes the
 * top block and wires click listeners that share one 500 ms debounce timestamp. A local broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, lets other screens make this one
 * open the camera. onResume clears the entry flags that the gallery and edit buttons set, and
 * starts the prime icon animation that onDestroy stops; leaving needs two back presses within two
 * seconds.
 */
package com.camera.pro.sticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.dialog.AdStatsLogger;
import com.base.common.toast.ToastHelper;
import com.camera.function.main.billing.PrimeActivity;
import com.camera.function.main.util.DeviceUtils2;
import com.camera.function.main.util.LogAnalytic;
import com.commons.utilcode.util.AppUtils;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.facebook.adx.R;
import com.facebook.adx.ads.MopubFullscreen;
import com.facebook.adx.commons.ToolUtils;
import com.image.singleselector.ImageProductionActivity;
import com.mix.ad.AdManager;

import java.util.Random;

public class CameraHomePageActivity extends AppCompatActivity {
	/**
	 * Screen height divided by width, computed in onCreate; for a 1080 x 2340 px display it is
	 * about 2.17.
	 */
	public float aspectRatio;

	private ImageView settingsButton;
	private LinearLayout topLayout;
	private LinearLayout galleryButton;
	private LinearLayout editButton;
	private LinearLayout filterStoreButton;
	private LinearLayout cameraButton;
	private LinearLayout primeButton;
	private ImageView primeIcon;
	private AnimationDrawable frameAnimation;
	private Random random = new Random();
	private ToastHelper exitToast;
	/**
	 * Shared by the settings, gallery, edit, camera and prime listeners, so a tap that passes on
	 * any of them blocks taps on all of them for 500 ms; it starts at 0, so the first tap always
	 * passes.
	 */
	long lastClickTime;
	/**
	 * Starts at 0, so the first back press is always far more than two seconds after it and takes
	 * the hint branch.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Handles the local "mix_finish_homepage_activity" broadcast by opening the camera screen;
	 * null intents and null actions are ignored.
	 */
	private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			if (action.equals("mix_finish_homepage_activity")) {
				try {
					Intent cameraIntent = new Intent(CameraHomePageActivity.this, CameraMainActivity.class);
					cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The camera activity starts only if the intent resolves, which avoids
					// ActivityNotFoundException; any other exception is swallowed so the broadcast
					// cannot crash this screen.
					if (getPackageManager().resolveActivity(cameraIntent,0 ) != null) {
						startActivity(cameraIntent);
						overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,0);
						// The camera filter flag is stored only when the camera screen was
						// actually started.
						PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this)
								.edit().putBoolean("open_camera_filter",true).apply();
					}
				} catch (Exception e) {

				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The startup upsell, for a user who hasn't bought: its skip goes on to the camera.
		if (savedInstanceState == null && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
			Intent splashIntent = new Intent(this, SplashPrimeActivity.class);
			splashIntent.putExtra("enter_from", "enter_from_startup");
			startActivity(splashIntent);
		}
		MopubFullscreen.ShowAdByHours(CameraHomePageActivity.this, "YOUR_MOPUB_AD_UNIT_ID");
		ToolUtils.initReview(this);

		//聚合广告        start
		int intervalShowTime = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));
		// The stored interval must parse to a positive integer, because Integer.valueOf throws on
		// other text and nextInt throws on zero or less. nextInt(n) == 0 gives a one-in-n chance:
		// "1" tries on every launch and "3" on about one launch in three. Users with either
		// purchase flag set are skipped.
		if (random.nextInt(intervalShowTime) == 0 && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false))
		{
			// A loaded ad is shown at once; otherwise only a load is requested and nothing is
			// shown on this launch.
			if (AdManager.getInstance(getApplicationContext()).isAdLoaded("chaye3")) {
				AdStatsLogger.showAdDialog(this, "chaye3", "enter_homepage");
			} else {
				AdManager.getInstance(getApplicationContext()).loadAd(this, "chaye3");
			}
		}
		//聚合广告        end

		float screenWidth;
		float screenHeight;
		// If the activity's resources throw, the system resources' display metrics are used
		// instead.
		try {
			screenWidth = getResources().getDisplayMetrics().widthPixels*1f;
			screenHeight = getResources().getDisplayMetrics().heightPixels*1f;
		} catch (Exception ignore) {
			screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels*1f;
			screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels*1f;
		}
		aspectRatio = screenHeight/screenWidth;
		if (aspectRatio > 2.05) {
			setContentView(com.galaxy.s21.pro.R.layout.activity_homepage);
		} else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
			setContentView(com.galaxy.s21.pro.R.layout.activity_homepage);
		} else {
			setContentView(com.galaxy.s21.pro.R.layout.activity_homepage);
		}

		IntentFilter homeFilter = new IntentFilter();
		homeFilter.addAction("mix_finish_homepage_activity");
		LocalBroadcastManager.getInstance(CameraHomePageActivity.this).registerReceiver(homeReceiver,homeFilter);

		topLayout = findViewById(R.id.height_90);
		FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
		// The top block gets half the screen height, for example 1170 px on a 2340 px screen; the
		// cast requires the view's parent to be a FrameLayout.
		layoutParam.height = (DeviceUtils2.getScreenHeight() / 2);
		topLayout.setLayoutParams(layoutParam);
		settingsButton = findViewById(R.id.none);
		galleryButton = findViewById(R.id.match_view);
		editButton = findViewById(R.id.line3);
		filterStoreButton = findViewById(R.id.listMode);
		cameraButton = findViewById(R.id.info);
		primeButton = findViewById(R.id.multiply);
		primeIcon = findViewById(com.galaxy.s21.pro.R.id.prime_icon);

		// All five labels use Roboto Regular from assets; if a lookup or font load throws, that
		// label and the ones after it keep their default typeface.
		try {
			TextView galleryTxt = findViewById(com.galaxy.s21.pro.R.id.gallery_text);
			galleryTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

			TextView editTxt = findViewById(com.galaxy.s21.pro.R.id.edit_text);
			editTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

			TextView filterStoreTxt = findViewById(com.galaxy.s21.pro.R.id.filter_store_text);
			filterStoreTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

			TextView menuTxt = findViewById(R.id.overflow_show);
			menuTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

			TextView primeTxt = findViewById(com.galaxy.s21.pro.R.id.prime_text);
			primeTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
		} catch (Exception ignore) {

		}


		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The timestamp is refreshed whenever a tap passes the check, even if the settings
				// activity did not resolve.
				if (System.currentTimeMillis() - lastClickTime > 500) {
					Intent intent = new Intent(CameraHomePageActivity.this, CameraSettingsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (getPackageManager().resolveActivity(intent,0 ) != null) {
						startActivity(intent);
						overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,0);
					}
					lastClickTime = System.currentTimeMillis();
				}
			}
		});
		galleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastClickTime > 500) {
					// Sets is_need_to_show_ad and is_enter_from_homepage before opening the image
					// picker; onResume clears the entry flag when the user comes back.
					PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).edit().putBoolean("is_need_to_show_ad",true).apply();
					PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).edit().putBoolean("is_enter_from_homepage",true).apply();
					Intent intent = new Intent(CameraHomePageActivity.this, ImageProductionActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (getPackageManager().resolveActivity(intent,0) != null) {
						startActivity(intent);
						overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,0);
					}
					lastClickTime = System.currentTimeMillis();
				}
			}
		});
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastClickTime > 500) {
					// Opens the same activity as the gallery button; the extra from_homepage_edit
					// flag is what tells the two launches apart, and onResume clears it as well.
					PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).edit().putBoolean("is_need_to_show_ad",true).apply();
					PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).edit().putBoolean("from_homepage_edit",true).apply();
					PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).edit().putBoolean("is_enter_from_homepage",true).apply();
					Intent intent = new Intent(CameraHomePageActivity.this, ImageProductionActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (getPackageManager().resolveActivity(intent,0) != null) {
						startActivity(intent);
						overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,0);
					}
					lastClickTime = System.currentTimeMillis();
				}
			}
		});
		filterStoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other buttons, the filter store has no debounce and leaves
				// lastClickTime unchanged, so repeated taps can each start the shop.
				try {
					PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).edit().putBoolean("mix_open_filter_store",true).apply();
					Intent intent = new Intent(CameraHomePageActivity.this, FilterShopActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (getPackageManager().resolveActivity(intent,0) != null) {
						startActivity(intent);
						overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,0);
					}
				} catch (Exception e) {

				}

			}
		});
		cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastClickTime > 500) {
					try {
						Intent intent = new Intent(CameraHomePageActivity.this, CameraMainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (getPackageManager().resolveActivity(intent, 0) != null) {
							startActivity(intent);
							overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
						}
					} catch(Exception ignored) {}
					lastClickTime = System.currentTimeMillis();
				}
			}
		});
		primeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastClickTime > 500) {
					// Users with either purchase flag set get a toast instead of the purchase
					// screen.
					if (PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).getBoolean("is_prime_month", false)) {
						ToastHelper.create(CameraHomePageActivity.this, CameraHomePageActivity.this.getResources().getString(com.galaxy.s21.pro.R.string.prime_user_toast)).show();
					} else {
						try {
							Intent intent = new Intent(CameraHomePageActivity.this, PrimeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (getPackageManager().resolveActivity(intent, 0) != null) {
								startActivity(intent);
								overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,0);
							}
						} catch (Exception ignored) {}
					}
					lastClickTime = System.currentTimeMillis();
				}
			}
		});
		// Clearing the window background leaves only the layout's own drawing on screen.
		getWindow().setBackgroundDrawable(null);

	}

	@Override
	public void onResume() {
		super.onResume();

		LogAnalytic.onResume(this);
		LogAnalytic.onPageStart("CameraHomePageActivity");

		// Resets the flags that the gallery and edit buttons set, so they stay true only while the
		// user is away from this screen.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_homepage",false).apply();
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_edit",false).apply();
		// After a 500 ms delay the prime icon gets the animation resource and starts it; if that
		// drawable is not an AnimationDrawable, the cast throws, the exception is ignored and the
		// icon stays static.
		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					primeIcon.setImageResource(com.onesignal.R.drawable.standard);
					frameAnimation = (AnimationDrawable) primeIcon.getDrawable();
					frameAnimation.start();
				} catch (Exception ignore) {
				}
			}
		}, 500);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogAnalytic.onPause(this);
		LogAnalytic.onPageEnd("CameraHomePageActivity");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the receiver does not outlive the activity.
		if (null != homeReceiver) {
			LocalBroadcastManager.getInstance(CameraHomePageActivity.this).unregisterReceiver(homeReceiver);
		}
		try {
			// Stops the animation started in onResume; if none was stored, it tries the icon's
			// current drawable, and a failed cast is ignored.
			if (frameAnimation != null) {
				frameAnimation.stop();
			} else if (primeIcon != null) {
				((AnimationDrawable) primeIcon.getDrawable()).stop();
			}
		} catch (Exception ignore) { }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// A second back press within two seconds exits the app
				if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
					if (exitToast != null) {
						exitToast.cancel();
					}
					LogAnalytic.onEvent(this,"main_click_exit");
					finish();
					AppUtils.exit();
				} else {
					lastBackPressTime = System.currentTimeMillis();
					exitToast = ToastHelper.create(this,"");
					View view = View.inflate(this, com.galaxy.s21.pro.R.layout.toast_exit_view, null);
					exitToast.setView(view);
					exitToast.setDuration(Toast.LENGTH_SHORT);
					// Without window focus the hint toast is not shown and the first press exits
					// straight away.
					if (hasWindowFocus()) {
						try {
							exitToast.show();
						} catch (Exception ignore) {

						}
					} else {
						finish();
						AppUtils.exit();
					}
					LogAnalytic.onEvent(this, "toast_exit");
				}
				// Back presses are always consumed here; every other key goes to the default
				// handling.
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
