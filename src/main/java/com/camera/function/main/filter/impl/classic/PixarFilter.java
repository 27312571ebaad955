package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Bright cartoon colour.
 */
public class PixarFilter extends ToneFilter {
	public PixarFilter(Context context) {
		// Near BeachFilter; first value 1.25 against 1.15.
		super(context, 1.25f, 1.1f, 0f, 0.9f, 1.03f, 1.03f, 1.06f, 0.02f, 0.02f, 0.03f);
	}
}
