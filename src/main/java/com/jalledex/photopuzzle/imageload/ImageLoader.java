/*
 * Contract for a presenter that loads a bitmap from a Uri and saves one.
 */
package com.jalledex.photopuzzle.imageload;

import android.graphics.Bitmap;
import android.net.Uri;

import com.jalledex.photopuzzle.ui.presenter.Presenter;

public interface ImageLoader extends Presenter<BitmapView, ImageRecycleListener> {

    void loadBitmap(Uri uri);

    void saveBitmap(Bitmap bitmap);
}
