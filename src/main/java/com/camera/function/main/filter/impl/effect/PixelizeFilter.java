package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Square pixels 12 px wide.
 */
public class PixelizeFilter extends Filter {
	public PixelizeFilter(Context context) {
		// Adding .5 samples each block's centre, not its corner.
		super(context, "void main(){vec2 s=12./size;gl_FragColor=texture2D(tex,(floor(uv/s)+.5)*s);}");
	}
}
