package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * White edges on black (Sobel).
 */
public class EdgeDetectionFilter extends Filter {
	public EdgeDetectionFilter(Context context) {
		// Offsets are in pixels through /size; vec2(1.) and vec2(-1.) are the diagonal taps (1,1)
		// and (-1,-1). Flat areas give 0.
		super(context, "float l(vec2 o){return dot(texture2D(tex,uv+o/size).rgb,vec3(.299,.587,.114));}"
				+ "void main(){float x=l(vec2(1.,-1.))+2.*l(vec2(1.,0.))+l(vec2(1.))-l(vec2(-1.))-2.*l(vec2(-1.,0.))-l(vec2(-1.,1.));"
				+ "float y=l(vec2(-1.,1.))+2.*l(vec2(0.,1.))+l(vec2(1.))-l(vec2(-1.))-2.*l(vec2(0.,-1.))-l(vec2(1.,-1.));"
				+ "gl_FragColor=vec4(vec3(length(vec2(x,y))),1.);}");
	}
}
