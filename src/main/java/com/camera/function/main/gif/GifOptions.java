package com.camera.function.main.gif;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * What to turn into a GIF: frames a second, the span in seconds, the frame size (0 keeps each
 * frame's own) and the frames taken.
 */
public class GifOptions {
    public int frameRate;
    public int startTime;
    public int endTime;
    public int width;
    public int height;
    /**
     * Starts empty; frames keep the order they were added in.
     */
    public ArrayList<Bitmap> frames = new ArrayList<>();
}
