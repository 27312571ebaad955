package com.base.common.util;

/**
 * State shared across screens for the life of the process.
 */
public final class GlobalState {
    /** Set once an edited image has been saved. */
    public static boolean editSaved;
}
