package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Dark, purple-brown.
 */
public class SutroFilter extends ToneFilter {
	public SutroFilter(Context context) {
		// Fourth value 1.1, above 1, as in MxLomoFilter and BrannanFilter.
		super(context, 0.6f, 1.15f, 0.55f, 1.1f, 1.05f, 0.95f, 1.02f, 0f, 0f, 0.01f);
	}
}
