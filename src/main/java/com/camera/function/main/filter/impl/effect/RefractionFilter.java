package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * A glass ball in the middle shows the scene upside down.
 */
public class RefractionFilter extends Filter {
	public RefractionFilter(Context context) {
		// Radius is 0.35 of the shorter side, so the ball stays round at any aspect. The rim from
		// 0.3 lightens by up to 0.25.
		super(context, "void main(){float r=length((uv-.5)*size/min(size.x,size.y));vec2 p=r<.35?.5-(uv-.5)*(.5+r):uv;"
				+ "gl_FragColor=texture2D(tex,p)+vec4(vec3(smoothstep(.3,.35,r)*step(r,.35)*.25),0.);}");
	}
}
