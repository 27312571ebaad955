package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Comic print: flat ink dots on cream paper, bigger where darker.
 */
public class LichtensteinesqueFilter extends Filter {
	public LichtensteinesqueFilter(Context context) {
		// Dot radius runs from 0.05 of a cell for white to 0.6 for black. Ink is each channel cut
		// to 0, 0.5 or 1.
		super(context, "void main(){vec2 s=9./size;vec3 c=texture2D(tex,(floor(uv/s)+.5)*s).rgb;float l=dot(c,vec3(.299,.587,.114));"
				+ "float d=step(length(fract(uv/s)-.5),.55*sqrt(1.-l)+.05);gl_FragColor=vec4(mix(vec3(1.,.97,.88),floor(c*2.99)/2.,d),1.);}");
	}
}
