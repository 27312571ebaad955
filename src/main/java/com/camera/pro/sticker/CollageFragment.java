/*
 * Builds the camera's aspect-ratio and collage picker panel and turns each button tap into a call
 * on the host CameraMainActivity, followed by a refresh of all nine button images. onCreateView
 * inflates the layout, stores the activity and the nine buttons, and attaches one shared listener
 * to all of them, so the listener relies on onCreateView having run first. A 16:9 or 4:3 tap logs
 * an event and calls changePreviewRatio. The 1:1 tap only broadcasts a collage cancel. A collage
 * tap logs an event, passes a grid string to setCollageMode and shows the auto-collage button.
 * Every handled tap ends with the collage background hidden.
 */
package com.camera.pro.sticker;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.camera.function.main.util.LogAnalytic;
import com.galaxy.s21.pro.R;

public class CollageFragment extends Fragment {
    /**
     * Set in onCreateView by casting getActivity(), so this fragment only works inside a
     * CameraMainActivity; any other host fails the cast.
     */
    private CameraMainActivity activity;
    private View rootView;
    /**
     * Every listener case rewrites all nine images, so no image from an earlier pick survives a
     * later tap.
     */
    private ImageButton ratio16x9Button, ratio1x1Button, ratio4x3Button, collage1x2Button;
    private ImageButton collage2x1Button, collage2x2Button, collage1x3Button, collage3x1Button, collage3x3Button;

