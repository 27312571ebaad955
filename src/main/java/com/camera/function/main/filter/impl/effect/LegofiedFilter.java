package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Toy bricks: one colour per 18 px brick, a shaded stud on each.
 */
public class LegofiedFilter extends Filter {
	public LegofiedFilter(Context context) {
		// Stud radius is 0.3 of a brick; the border from 0.42 to 0.5 darkens by up to 35%.
		super(context, "void main(){vec2 s=18./size;vec2 f=fract(uv/s)-.5;vec4 c=texture2D(tex,(floor(uv/s)+.5)*s);"
				+ "float stud=(1.-smoothstep(.28,.32,length(f)))*(f.x+f.y)*-.6;float edge=smoothstep(.42,.5,max(abs(f.x),abs(f.y)));"
				+ "gl_FragColor=vec4(c.rgb*(1.+stud-.35*edge),c.a);}");
	}
}
