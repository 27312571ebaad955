package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Pale pink-violet.
 */
public class LolitaFilter extends ToneFilter {
	public LolitaFilter(Context context) {
		// Sixth value below 1 while the fifth and seventh sit above, as in PinkFilter.
		super(context, 1.05f, 0.9f, 0f, 0.8f, 1.06f, 0.96f, 1.08f, 0.06f, 0.04f, 0.08f);
	}
}
