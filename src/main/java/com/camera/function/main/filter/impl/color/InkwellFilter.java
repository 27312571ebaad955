package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Soft black and white.
 */
public class InkwellFilter extends ToneFilter {
	public InkwellFilter(Context context) {
		// From 1,1,0,1,1,1,1,0,0,0, only the first three values change: 0, 1.15, 0.1.
		super(context, 0f, 1.15f, 0.1f, 1f, 1f, 1f, 1f, 0f, 0f, 0f);
	}
}
