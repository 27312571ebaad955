package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Burnt orange, heavy vignette.
 */
public class ToasterFilter extends ToneFilter {
	public ToasterFilter(Context context) {
		// Third value 0.6, under ToyFilter's 0.8 and above XProIIFilter's 0.5.
		super(context, 1.1f, 1.2f, 0.6f, 1f, 1.15f, 0.98f, 0.85f, 0.04f, 0f, 0f);
	}
}
