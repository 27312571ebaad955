package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Warm red.
 */
public class RomanceFilter extends ToneFilter {
	public RomanceFilter(Context context) {
		// Near RosyFilter; both keep the fourth value at 0.9 and the fifth at 1.12.
		super(context, 1f, 0.95f, 0.2f, 0.9f, 1.12f, 0.95f, 0.98f, 0.05f, 0.02f, 0.04f);
	}
}
