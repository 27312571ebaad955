package com.camera.function.main.filter.simple;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Grey.
 */
public class GrayScaleFilter extends ToneFilter {
	/**
	 * The ten values go to ToneFilter in its own argument order.
	 */
	public GrayScaleFilter(Context context) {
		super(context, 0f, 1f, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f);
	}
}
