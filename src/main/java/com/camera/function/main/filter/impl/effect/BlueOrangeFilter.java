package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Shadows toward blue, highlights toward orange.
 */
public class BlueOrangeFilter extends Filter {
	public BlueOrangeFilter(Context context) {
		// Luminance picks a colour between blue at 0 and orange at 1; the pixel moves 55% toward
		// it.
		super(context, "void main(){vec4 c=texture2D(tex,uv);float l=dot(c.rgb,vec3(.299,.587,.114));"
				+ "gl_FragColor=vec4(mix(c.rgb,mix(vec3(.05,.25,.45),vec3(1.,.6,.25),l),.55),c.a);}");
	}
}
