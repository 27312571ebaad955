package com.camera.function.main.filter.base;

import android.content.Context;
import android.opengl.GLES20;

/**
 * The shared colour shader: a look gives only its ten numbers, in this order: saturation (0 grey,
 * 1 unchanged), contrast (1 unchanged), vignette (how dark the corners go), gamma (below 1
 * lifts the shadows), the red, green and blue gain, then the red, green and blue lift (added).
 */
public class ToneFilter extends Filter {
	private final float[] numbers;

	public ToneFilter(Context context, float... numbers) {
		// At a corner dot(d,d) is 0.5, so the factor is 1 - vignette: vignette 1 takes the corners
		// to black.
		super(context, "uniform vec4 tone;uniform vec3 gain,lift;void main(){vec4 c=texture2D(tex,uv);"
				+ "vec3 rgb=pow(c.rgb,vec3(tone.w));rgb=mix(vec3(dot(rgb,vec3(.299,.587,.114))),rgb,tone.x)*gain+lift;"
				+ "vec2 d=uv-.5;rgb=((rgb-.5)*tone.y+.5)*(1.-tone.z*dot(d,d)*2.);"
				+ "gl_FragColor=vec4(clamp(rgb,0.,1.),c.a);}");
		this.numbers = numbers;
	}

	@Override
	protected void onSetUniforms() {
		// tone takes numbers 0 to 3, gain 4 to 6, lift 7 to 9, so the array must hold at least
		// ten.
		GLES20.glUniform4fv(uniform("tone"), 1, numbers, 0);
		GLES20.glUniform3fv(uniform("gain"), 1, numbers, 4);
		GLES20.glUniform3fv(uniform("lift"), 1, numbers, 7);
	}
}
