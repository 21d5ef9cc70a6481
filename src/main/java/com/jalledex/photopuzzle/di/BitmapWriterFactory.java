/*
 * Supplies BitmapWriter instances through AppModule.provideBitmapWriter, so each get() returns a
 * new writer. The static form skips creating a factory object.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.image.BitmapWriter;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BitmapWriterFactory implements Provider<BitmapWriter> {
    private final AppModule module;

    public BitmapWriterFactory(AppModule module) {
        super();
        this.module = module;
    }

    @Override
    public BitmapWriter get() {
        BitmapWriter bitmapWriter = provideBitmapWriter(this.module);
        return bitmapWriter;
    }

    public static BitmapWriter provideBitmapWriter(AppModule module) {
        BitmapWriter bitmapWriter = module.provideBitmapWriter();
        // Stops a null writer from the module with a NullPointerException and this message.
        Preconditions.checkNotNull(bitmapWriter, "Cannot return null from a non-@Nullable @Provides method");
        return bitmapWriter;
    }

    public static BitmapWriterFactory create(AppModule module) {
        return new BitmapWriterFactory(module);
    }
}
