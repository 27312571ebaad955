/*
 * Runs two features that share the static ad interval. Once a day, at most, it fetches a JSON
 * config, stores three interval settings in default preferences and, when the config names this
 * app as the source package, shows a non-cancelable prompt that sends the user to another app's
 * store page. Separately, it shows a banner-style ad in a custom dialog, logs clicks per scene,
 * and on dismissal destroys the ad, preloads the next one, broadcasts "ad_close" and records a
 * per-scene timestamp. The config response sets the seconds between ads that the dialog path
 * enforces for one package variant.
 */
package com.base.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.R;
import com.base.common.toast.ToastHelper;
import com.camera.function.main.util.LogAnalytic;
import com.commons.utilcode.util.DensityUtils;
import com.lzy.okgo.OkGo;
import com.mix.ad.AdContent;
import com.mix.ad.AdListener;
import com.mix.ad.AdManager;

import org.json.JSONObject;

/**
 * Static-only helper that keeps its timing state in static fields for the life of the process.
 */
public final class AdStatsLogger {

    /**
     * Set by the prompt's "later" button to the stored count plus one and copied to
     * "click_later_count". Starts at 0 in each process; the prompt reads the stored value.
     */
    public static int clickLaterCount = 0;
    public static int pendingCount = 0;

    /**
     * Chosen from the package name on each call that passes the daily check, then passed to
     * UrlBuilder to form the request URL.
     */
    private static String requestKey;

    /**
     * Minimum seconds between ads, enforced only for the "xxx" package variant. The default of 10
     * holds until a config response replaces it, and it is not read back from preferences.
     */
    private static int adIntervalSec = 10;

    /**
     * Time in epoch milliseconds of the last ad attempt that passed the throttle. Starting at 0
     * lets the first call through.
     */
    private static long lastAdShowTime = 0;

