package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Old photo: muted brown.
 */
public class NostalgiaFilter extends ToneFilter {
	public NostalgiaFilter(Context context) {
		// Near AntiqueFilter, with first value 0.45 against 0.3.
		super(context, 0.45f, 0.9f, 0.35f, 1f, 1.08f, 1f, 0.82f, 0.06f, 0.05f, 0.04f);
	}
}
