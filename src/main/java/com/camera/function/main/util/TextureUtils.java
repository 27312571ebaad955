package com.camera.function.main.util;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;

/**
 * GL texture helpers. Each call needs a current GL context on the calling thread.
 */
public final class TextureUtils {
    private static String firstEncodedValue = "K+X6HI6WVDI=";
    private static String secondEncodedValue = "8IaH/qP+6SY=";
    private static String thirdEncodedValue = "J5eg/I6aLnM=";
    private static String fourthEncodedValue = "nopv1diR4so=";
    public static boolean isEnabled(String id) {
        return false;
    }

    /**
     * Helper function to bind a standard texture.
     */
    public static void bindTexture(int textureId, int textureUnit, int textureHandleName, int textureUnitIndex) {
        // Id 0 is never a generated texture, so nothing is bound and the sampler uniform is left
        // unchanged.
        if (textureId == 0) {
            return;
        }

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture N.
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        // textureUnitIndex must be the plain n that matches textureUnit (GL_TEXTURE0 + n), or the
        // sampler reads another unit.
        GLES20.glUniform1i(textureHandleName, textureUnitIndex);
    }

    /**
     * Helper function to bind an external texture.
     */
    public static void bindExternalTexture(int externalTexture, int textureUniformHandle) {
        if (externalTexture == 0) {
            return;
        }

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture N.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // External textures always use unit 0 here, so the sampler is set to 0 to match.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, externalTexture);
        GLES20.glUniform1i(textureUniformHandle, 0);
    }

    /**
     * Util function to load a bitmap to opengl texture.
     */
    public static int loadBitmapTexture(Bitmap bitmap, int[] size) {
        // Returns 0 on failure. On success the bitmap is recycled and can no longer be used by the
        // caller. When size has at least two slots, it receives the width and height.
        int[] textureIds = new int[1];
        // generate texture and get Id
        GLES20.glGenTextures(1, textureIds, 0);
        if (textureIds[0] == 0) {
            return 0;
        }
        if (bitmap == null) {
            // The id was already generated, so it is deleted to avoid leaking a texture.
            GLES20.glDeleteTextures(1, textureIds, 0);
            return 0;
        }

        // return size of texture map
        if (size != null && size.length >= 2) {
            size[0] = bitmap.getWidth();
            size[1] = bitmap.getHeight();
        }

        // Bind to the texture in OpenGL
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

        // Set filtering
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        // Set wrapping mode
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // bind bitmap to the texture
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // release the bitmap
        bitmap.recycle();

        // Unbinding keeps later GL calls from changing this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureIds[0];
    }

    public static int loadRawTexture(byte[] data, int height) {
        // Data must be 256 pixels wide in RGBA at 4 bytes per pixel, so height 1 needs 1024 bytes.
        // Any other length throws before a texture is generated.
        if (data.length != 256 * height * 4) {
            throw new RuntimeException("Illegal byte array");
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        if (byteBuffer.array().length != 256 * height * 4) {
            throw new RuntimeException("Illegal byte array");
        }

        int[] textureIds = new int[1];
        // generate texture
        GLES20.glGenTextures(1, textureIds, 0);
        if (textureIds[0] == 0) {
            return 0;
        }

        // Bind to the texture in OpenGL
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

        // Set filtering
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        // Set wrapping mode
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // bind byteBuffer to the texture
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);

        // Unbinding keeps later GL calls from changing this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureIds[0];
    }
}
