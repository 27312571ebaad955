package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Muted and cool, dark corners.
 */
public class UrbanFilter extends ToneFilter {
	public UrbanFilter(Context context) {
		// Fifth value below 1 and seventh above, as in CoolFilter.
		super(context, 0.7f, 1.2f, 0.3f, 1.05f, 0.96f, 1f, 1.06f, 0f, 0f, 0.02f);
	}
}
