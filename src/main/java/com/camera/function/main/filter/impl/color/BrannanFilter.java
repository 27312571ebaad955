package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Low colour, hard contrast.
 */
public class BrannanFilter extends ToneFilter {
	public BrannanFilter(Context context) {
		// Second value 1.35, the same as BlackCatFilter's.
		super(context, 0.6f, 1.35f, 0.2f, 1.1f, 1.05f, 1f, 0.92f, 0.02f, 0.01f, 0f);
	}
}
