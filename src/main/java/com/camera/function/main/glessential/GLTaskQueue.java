package com.camera.function.main.glessential;

import java.util.LinkedList;

/**
 * Work handed to the GL thread; the renderer runs it, in order, at the start of each frame.
 */
public final class GLTaskQueue {
    private final LinkedList<Runnable> tasks = new LinkedList<>();
    /** Asked for a frame when a task comes, since the device may be sending none. */
    GLRootView view;

    public void enqueue(Runnable task) {
        synchronized (this) {
            tasks.add(task);
        }
        // This runs outside the lock, so asking for a frame never holds the queue. Before
        // setRender there is no view, and the task waits for the next frame.
        if (view != null) {
            view.requestRender();
        }
    }

    /** Runs the tasks queued so far; a task queued meanwhile waits for the next frame. */
    void runAll() {
        LinkedList<Runnable> now;
        synchronized (this) {
            // The tasks are copied and cleared under the lock, then run without it, so a task may
            // enqueue more without blocking.
            now = new LinkedList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : now) {
            task.run();
        }
    }
}
