package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * High contrast.
 */
public class ContrastFilter extends ToneFilter {
	public ContrastFilter(Context context) {
		// From 1,1,0,1,1,1,1,0,0,0, only the second value changes, to 1.6.
		super(context, 1f, 1.6f, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f);
	}
}
