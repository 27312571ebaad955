package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Bright yellow wash.
 */
public class WaldenFilter extends ToneFilter {
	public WaldenFilter(Context context) {
		// Walden2Filter stays within 0.1 of each of these values.
		super(context, 1.1f, 0.95f, 0f, 0.9f, 1f, 1.02f, 0.9f, 0.05f, 0.05f, 0f);
	}
}
