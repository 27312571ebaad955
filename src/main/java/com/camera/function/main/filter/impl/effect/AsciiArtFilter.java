package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Text art: each 10 px cell a mark (. + * box) chosen by its brightness, in its colour on black.
 */
public class AsciiArtFilter extends Filter {
	public AsciiArtFilter(Context context) {
		// Marks stack: above 0.2 a dot, above 0.4 a plus, above 0.6 an X, above 0.8 a square
		// outline. At 0.2 or less the cell stays black.
		super(context, "void main(){vec2 s=10./size;vec2 f=fract(uv/s)-.5;vec2 a=abs(f);float m=max(a.x,a.y);"
				+ "vec3 c=texture2D(tex,(floor(uv/s)+.5)*s).rgb;float l=dot(c,vec3(.299,.587,.114));float g=0.;"
				+ "if(l>.2)g=step(length(f),.12);if(l>.4)g=max(g,step(min(a.x,a.y),.07)*step(m,.35));"
				+ "if(l>.6)g=max(g,step(abs(a.x-a.y),.07)*step(m,.35));if(l>.8)g=max(g,step(.3,m)*step(m,.38));"
				+ "gl_FragColor=vec4(c*g*1.3,1.);}");
	}
}
