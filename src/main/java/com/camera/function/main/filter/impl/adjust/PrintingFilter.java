package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Poster print: four levels per channel.
 */
public class PrintingFilter extends Filter {
	public PrintingFilter(Context context) {
		// Rounds to the nearest quarter: 0.3 becomes 0.25, 0.9 becomes 1.
		super(context, "void main(){vec4 c=texture2D(tex,uv);gl_FragColor=vec4(floor(c.rgb*4.+.5)/4.,c.a);}");
	}
}
