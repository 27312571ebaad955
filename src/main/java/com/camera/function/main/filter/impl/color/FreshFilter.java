package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Light with a cool touch.
 */
public class FreshFilter extends ToneFilter {
	public FreshFilter(Context context) {
		// Fifth value just under 1 while the sixth and seventh sit above.
		super(context, 1.15f, 1f, 0f, 0.85f, 0.98f, 1.04f, 1.06f, 0.02f, 0.03f, 0.04f);
	}
}
