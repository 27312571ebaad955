package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Pen hatching: the darker, the more crossing lines.
 */
public class CrosshatchFilter extends Filter {
	public CrosshatchFilter(Context context) {
		// Four line sets, 10 px apart and 1.5 px wide, start below luminance 0.85, 0.65, 0.45 and
		// 0.25.
		super(context, "void main(){float l=dot(texture2D(tex,uv).rgb,vec3(.299,.587,.114));vec2 q=uv*size;float h=1.;"
				+ "if(l<.85&&mod(q.x+q.y,10.)<1.5)h=0.;if(l<.65&&mod(q.x-q.y,10.)<1.5)h=0.;"
				+ "if(l<.45&&mod(q.x+q.y-5.,10.)<1.5)h=0.;if(l<.25&&mod(q.x-q.y-5.,10.)<1.5)h=0.;gl_FragColor=vec4(vec3(h),1.);}");
	}
}
