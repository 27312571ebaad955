package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Quiet, slightly blue.
 */
public class CalmFilter extends ToneFilter {
	public CalmFilter(Context context) {
		// Fifth below 1 and seventh above, as in UrbanFilter, but with a lower second value.
		super(context, 0.75f, 0.9f, 0.1f, 0.95f, 0.98f, 1f, 1.05f, 0.05f, 0.05f, 0.06f);
	}
}
