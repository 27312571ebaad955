package com.camera.function.main.filter.impl.adjust;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.function.main.filter.base.Filter;

/**
 * Smooths skin: averages with neighbours of like colour, so edges stay, then brightens a little.
 */
public class MxFaceBeautyFilter extends Filter {
	/** 0 to 1 from the camera screen's beauty level; 0 leaves the picture as it is. Read at each frame. */
	public float level = 1f;

	public MxFaceBeautyFilter(Context context) {
		// Eight taps 45° apart (.785 rad) sit 4 px out. A tap counts fully within 0.05 RGB
		// distance and not at all past 0.15. The centre's weight of 1 keeps w above 0.
		super(context, "uniform float level;void main(){vec4 c=texture2D(tex,uv);vec3 s=c.rgb;float w=1.;for(int i=0;i<8;i++){float a=float(i)*.785;"
				+ "vec3 n=texture2D(tex,uv+vec2(cos(a),sin(a))*4./size).rgb;float k=1.-smoothstep(.05,.15,distance(n,c.rgb));"
				+ "s+=n*k;w+=k;}gl_FragColor=vec4(mix(c.rgb,mix(c.rgb,s/w,.7)*1.03+.02,level),c.a);}");
	}

	@Override
	protected void onSetUniforms() {
		// The name must match "uniform float level" in the shader source.
		GLES20.glUniform1f(uniform("level"), level);
	}
}
