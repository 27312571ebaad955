/*
 * Declares an empty final class with no members.
 */
package com.camera.pro.sticker;

public final class Placeholder {
}
