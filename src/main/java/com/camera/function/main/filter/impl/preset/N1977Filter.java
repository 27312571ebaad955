package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Faded rose.
 */
public class N1977Filter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public N1977Filter(Context context) {
		super(context, 0.85f, 0.85f, 0f, 0.9f, 1.08f, 1f, 0.98f, 0.08f, 0.04f, 0.05f);
	}
}
