package com.camera.function.main.filter.impl.adjust;

import android.content.Context;

import com.camera.function.main.filter.base.Filter;

/**
 * Colours moved round: red shows as green, green as blue, blue as red.
 */
public class ShiftColorFilter extends Filter {
	public ShiftColorFilter(Context context) {
		// Swizzle .brga: output red takes input blue, and alpha stays in place.
		super(context, "void main(){gl_FragColor=texture2D(tex,uv).brga;}");
	}
}
