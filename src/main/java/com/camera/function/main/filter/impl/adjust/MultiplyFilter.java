package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * The picture multiplied by itself: darker, richer.
 */
public class MultiplyFilter extends ToneFilter {
	public MultiplyFilter(Context context) {
		// From 1,1,0,1,1,1,1,0,0,0, only the fourth value changes, to 2.
		super(context, 1f, 1f, 0f, 2f, 1f, 1f, 1f, 0f, 0f, 0f);
	}
}
