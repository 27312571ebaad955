package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * The picture ripples in moving waves.
 */
public class BasicDeformFilter extends Filter {
	public BasicDeformFilter(Context context) {
		// Offset is at most 0.008 of the frame; 25 gives about four waves across it, 3 sets their
		// speed.
		super(context, "void main(){gl_FragColor=texture2D(tex,uv+vec2(sin(uv.y*25.+time*3.),cos(uv.x*25.+time*3.))*.008);}");
	}
}
