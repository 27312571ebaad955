package com.camera.function.main.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The camera preview surface: a GLSurfaceView drawn by GLRender when a camera frame arrives.
 */
public class GLRootView extends GLSurfaceView {

    public interface OnScrollListener {
        void onScroll(int dx);
    }

    OnScrollListener scrollListener;

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRender(GLRender render) {
        setEGLContextClientVersion(2);
        setRenderer(render);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        render.rootView = this;
        render.glTaskQueue.view = this;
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
