/*
 * Action run against a BitmapView that shows the held bitmap; a null view is skipped and Unit is
 * returned either way.
 */
package com.jalledex.photopuzzle.imageload.impl;

import android.graphics.Bitmap;

import com.jalledex.photopuzzle.imageload.BitmapView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ShowBitmapAction implements Function1<BitmapView, Unit> {
    final Bitmap bitmap;

    ShowBitmapAction(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Unit invoke(BitmapView view) {
        if (view != null) view.showBitmap(bitmap);
        return Unit.INSTANCE;
    }
}
