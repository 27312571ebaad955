package com.camera.function.main.indicator;

/**
 * The selected capture mode: 0 food, 1 pro, 2 square, 3 photo, 4 video, 5 the second video mode.
 */
public final class IndicatorState {
    /**
     * This starts at 3, photo, and stays within 0..5. getState and getSelectedIndex both read it.
     */
    static int selectedIndex = 3;
    /** True from a pick on the indicator until the switch has settled. */
    public static boolean enabled;
    /** True until the settle step after the indicator's scroll has run. */
    public static boolean scrollPending;

    public static int getState() {
        return selectedIndex;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * There is no range check here; select keeps picks within 0..5.
     */
    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
