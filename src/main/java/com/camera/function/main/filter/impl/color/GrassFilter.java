package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Green.
 */
public class GrassFilter extends ToneFilter {
	public GrassFilter(Context context) {
		// GreenHouseFilter differs from this only in the first, fifth and seventh values.
		super(context, 1.2f, 1.05f, 0.1f, 1f, 0.9f, 1.1f, 0.88f, 0f, 0.02f, 0f);
	}
}
