package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Cross-processed: hard, yellow-blue.
 */
public class XProIIFilter extends ToneFilter {
	public XProIIFilter(Context context) {
		// ToyFilter is close but lifts the third value from 0.5 to 0.8.
		super(context, 1.3f, 1.3f, 0.5f, 1f, 1.05f, 1.02f, 0.88f, 0f, 0f, 0.04f);
	}
}
