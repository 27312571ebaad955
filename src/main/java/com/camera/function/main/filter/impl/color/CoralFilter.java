package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Warm coral.
 */
public class CoralFilter extends ToneFilter {
	public CoralFilter(Context context) {
		// Fifth value 1.12, as in RosyFilter and WarmFilter.
		super(context, 1.15f, 1f, 0.1f, 0.95f, 1.12f, 0.95f, 0.9f, 0.05f, 0.02f, 0.02f);
	}
}
