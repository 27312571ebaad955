package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Soft golden glow.
 */
public class RiseFilter extends ToneFilter {
	public RiseFilter(Context context) {
		// Fourth value 0.85 as in AmaroFilter; the first two stay below 1 here.
		super(context, 0.95f, 0.95f, 0.15f, 0.85f, 1.08f, 1.03f, 0.95f, 0.05f, 0.03f, 0.02f);
	}
}
