package com.camera.function.main.filter.simple;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Negative: each channel turned over.
 */
public class InvertColorFilter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public InvertColorFilter(Context context) {
		super(context, 1f, 1f, 0f, 1f, -1f, -1f, -1f, 1f, 1f, 1f);
	}
}
