/*
 * Supplies PhotoSourcePresenter instances. AppModule.providePhotoSourcePresenter builds them as a
 * GameModeSourcePresenter from a scheduler, a bitmap loader and a bitmap writer. get() pulls each
 * dependency from its provider on every call, so each request produces a new presenter. The static
 * providePhotoSourcePresenter skips the providers for callers that already hold the three objects.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.feature.photosource.PhotoSourcePresenter;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.image.BitmapWriter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageSaverFactory implements Provider<PhotoSourcePresenter> {
    private final AppModule module;
    /**
     * The scheduler, loader and writer providers have the same types as in ImageProcessorFactory.
     * One set of providers can therefore feed both factories.
     */
    private final Provider<SchedulerProvider> threadSchedulerProvider;
    private final Provider<BitmapLoader> bitmapReaderProvider;
    private final Provider<BitmapWriter> bitmapWriterProvider;

    public ImageSaverFactory(AppModule module, Provider<SchedulerProvider> threadSchedulerProvider, Provider<BitmapLoader> bitmapReaderProvider, Provider<BitmapWriter> bitmapWriterProvider) {
        super();
        this.module = module;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.bitmapReaderProvider = bitmapReaderProvider;
        this.bitmapWriterProvider = bitmapWriterProvider;
    }

    @Override
    public PhotoSourcePresenter get() {
        // The scheduler is resolved first and the writer last. Any provider that throws stops
        // construction before the module is called.
        var presenter = providePhotoSourcePresenter(this.module, this.threadSchedulerProvider.get(), this.bitmapReaderProvider.get(), this.bitmapWriterProvider.get());
        return presenter;
    }

    public static ImageSaverFactory create(AppModule module, Provider<SchedulerProvider> threadSchedulerProvider, Provider<BitmapLoader> bitmapReaderProvider, Provider<BitmapWriter> bitmapWriterProvider) {
        return new ImageSaverFactory(module, threadSchedulerProvider, bitmapReaderProvider, bitmapWriterProvider);
    }

    public static PhotoSourcePresenter providePhotoSourcePresenter(AppModule module, SchedulerProvider threadScheduler, BitmapLoader bitmapReader, BitmapWriter bitmapWriter) {
        PhotoSourcePresenter presenter = module.providePhotoSourcePresenter(threadScheduler, bitmapReader, bitmapWriter);
        // A null presenter from the module is turned into a NullPointerException here rather than
        // being returned to the screen.
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