	/**
	 * Needs an Activity, not just a Context, because the prompt is built through runOnUiThread and
	 * shown as a window of that activity.
	 */
	public static void showUpdatePromptIfDue(final Activity activity) {
		long current = System.currentTimeMillis();
		long dataUpdateTimeFromServer = PreferenceManager.getDefaultSharedPreferences(activity).getLong("data_request_time", 0);
		// the server data is requested at most once a day
		boolean isLongTimeNoUpdate = ((current - dataUpdateTimeFromServer) / 1000) > 24 * 60 * 60;

		if (!isLongTimeNoUpdate) {
			return;
		}

        // Picks the request key by package name, using the same predicates the ad throttle uses.
        if (PackageVariants.isPackageXz(activity.getPackageName())) {
            requestKey = "qEMeofqmZWuySVl3yUPP3gIJVsMLBEtR6zd9PM5JZLOu1gAOiMLpX6Iae53SJ4e2";
        } else if (PackageVariants.isGalaxyS21Pro(activity.getPackageName())) {
            requestKey = "qEMeofqmZWuySVl3yUPP3gIJVsMLBEtR6zd9PM5JZLOu1gAOiMLpX6Iae53SJ4e2";
        } else if (PackageVariants.isPackageXx(activity.getPackageName())) {
            requestKey = "qEMeofqmZWuySVl3yUPP3gIJVsMLBEtR6zd9PM5JZLOu1gAOiMLpX6Iae53SJ4e2";
        } else if (PackageVariants.isPackageXxx(activity.getPackageName())) {
            requestKey = "qEMeofqmZWuySVl3yUPP3gIJVsMLBEtR6zd9PM5JZLOu1gAOiMLpX6Iae53SJ4e2";
        } else if (PackageVariants.isPackageXxxx(activity.getPackageName())){
            requestKey = "";
        }else {
            requestKey = "qEMeofqmZWuySVl3yUPP3gIJVsMLBEtR6zd9PM5JZLOu1gAOiMLpX6Iae53SJ4e2";
        }

		OkGo.<String>get(UrlBuilder.build(requestKey)).execute(new com.lzy.okgo.callback.StringCallback() {
			@Override
			public void onSuccess(com.lzy.okgo.model.Response<String> response) {
				// A null body leaves the stored time unchanged, so the next call fetches again.
				if (response.body() == null) {
					return;
				}

				long current = System.currentTimeMillis();
				// The fetch time is saved before parsing, so a malformed or incomplete response
				// still blocks another fetch for a day.
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("data_request_time", current).apply();

				try {
					// Every '~' and '/' in the whole body, values included, becomes '_' before
					// parsing, so the package names and message arrive with that substitution.
					String dataStr = response.body().replace("~", "_").replace("/", "_");
					final JSONObject json = new JSONObject(dataStr);
                    final String sourcePackage = json.getString("transfer_s_pkgname");
					final String targetPackage = json.getString("transfer_t_pkgname");
                    final String msg = json.getString("transfer_msg");

                    // A non-numeric value throws NumberFormatException, and the outer catch ends
                    // the method. The three preference writes and the prompt are then skipped, and
                    // the old interval stays.
                    adIntervalSec = Integer.valueOf(json.getString("ad_interval_sec"));

					// Stored as trimmed strings under their own keys. This class does not read
					// them back.
					PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("fb_show_interval_times", json.getString("fb_show_interval_times").toString().trim()).apply();
					PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("ad_interval_sec", json.getString("ad_interval_sec").toString().trim()).apply();
					PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("iab_pop_interval_hour", json.getString("iab_pop_interval_hour").toString().trim()).apply();

					// The prompt appears only when both package names are non-empty and the source
					// equals this app's package. Any other config just updates the settings.
					if (!sourcePackage.equals("") && !targetPackage.equals("")) {
                        if (sourcePackage.equals(activity.getPackageName())) {

                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Reads the persisted count, not the static field, so presses
                                    // from earlier processes count too.
                                    int clickLaterCount = PreferenceManager.getDefaultSharedPreferences(activity).getInt("click_later_count", 0);

                                    View contentView = View.inflate(activity, R.layout.dialog_update, null);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setCancelable(false);
                                    builder.setView(contentView);
                                    TextView content = contentView.findViewById(R.id.content);
                                    TextView update = contentView.findViewById(R.id.update);
                                    TextView later = contentView.findViewById(R.id.later);
                                    content.setText(msg);
                                    // Only a count of exactly 3 disables "later". At that count
                                    // the prompt cannot be cancelled, so "update" is the only way
                                    // out.
                                    if (clickLaterCount == 3) {
                                        later.setTextColor(0xFF999999);
                                        later.setEnabled(false);
                                    }
                                    final AlertDialog alertDialog = builder.create();

                                    update.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                            openMarketPage(activity, targetPackage);
                                        }
                                    });

                                    later.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sets the static field to the stored count plus one
                                            // and persists it. For example, a stored 2 becomes 3,
                                            // and the next prompt shows "later" disabled.
                                            AdStatsLogger.clickLaterCount = clickLaterCount + 1;
                                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("click_later_count", AdStatsLogger.clickLaterCount).apply();
                                            alertDialog.dismiss();
                                        }
                                    });
                                    // Any exception from show() is swallowed, and the prompt is
                                    // simply skipped.
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {}
                                }
                            });
                        }
					}

				} catch (Exception e) {
				}
			}
		});

	}

	/**
	 * Tries three steps in order. First the market URI, restricted to the Play Store app. Then the
	 * web URL with no package restriction. If both fail, a toast.
	 */
	public static void openMarketPage(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the intent start from a non-activity context, such as an application
		// context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
		if (!startIntentSafely(context, intent)) {
			// no Play Store app: fall back to the web page
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			// The package must be cleared, or the web URL would still be routed only to the Play
			// Store app.
			intent.setPackage(null);
			if (!startIntentSafely(context, intent)) {
                try {
                    ToastHelper.create(context, context.getString(R.string.no_google_play_toast)).show();
                } catch (Exception e) {
                }
			}
		}
	}

	/**
	 * Turns any exception from startActivity, for example no matching activity, into a false
	 * result so callers can fall back.
	 */
	public static boolean startIntentSafely(Context context, Intent intent) {
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the live ad while its dialog is showing. It returns null when throttled, when the
	 * window setup fails, when no ad is available, or when the ad is an interstitial. In each null
	 * case the dialog is already dismissed or never shown.
	 */
	public static com.mix.ad.AdContent showAdDialog(final Context context, final String adSlot, final String scene) {
        if (PackageVariants.isPackageXxx(context.getPackageName())) {
            long current = System.currentTimeMillis();
            // The interval is in whole seconds. With the default of 10, a call 9.5 s after the
            // last one gives 9 and returns null.
            long interval = (current - lastAdShowTime)/1000;
            if (interval < adIntervalSec) {
                return null;
            }

            // Recorded before the dialog is built, so an attempt that later returns null still
            // starts a new interval.
            lastAdShowTime = System.currentTimeMillis();
        }

        final Dialog dialog;
        final com.mix.ad.AdContent adContent;

        // Height over width. A 1080x2160 screen gives 2.0 and a 1080x1920 screen gives about 1.78,
        // which picks the offset below.
        float ratio = context.getResources().getDisplayMetrics().heightPixels * 1.0f / (context.getResources().getDisplayMetrics().widthPixels * 1.0f);

		View contentView = View.inflate(context, R.layout.dialog_s9_ad, null);
		final FrameLayout adLayout = contentView.findViewById(R.id.ad_layout);
		final ImageView adClose = contentView.findViewById(R.id.close);

		dialog = new Dialog(context);
		dialog.setContentView(contentView);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// hide the title divider of the platform dialog theme
		View titleDividerView = dialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
		if (titleDividerView != null) {
			titleDividerView.setBackgroundColor(Color.TRANSPARENT);
		}

		// Window attributes are applied after show(). Any failure closes the dialog and returns
		// null without showing an ad.
		try {
			// The window is shown first and its attributes are set afterwards.
			dialog.show();

			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			// The width is a fixed 326 dp converted to pixels. The height follows the content.
			params.width = Math.round(DensityUtils.dpToPx(326));

            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			params.gravity = Gravity.CENTER_VERTICAL;

            // With CENTER_VERTICAL, a negative y moves the dialog up from centre: by 20 dp on
            // screens taller than 1.9:1, and otherwise by 45 dp.
            if (ratio > 1.9) {
                params.y = -Math.round(DensityUtils.dpToPx(20));
            } else {
                params.y = -Math.round(DensityUtils.dpToPx(45));
            }

			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setAttributes(params);
		} catch (Exception e) {
			dialog.dismiss();
			return null;
		}

		// The ad is rendered into adLayout. The listener passed here dismisses the dialog, which
		// then runs the dismissal handling set below.
		adContent = AdManager.getInstance(context.getApplicationContext()).showAd(context, adSlot, adLayout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
			}
		});

		if (adContent == null) {
			dialog.dismiss();
			return null;
		}

		// Maps the scene to a click event. An unknown scene logs nothing, and a null scene throws
		// NullPointerException when the ad is clicked.
		adContent.setAdListener(new AdListener() {
			@Override
			public void onAdClicked(com.mix.ad.AdContent adContent) {
				super.onAdClicked(adContent);
                if (scene.equals("filter")) {
                    LogAnalytic.onEvent(context, "ad_filter_click");
                } else if (scene.equals("sticker")) {
                    LogAnalytic.onEvent(context, "ad_sticker_click");
                } else if (scene.equals("preview")) {
                    LogAnalytic.onEvent(context, "ad_preview_click");
                } else if (scene.equals("delete")) {
                    LogAnalytic.onEvent(context, "ad_delete_click");
                } else if (scene.equals("edit")) {
                    LogAnalytic.onEvent(context, "ad_edit_click");
                } else if (scene.equals("save_back")) {
                    LogAnalytic.onEvent(context, "ad_save_back_click");
                } else if (scene.equals("album")) {
                    LogAnalytic.onEvent(context, "ad_album_click");
                } else if (scene.equals("album_back")) {
                    LogAnalytic.onEvent(context, "ad_album_back_click");
                } else if (scene.equals("preview_back")) {
                    LogAnalytic.onEvent(context, "ad_preview_back_click");
                } else if (scene.equals("beauty")) {
                    LogAnalytic.onEvent(context, "ad_beauty_click");
                }
			}
		});

		adClose.setVisibility(View.VISIBLE);

		// Interstitials do not use this dialog. It is dismissed before the dismiss listener is
		// attached, so the destroy, preload and logging steps below do not run for them.
		if (adContent.getAdType().equals("interstitial")) {
			dialog.dismiss();
			return null;
		}

		adClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
			}
		});

		// Cleanup runs on every later dismissal: the close icon, the ad's own listener, or the
		// back key, since the dialog is cancelable but ignores outside touches.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (adContent != null) {
					adContent.destroy();
					// Preloads the same slot so the next call for it can show an ad.
					AdManager.getInstance(context.getApplicationContext()).preloadAd(context, adSlot);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ad_close"));

                    // Each known scene logs its request event and stores the current time under
                    // "ad_request_<scene>_time". An unknown scene does neither.
                    if (scene.equals("filter")) {
                        LogAnalytic.onEvent(context, "ad_request_filter");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_filter_time", System.currentTimeMillis()).apply();
                    } else if (scene.equals("sticker")) {
                        LogAnalytic.onEvent(context, "ad_request_sticker");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_sticker_time", System.currentTimeMillis()).apply();
                    } else if (scene.equals("preview")) {
                        LogAnalytic.onEvent(context, "ad_request_preview");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_preview_time", System.currentTimeMillis()).apply();
                    } else if (scene.equals("delete")) {
                        LogAnalytic.onEvent(context, "ad_request_delete");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_delete_time", System.currentTimeMillis()).apply();
                    } else if (scene.equals("edit")) {
                        LogAnalytic.onEvent(context, "ad_request_edit");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_edit_time", System.currentTimeMillis()).apply();
                    } else if (scene.equals("save_back")) {
                        LogAnalytic.onEvent(context, "ad_request_save_back");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_save_back_time", System.currentTimeMillis()).apply();
                    } else if (scene.equals("album")) {
                        LogAnalytic.onEvent(context, "ad_request_album");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_album_time", System.currentTimeMillis()).apply();
                    } else if (scene.equals("album_back")) {
                        LogAnalytic.onEvent(context, "ad_request_album_back");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
                    } else if (scene.equals("preview_back")) {
                        LogAnalytic.onEvent(context, "ad_request_preview_back");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                    } else if (scene.equals("beauty")) {
                        LogAnalytic.onEvent(context, "ad_request_beauty");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_beauty_time", System.currentTimeMillis()).apply();
                    }

				}
			}
		});

        return adContent;
	}

}
