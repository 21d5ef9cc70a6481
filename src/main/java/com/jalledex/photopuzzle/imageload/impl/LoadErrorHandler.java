/*
 * Error consumer for a bitmap load that logs a warning with the source uri and the throwable, and
 * does not rethrow.
 */
package com.jalledex.photopuzzle.imageload.impl;

import android.net.Uri;
import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

final class LoadErrorHandler<T> implements Consumer<Throwable> {
    final Uri uri;

    LoadErrorHandler(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.w(ImageLoaderPresenter.Companion.getTag(),"Error loading bitmap from uri " + uri, throwable);

    }
}
