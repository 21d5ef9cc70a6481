/*
 * Callback that the loader hands each decoded bitmap to.
 */
package com.jalledex.photopuzzle.imageload;

import android.graphics.Bitmap;

/**
 * Receives each bitmap the loader reads from a uri.
 */
public interface BitmapView {
    void showBitmap(Bitmap bitmap);
}
