package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Dark and hard.
 */
public class BlackCatFilter extends ToneFilter {
	public BlackCatFilter(Context context) {
		// Shares negative last three values with CrispFilter; second value 1.35 as in
		// BrannanFilter.
		super(context, 1f, 1.35f, 0.5f, 1.3f, 1f, 1f, 1.05f, -0.03f, -0.03f, -0.01f);
	}
}
