package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Pink-peach wash.
 */
public class NashvilleFilter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public NashvilleFilter(Context context) {
		super(context, 0.9f, 0.9f, 0f, 0.9f, 1.05f, 1f, 0.92f, 0.08f, 0.04f, 0.08f);
	}
}
