package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzlePresenter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;
import com.jalledex.photopuzzle.session.SessionStore;
import com.jalledex.photopuzzle.settings.GameSettingsStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds PuzzlePresenter from six dependencies through AppModule.providePuzzlePresenter. The
 * module is called afresh on every get().
 */
public final class PuzzlePresenterFactory implements Provider<PuzzlePresenter> {
    private final AppModule module;

    /**
     * Fields are bound to module parameters by position, not by name. repositoryProvider supplies
     * the SchedulerProvider, storeProvider the Clock, fileStoreProvider the SessionStore and
     * daoProvider the PuzzleRepository.
     */
    private final Provider<SchedulerProvider> repositoryProvider;

    private final Provider<Clock> storeProvider;

    private final Provider<SessionStore> fileStoreProvider;

    private final Provider<PuzzleRepository> daoProvider;

    private final Provider<BitmapLoader> bitmapLoaderProvider;

    private final Provider<GameSettingsStore> settingsProvider;

    public PuzzlePresenterFactory(AppModule module, Provider<SchedulerProvider> repositoryProvider,
                                  Provider<Clock> storeProvider, Provider<SessionStore> fileStoreProvider,
                                  Provider<PuzzleRepository> daoProvider, Provider<BitmapLoader> bitmapLoaderProvider,
                                  Provider<GameSettingsStore> settingsProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.storeProvider = storeProvider;
        this.fileStoreProvider = fileStoreProvider;
        this.daoProvider = daoProvider;
        this.bitmapLoaderProvider = bitmapLoaderProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PuzzlePresenter get() {
        // The argument order must stay in step with the parameter list of providePuzzlePresenter.
        // Every provider is queried on each call.
        return providePuzzlePresenter(module, repositoryProvider.get(), storeProvider.get(), fileStoreProvider.get(), daoProvider.get(), bitmapLoaderProvider.get(), settingsProvider.get());
    }

    public static PuzzlePresenterFactory create(AppModule module,
                                                Provider<SchedulerProvider> repositoryProvider, Provider<Clock> storeProvider,
                                                Provider<SessionStore> fileStoreProvider, Provider<PuzzleRepository> daoProvider,
                                                Provider<BitmapLoader> bitmapLoaderProvider,
                                                Provider<GameSettingsStore> settingsProvider) {
        return new PuzzlePresenterFactory(module, repositoryProvider, storeProvider, fileStoreProvider, daoProvider, bitmapLoaderProvider, settingsProvider);
    }

    public static PuzzlePresenter providePuzzlePresenter(AppModule instance,
                                                         SchedulerProvider repository, Clock store, SessionStore fileStore,
                                                         PuzzleRepository dao, BitmapLoader bitmapLoader, GameSettingsStore settings) {
        // A null presenter from the module throws NullPointerException here.
        return Preconditions.checkNotNull(instance.providePuzzlePresenter(repository, store, fileStore, dao, bitmapLoader, settings), "Cannot return null from a non-@Nullable @Provides method");
    }
}
