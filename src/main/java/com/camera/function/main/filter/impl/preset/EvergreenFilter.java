package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Deep green.
 */
public class EvergreenFilter extends ToneFilter {
	public EvergreenFilter(Context context) {
		// Shares the sixth value, 1.08, and a zero eighth value with EmeraldFilter.
		super(context, 1f, 1.1f, 0.2f, 1.05f, 0.9f, 1.08f, 0.95f, 0f, 0.02f, 0.01f);
	}
}
