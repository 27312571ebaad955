package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Morning gold.
 */
public class SunriseFilter extends ToneFilter {
	public SunriseFilter(Context context) {
		// SunnyFilter is close to this but has 0 as its third value.
		super(context, 1.15f, 1.05f, 0.2f, 0.95f, 1.12f, 1.02f, 0.88f, 0.04f, 0.02f, 0f);
	}
}
