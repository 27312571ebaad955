package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Warm.
 */
public class WarmFilter extends ToneFilter {
	public WarmFilter(Context context) {
		// Against CoolFilter the fifth and seventh values swap sides of 1: 1.12 and 0.85 here.
		super(context, 1.05f, 1f, 0f, 1f, 1.12f, 1.03f, 0.85f, 0.02f, 0.01f, 0f);
	}
}
