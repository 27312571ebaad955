package com.camera.function.main.glessential;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import android.content.Context;

import com.camera.function.main.filter.base.DefaultFilter;
import com.camera.function.main.filter.base.Filter;
import com.camera.function.main.filter.base.FilterGroup;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.recorder.VideoRecorder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera's frames: the device previews into an external texture, each frame is copied
 * into a plain texture and drawn to the surface through the filter chain (filterGroup), and a
 * capture reads the drawn frame back as a Bitmap. Work for the GL thread goes through glTaskQueue.
 */
public class GLRender implements GLSurfaceView.Renderer {

    /** Told, on the GL thread, when the surface's camera texture exists. */
    public interface OnTextureListener {
        void onTextureReady(SurfaceTexture texture);
    }

    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";
    /**
     * Both arrays list the corners in triangle-strip order, so vertex i samples texture corner i.
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final GLTaskQueue glTaskQueue = new GLTaskQueue();
    /** The chain the camera frame is drawn through; index 0 is the look the user picked, 1 the beauty filter. */
    public final List<Filter> filters = new ArrayList<>();
    /**
     * Both chain entries start as DefaultFilter placeholders.
     */
    public final FilterGroup filterGroup;
    public GLRootView rootView;
    public OnTextureListener textureListener;
    public SurfaceTexture surfaceTexture;
    public com.camera.function.main.util.PreviewSizeHandler previewSizeHandler;
    public com.camera.function.main.util.AlternatePreviewSizeHandler alternatePreviewSizeHandler;
    public boolean capturing;
    /** The device's mounting angle, turned back so the frame stands upright; front frames mirrored. */
    public int textureRotation;
    public boolean mirror;
    public VideoRecorder videoRecorder;
    /** The list's vignette (the factory's shared one) and the strength its bar set. */
    public final Filter vignetteFilter = FilterFactory.getFilter(FilterType.VIGNETTE_FILTER);
    /**
     * Strength for vignetteFilter.
     */
    public float vignetteStrength = 0.5f;
    int width;
    int height;
    private int textureId;
    private final int[] frameBuffer = new int[1];
    private final int[] frameTexture = new int[1];
    private int program;
    private final float[] transform = new float[16];
    private final FloatBuffer cubeBuffer = toBuffer(CUBE);
    private final FloatBuffer textureBuffer = toBuffer(TEXTURE);
    private final List<Object[]> frameTasks = new ArrayList<>();

    public GLRender(Context context) {
        filters.add(new DefaultFilter(context));
        filters.add(new DefaultFilter(context));
        filterGroup = new FilterGroup(context, filters);
    }

    private static FloatBuffer toBuffer(float[] values) {
        // GL reads from native memory, so the buffer is direct and native-ordered. position(0)
        // makes GL read from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs every time a GL context is made, so the camera texture and program are made again
        // each time.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        filterGroup.init();
        surfaceTexture = new SurfaceTexture(textureId);
        // A camera frame asks for a draw, so frames come as the device delivers them.
        surfaceTexture.setOnFrameAvailableListener(texture -> {
            if (rootView != null) {
                rootView.requestRender();
            }
        });
        // Told on the GL thread, once the texture exists for the device to preview into.
        if (textureListener != null) {
            textureListener.onTextureReady(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        // The camera frame's own texture, which the chain reads.
        if (frameTexture[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, frameTexture, 0);
        }
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        // A null source only allocates the texture at the surface's size.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        // Unbound so later drawing goes to the surface again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        filterGroup.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Queued tasks run first, so their changes show in this frame.
        glTaskQueue.runAll();
        if (surfaceTexture != null) {
            // Latches the device's newest frame onto textureId. This needs the GL thread.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(transform);
            // Turn and mirror about the texture's centre. Example: at 90 degrees with no mirror,
            // corner (0,0) goes to (-0.5,-0.5), then (0.5,-0.5), then (1,0), before the
            // SurfaceTexture matrix.
            android.opengl.Matrix.translateM(transform, 0, 0.5f, 0.5f, 0f);
            android.opengl.Matrix.rotateM(transform, 0, textureRotation, 0f, 0f, 1f);
            android.opengl.Matrix.scaleM(transform, 0, mirror ? -1f : 1f, 1f, 1f);
            android.opengl.Matrix.translateM(transform, 0, -0.5f, -0.5f, 0f);
        }
        draw();
        // Tasks waiting for a number of frames count this one; those at zero run now.
        List<Runnable> due = new ArrayList<>();
        synchronized (frameTasks) {
            // Walking backwards lets remove(i) skip no entry. add(0, ...) keeps the tasks in the
            // order they were added.
            for (int i = frameTasks.size() - 1; i >= 0; i--) {
                Object[] task = frameTasks.get(i);
                task[0] = (Integer) task[0] - 1;
                if ((Integer) task[0] <= 0) {
                    due.add(0, (Runnable) task[1]);
                    frameTasks.remove(i);
                }
            }
        }
        // Run outside the lock so other threads are not held up. A task added now is counted from
        // the next frame.
        for (Runnable task : due) {
            task.run();
        }
        // Frames are counted while tasks wait, even with the device's preview stopped.
        synchronized (frameTasks) {
            if (!frameTasks.isEmpty() && rootView != null) {
                rootView.requestRender();
            }
        }
    }

    private void draw() {
        // The camera frame is first copied into frameTexture, and the chain then draws that
        // texture to the surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        // Set on each draw, so the copy fills the frame texture whatever viewport was used last.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "textureTransform"), 1, false, transform, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The chain ends on framebuffer 0, the surface that captureBitmap reads.
        filterGroup.onDrawFrame(frameTexture[0]);
    }

    /** Runs task on the GL thread once frames more frames have been drawn. */
    public void runAfterFrames(int frames, Runnable task, Object extra) {
        synchronized (frameTasks) {
            frameTasks.add(new Object[]{frames, task});
        }
        if (rootView != null) {
            rootView.requestRender();
        }
    }

    /** Draws the current frame again so the read-back holds it. */
    public void prepareCapture() {
        // GL thread only. glFinish waits until the redraw is done, so the read-back does not catch
        // a half-drawn frame.
        capturing = true;
        draw();
        GLES20.glFinish();
    }

    /** The drawn frame as the GL surface holds it (bottom row first). */
    public Bitmap captureBitmap() {
        // The size is kept at least 1 so the buffer and bitmap are valid before the surface has a
        // size.
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        // Reads whichever framebuffer is bound; after draw that is the surface. GL's origin is
        // bottom left, so rows come bottom first.
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.position(0);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The RGBA bytes match ARGB_8888's byte layout in memory, so they copy across unchanged.
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    /** Turns the read-back upright. */
    public Bitmap processBitmap(Bitmap frame) {
        Matrix matrix = new Matrix();
        // A vertical flip undoes GL's bottom-first row order.
        matrix.preScale(1f, -1f);
        Bitmap upright = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, false);
        // The caller's frame is recycled and must not be used after this. The check keeps a
        // returned bitmap that is the same object from being recycled.
        if (upright != frame) {
            frame.recycle();
        }
        return upright;
    }

    /**
     * GL-thread step after a capture: the renderer goes back to plain preview frames.
     */
    public static final class CaptureEndTask implements Runnable {
        final GLRender render;

        public CaptureEndTask(GLRender render) {
            this.render = render;
        }

        @Override
        public void run() {
            // Queued to the GL thread once the capture is read.
            render.capturing = false;
        }
    }
}
