package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Warm skin tones.
 */
public class HealthyFilter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public HealthyFilter(Context context) {
		super(context, 1.2f, 1.05f, 0f, 0.9f, 1.08f, 1.02f, 0.95f, 0.03f, 0.02f, 0.01f);
	}
}
