package com.camera.function.main.filter.base;

import android.content.Context;

/**
 * Draws the input unchanged.
 */
public class DefaultFilter extends Filter {
	public DefaultFilter(Context context) {
		// Only the shader body is given; Filter puts the header declaring tex and uv in front of
		// it.
		super(context, "void main(){gl_FragColor=texture2D(tex,uv);}");
	}
}
