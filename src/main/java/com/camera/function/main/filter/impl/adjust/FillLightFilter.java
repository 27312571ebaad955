package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Opens up the shadows.
 */
public class FillLightFilter extends ToneFilter {
	public FillLightFilter(Context context) {
		// From 1,1,0,1,1,1,1,0,0,0, only the second and fourth values change here.
		super(context, 1f, 0.95f, 0f, 0.7f, 1f, 1f, 1f, 0f, 0f, 0f);
	}
}
