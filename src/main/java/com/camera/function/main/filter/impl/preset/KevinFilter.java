package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Amber.
 */
public class KevinFilter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public KevinFilter(Context context) {
		super(context, 0.95f, 1.1f, 0.2f, 1f, 1.1f, 1.03f, 0.85f, 0.02f, 0.01f, 0f);
	}
}
