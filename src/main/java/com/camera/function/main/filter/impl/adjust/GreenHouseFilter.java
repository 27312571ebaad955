package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * A green cast.
 */
public class GreenHouseFilter extends ToneFilter {
	public GreenHouseFilter(Context context) {
		// Close to GrassFilter: only the first, fifth and seventh values differ, each by 0.1 or
		// less.
		super(context, 1.1f, 1.05f, 0.1f, 1f, 0.92f, 1.1f, 0.9f, 0f, 0.02f, 0f);
	}
}
