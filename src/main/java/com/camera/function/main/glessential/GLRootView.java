package com.camera.function.main.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;

/**
 * The camera preview surface: a GLSurfaceView drawn by GLRender when a camera frame arrives.
 */
public class GLRootView extends GLSurfaceView {

    public interface OnScrollListener {
        void onScroll(int dx);
    }

    OnScrollListener scrollListener;
    GLRender render;
    /** The filter the user picked, first in the render chain. */
    public FilterType filterType = FilterType.NONE;

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRender(GLRender render) {
        // The client version must be set before setRenderer. GLSurfaceView rejects it once a
        // renderer is set.
        setEGLContextClientVersion(2);
        setRenderer(render);
        // This must come after setRenderer, which starts the GL thread. Frames then draw only on
        // requestRender, which setFilter and the task queue call.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        render.rootView = this;
        this.render = render;
        render.glTaskQueue.view = this;
    }

    public void setFilter(FilterType type) {
        filterType = type;
        // Slot 0 of the chain holds the picked filter. setRender must have run first, so that
        // render is set.
        render.filterGroup.replaceFilter(FilterFactory.getFilter(type), 0);
        requestRender();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (scrollListener != null) {
            scrollListener.onScroll(x);
        }
    }
}
