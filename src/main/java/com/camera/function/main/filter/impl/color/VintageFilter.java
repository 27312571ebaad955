package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Washed-out yellow, dark corners.
 */
public class VintageFilter extends ToneFilter {
	public VintageFilter(Context context) {
		// Seventh value 0.8, the same as SunsetFilter's.
		super(context, 0.55f, 0.85f, 0.45f, 1f, 1.1f, 1f, 0.8f, 0.07f, 0.05f, 0.03f);
	}
}
