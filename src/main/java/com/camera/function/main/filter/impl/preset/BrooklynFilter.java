package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Faded green-grey.
 */
public class BrooklynFilter extends ToneFilter {
	public BrooklynFilter(Context context) {
		// First, second and fourth values are all 0.9; the sixth is the only one of five to seven
		// above 1.
		super(context, 0.9f, 0.9f, 0.1f, 0.9f, 1f, 1.05f, 1f, 0.06f, 0.06f, 0.04f);
	}
}
