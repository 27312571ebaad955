package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Cool and airy.
 */
public class HudsonFilter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public HudsonFilter(Context context) {
		super(context, 0.9f, 1.1f, 0.25f, 0.95f, 0.95f, 1f, 1.1f, 0.02f, 0.03f, 0.05f);
	}
}
