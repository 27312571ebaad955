package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Hard black and white.
 */
public class BlackWhiteFilter extends ToneFilter {
	public BlackWhiteFilter(Context context) {
		// Saturation 0 gives grey; contrast 1.3 pushes greys away from the middle.
		super(context, 0f, 1.3f, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f);
	}
}
