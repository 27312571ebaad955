package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Toy camera: loud colour, heavy vignette.
 */
public class ToyFilter extends ToneFilter {
	public ToyFilter(Context context) {
		// Near XProIIFilter, with the third value up from 0.5 to 0.8.
		super(context, 1.4f, 1.25f, 0.8f, 1f, 1.05f, 1f, 0.9f, 0f, 0f, 0.03f);
	}
}
