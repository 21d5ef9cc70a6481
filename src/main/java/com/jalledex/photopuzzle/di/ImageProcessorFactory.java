/*
 * Supplies ImageLoader instances. get() resolves a scheduler, a bitmap loader and a bitmap writer
 * from the injected providers, and AppModule.provideImageLoader combines them into an
 * ImageLoaderPresenter. Each call repeats the lookups and builds a new presenter.
 * ImageSaverFactory receives the same three dependencies and builds a different presenter from
 * them.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.imageload.ImageLoader;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.image.BitmapWriter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageProcessorFactory implements Provider<ImageLoader> {
    private final AppModule module;

    /**
     * These are held as providers rather than instances, so nothing is resolved until get() is
     * called.
     */
    private final Provider<SchedulerProvider> threadSchedulerProvider;
    private final Provider<BitmapLoader> bitmapReaderProvider;
    private final Provider<BitmapWriter> bitmapWriterProvider;

    public ImageProcessorFactory(AppModule module, Provider<SchedulerProvider> threadSchedulerProvider, Provider<BitmapLoader> bitmapReaderProvider, Provider<BitmapWriter> bitmapWriterProvider) {
        super();
        this.module = module;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.bitmapReaderProvider = bitmapReaderProvider;
        this.bitmapWriterProvider = bitmapWriterProvider;
    }

    @Override
    public ImageLoader get() {
        // The lookups run in argument order: scheduler, then loader, then writer. If one throws,
        // the ones after it are not requested.
        ImageLoader imageLoader = provideImageLoader(this.module, this.threadSchedulerProvider.get(), this.bitmapReaderProvider.get(), this.bitmapWriterProvider.get());
        return imageLoader;
    }

    public static ImageProcessorFactory create(AppModule module, Provider<SchedulerProvider> threadSchedulerProvider, Provider<BitmapLoader> bitmapReaderProvider, Provider<BitmapWriter> bitmapWriterProvider) {
        return new ImageProcessorFactory(module, threadSchedulerProvider, bitmapReaderProvider, bitmapWriterProvider);
    }

    public static ImageLoader provideImageLoader(AppModule module, SchedulerProvider threadScheduler, BitmapLoader bitmapReader, BitmapWriter bitmapWriter) {
        ImageLoader imageLoader = module.provideImageLoader(threadScheduler, bitmapReader, bitmapWriter);
        // A null loader from the module is rejected here with a NullPointerException.
        Preconditions.checkNotNull(imageLoader, "Cannot return null from a non-@Nullable @Provides method");
        return imageLoader;
    }
}
