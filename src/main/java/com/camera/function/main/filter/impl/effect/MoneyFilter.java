package com.camera.function.main.filter.impl.effect;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Banknote engraving: wavy green lines, thicker where darker.
 */
public class MoneyFilter extends Filter {
	public MoneyFilter(Context context) {
		// Lines lie about 7 px apart; paper shows where luminance reaches the wave value, so black
		// is nearly all ink.
		super(context, "void main(){float l=dot(texture2D(tex,uv).rgb,vec3(.299,.587,.114));vec2 q=uv*size;"
				+ "float w=sin((q.y+sin(q.x*.04)*6.)*.9)*.5+.5;gl_FragColor=vec4(mix(vec3(.12,.28,.16),vec3(.86,.9,.8),step(w,l)),1.);}");
	}
}
