package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Blur: mean of 5 x 5 samples 2 px apart.
 */
public class FastBlurFilter extends Filter {
	public FastBlurFilter(Context context) {
		// Offsets run from -4 to 4 px, so it covers 9 x 9 px; alpha is averaged too.
		super(context, "void main(){vec4 s=vec4(0.);for(int x=-2;x<=2;x++)for(int y=-2;y<=2;y++)"
				+ "s+=texture2D(tex,uv+vec2(float(x),float(y))*2./size);gl_FragColor=s/25.;}");
	}
}
