package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Old print: brown and faded.
 */
public class AntiqueFilter extends ToneFilter {
	public AntiqueFilter(Context context) {
		// NostalgiaFilter is close, with first value 0.45 instead of 0.3.
		super(context, 0.3f, 0.9f, 0.4f, 1.05f, 1.12f, 1f, 0.78f, 0.06f, 0.04f, 0.02f);
	}
}
