package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Soft and warm, dark corners.
 */
public class RococoFilter extends ToneFilter {
	public RococoFilter(Context context) {
		// Eighth value 0.08 matches ReminiscenceFilter's.
		super(context, 1f, 0.9f, 0.3f, 0.95f, 1.1f, 1f, 0.92f, 0.08f, 0.05f, 0.06f);
	}
}
