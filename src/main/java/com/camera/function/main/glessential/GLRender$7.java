package com.camera.function.main.glessential;

/**
 * GL-thread step after a capture: the renderer goes back to plain preview frames.
 */
public final class GLRender$7 implements Runnable {
    final GLRender render;

    public GLRender$7(GLRender render) {
        this.render = render;
    }

    @Override
    public void run() {
        render.capturing = false;
    }
}
