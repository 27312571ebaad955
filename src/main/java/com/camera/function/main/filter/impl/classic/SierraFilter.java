package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Faded, light vignette.
 */
public class SierraFilter extends ToneFilter {
	public SierraFilter(Context context) {
		// Same first, fourth, sixth and eighth values as EarlyBirdFilter.
		super(context, 0.8f, 0.9f, 0.3f, 1f, 1.04f, 1f, 0.94f, 0.06f, 0.05f, 0.05f);
	}
}
