package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Blue.
 */
public class CoolFilter extends ToneFilter {
	public CoolFilter(Context context) {
		// WarmFilter puts the fifth value above 1 and the seventh below; here it is reversed.
		super(context, 1f, 1.05f, 0f, 1f, 0.9f, 1f, 1.15f, 0f, 0f, 0.02f);
	}
}
