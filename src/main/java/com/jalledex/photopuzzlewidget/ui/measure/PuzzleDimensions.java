/*
 * Immutable width and height pair in pixels, produced by DimensionResolver; asWidth and asHeight
 * return the same values as the getters.
 */
package com.jalledex.photopuzzlewidget.ui.measure;

import kotlin.jvm.internal.Intrinsics;

public final class PuzzleDimensions {
    private final int width;
    private final int height;

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * True only when both sides are at least as large, which means anotherDimension fits inside
     * this one.
     */
    public final boolean isAtLeast(PuzzleDimensions anotherDimension) {
        Intrinsics.checkParameterIsNotNull(anotherDimension, "anotherDimension");
        return this.width >= anotherDimension.width && this.height >= anotherDimension.height;
    }

    public final int asHeight() {
        return this.height;
    }

    public final int asWidth() {
        return this.width;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof PuzzleDimensions && this.width == ((PuzzleDimensions)obj).width && this.height == ((PuzzleDimensions)obj).height;
    }

    @Override
    public int hashCode() {
        return this.width * 31 + this.height;
    }

    @Override
    public String toString() {
        return "PuzzleDimensions(width=" + this.width + ", height=" + this.height + ")";
    }

    public PuzzleDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
