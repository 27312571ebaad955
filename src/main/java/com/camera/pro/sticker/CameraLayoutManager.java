/*
 * Lays out the camera screen for the current capture ratio and turns its icons to match the
 * display orientation. layoutMainViews picks a ratio string, either from the saved video size in
 * video mode or from IndicatorState in photo mode. It then sets the preview's top margin and
 * height and copies them to the sticker, collage indicator and blur overlays. Next it stacks the
 * bottom controls below the indicator layout, recolours the effect panels and reports the preview
 * size to the GL renderer. firstLayout carries state between layout calls, and lastRotation lets
 * rotateIcons turn stickers by only the change since its last call.
 */
package com.camera.pro.sticker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.sticker.StickerEntry;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.util.AlternatePreviewSizeHandler;
import com.camera.function.main.util.PreviewSizeHandler;
import com.camera.function.main.util.ScreenUtil;
import com.commons.utilcode.util.DimenUtils;
import com.commons.utilcode.util.StatusBarUtils;
import com.brinelin.imageeditlibrary.editimage.utils.DensityUtil;
import com.galaxy.s21.pro.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds the activity whose views it moves. Every view is looked up through activity.findViewById,
 * so the activity's layout must already contain the ids used below.
 */
public final class CameraLayoutManager {

    private boolean firstLayout;
    public final CameraMainActivity activity;
    /**
     * Default shared preferences of the activity. They are read for the floating-button flag and
     * for the front and rear video size keys.
     */
    SharedPreferences prefs;

    CameraLayoutManager(CameraMainActivity mainActivity) {
        this.activity = mainActivity;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // Starts true so the first 4:3 layout assigns the preview margin, height and bar colours.
        // Later 4:3 layouts in the first branch leave those values as they are, until a video
        // layout has changed them.
        this.firstLayout = true;
    }

    /**
     * Runs a full layout pass before toggling the button, so each call also re-lays the whole
     * screen. The preference defaults to false, so the button stays GONE, taking no layout space,
     * until it is switched on.
     */
    public final void updateFloatingCameraButton() {
        layoutMainViews();
        boolean showFloatingButton = false;
        if (prefs.getBoolean("preference_floating_camera_button", false)) {
            showFloatingButton = true;
        }
        View floatingCameraButton = activity.findViewById(R.id.floating_camera_button);
        if (showFloatingButton) {
            floatingCameraButton.setVisibility(View.VISIBLE);
        } else {
            floatingCameraButton.setVisibility(View.GONE);
        }
    }

