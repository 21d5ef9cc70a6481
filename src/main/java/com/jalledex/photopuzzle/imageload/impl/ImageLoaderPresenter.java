/*
 * Loads bitmaps from a Uri and saves bitmaps, doing the work on the scheduler's io thread and
 * handling results on the main thread. A loaded bitmap is wrapped in ShowBitmapAction and handed
 * to ifValuePresent for the BitmapView. A completed save is wrapped in RecycleAction and handed to
 * ifExtraPresent for the ImageRecycleListener. Failures on both paths are logged under the tag
 * that Companion exposes.
 */
package com.jalledex.photopuzzle.imageload.impl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.image.BitmapWriter;
import com.jalledex.photopuzzle.ui.presenter.BasePresenter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;
import com.jalledex.photopuzzle.imageload.ImageLoader;
import com.jalledex.photopuzzle.imageload.ImageRecycleListener;
import com.jalledex.photopuzzle.imageload.BitmapView;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageLoaderPresenter extends BasePresenter<BitmapView, ImageRecycleListener> implements ImageLoader {

    /**
     * Log tag shared with LoadErrorHandler through Companion.
     */
    private static final String TAG = "a";
    public static final Companion Companion = new Companion();

    private final BitmapLoader bitmapReader;
    private final BitmapWriter bitmapWriter;

    /**
     * The scheduler provider goes to the base class, and every load and save reads it back through
     * getScheduler.
     */
    public ImageLoaderPresenter(SchedulerProvider threadScheduler, BitmapLoader bitmapReader, BitmapWriter bitmapWriter) {
        super(threadScheduler);
        this.bitmapReader = bitmapReader;
        this.bitmapWriter = bitmapWriter;
    }

    @Override
    public void loadBitmap(final Uri uri) {
        // subscribeOn puts the read on the io scheduler and observeOn moves both callbacks to the
        // main thread, so the view is only touched there; errors go to LoadErrorHandler, which
        // logs the uri.
        bitmapReader.getUriImage(uri)
                .subscribeOn(getScheduler().io())
                .observeOn(getScheduler().mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        ifValuePresent(new ShowBitmapAction(bitmap));
                    }
                }, new LoadErrorHandler<Throwable>(uri));
    }

    @Override
    public void saveBitmap(final Bitmap bitmap) {
        bitmapWriter.saveAsync(bitmap)
                .subscribeOn(getScheduler().io())
                .observeOn(getScheduler().mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        // On this success path the bitmap is recycled only when ifExtraPresent
                        // runs this action, after the write has completed.
                        ifExtraPresent(new RecycleAction(bitmap));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // A failed save releases the bitmap too; the screen stays for another try.
                        bitmap.recycle();
                        Log.w(Companion.getTag(), "Error saving bitmap", error);
                    }
                });
    }

    // Recycles the written bitmap, then notifies the listener if there is one.
    private final class RecycleAction implements Function1<ImageRecycleListener, Unit> {
        private final Bitmap bitmap;

        RecycleAction(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Unit invoke(ImageRecycleListener value) {
            // Recycling comes first, so the listener is notified only after the bitmap has been
            // released.
            bitmap.recycle();
            if (value != null)value.onRecycled();
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public String getTag() {
            return TAG;
        }
    }
}
