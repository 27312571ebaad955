package com.camera.function.main.filter.impl.classic;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Pencil on white: each pixel against its surroundings, so only edges draw.
 */
public class SketchFilter extends Filter {
	public SketchFilter(Context context) {
		// Centre luminance over the mean of six taps 2 px out, clamped, to the sixth power: a
		// ratio of 0.9 gives about 0.53. max(b,.01) keeps black areas from dividing by zero.
		super(context, "float l(vec2 o){return dot(texture2D(tex,uv+o/size).rgb,vec3(.299,.587,.114));}"
				+ "void main(){float b=(l(vec2(2.,0.))+l(vec2(-2.,0.))+l(vec2(0.,2.))+l(vec2(0.,-2.))+l(vec2(2.))+l(vec2(-2.)))/6.;"
				+ "gl_FragColor=vec4(vec3(pow(clamp(l(vec2(0.))/max(b,.01),0.,1.),6.)),1.);}");
	}
}
