package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Orange with dark corners.
 */
public class SunsetFilter extends ToneFilter {
	public SunsetFilter(Context context) {
		// Sunset2Filter raises each of the first five values by 0.05 to 0.1.
		super(context, 1.2f, 1.1f, 0.35f, 1f, 1.15f, 0.98f, 0.8f, 0.04f, 0.01f, 0f);
	}
}
