package com.facebook.adx.commons;

/**
 * Defaults for config values the server has not sent yet. The build's own values are not in this
 * tree, so none is set.
 */
public class Constant {
    /** The library's API host; a hidden address not in this tree, so requests to it fail. */
    public static final String API_DOMAIN = null;
    public static final String DEFAULT_FIREBASE_SENDER_ID = "";
    public static final String DEFAULT_FIREBASE_APP_ID = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_GROUP = "";
}
