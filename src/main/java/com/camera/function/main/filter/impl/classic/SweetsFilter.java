package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Candy colours.
 */
public class SweetsFilter extends ToneFilter {
	public SweetsFilter(Context context) {
		// SakuraFilter is close, with the first value at 1 instead of 1.15.
		super(context, 1.15f, 0.9f, 0f, 0.85f, 1.1f, 1f, 1.06f, 0.06f, 0.04f, 0.06f);
	}
}
