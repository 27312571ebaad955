package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Soft magenta.
 */
public class SweetyFilter extends ToneFilter {
	public SweetyFilter(Context context) {
		// Shares the second to fifth and the seventh values with SakuraFilter.
		super(context, 1.1f, 0.95f, 0f, 0.85f, 1.08f, 0.98f, 1.04f, 0.05f, 0.03f, 0.05f);
	}
}
