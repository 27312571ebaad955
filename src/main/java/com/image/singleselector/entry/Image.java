package com.image.singleselector.entry;

/**
 * A photo or video of the gallery: its path, MediaStore's date_added in seconds, and for videos
 * the duration in ms (0 for photos).
 */
public class Image {
    public String path;
    /**
     * Stored in favorite_time.
     */
    public long dateAdded;
    /**
     * Stored in favorite_duration.
     */
    public long duration;
}
