/*
 * Supplies the SchedulerProvider built by AppModule.provideThreadScheduler through the
 * javax.inject Provider interface, and keeps no instance of its own, so each get() calls the
 * module again.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageRepositoryFactory implements Provider<SchedulerProvider> {
    private final AppModule module;

    public ImageRepositoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SchedulerProvider get() {
        return provideThreadScheduler(module);
    }

    public static ImageRepositoryFactory create(AppModule module) {
        return new ImageRepositoryFactory(module);
    }

    public static SchedulerProvider provideThreadScheduler(AppModule instance) {
        // A null from the module fails here with a NullPointerException carrying this message, not
        // later at the point of use.
        return Preconditions.checkNotNull(instance.provideThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
