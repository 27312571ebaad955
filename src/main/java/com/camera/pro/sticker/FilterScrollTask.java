package com.camera.pro.sticker;

/**
 * Scrolls the filter list to the selected item after the panel has had time to lay out.
 */
final class FilterScrollTask
    implements Runnable
{

    public final void run()
    {
        if (this$1.activity.filterPanel != null)
        {
            this$1.activity.filterPanel.scrollToSelected();
        }
    }

    final FilterToggleClickListener this$1;

    FilterScrollTask(FilterToggleClickListener outer)
    {
        this$1 = outer;
    }
}
