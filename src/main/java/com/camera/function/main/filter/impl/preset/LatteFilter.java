package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Creamy, low colour.
 */
public class LatteFilter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public LatteFilter(Context context) {
		super(context, 0.7f, 0.9f, 0.1f, 0.9f, 1.06f, 1f, 0.9f, 0.06f, 0.04f, 0.02f);
	}
}
