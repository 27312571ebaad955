package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Deep orange, dark corners.
 */
public class Sunset2Filter extends ToneFilter {
	public Sunset2Filter(Context context) {
		// Each of the first five values is 0.05 to 0.1 above SunsetFilter's.
		super(context, 1.3f, 1.15f, 0.45f, 1.05f, 1.2f, 0.95f, 0.78f, 0.02f, 0f, 0f);
	}
}
