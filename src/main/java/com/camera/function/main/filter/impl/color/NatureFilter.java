package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Lively greens.
 */
public class NatureFilter extends ToneFilter {
	public NatureFilter(Context context) {
		// As in GrassFilter, of the last three only the ninth is nonzero.
		super(context, 1.25f, 1.05f, 0f, 1f, 0.98f, 1.06f, 0.96f, 0f, 0.01f, 0f);
	}
}
