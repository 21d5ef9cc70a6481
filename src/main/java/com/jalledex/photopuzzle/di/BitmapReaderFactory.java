/*
 * Supplies BitmapLoader instances by calling AppModule.provideBitmapReader on each get(), so every
 * call yields a new loader. The static provideBitmapReader lets callers build one without creating
 * a factory.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.image.BitmapLoader;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BitmapReaderFactory implements Provider<BitmapLoader> {
    private final AppModule module;

    public BitmapReaderFactory(AppModule module) {
        super();
        this.module = module;
    }

    @Override
    public BitmapLoader get() {
        BitmapLoader bitmapReader = provideBitmapReader(this.module);
        return bitmapReader;
    }

    public static BitmapLoader provideBitmapReader(AppModule module) {
        BitmapLoader bitmapReader = module.provideBitmapReader();
        // A null from the module fails here with a NullPointerException that names the broken
        // contract.
        Preconditions.checkNotNull(bitmapReader, "Cannot return null from a non-@Nullable @Provides method");
        return bitmapReader;
    }

    public static BitmapReaderFactory create(AppModule module) {
        return new BitmapReaderFactory(module);
    }
}
