package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Rich colour, strong vignette.
 */
public class HefeFilter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public HefeFilter(Context context) {
		super(context, 1.3f, 1.2f, 0.4f, 1.05f, 1.06f, 1f, 0.9f, 0f, 0f, 0f);
	}
}
