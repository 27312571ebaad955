package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Soft pastel.
 */
public class TenderFilter extends ToneFilter {
	public TenderFilter(Context context) {
		// Last three equal at 0.07; FreudFilter's are equal too, at 0.02.
		super(context, 0.8f, 0.85f, 0f, 0.85f, 1.02f, 1f, 1.02f, 0.07f, 0.07f, 0.07f);
	}
}
