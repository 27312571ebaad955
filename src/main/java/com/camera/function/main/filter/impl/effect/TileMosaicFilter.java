package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Square tiles 28 px wide with dark grout.
 */
public class TileMosaicFilter extends Filter {
	public TileMosaicFilter(Context context) {
		// Grout is the lowest 8% of each tile in x or y, at 35% brightness; shading falls from 1.1
		// to 0.9 along y.
		super(context, "void main(){vec2 s=28./size;vec2 f=fract(uv/s);vec4 c=texture2D(tex,(floor(uv/s)+.5)*s);"
				+ "gl_FragColor=vec4(c.rgb*mix(.35,1.,step(.08,min(f.x,f.y)))*(1.1-.2*f.y),c.a);}");
	}
}
