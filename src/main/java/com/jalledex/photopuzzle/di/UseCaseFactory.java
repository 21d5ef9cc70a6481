package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.level.LevelPresenter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LevelPresenter by passing the scheduler from delegateProvider to
 * AppModule.provideResourceLoader.
 */
public final class UseCaseFactory implements Provider<LevelPresenter> {
    private final AppModule module;

    private final Provider<SchedulerProvider> delegateProvider;

    public UseCaseFactory(AppModule module,
                          Provider<SchedulerProvider> delegateProvider) {
        this.module = module;
        this.delegateProvider = delegateProvider;
    }

    @Override
    public LevelPresenter get() {
        // Nothing is cached here, so every get() takes a scheduler and calls the module again.
        return provide(module, delegateProvider.get());
    }

    public static UseCaseFactory create(AppModule module,
                                        Provider<SchedulerProvider> delegateProvider) {
        return new UseCaseFactory(module, delegateProvider);
    }

    public static LevelPresenter provide(AppModule instance,
                                         SchedulerProvider delegate) {
        // A null from the module throws NullPointerException here, not at the injection site.
        return Preconditions.checkNotNull(instance.provideResourceLoader(delegate), "Cannot return null from a non-@Nullable @Provides method");
    }
}
