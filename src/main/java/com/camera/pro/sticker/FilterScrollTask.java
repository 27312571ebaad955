package com.camera.pro.sticker;

/**
 * Scrolls the filter list to the selected item after the panel has had time to lay out.
 */
final class FilterScrollTask
    implements Runnable
{

    public final void run()
    {
        // The panel may be gone by the time this delayed run happens. In that case nothing
        // scrolls.
        if (listener.activity.filterPanel != null)
        {
            listener.activity.filterPanel.scrollToSelected();
        }
    }

    final FilterToggleClickListener listener;

    FilterScrollTask(FilterToggleClickListener outer)
    {
        listener = outer;
    }
}
