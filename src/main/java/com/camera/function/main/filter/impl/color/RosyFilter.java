package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Rosy red.
 */
public class RosyFilter extends ToneFilter {
	public RosyFilter(Context context) {
		// Ninth value 0 where RomanceFilter has 0.02.
		super(context, 1.1f, 1f, 0.1f, 0.9f, 1.12f, 0.96f, 1f, 0.04f, 0f, 0.02f);
	}
}
