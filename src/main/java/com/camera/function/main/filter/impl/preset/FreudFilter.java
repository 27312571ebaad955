package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Muted with strong contrast.
 */
public class FreudFilter extends ToneFilter {
	public FreudFilter(Context context) {
		// First value 0.5, as in MoonLightFilter.
		super(context, 0.5f, 1.2f, 0.3f, 1f, 1.05f, 0.98f, 1f, 0.02f, 0.02f, 0.02f);
	}
}
