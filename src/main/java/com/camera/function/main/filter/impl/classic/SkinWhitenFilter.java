package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Fairer skin.
 */
public class SkinWhitenFilter extends ToneFilter {
	public SkinWhitenFilter(Context context) {
		// Fourth value 0.75 is the lowest after FillLightFilter's 0.7.
		super(context, 0.95f, 1f, 0f, 0.75f, 1.04f, 1.02f, 1.04f, 0.04f, 0.04f, 0.05f);
	}
}
