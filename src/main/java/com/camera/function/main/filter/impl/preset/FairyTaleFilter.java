package com.camera.function.main.filter.impl.preset;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Soft, light, blue-violet.
 */
public class FairyTaleFilter extends ToneFilter {
	public FairyTaleFilter(Context context) {
		// Seventh value 1.08 and tenth 0.07 are the largest of their triples.
		super(context, 0.9f, 0.9f, 0.1f, 0.85f, 1.02f, 1f, 1.08f, 0.05f, 0.05f, 0.07f);
	}
}