    /**
     * The ratio string ends up as "4x3", "1x1", "fs" or whatever videoSizeToRatio returns. Any
     * value other than the first three falls into the default branches, which stretch the preview
     * to full screen height. Everything runs inside one try, so an exception or out-of-memory
     * error part way through leaves the earlier setLayoutParams calls applied and the later ones
     * not.
     */
    public final void layoutMainViews() {
        // Stays "4x3" in photo mode when IndicatorState holds a value outside 0 to 3.
        String ratioString = "4x3";
        try {
            if (activity != null) {
                if (activity.isVideoMode) {
                    if (activity.cameraController.isFrontCamera) {
                        // Memory size only picks the default used when no video size was saved.
                        // The front camera defaults to VGA at 1024 MB or less and to HD above
                        // that, so it never defaults to FHD.
                        if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                            ratioString = CameraMainActivity.videoSizeToRatio(prefs.getString("front_camera_video_size", "video_size_vga"));
                        } else {
                            ratioString = CameraMainActivity.videoSizeToRatio(prefs.getString("front_camera_video_size", "video_size_hd"));
                        }
                    } else {
                        // Rear camera defaults follow three memory bands. For example, a 3072 MB
                        // device with no saved choice reads "video_size_fhd".
                        if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                            ratioString = CameraMainActivity.videoSizeToRatio(prefs.getString("rear_camera_video_size", "video_size_vga"));
                        } else if (CameraApplication.getTotalMemoryMb() > 1024L && CameraApplication.getTotalMemoryMb() <= 2048L) {
                            ratioString = CameraMainActivity.videoSizeToRatio(prefs.getString("rear_camera_video_size", "video_size_hd"));
                        } else {
                            ratioString = CameraMainActivity.videoSizeToRatio(prefs.getString("rear_camera_video_size", "video_size_fhd"));
                        }
                    }
                } else {
                    // State 3 is the only photo state that can yield "fs", and only while
                    // isFullScreenRatio is set. State 2 gives a square ratio, and states 1 and 0
                    // both give 4:3.
                    if (IndicatorState.getState() == 3) {
                        ratioString = CameraMainActivity.isFullScreenRatio ? "fs" : "4x3";
                    } else if (IndicatorState.getState() == 2) {
                        ratioString = "1x1";
                    } else if (IndicatorState.getState() == 1) {
                        ratioString = "4x3";
                    } else if (IndicatorState.getState() == 0) {
                        ratioString = "4x3";
                    }
                }

                View preview = activity.findViewById(R.id.preview_container);
                View galleryView = activity.findViewById(R.id.civ_gallery);
                View switchCameraView = activity.findViewById(R.id.switch_camera);
                View topBar = activity.findViewById(R.id.top_bar);
                // getHeight returns 0 until the view has been measured, so a call before the first
                // layout pass places everything as if the top bar had no height.
                int topBarHeight = topBar.getHeight();
                View height250View = activity.findViewById(com.facebook.adx.R.id.height_250);
                View zoomLensLayout = activity.findViewById(R.id.zoom_lens_layout);
                View indicatorLayout = activity.findViewById(R.id.indicator_layout);
                View beautyButton = activity.findViewById(R.id.ib_beauty);
                View stickerView = activity.findViewById(R.id.sticker_view);
                View blurView = activity.findViewById(R.id.blur_view);
                View maskSquare1View = activity.findViewById(R.id.square_mask_top);
                View maskSquare2View = activity.findViewById(R.id.square_mask_bottom);
                View collageIndicatorLayout = activity.findViewById(R.id.rl_collage_indicator);
                View tpb = activity.findViewById(R.id.tpb);
                View videoProgress = activity.findViewById(R.id.video_progress);
                View longPressTip = activity.findViewById(R.id.long_press_tip);
                View takePhotoCount = activity.findViewById(R.id.take_photo_count);

                Resources resources = activity.getResources();
                // Each cast assumes the view sits in a RelativeLayout; any other parent throws
                // ClassCastException, which the catch below swallows and the layout is abandoned.
                // Edits go into the views' own params objects, and the later setLayoutParams calls
                // make the views re-lay out.
                RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) preview.getLayoutParams();
                RelativeLayout.LayoutParams indicatorLayoutLayoutParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
                RelativeLayout.LayoutParams height250LayoutParams = (RelativeLayout.LayoutParams) height250View.getLayoutParams();
                RelativeLayout.LayoutParams zoomLensLayoutLayoutParams = (RelativeLayout.LayoutParams) zoomLensLayout.getLayoutParams();
                RelativeLayout.LayoutParams stickerViewLayoutParams = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
                RelativeLayout.LayoutParams tpbLayoutParams = (RelativeLayout.LayoutParams) tpb.getLayoutParams();
                RelativeLayout.LayoutParams videoProgressLayoutParams = (RelativeLayout.LayoutParams) videoProgress.getLayoutParams();
                RelativeLayout.LayoutParams galleryLayoutParams = (RelativeLayout.LayoutParams) galleryView.getLayoutParams();
                RelativeLayout.LayoutParams switchCameraLayoutParams = (RelativeLayout.LayoutParams) switchCameraView.getLayoutParams();
                RelativeLayout.LayoutParams blurViewLayoutParams = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
                RelativeLayout.LayoutParams marksquare1ViewLayoutParams = (RelativeLayout.LayoutParams) maskSquare1View.getLayoutParams();
                RelativeLayout.LayoutParams marksquare2ViewLayoutParams = (RelativeLayout.LayoutParams) maskSquare2View.getLayoutParams();
                RelativeLayout.LayoutParams collageIndicatorLayoutLayoutParams = (RelativeLayout.LayoutParams) collageIndicatorLayout.getLayoutParams();
                RelativeLayout.LayoutParams longPressTipLayoutParams = (RelativeLayout.LayoutParams) longPressTip.getLayoutParams();
                RelativeLayout.LayoutParams takePhotoCountLayoutParams = (RelativeLayout.LayoutParams) takePhotoCount.getLayoutParams();
                final int screenWidth = ScreenUtil.getScreenWidth();
                final int screenHeight = ScreenUtil.getScreenHeight();
                // Height needed by the bottom controls: the beauty button's height plus half the
                // gallery view's height.
                int bottomControlsHeight = (beautyButton.getHeight() + galleryView.getHeight() / 2);
                // Enough room for the bottom controls below the top bar and a 4:3 preview
                if (bottomControlsHeight * 2 < screenHeight - screenWidth * 4 / 3 - topBarHeight) {
                    // The indicator sits right under the top bar plus the 4:3 preview. The lens
                    // and height_250 views start at the preview height alone, which puts them one
                    // top-bar height above the preview's bottom edge.
                    indicatorLayoutLayoutParams.topMargin = (screenWidth * 4) / 3 + topBarHeight;
                    height250LayoutParams.topMargin = (screenWidth * 4) / 3;
                    zoomLensLayoutLayoutParams.topMargin = (screenWidth * 4) / 3;
                    // Screens shorter than about 3:2 relative to their width, such as a 1.5 ratio,
                    // lift both views a further 30 dp.
                    if (CameraMainActivity.screenRatio < 1.52) {
                        height250LayoutParams.topMargin = height250LayoutParams.topMargin - DimenUtils.dpToPx(30f);
                        zoomLensLayoutLayoutParams.topMargin = zoomLensLayoutLayoutParams.topMargin - DimenUtils.dpToPx(30f);
                    }
                    switch (ratioString) {
                        case "4x3":
                            // Only the first 4:3 layout, and the first after a video layout,
                            // sets the preview margin, height and bar colours. Later calls keep
                            // whatever the params already hold.
                            if (firstLayout) {
                                previewLayoutParams.topMargin = topBarHeight;
                                previewLayoutParams.height = (screenWidth * 4) / 3;
                                topBar.setBackgroundColor(resources.getColor(R.color.primary_background));
                                indicatorLayout.setBackgroundColor(resources.getColor(R.color.primary_background));
                            }
                            // Only this case and the default case change the flag. Moving from 4:3
                            // to 1:1 or "fs" and back therefore does not reapply the preview
                            // geometry.
                            firstLayout = false;
                            if (ScreenUtil.tintStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                StatusBarUtils.setStatusBarColor(activity, resources.getColor(R.color.primary_background));
                            }
                            break;
                        // Only the status bar colour changes. The preview keeps whatever margin
                        // and height it already had.
                        case "1x1":
                            if (ScreenUtil.tintStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                StatusBarUtils.setStatusBarColor(activity, resources.getColor(R.color.primary_background));
                            }
                            break;
                        case "fs":
                            break;
                        // Reached by every video ratio string. The preview starts at the top of
                        // the screen. On a full-screen device without status bar tinting, the
                        // status bar height is added so the preview runs under it; for example,
                        // 2340 + 84 gives 2424.
                        default:
                            previewLayoutParams.topMargin = 0;
                            if (ScreenUtil.isFullScreenDevice(CameraApplication.getInstance())) {
                                if (ScreenUtil.tintStatusBar) {
                                    previewLayoutParams.height = screenHeight;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        StatusBarUtils.setStatusBarColor(activity, resources.getColor(R.color.primary_background));
                                    }
                                } else {
                                    previewLayoutParams.height = screenHeight + StatusBarUtils.getStatusBarHeight();
                                }
                            } else {
                                previewLayoutParams.height = screenHeight;
                            }
                            topBar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                            indicatorLayout.setBackgroundColor(0x2059524D);
                            // Re-arms the 4:3 case above, so the next 4:3 layout in this branch
                            // sets the preview below the top bar again.
                            firstLayout = true;
                            break;
                    }
                } else {
                    // There is no room for the controls below both the top bar and a 4:3 preview.
                    // The indicator is placed at the preview height without the top bar, and the
                    // lens and height_250 views 40 dp above it, or 70 dp on short screens. For
                    // example, a width of 720 gives 960, and 960 - 80 = 880 at density 2.
                    if (bottomControlsHeight * 2 < screenHeight - screenWidth * 4 / 3) {
                        indicatorLayoutLayoutParams.topMargin = ScreenUtil.getScreenWidth() * 4 / 3;
                        height250LayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - DimenUtils.dpToPx(40f);
                        zoomLensLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - DimenUtils.dpToPx(40f);
                        if (CameraMainActivity.screenRatio < 1.52) {
                            height250LayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - DimenUtils.dpToPx(70f);
                            zoomLensLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - DimenUtils.dpToPx(70f);
                        }
                    } else {
                        indicatorLayoutLayoutParams.topMargin = ScreenUtil.getScreenWidth() * 4 / 3;
                        height250LayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - DimenUtils.dpToPx(40f);
                        zoomLensLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - DimenUtils.dpToPx(40f);
                        if (CameraMainActivity.screenRatio < 1.52) {
                            height250LayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - DimenUtils.dpToPx(70f);
                            zoomLensLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - DimenUtils.dpToPx(70f);
                        }
                    }
                    switch (ratioString) {
                        // Here the 4:3 preview starts at the top under a translucent bar. This
                        // branch never clears firstLayout, so once it is true every 4:3 layout
                        // here rewrites these values.
                        case "4x3":
                            if (firstLayout) {
                                previewLayoutParams.topMargin = 0;
                                previewLayoutParams.height = screenWidth * 4 / 3;
                                topBar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                                indicatorLayout.setBackgroundColor(resources.getColor(R.color.primary_background));
                            }
                            if (ScreenUtil.tintStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                StatusBarUtils.setStatusBarColor(activity, resources.getColor(R.color.primary_background));
                            }
                            break;
                        case "1x1":
                            if (ScreenUtil.tintStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                StatusBarUtils.setStatusBarColor(activity, resources.getColor(R.color.primary_background));
                            }
                            break;
                        case "fs":
                            break;
                        // Same full-height preview as the first branch. This branch leaves
                        // firstLayout as it was.
                        default:
                            previewLayoutParams.topMargin = 0;
                            if (ScreenUtil.isFullScreenDevice(CameraApplication.getInstance())) {
                                if (ScreenUtil.tintStatusBar) {
                                    previewLayoutParams.height = screenHeight;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        StatusBarUtils.setStatusBarColor(activity, resources.getColor(R.color.primary_background));
                                    }
                                } else {
                                    previewLayoutParams.height = screenHeight + StatusBarUtils.getStatusBarHeight();
                                }
                            } else {
                                previewLayoutParams.height = screenHeight;
                            }
                            topBar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                            indicatorLayout.setBackgroundColor(0x2059524D);
                            break;
                    }
                }
                // The overlays copy the preview's final margin and height, including values kept
                // from an earlier call when a case above left them alone, so they cover exactly
                // the preview area.
                stickerViewLayoutParams.topMargin = previewLayoutParams.topMargin;
                stickerViewLayoutParams.height = previewLayoutParams.height;
                preview.setLayoutParams(previewLayoutParams);
                stickerView.setLayoutParams(stickerViewLayoutParams);
                collageIndicatorLayoutLayoutParams.topMargin = previewLayoutParams.topMargin;
                collageIndicatorLayoutLayoutParams.height = previewLayoutParams.height;
                collageIndicatorLayout.setLayoutParams(collageIndicatorLayoutLayoutParams);
                blurViewLayoutParams.topMargin = stickerViewLayoutParams.topMargin;
                blurViewLayoutParams.height = stickerViewLayoutParams.height;
                blurView.setLayoutParams(blurViewLayoutParams);
                // The space below the indicator, less the capture button's height, is split into
                // halves and sixths. For example, 2340-1590-200 = 550 gives heightAlign 91 and a
                // capture button top of 1590+275+91 = 1956. The gallery, switch-camera and
                // progress views are centred the same way by their own heights.
                int heightAlign = (screenHeight - indicatorLayoutLayoutParams.topMargin - tpb.getHeight()) / 6;
                // These four margins use the indicator margin from before the screen-ratio shift
                // below, so that shift moves the indicator without moving them.
                tpbLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin + (screenHeight - indicatorLayoutLayoutParams.topMargin - tpb.getHeight()) / 2 + heightAlign;
                videoProgressLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin + (screenHeight - indicatorLayoutLayoutParams.topMargin - videoProgress.getHeight()) / 2 + heightAlign;
                galleryLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin + (screenHeight - indicatorLayoutLayoutParams.topMargin - galleryView.getHeight()) / 2 + heightAlign;
                switchCameraLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin + (screenHeight - indicatorLayoutLayoutParams.topMargin - switchCameraView.getHeight()) / 2 + heightAlign;
                // Ratio bands: above 2.05 the indicator moves down 30 dp; above 1.9 up to 2.05 it
                // moves down 25 dp; above 1.6 it stays put; above 1.52 it moves up 8 dp; anything
                // else moves it up 38 dp. Each band also applies the params.
                if (CameraMainActivity.screenRatio > 2.05) {
                    indicatorLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin + Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 30f));
                    indicatorLayout.setLayoutParams(indicatorLayoutLayoutParams);
                } else if (CameraMainActivity.screenRatio > 1.9 && CameraMainActivity.screenRatio <= 2.05) {
                    indicatorLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin + Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 25f));
                    indicatorLayout.setLayoutParams(indicatorLayoutLayoutParams);
                } else if (CameraMainActivity.screenRatio > 1.6) {
                    indicatorLayout.setLayoutParams(indicatorLayoutLayoutParams);
                } else if (CameraMainActivity.screenRatio > 1.52) {
                    indicatorLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 8f));
                    indicatorLayout.setLayoutParams(indicatorLayoutLayoutParams);
                } else {
                    indicatorLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 38f));
                    indicatorLayout.setLayoutParams(indicatorLayoutLayoutParams);
                }
                // This 10 dp lift applies after the ratio offsets above. The exposure and colour
                // temperature views below are measured from the lifted value.
                height250LayoutParams.topMargin = height250LayoutParams.topMargin - DimenUtils.dpToPx(10f);
                height250View.setLayoutParams(height250LayoutParams);
                zoomLensLayoutLayoutParams.topMargin = zoomLensLayoutLayoutParams.topMargin - DimenUtils.dpToPx(10f);
                zoomLensLayout.setLayoutParams(zoomLensLayoutLayoutParams);
                // The tip and the photo count are placed from the indicator margin after its ratio
                // shift.
                longPressTipLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 60f));
                // Taller screens, above 1.9, put the count higher. Indicator state 1 uses the
                // smaller offset in both bands: 130 vs 140 dp, and 90 vs 110 dp.
                if (CameraMainActivity.screenRatio > 1.9) {
                    if (IndicatorState.getState() == 1) {
                        takePhotoCountLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 130f));
                    } else {
                        takePhotoCountLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 140f));
                    }
                } else {
                    if (IndicatorState.getState() == 1) {
                        takePhotoCountLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 90f));
                    } else {
                        takePhotoCountLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 110f));
                    }
                }
                tpb.setLayoutParams(tpbLayoutParams);
                videoProgress.setLayoutParams(videoProgressLayoutParams);
                galleryView.setLayoutParams(galleryLayoutParams);
                switchCameraView.setLayoutParams(switchCameraLayoutParams);
                longPressTip.setLayoutParams(longPressTipLayoutParams);
                takePhotoCount.setLayoutParams(takePhotoCountLayoutParams);
                RecyclerView effectListView = (RecyclerView) activity.findViewById(R.id.effect_list);
                RecyclerView filterListView = (RecyclerView) activity.findViewById(R.id.filter_list);
                RecyclerView onlineEffectListView = (RecyclerView) activity.findViewById(R.id.online_effect_list);
                RecyclerView stickerListView = (RecyclerView) activity.findViewById(R.id.sticker_list);
                RecyclerView stickerTabListView = (RecyclerView) activity.findViewById(R.id.sticker_tab_list);
                FrameLayout effectBottomBarFrame = (FrameLayout) activity.findViewById(com.facebook.adx.R.id.browser_actions_menu_item_icon);
                View stickerTabDivider = activity.findViewById(R.id.sticker_tab_divider);
                View effectTopDivider = activity.findViewById(R.id.effect_top_divider);
                View effectBottomDivider = activity.findViewById(R.id.effect_bottom_divider);
                // "1x1" and "4x3" give the effect lists solid backgrounds. Every other ratio,
                // including "fs" and the video ratios, gives them translucent ones over the
                // preview.
                switch (ratioString) {
                    case "1x1":
                        stickerTabDivider.setVisibility(View.GONE);
                        effectListView.setBackgroundColor(resources.getColor(R.color.effect_background));
                        onlineEffectListView.setBackgroundColor(resources.getColor(R.color.effect_background));
                        filterListView.setBackgroundColor(resources.getColor(R.color.effect_background));
                        stickerListView.setBackgroundColor(resources.getColor(R.color.effect_background));
                        effectTopDivider.setBackgroundColor(resources.getColor(R.color.effect_background));
                        effectBottomDivider.setBackgroundColor(resources.getColor(R.color.effect_background));
                        stickerTabListView.setBackgroundColor(resources.getColor(R.color.effect_tab_background));
                        effectBottomBarFrame.setBackgroundColor(resources.getColor(R.color.primary_background));
                        // Sent through the local broadcast manager, so only receivers in this app
                        // process see it, and only while the scenes flag is set.
                        if (CameraApplication.scenesEffectActive) {
                            LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
                        }
                        break;
                    case "4x3":
                        stickerTabDivider.setVisibility(View.GONE);
                        effectListView.setBackgroundColor(resources.getColor(R.color.effect_background));
                        onlineEffectListView.setBackgroundColor(resources.getColor(R.color.effect_background));
                        filterListView.setBackgroundColor(resources.getColor(R.color.effect_background));
                        stickerListView.setBackgroundColor(resources.getColor(R.color.effect_background));
                        effectTopDivider.setBackgroundColor(resources.getColor(R.color.effect_background));
                        effectBottomDivider.setBackgroundColor(resources.getColor(R.color.effect_background));
                        stickerTabListView.setBackgroundColor(resources.getColor(R.color.effect_tab_background));
                        effectBottomBarFrame.setBackgroundColor(resources.getColor(R.color.primary_background));
                        if (CameraApplication.scenesEffectActive) {
                            LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
                        }
                        break;
                    default:
                        // With the effect panel open, the tab divider is hidden whenever the
                        // filter list or the effect bottom bar frame is visible.
                        if (activity != null && activity.isEffectPanelOpen) {
                            if (filterListView.getVisibility() == View.VISIBLE || effectBottomBarFrame.getVisibility() == View.VISIBLE) {
                                stickerTabDivider.setVisibility(View.GONE);
                            } else {
                                stickerTabDivider.setVisibility(View.VISIBLE);
                            }
                        } else {
                            stickerTabDivider.setVisibility(View.VISIBLE);
                        }
                        effectListView.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                        onlineEffectListView.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                        filterListView.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                        stickerListView.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                        stickerTabListView.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                        effectTopDivider.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                        effectBottomDivider.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                        effectBottomBarFrame.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                        break;
                }
                maskSquare1View.setLayoutParams(marksquare1ViewLayoutParams);
                maskSquare2View.setLayoutParams(marksquare2ViewLayoutParams);
                RelativeLayout proModeLayout = (RelativeLayout) activity.findViewById(R.id.pro_mode);
                RelativeLayout.LayoutParams proModeLayoutLayoutParams = (RelativeLayout.LayoutParams) proModeLayout.getLayoutParams();
                // The pro mode panel sits directly above the shifted indicator layout, measured by
                // its own current height, with a further 50 dp or 25 dp gap on taller screens.
                if (CameraMainActivity.screenRatio > 2.05) {
                    proModeLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - proModeLayout.getHeight() - Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 50f));
                } else if (CameraMainActivity.screenRatio > 1.9 && CameraMainActivity.screenRatio <= 2.05) {
                    proModeLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - proModeLayout.getHeight() - Math.round(DensityUtil.dipToPx(CameraApplication.getInstance(), 25f));
                } else {
                    proModeLayoutLayoutParams.topMargin = indicatorLayoutLayoutParams.topMargin - proModeLayout.getHeight();
                }
                proModeLayout.setLayoutParams(proModeLayoutLayoutParams);
                View exposureViewLayout = activity.findViewById(R.id.rl_exposure);
                RelativeLayout.LayoutParams exposureViewLayoutLayoutParams = (RelativeLayout.LayoutParams) exposureViewLayout.getLayoutParams();
                // Exposure and colour temperature controls hang 2 dp and 7 dp below the final
                // height_250 margin.
                exposureViewLayoutLayoutParams.topMargin = height250LayoutParams.topMargin + DimenUtils.dpToPx(2f);
                exposureViewLayout.setLayoutParams(exposureViewLayoutLayoutParams);
                View colorTemperatureView = activity.findViewById(R.id.sb_color_temperature);
                RelativeLayout.LayoutParams colorTemperatureViewLayoutParams = (RelativeLayout.LayoutParams) colorTemperatureView.getLayoutParams();
                colorTemperatureViewLayoutParams.topMargin = height250LayoutParams.topMargin + DimenUtils.dpToPx(7f);
                colorTemperatureView.setLayoutParams(colorTemperatureViewLayoutParams);
                layoutVideoTime();
                // MATCH_PARENT and WRAP_CONTENT are negative constants and an unset height is 0.
                // The guard therefore only forwards a real pixel height to the renderer.
                final int height = previewLayoutParams.height;
                if (height > 0) {
                    GLRender glRender = activity.glRender;
                    PreviewSizeHandler previewSizeHandler = glRender.previewSizeHandler;
                    AlternatePreviewSizeHandler alternateSizeHandler = glRender.alternatePreviewSizeHandler;
                    // The main handler takes precedence; the alternate one is told only when the
                    // main one is null. The width passed is always the full screen width.
                    if (previewSizeHandler != null) {
                        previewSizeHandler.onPreviewSizeChanged(screenWidth, height);
                    } else {
                        if (alternateSizeHandler != null) {
                            alternateSizeHandler.onPreviewSizeChanged(screenWidth, height);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // layout errors are ignored
        } catch (OutOfMemoryError e) {
            // layout errors are ignored
        }
    }

    /**
     * Anchors the video timer below the top bar, or below the circular progress view while the top
     * progress is showing. addRule with BELOW replaces the previous anchor, so repeated calls do
     * not pile up rules.
     */
    public final void layoutVideoTime() {
        View vidoeTimeLayout = activity.findViewById(R.id.ll_video_time);
        RelativeLayout.LayoutParams vidoeTimeLayoutLayoutParams = (RelativeLayout.LayoutParams) vidoeTimeLayout.getLayoutParams();
        if (!activity.isTopProgressShowing()) {
            vidoeTimeLayoutLayoutParams.addRule(RelativeLayout.BELOW, R.id.top_bar);
        } else {
            vidoeTimeLayoutLayoutParams.addRule(RelativeLayout.BELOW, com.facebook.adx.R.id.progress_circular);
        }
        vidoeTimeLayout.setLayoutParams(vidoeTimeLayoutLayoutParams);
    }

    /**
     * Angle applied on the previous rotateIcons call, always 0 to 359, starting at 0. Stickers are
     * turned by the difference from it.
     */
    private int lastRotation = 0;

    /**
     * Added to the display rotation before inversion. It may be negative or above 360: Java's %
     * keeps the sign, so the sum falls in -359..359, and (360 - d) % 360 always lands in 0..359.
     * For example, -90 gives 90.
     */
    public int rotationOffset = 0;

    public final void rotateIcons() {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        int degrees = 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        degrees += rotationOffset;
        degrees %= 360;
        // Turns the icons against the display rotation. For example, ROTATION_90 with no offset
        // gives (360 - 90) % 360 = 270, a clockwise View rotation equal to 90 degrees
        // counter-clockwise.
        degrees = (360 - degrees) % 360;
        // Each id must resolve; rotateView calls getRotation on the view, and this method has no
        // catch, so a missing view throws.
        rotateView(activity.findViewById(R.id.ib_flash),degrees);
        rotateView(activity.findViewById(R.id.ib_homepage),degrees);
        rotateView(activity.findViewById(R.id.ib_ratio),degrees);
        rotateView(activity.findViewById(R.id.ib_more),degrees);
        rotateView(activity.findViewById(R.id.ib_beauty),degrees);
        rotateView(activity.findViewById(R.id.ib_filter),degrees);
        rotateView(activity.findViewById(R.id.switch_camera),degrees);
        rotateView(activity.findViewById(R.id.ib_compare),degrees);
        rotateView(activity.findViewById(R.id.ib_random_filter),degrees);
        rotateView(activity.findViewById(R.id.civ_gallery),degrees);
        rotateView(activity.findViewById(R.id.ib_led),degrees);
        rotateView(activity.findViewById(R.id.ib_sticker),degrees);
        rotateView(activity.findViewById(R.id.ll_video_time),degrees);
        rotateView(activity.findViewById(R.id.rear_zoom_1x),degrees);
        rotateView(activity.findViewById(R.id.rear_zoom_2x),degrees);
        rotateView(activity.findViewById(R.id.rear_zoom_3x),degrees);
        rotateView(activity.findViewById(R.id.front_zoom_1x),degrees);
        rotateView(activity.findViewById(R.id.front_zoom_2x),degrees);
        rotateView(activity.findViewById(R.id.take_photo_count),degrees);
        rotateView(activity.findViewById(R.id.show_message),degrees);
        rotateView(activity.findViewById(R.id.ib_color_temperature),degrees);
        rotateView(activity.findViewById(R.id.ib_video_size),degrees);
        rotateView(activity.findViewById(R.id.vidoe_size_uhd_layout),degrees);
        rotateView(activity.findViewById(R.id.vidoe_size_fhd_layout),degrees);
        rotateView(activity.findViewById(R.id.vidoe_size_hd_layout),degrees);
        rotateView(activity.findViewById(R.id.vidoe_size_1_1_layout),degrees);
        rotateView(activity.findViewById(R.id.vidoe_size_vga_layout),degrees);
        rotateView(activity.findViewById(R.id.ib_auto_collage),degrees);
        // The collage buttons are found inside the collage fragment's view, so that view must be
        // present when icons rotate.
        rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_ratio_1x1),degrees);
        rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_1x2),degrees);
        rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_2x1),degrees);
        rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_2x2),degrees);
        rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_1x3),degrees);
        rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_3x1),degrees);
        rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_3x3),degrees);
        // Views registered with the indicator controller get the same target angle.
        rotateViews(activity.indicatorController.rotatableViews, degrees);

        StickerView stickerView = (StickerView) activity.findViewById(R.id.sticker_view);
        LinkedHashMap<Integer, StickerEntry> bank = stickerView.getBank();
        // stickers are rotated by the change since the last call
        for (final Integer key : bank.keySet()) {
            // Unlike views, stickers take the raw difference. Going from 270 back to 0 turns each
            // sticker by -270 rather than by +90.
            bank.get(key).rotateBy(degrees - lastRotation);
        }
        // Redraws the sticker view so the new sticker angles appear.
        stickerView.invalidate();
        // Saved only after the stickers turn, so the next call's difference starts from this
        // angle.
        lastRotation = degrees;
    }

    private static void rotateViews(final ArrayList<View> views, final float angle) {
        for (View v : views) {
            rotateView(v, angle);
        }
    }

    /**
     * Animates from the view's rotation at call time toward the target over 100 ms. rotationBy
     * adds the difference, so the stored rotation can drift past 360 while the wrap below keeps
     * each step near the shortest path.
     */
    private static void rotateView(final View v, final float angle) {
        float diff = angle - v.getRotation();
        // take the short way round
        if (diff > 181) {
            diff -= 360;
        } else if (diff < -181) {
            diff += 360;
        }
        v.animate().rotationBy(diff).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }
}
