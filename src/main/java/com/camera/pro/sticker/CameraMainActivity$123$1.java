package com.camera.pro.sticker;

/**
 * Scrolls the filter list to the selected item after the panel has had time to lay out.
 */
final class CameraMainActivity$123$1
    implements Runnable
{

    public final void run()
    {
        if (this$1.activity.filterPanel != null)
        {
            this$1.activity.filterPanel.scrollToSelected();
        }
    }

    final CameraMainActivity$123 this$1;

    CameraMainActivity$123$1(CameraMainActivity$123 outer)
    {
        this$1 = outer;
    }
}
