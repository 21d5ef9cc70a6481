/*
 * Lets LevelPresenter be requested lazily: the scheduler is not looked up until get() runs. Each
 * get() looks it up again and asks the module anew.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.level.LevelPresenter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LevelPresenter by passing the scheduler from schedulerProvider to
 * AppModule.provideLevelPresenter.
 */
public final class UseCaseFactory implements Provider<LevelPresenter> {
    private final AppModule module;

    private final Provider<SchedulerProvider> schedulerProvider;

    public UseCaseFactory(AppModule module,
                          Provider<SchedulerProvider> schedulerProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public LevelPresenter get() {
        // The scheduler is fetched first, so an exception from schedulerProvider leaves get()
        // before the module is called.
        return provideLevelPresenter(module, schedulerProvider.get());
    }

    public static UseCaseFactory create(AppModule module,
                                        Provider<SchedulerProvider> schedulerProvider) {
        return new UseCaseFactory(module, schedulerProvider);
    }

    public static LevelPresenter provideLevelPresenter(AppModule instance,
                                                       SchedulerProvider scheduler) {
        // Callers that already hold a SchedulerProvider can use this directly; a null result
        // throws NullPointerException.
        return Preconditions.checkNotNull(instance.provideLevelPresenter(scheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
