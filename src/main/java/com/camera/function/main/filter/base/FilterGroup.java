package com.camera.function.main.filter.base;

import android.content.Context;
import android.opengl.GLES20;

import java.util.List;

/**
 * Draws its filters one after another: each into one of two offscreen textures in turn, the last
 * into the framebuffer bound when onDrawFrame is called. The group keeps the list it is given, so
 * its owner's indexOf matches the index replaceFilter takes; the list is changed only by
 * replaceFilter, on the GL thread.
 */
public class FilterGroup extends Filter {
	protected final List<Filter> filters;
	private final int[] frameBuffers = new int[2];
	private final int[] textures = new int[2];

	public FilterGroup(Context context, List<Filter> filters) {
		// No shader of its own; the overridden init never creates super's program.
		super(context, null);
		this.filters = filters;
	}

	/**
	 * Puts filter at index at the start of the next frame. The old filter is destroyed and the new
	 * one set up, unless both are one object: then only its changed settings show.
	 */
	public void replaceFilter(final Filter filter, final int index) {
		runOnDraw(() -> {
			// Runs at the start of onDrawFrame on the GL thread, so the list never changes in the
			// middle of a frame.
			Filter old = filters.set(index, filter);
			if (old != filter) {
				old.destroy();
				filter.init();
				// Sized to the group's current output, since the new filter missed
				// onOutputSizeChanged.
				filter.onOutputSizeChanged(width, height);
			}
		});
	}

	@Override
	public void init() {
		for (Filter filter : filters) {
			filter.init();
		}
	}

	@Override
	public void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		for (Filter filter : filters) {
			filter.onOutputSizeChanged(width, height);
		}
		// Old buffers are deleted before new ones are made at the new size.
		deleteFrameBuffers();
		GLES20.glGenFramebuffers(2, frameBuffers, 0);
		GLES20.glGenTextures(2, textures, 0);
		for (int i = 0; i < 2; i++) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
			// Null data allocates width × height RGBA storage without uploading anything.
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[i], 0);
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		// Leaves framebuffer 0 bound.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	@Override
	public void onDrawFrame(int textureId) {
		runDrawTasks();
		int[] target = new int[1];
		// The caller's framebuffer is saved, so the last filter draws there and not to framebuffer
		// 0.
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
		for (int i = 0; i < filters.size(); i++) {
			boolean last = i == filters.size() - 1;
			// The textures alternate, so a filter never reads the one it writes: filter 1 reads
			// textures[0] and writes frameBuffers[1]. A single filter draws straight to the
			// target; an empty list draws nothing.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? target[0] : frameBuffers[i % 2]);
			filters.get(i).onDrawFrame(textureId);
			textureId = textures[i % 2];
		}
	}

	@Override
	public void destroy() {
		for (Filter filter : filters) {
			filter.destroy();
		}
		deleteFrameBuffers();
	}

	private void deleteFrameBuffers() {
		// textures[0] being 0 marks that none exist yet; only it is reset.
		if (textures[0] != 0) {
			GLES20.glDeleteFramebuffers(2, frameBuffers, 0);
			GLES20.glDeleteTextures(2, textures, 0);
			textures[0] = 0;
		}
	}
}
