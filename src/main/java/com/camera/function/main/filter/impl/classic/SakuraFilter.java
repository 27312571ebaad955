package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Cherry-blossom pink.
 */
public class SakuraFilter extends ToneFilter {
	public SakuraFilter(Context context) {
		// Near SweetsFilter; the first value is 1 here, 1.15 there.
		super(context, 1f, 0.95f, 0f, 0.85f, 1.08f, 0.96f, 1.04f, 0.07f, 0.04f, 0.06f);
	}
}
