package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Saturated, dark corners.
 */
public class LomoFilter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public LomoFilter(Context context) {
		super(context, 1.35f, 1.3f, 0.7f, 1f, 1f, 1.05f, 0.9f, 0f, 0f, 0.02f);
	}
}
