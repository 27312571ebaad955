package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Sepia with dark corners.
 */
public class PastTimeFilter extends ToneFilter {
	public PastTimeFilter(Context context) {
		// First value 0 as in InkwellFilter; every later slot but the fourth differs from it.
		super(context, 0f, 0.9f, 0.4f, 1f, 1.1f, 0.95f, 0.72f, 0.05f, 0.03f, 0.02f);
	}
}
