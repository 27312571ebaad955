package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Bold flat colour.
 */
public class CrayonFilter extends ToneFilter {
	public CrayonFilter(Context context) {
		// First value 1.5, below VividFilter's 1.6.
		super(context, 1.5f, 1.25f, 0f, 0.95f, 1.05f, 1.03f, 0.95f, 0.02f, 0.02f, 0f);
	}
}
