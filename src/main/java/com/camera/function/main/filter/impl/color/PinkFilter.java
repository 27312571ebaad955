package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Pink.
 */
public class PinkFilter extends ToneFilter {
	public PinkFilter(Context context) {
		// Sixth value 0.93 is lower than LolitaFilter's 0.96; the fifth and seventh flank it above
		// 1.
		super(context, 1.05f, 0.95f, 0f, 0.9f, 1.1f, 0.93f, 1.05f, 0.06f, 0.02f, 0.05f);
	}
}
