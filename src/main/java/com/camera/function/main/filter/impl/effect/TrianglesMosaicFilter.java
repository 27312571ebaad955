package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Mosaic of triangles, two to each 24 px square.
 */
public class TrianglesMosaicFilter extends Filter {
	public TrianglesMosaicFilter(Context context) {
		// Each square splits on its diagonal; each half samples near its centroid, (2/3, 1/3) or
		// (1/3, 2/3).
		super(context, "void main(){vec2 s=24./size;vec2 f=fract(uv/s);vec2 p=f.x>f.y?vec2(.67,.33):vec2(.33,.67);"
				+ "gl_FragColor=texture2D(tex,(floor(uv/s)+p)*s);}");
	}
}
