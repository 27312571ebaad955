package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Light and neutral.
 */
public class CleanFilter extends ToneFilter {
	public CleanFilter(Context context) {
		// Values five to seven all lie within 0.04 of 1.
		super(context, 0.9f, 1.05f, 0f, 0.9f, 1.02f, 1.02f, 1.04f, 0.03f, 0.03f, 0.04f);
	}
}
