package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Light yellow-green.
 */
public class Walden2Filter extends ToneFilter {
	public Walden2Filter(Context context) {
		// Each value differs from WaldenFilter's by at most 0.1.
		super(context, 1.05f, 0.9f, 0.1f, 0.85f, 1.02f, 1.04f, 0.94f, 0.06f, 0.06f, 0.02f);
	}
}
