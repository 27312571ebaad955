package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Crisp with a light vignette.
 */
public class MxProFilter extends ToneFilter {
	public MxProFilter(Context context) {
		// Last three are zero as in MxLomoFilter, which pushes the first three further.
		super(context, 1.15f, 1.2f, 0.2f, 1f, 1.02f, 1f, 1.02f, 0f, 0f, 0f);
	}
}
