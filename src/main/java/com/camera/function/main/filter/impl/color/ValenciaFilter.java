package com.camera.function.main.filter.impl.color;

import android.content.Context;

import com.camera.function.main.filter.base.ToneFilter;

/**
 * Faded warm.
 */
public class ValenciaFilter extends ToneFilter {
	public ValenciaFilter(Context context) {
		// Valencia2Filter keeps the fourth and seventh values and raises the first three.
		super(context, 0.9f, 0.95f, 0.1f, 0.95f, 1.08f, 1f, 0.9f, 0.06f, 0.04f, 0.02f);
	}
}
