package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Bright with blue skies.
 */
public class BeachFilter extends ToneFilter {
	public BeachFilter(Context context) {
		// PixarFilter is close, with first value 1.25 instead of 1.15.
		super(context, 1.15f, 1.05f, 0f, 0.9f, 1.04f, 1.02f, 1.1f, 0.02f, 0.03f, 0.05f);
	}
}
