package com.camera.pro.sticker;

import android.widget.SeekBar;

import com.camera.function.main.filter.base.effect.VignetteFilter;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;

/**
 * Maps seek bar progress to vignette strength: progress 0 gives 0.1 and progress 9 gives 1.0.
 */
final class VignetteSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final CameraMainActivity mainActivity;

	VignetteSeekBarListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		GLRender render = this.mainActivity.glRender;
		// Adding 1 before dividing keeps the weakest step above zero; progress 4 gives 0.5.
		float strength = (float)(progress + 1) / 10.0F;
		// The shared factory filter is changed and swapped in, so the strength holds even when the
		// vignette is not in the chain.
		VignetteFilter filter = (VignetteFilter)FilterFactory.getFilter(FilterType.VIGNETTE_FILTER);
		filter.strength = strength;
		// Kept on the renderer too, so it holds the last strength chosen.
		render.vignetteStrength = strength;
		// indexOf gives -1 when the renderer's vignette filter object is not in its list.
		int index = render.filters.indexOf(render.vignetteFilter);
		// The filter is replaced only when the vignette is already in the render chain.
		if(index != -1) {
			render.filterGroup.replaceFilter(filter, index);
		}

	}

	/**
	 * Start and stop need no action, because every progress change is applied as it happens.
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
