package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Saturated.
 */
public class VividFilter extends ToneFilter {
	public VividFilter(Context context) {
		// From 1,1,0,1,1,1,1,0,0,0, only the first two values change.
		super(context, 1.6f, 1.15f, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f);
	}
}
