package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Brighter all over.
 */
public class BrightnessFilter extends ToneFilter {
	public BrightnessFilter(Context context) {
		// Adds 0.12 to each channel; 0.95 is clamped to 1.
		super(context, 1f, 1f, 0f, 1f, 1f, 1f, 1f, 0.12f, 0.12f, 0.12f);
	}
}
