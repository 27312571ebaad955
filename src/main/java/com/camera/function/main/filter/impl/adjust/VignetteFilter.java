package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

/**
 * The vignette of the filter list; the camera screen casts it to the base class to set its strength.
 */
public class VignetteFilter extends com.camera.function.main.filter.base.effect.VignetteFilter {
	/**
	 * Same simple name as its superclass, so the superclass must be written fully qualified.
	 */
	public VignetteFilter(Context context) {
		super(context);
	}
}
