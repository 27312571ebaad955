package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Pale and cool.
 */
public class WhiteCatFilter extends ToneFilter {
	public WhiteCatFilter(Context context) {
		// First value 0.6, as in SutroFilter and ReminiscenceFilter.
		super(context, 0.6f, 1.05f, 0f, 0.8f, 1f, 1.02f, 1.06f, 0.05f, 0.05f, 0.06f);
	}
}
