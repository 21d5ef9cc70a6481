/*
 * Wraps one packed View.MeasureSpec int and decodes its mode and size through the platform's
 * MeasureSpec helpers.
 */
package com.jalledex.photopuzzlewidget.ui.measure;

import android.view.View;

public final class SizeSpec {
    private final int spec;

    public final int getMode() {
        return View.MeasureSpec.getMode(this.spec);
    }

    public final int getSize() {
        return View.MeasureSpec.getSize(this.spec);
    }

    public SizeSpec(int spec) {
        this.spec = spec;
    }
}
