package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Punchy with deep blacks.
 */
public class CrispFilter extends ToneFilter {
	public CrispFilter(Context context) {
		// Last three values are negative, -0.02 each; BlackCatFilter also uses negatives there.
		super(context, 1.2f, 1.3f, 0f, 1f, 1f, 1f, 1f, -0.02f, -0.02f, -0.02f);
	}
}
