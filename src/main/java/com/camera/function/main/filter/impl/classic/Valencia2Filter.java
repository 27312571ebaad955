package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Warm.
 */
public class Valencia2Filter extends ToneFilter {
	public Valencia2Filter(Context context) {
		// Shares fourth and seventh values, 0.95 and 0.9, with ValenciaFilter.
		super(context, 1f, 1f, 0.15f, 0.95f, 1.1f, 1.02f, 0.9f, 0.05f, 0.03f, 0f);
	}
}
