package com.camera.function.main.filter.base.effect;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.function.main.filter.base.Filter;

/**
 * Darkens toward the corners.
 */
public class VignetteFilter extends Filter {
	/** 0.1 to 1.0 from the camera screen's seek bar; 1.0 takes the corners to black. Read at each frame. */
	public float strength = 0.5f;

	public VignetteFilter(Context context) {
		// r is about 1 at the corners (0.707 × 1.414); nothing darkens below r 0.3, and strength
		// 0.5 halves the corners.
		super(context, "uniform float strength;void main(){vec4 c=texture2D(tex,uv);"
				+ "float r=length(uv-.5)*1.414;gl_FragColor=vec4(c.rgb*(1.-strength*smoothstep(.3,1.,r)),c.a);}");
	}

	@Override
	protected void onSetUniforms() {
		GLES20.glUniform1f(uniform("strength"), strength);
	}
}
