package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Bad signal: red and blue split apart, bands of lines jump sideways.
 */
public class EmInterferenceFilter extends Filter {
	public EmInterferenceFilter(Context context) {
		// Rows fall in 60 bands, reshuffled ten times a second; bands whose hash passes 0.93 shift
		// sideways by 0.04.
		super(context, "void main(){float j=step(.93,fract(sin((floor(uv.y*60.)+floor(time*10.))*12.9898)*43758.5))*.04;"
				+ "vec2 p=uv+vec2(j,0.);gl_FragColor=vec4(texture2D(tex,p+vec2(.008,0.)).r,texture2D(tex,p).g,"
				+ "texture2D(tex,p-vec2(.008,0.)).b,1.);}");
	}
}
