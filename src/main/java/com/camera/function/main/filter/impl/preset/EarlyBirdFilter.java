package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Warm and aged, dark corners.
 */
public class EarlyBirdFilter extends ToneFilter {
	public EarlyBirdFilter(Context context) {
		// Same first, fourth, sixth and eighth values as SierraFilter.
		super(context, 0.8f, 0.95f, 0.4f, 1f, 1.1f, 1f, 0.85f, 0.06f, 0.03f, 0.01f);
	}
}
