/*
 * Turns a view's width and height measure specs into puzzle dimensions in pixels. Each side is
 * resolved on its own. Then, if keepAspectRatio is set and at least one side is AT_MOST, the
 * result is shrunk to the default width-to-height ratio.
 */
package com.jalledex.photopuzzlewidget.ui.measure;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DimensionResolver {
    public final PuzzleDimensions resolve(boolean keepAspectRatio, SizeSpec widthMeasure, SizeSpec heightMeasure, int defaultWidth, int defaultHeight) {
        Intrinsics.checkParameterIsNotNull(widthMeasure, "widthMeasure");
        Intrinsics.checkParameterIsNotNull(heightMeasure, "heightMeasure");
        int widthMode = widthMeasure.getMode();
        int measuredWidth = widthMeasure.getSize();
        int heightMode = heightMeasure.getMode();
        int measuredHeight = heightMeasure.getSize();
        // EXACTLY keeps the size from the spec, AT_MOST caps the default at that size, and any
        // other mode uses the default.
        if (widthMode != View.MeasureSpec.AT_MOST) {
            if (widthMode != View.MeasureSpec.EXACTLY) {
                measuredWidth = defaultWidth;
            }
        } else {
            measuredWidth = Math.min(defaultWidth, measuredWidth);
        }
        if (heightMode != View.MeasureSpec.AT_MOST) {
            if (heightMode != View.MeasureSpec.EXACTLY) {
                measuredHeight = defaultHeight;
            }
        } else {
            measuredHeight = Math.min(defaultHeight, measuredHeight);
        }

        PuzzleDimensions measured = new PuzzleDimensions(measuredWidth, measuredHeight);
        if (!keepAspectRatio) {
            return measured;
        }
        // the aspect ratio is only applied when at least one side is bounded by AT_MOST
        if (heightMode != View.MeasureSpec.AT_MOST && widthMode != View.MeasureSpec.AT_MOST) {
            return measured;
        }

        // Full height is tried first; if the width derived from it doesn't fit, full width is used
        // instead. Example: defaults 400x300 with a measured 300x300 give a candidate of 400x300,
        // which doesn't fit, so the result is 300x225.
        double aspectRatio = (double) defaultWidth / defaultHeight;
        PuzzleDimensions possibleDimensions = new PuzzleDimensions((int) (measured.asHeight() * aspectRatio), measured.asHeight());
        if (!measured.isAtLeast(possibleDimensions)) {
            possibleDimensions = new PuzzleDimensions(measured.asWidth(), (int) (measured.asWidth() / aspectRatio));
        }

        return possibleDimensions;
    }
}
