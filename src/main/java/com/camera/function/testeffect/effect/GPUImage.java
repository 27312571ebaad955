/*
 * Declares only the ScaleType enum with its two constants.
 */
package com.camera.function.testeffect.effect;

public final class GPUImage {
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }
}
