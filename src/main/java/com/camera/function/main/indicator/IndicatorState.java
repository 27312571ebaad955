package com.camera.function.main.indicator;

/**
 * The selected capture mode: 0 food, 1 pro, 2 square, 3 photo, 4 video, 5 the second video mode.
 */
public final class IndicatorState {
    static int selectedIndex = 3;

    public static int getState() {
        return selectedIndex;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