    /**
     * One listener serves all nine buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fetched through the activity on each click rather than cached, and shown or hidden
            // depending on whether a collage or a plain ratio was picked.
            ImageButton autocollage = (ImageButton) activity.findViewById(R.id.ib_auto_collage); // 自动拼图按钮
            switch (v.getId()) {
                case R.id.ib_ratio_16x9: // 16:9

                    LogAnalytic.onEvent(activity, "main_click_fullscreen");

                    // changePreviewRatio receives no argument, so the ratio that results is
                    // decided inside the activity, not by which of the two ratio buttons was
                    // tapped.
                    activity.changePreviewRatio();
                    // Plain ratio picks hide the auto-collage button; every collage case makes it
                    // visible.
                    autocollage.setVisibility(View.INVISIBLE);
                    // The 1x1 button gets ratio_1x1 here and in the 4:3 case, but collage_none
                    // when a collage is picked.
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_bg);
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.title_bar_gradient);
                    collage2x2Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_light);
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notification_tile_bg);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);

                    // The background is hidden before the early return, because returning skips
                    // the shared hide at the end of onClick.
                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);

                    return;
                case R.id.ib_ratio_4x3: // 4:3

                    // Only the 4:3 path sends this, and only while the scenes effect flag is set.
                    // LocalBroadcastManager delivers broadcasts asynchronously, so receivers run
                    // after this handler and changePreviewRatio have finished.
                    if (CameraApplication.scenesEffectActive) {
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
                    }

                    LogAnalytic.onEvent(activity, "main_click_43");

                    activity.changePreviewRatio();

                    autocollage.setVisibility(View.INVISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3_slt);
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_bg);
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.title_bar_gradient);
                    collage2x2Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_light);
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notification_tile_bg);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);

                    return;
                case R.id.ib_ratio_1x1: // 1:1

                    // This case logs no event and never calls changePreviewRatio. Its only effect
                    // on the camera is this broadcast.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cancel_collage_mode"));

                    autocollage.setVisibility(View.INVISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    // The selected 1x1 image used here differs from the collage_none image that
                    // the collage cases give this button.
                    ratio1x1Button.setImageResource(R.drawable.collage_none_slt);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_bg);
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.title_bar_gradient);
                    collage2x2Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_light);
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notification_tile_bg);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);

                    activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);

                    return;
                // All six collage cases share one shape: log an event, pass the grid string, show
                // auto-collage, and give only the tapped button an image that differs from what
                // the other cases use.
                case R.id.ib_collage_1x2:

                    LogAnalytic.onEvent(activity, "collage_click_12");

                    // The grid is passed as a plain string such as "1x2". Each button passes its
                    // own string.
                    activity.setCollageMode("1x2");
                    autocollage.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    // This is the only case where the 1x2 button gets this image, which marks it
                    // as the current pick.
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_low_bg);
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.title_bar_gradient);
                    collage2x2Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_light);
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notification_tile_bg);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    // break rather than return, so the collage background is hidden by the shared
                    // call after the switch.
                    break;
                case R.id.ib_collage_1x3:

                    LogAnalytic.onEvent(activity, "collage_click_13");

                    activity.setCollageMode("1x3");
                    autocollage.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_bg);
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.title_bar_gradient);
                    collage2x2Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_light);
                    // This is the 1x3 button's distinct image, set only in this case.
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notify_panel_notification_icon_bg);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    break;
                case R.id.ib_collage_2x1:
                    LogAnalytic.onEvent(activity, "collage_click_21");
                    activity.setCollageMode("2x1");
                    autocollage.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_bg);
                    // This is the 2x1 button's distinct image, set only in this case.
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_dark);
                    collage2x2Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_light);
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notification_tile_bg);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    break;
                case R.id.ib_collage_2x2:

                    LogAnalytic.onEvent(activity, "collage_click_22");

                    activity.setCollageMode("2x2");
                    autocollage.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_bg);
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.title_bar_gradient);
                    // This is the 2x2 button's distinct image, set only in this case.
                    collage2x2Button.setImageResource(R.drawable.collage_2x2_slt);
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notification_tile_bg);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    break;
                case R.id.ib_collage_3x1:

                    LogAnalytic.onEvent(activity, "collage_click_31");

                    activity.setCollageMode("3x1");
                    autocollage.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_bg);
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.title_bar_gradient);
                    collage2x2Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_light);
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notification_tile_bg);
                    // This is the 3x1 button's distinct image, set only in this case.
                    collage3x1Button.setImageResource(R.drawable.collage_3x1_slt);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    break;
                case R.id.ib_collage_3x3:

                    LogAnalytic.onEvent(activity, "collage_click_33");

                    activity.setCollageMode("3x3");
                    autocollage.setVisibility(View.VISIBLE);
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_bg);
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.title_bar_gradient);
                    collage2x2Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_light);
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notification_tile_bg);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    // This is the 3x3 button's distinct image, set only in this case.
                    collage3x3Button.setImageResource(R.drawable.collage_3x3_slt);
                    break;
                // All nine wired button ids have their own cases, so this branch only handles
                // another view given this listener. It restores the 16:9 image and leaves the
                // auto-collage visibility and the activity state unchanged.
                default:
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    collage1x2Button.setImageResource(com.facebook.adx.R.drawable.notification_template_icon_bg);
                    collage2x1Button.setImageResource(com.facebook.adx.R.drawable.title_bar_gradient);
                    collage2x2Button.setImageResource(com.facebook.adx.R.drawable.tooltip_frame_light);
                    collage1x3Button.setImageResource(com.facebook.adx.R.drawable.notification_tile_bg);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    break;
            }
            // Reached after the collage cases and the default. The ratio cases already did this
            // before returning.
            activity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage, container, false);
        // The activity must be stored before any click can arrive, because every listener case
        // calls into it.
        activity = (CameraMainActivity) getActivity();

        ratio16x9Button = (ImageButton) rootView.findViewById(R.id.ib_ratio_16x9);
        ratio1x1Button = (ImageButton) rootView.findViewById(R.id.ib_ratio_1x1);
        ratio4x3Button = (ImageButton) rootView.findViewById(R.id.ib_ratio_4x3);
        collage1x2Button = (ImageButton) rootView.findViewById(R.id.ib_collage_1x2);
        collage2x1Button = (ImageButton) rootView.findViewById(R.id.ib_collage_2x1);
        collage2x2Button = (ImageButton) rootView.findViewById(R.id.ib_collage_2x2);
        collage1x3Button = (ImageButton) rootView.findViewById(R.id.ib_collage_1x3);
        collage3x1Button = (ImageButton) rootView.findViewById(R.id.ib_collage_3x1);
        collage3x3Button = (ImageButton) rootView.findViewById(R.id.ib_collage_3x3);

        // All nine buttons share the one listener, and its switch handles each id.
        ratio16x9Button.setOnClickListener(clickListener);
        ratio1x1Button.setOnClickListener(clickListener);
        ratio4x3Button.setOnClickListener(clickListener);
        collage1x2Button.setOnClickListener(clickListener);
        collage2x1Button.setOnClickListener(clickListener);
        collage2x2Button.setOnClickListener(clickListener);
        collage1x3Button.setOnClickListener(clickListener);
        collage3x1Button.setOnClickListener(clickListener);
        collage3x3Button.setOnClickListener(clickListener);

        // The buttons stay referenced through the fields for the listener to update on every tap.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
