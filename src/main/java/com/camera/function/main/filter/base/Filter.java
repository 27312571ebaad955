package com.camera.function.main.filter.base;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import com.camera.function.main.util.TextureUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One look: draws a GL_TEXTURE_2D input through a fragment shader into the bound framebuffer.
 * A look gives only the rest of its shader after a shared header, which declares uv (texture
 * coordinate), tex (the input), size (output size in pixels) and time (seconds since init). The
 * constructor and runOnDraw may be called on any thread; everything else runs on the GL thread.
 */
public class Filter {
	private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec2 coord;varying vec2 uv;"
			+ "void main(){gl_Position=position;uv=coord;}";
	private static final String HEADER = "#ifdef GL_FRAGMENT_PRECISION_HIGH\nprecision highp float;\n#else\n"
			+ "precision mediump float;\n#endif\nvarying vec2 uv;uniform sampler2D tex;uniform vec2 size;uniform float time;\n";
	// The full-viewport quad as a triangle strip: x, y, then u, v for each corner.
	private static final FloatBuffer QUAD = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer()
			.put(new float[]{-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f});

	protected final Context context;
	private final String fragmentShader;
	/**
	 * Has its own lock, since runOnDraw is called from other threads.
	 */
	private final LinkedList<Runnable> drawTasks = new LinkedList<>();
	protected int program;
	protected int width;
	protected int height;
	private long startTime;

	public Filter(Context context, String fragmentShader) {
		this.context = context;
		this.fragmentShader = fragmentShader;
	}

	/** Compiles and links the shaders; call again after the GL context was lost. */
	public void init() {
		program = GLES20.glCreateProgram();
		int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		int fragment = compile(GLES20.GL_FRAGMENT_SHADER, HEADER + fragmentShader);
		GLES20.glAttachShader(program, vertex);
		GLES20.glAttachShader(program, fragment);
		GLES20.glLinkProgram(program);
		// The program keeps the attached shaders until the program itself is deleted.
		GLES20.glDeleteShader(vertex);
		GLES20.glDeleteShader(fragment);
		int[] linked = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
		// A failed link is only logged, and init still completes.
		if (linked[0] == 0) {
			Log.e("Filter", getClass().getSimpleName() + ": " + GLES20.glGetProgramInfoLog(program));
		}
		// time counts from here, so a repeated init starts it at 0 again.
		startTime = SystemClock.uptimeMillis();
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	public void onOutputSizeChanged(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Queues a task for the start of the next onDrawFrame, on the GL thread. */
	public void runOnDraw(Runnable task) {
		synchronized (drawTasks) {
			drawTasks.add(task);
		}
	}

	protected void runDrawTasks() {
		synchronized (drawTasks) {
			while (!drawTasks.isEmpty()) {
				// The lock is reentrant and the loop empties the queue, so a task that calls
				// runOnDraw adds to it and runs in this same pass.
				drawTasks.removeFirst().run();
			}
		}
	}

	/** Draws textureId (a GL_TEXTURE_2D) over the whole output into the bound framebuffer. */
	public void onDrawFrame(int textureId) {
		runDrawTasks();
		GLES20.glUseProgram(program);
		// Follows onOutputSizeChanged; before the first call width and height are 0.
		GLES20.glViewport(0, 0, width, height);
		// Texture unit 0.
		TextureUtils.bindTexture(textureId, GLES20.GL_TEXTURE0, uniform("tex"), 0);
		GLES20.glUniform2f(uniform("size"), width, height);
		// Wraps every 100 s so the float keeps its precision: 123456 ms gives 23.456.
		GLES20.glUniform1f(uniform("time"), (SystemClock.uptimeMillis() - startTime) % 100000L / 1000f);
		// Called with the program in use, so a subclass's glUniform calls land on it.
		onSetUniforms();
		int position = GLES20.glGetAttribLocation(program, "position");
		int coord = GLES20.glGetAttribLocation(program, "coord");
		QUAD.position(0);
		// The stride of 16 bytes is one corner's four floats. Position starts at float 0 and coord
		// at float 2.
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, QUAD);
		QUAD.position(2);
		GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, QUAD);
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glEnableVertexAttribArray(coord);
		// Four corners form two triangles that cover the viewport.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(coord);
	}

	/** Sets a look's own uniforms before each draw. */
	protected void onSetUniforms() {
	}

	protected int uniform(String name) {
		return GLES20.glGetUniformLocation(program, name);
	}

	public void destroy() {
		GLES20.glDeleteProgram(program);
		// init must run again before the next draw.
		program = 0;
	}
}
