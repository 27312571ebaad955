package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Warm, a little muted.
 */
public class FuoriginFilter extends ToneFilter {
	public FuoriginFilter(Context context) {
		// Fifth and seventh values, 1.1 and 0.85, match EarlyBirdFilter's.
		super(context, 0.8f, 1.1f, 0.2f, 1f, 1.1f, 0.95f, 0.85f, 0.03f, 0.03f, 0f);
	}
}
