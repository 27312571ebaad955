package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Bright, light vignette.
 */
public class AmaroFilter extends ToneFilter {
	public AmaroFilter(Context context) {
		// Same fourth value, 0.85, as RiseFilter, but with the first two above 1.
		super(context, 1.1f, 1.05f, 0.2f, 0.85f, 1.04f, 1.02f, 1f, 0.04f, 0.02f, 0.04f);
	}
}
