package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Bright and warm.
 */
public class SunnyFilter extends ToneFilter {
	public SunnyFilter(Context context) {
		// Close to SunriseFilter; the largest gap is the third value, 0 here and 0.2 there.
		super(context, 1.2f, 1.05f, 0f, 0.9f, 1.1f, 1.05f, 0.9f, 0.03f, 0.02f, 0f);
	}
}
