package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Dim, cold blue.
 */
public class MoonLightFilter extends ToneFilter {
	public MoonLightFilter(Context context) {
		// Of values five to seven the seventh is highest, 1.15; SunnyFilter has it lowest.
		super(context, 0.5f, 1.15f, 0.3f, 1.2f, 0.85f, 0.95f, 1.15f, 0f, 0.01f, 0.05f);
	}
}
