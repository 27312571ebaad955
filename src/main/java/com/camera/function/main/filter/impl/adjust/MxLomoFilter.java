package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Strong contrast and vignette.
 */
public class MxLomoFilter extends ToneFilter {
	public MxLomoFilter(Context context) {
		// Third value 0.9 is above ToyFilter's 0.8 and ToasterFilter's 0.6.
		super(context, 1.3f, 1.4f, 0.9f, 1.1f, 1.05f, 1f, 0.95f, 0f, 0f, 0f);
	}
}
