package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Faded and warm.
 */
public class ReminiscenceFilter extends ToneFilter {
	public ReminiscenceFilter(Context context) {
		// Second value 0.8 sits below VintageFilter's and TenderFilter's 0.85.
		super(context, 0.6f, 0.8f, 0.2f, 1f, 1.05f, 1f, 0.9f, 0.08f, 0.06f, 0.06f);
	}
}
