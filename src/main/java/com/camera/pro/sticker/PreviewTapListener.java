package com.camera.pro.sticker;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.glessential.Controller;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;

import java.util.ArrayList;

/**
 * Tap listener for the preview: touching down collapses the bottom panel, and a single tap closes
 * open panels, takes a shot or sets a focus area.
 */
final class PreviewTapListener
    implements Controller.OnTapListener
{

    /**
     * Runs on touch down. It hides every list and both side hints together with the slide.
     */
    public final void onTouchStart()
    {
        // Runs only while the panel is expanded, so repeated touches do not stack slide
        // animations.
        if (activity.bottomPanel != null && activity.bottomBar != null && activity.expandButton != null && !activity.isBottomPanelCollapsed)
        {
            // Slides the panel down by its own height, moving it fully out of view.
            float panelHeight = activity.bottomPanel.getHeight();
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.bottomPanel, "translationY", new float[] {
                0.0F, panelHeight
            });
            objectanimator.setDuration(300L);
            objectanimator.start();
            // The listener is added only after start(), so any start callback sent from inside
            // start() misses it.
            objectanimator.addListener(new TouchStartSlideListener(this));
            activity.hideFilterList();
            activity.hideBeautyList();
            activity.hideStickerList();
            activity.hideMakeupList();
            activity.hideEffectList();
            activity.hideFrameList();
            activity.leftHintView.setVisibility(View.INVISIBLE);
            activity.rightHintView.setVisibility(View.INVISIBLE);
            // Set before the bar animation so the next touch sees the collapsed state.
            activity.isBottomPanelCollapsed = true;
            // The bar moves by the panel's height, not its own, and reaches full opacity in 100
            // ms, well before the 300 ms panel slide ends.
            activity.bottomBar.animate().translationYBy(panelHeight).alpha(1.0F).setDuration(100L).start();
        }
    }

    /**
     * Precedence: storage check, open panels, touch-to-shoot, a tap inside the focus rectangle,
     * then focusing. The panel collapse at the end runs only if none of these returned early.
     */
    public final void onSingleTap(MotionEvent motionevent)
    {
        // With low storage the tap is ignored entirely, including focus and panel collapse.
        if (StorageChecker.isEnabled(activity.appContext))
        {
            return;
        }
        activity.hideTips();
        activity.hideGuide();
        // Each open panel eats the tap: only the first matching panel closes, and nothing else
        // happens.
        if (activity.moreOptionsPanel != null && activity.moreOptionsPanel.getVisibility() == 0)
        {
            // Only a panel whose visibility is 0 (View.VISIBLE) is closed here; a hidden one lets
            // the tap fall through.
            activity.moreOptionsPanel.setVisibility(View.GONE);
            return;
        }
        if (activity.filterButton.isSelected())
        {
            activity.hideFilterPanel();
            return;
        }
        if (activity.isSettingsPanelShown)
        {
            activity.hideSettingsPanel();
            return;
        }
        // With touch-to-shoot on, any tap fires the shutter and skips focusing.
        if (activity.settingValues.get(3).equals("touch_on"))
        {
            activity.onShutterPressed();
            return;
        }
        // The tap point is in view coordinates, the same space as the stored focus rectangle and
        // the focusX and focusY kept below.
        float x = motionevent.getX();
        float y = motionevent.getY();
        // A tap inside the last focus rectangle takes a photo (photo mode only); the rectangle is
        // then zeroed so a second tap there does not shoot again.
        activity.focusTouchRect.set(CameraMainActivity.focusLeft, CameraMainActivity.focusTop, CameraMainActivity.focusRight, CameraMainActivity.focusBottom);
        if (activity.focusTouchRect.contains(x, y))
        {
            // In video mode a tap inside the rectangle does nothing and the rectangle keeps its
            // bounds.
            if (!activity.isVideoMode)
            {
                activity.takePicture();
                CameraMainActivity.focusLeft = 0.0F;
                CameraMainActivity.focusTop = 0.0F;
                CameraMainActivity.focusRight = 0.0F;
                CameraMainActivity.focusBottom = 0.0F;
                LogAnalytic.onEvent(activity, "focus_click_photo");
            }
            return;
        }
        CameraController cameracontroller = activity.preview.cameraController;
        // With no controller, or with the preview not running, the tap skips focusing and goes
        // straight to the panel collapse.
        if (cameracontroller != null)
        {
            // Holding the controller's lock keeps the preview from stopping while the focus area
            // is set.
            synchronized (cameracontroller)
            {
                if (cameracontroller.previewRunning)
                {
                    LogAnalytic.onEvent(activity, "main_click_screen");
                    try
                    {
                        // Any running autofocus is cancelled before a new area is set.
                        activity.preview.cancelAutoFocus();
                        Controller controller = activity.preview;
                        if (controller.cameraController != null)
                        {
                            // Cleared first and set again only when setFocusAreas succeeds, so a
                            // rejected area leaves it false.
                            controller.hasFocusArea = false;
                            float af[] = {
                                motionevent.getX(), motionevent.getY()
                            };
                            // The screen point is mapped into the camera's focus coordinate space
                            // through the inverted camera-to-preview matrix.
                            controller.updateCameraToPreviewMatrix();
                            // If the matrix cannot be inverted, invert returns false and the
                            // previous previewToCameraMatrix is used unchanged.
                            controller.cameraToPreviewMatrix.invert(controller.previewToCameraMatrix);
                            controller.previewToCameraMatrix.mapPoints(af);
                            float fx = af[0];
                            float fy = af[1];
                            // focus area of 100x100 in camera coordinates, kept inside [-1000, 1000]
                            Rect rect = new Rect();
                            // The casts truncate toward zero; fx = 300.7 gives left 250 and right
                            // 350, and fx = -12.8 gives -62 and 38.
                            rect.left = (int)fx - 50;
                            rect.right = (int)fx + 50;
                            rect.top = (int)fy - 50;
                            rect.bottom = (int)fy + 50;
                            // Clamping shifts the whole box rather than shrinking it, so it stays
                            // 100 wide. For example x = -990 gives left -1000 and right -900.
                            if (rect.left < -1000)
                            {
                                rect.left = -1000;
                                rect.right = rect.left + 100;
                            } else
                            if (rect.right > 1000)
                            {
                                rect.right = 1000;
                                rect.left = rect.right - 100;
                            }
                            // The vertical clamp works the same way; y = 980 gives bottom 1000 and
                            // top 900.
                            if (rect.top < -1000)
                            {
                                rect.top = -1000;
                                rect.bottom = rect.top + 100;
                            } else
                            if (rect.bottom > 1000)
                            {
                                rect.bottom = 1000;
                                rect.top = rect.bottom - 100;
                            }
                            ArrayList<Camera.Area> list = new ArrayList<Camera.Area>();
                            // Uses the single area with the largest weight, 1000.
                            list.add(new Camera.Area(rect, 1000));
                            if (controller.cameraController.setFocusAreas(list))
                            {
                                // The focus point is kept in screen coordinates only when the
                                // camera accepted the area; autofocus starts either way.
                                controller.hasFocusArea = true;
                                // These are taken from the raw event, and drawMainOverlay centres
                                // its circle on them, since controller is activity.preview.
                                controller.focusX = (int)motionevent.getX();
                                controller.focusY = (int)motionevent.getY();
                            }
                            controller.startAutoFocus();
                        }
                    }
                    catch (RuntimeException runtimeexception)
                    {
                        // A camera error while focusing is logged with its message, and the focus
                        // ring check and panel collapse still run.
                        LogAnalytic.onEvent(activity, "camera_release_focus", runtimeexception.getMessage());
                    }
                    // Only for the rear camera, and only when no settings panel, timer, capture or
                    // pro mode is active.
                    if (!activity.cameraController.isFrontCamera)
                    {
                        try
                        {
                            if (!activity.isSettingsPanelShown && !activity.isTimerCounting() && !activity.preview.isCapturing && !CameraMainActivity.isProModeAvailable())
                            {
                                CameraMainActivity.showFocusRing(activity);
                            }
                        }
                        catch (RuntimeException runtimeexception) { }
                    }
                }
            }
        }
        // The tap also collapses the bottom panel, just as onTouchStart does.
        if (activity.bottomPanel != null && activity.bottomBar != null && activity.expandButton != null && !activity.isBottomPanelCollapsed)
        {
            float panelHeight = activity.bottomPanel.getHeight();
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.bottomPanel, "translationY", new float[] {
                0.0F, panelHeight
            });
            objectanimator.setDuration(300L);
            objectanimator.start();
            // The same slide as onTouchStart, but its end is handled by TapSlideListener.
            objectanimator.addListener(new TapSlideListener(this));
            activity.hideFilterList();
            activity.hideBeautyList();
            activity.hideStickerList();
            activity.hideMakeupList();
            activity.hideEffectList();
            activity.hideFrameList();
            activity.leftHintView.setVisibility(View.INVISIBLE);
            activity.rightHintView.setVisibility(View.INVISIBLE);
            activity.isBottomPanelCollapsed = true;
            activity.bottomBar.animate().translationYBy(panelHeight).alpha(1.0F).setDuration(100L).start();
        }
    }

    final CameraMainActivity activity;

    PreviewTapListener(CameraMainActivity activity)
    {
        this.activity = activity;
    }
}
