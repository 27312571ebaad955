package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Green-teal.
 */
public class EmeraldFilter extends ToneFilter {
	public EmeraldFilter(Context context) {
		// Sixth value 1.08 as in EvergreenFilter; the fifth is lower here, 0.88.
		super(context, 1.1f, 1.05f, 0.1f, 1f, 0.88f, 1.08f, 1f, 0f, 0.03f, 0.02f);
	}
}
