/*
 * Supplies ResultPresenter instances. get() resolves five dependencies from their providers:
 * scheduler, session store, puzzle repository, bitmap loader and settings store. It passes them
 * with the module to AppModule.provideResultPresenter, which builds a PuzzlePlayPresenterImpl.
 * Every get() resolves the providers again, so each call builds a new presenter over whatever
 * instances those providers return. The static provideResultPresenter performs the same step for
 * callers that already hold the dependencies.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.session.SessionStore;
import com.jalledex.photopuzzle.result.ResultPresenter;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;
import com.jalledex.photopuzzle.settings.GameSettingsStore;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GamePlayInteractorFactory implements Provider<ResultPresenter> {
    private final AppModule module;
    private final Provider<SchedulerProvider> threadSchedulerProvider;
    private final Provider<SessionStore> gamePlayRepositoryProvider;
    private final Provider<PuzzleRepository> puzzleCatalogRepositoryProvider;
    private final Provider<BitmapLoader> bitmapReaderProvider;
    /**
     * The field is named preferencesServiceProvider, while the module's parameter is
     * userPreferencesService; both refer to the same GameSettingsStore.
     */
    private final Provider<GameSettingsStore> preferencesServiceProvider;

    public GamePlayInteractorFactory(AppModule module, Provider<SchedulerProvider> threadSchedulerProvider, Provider<SessionStore> gamePlayRepositoryProvider, Provider<PuzzleRepository> puzzleCatalogRepositoryProvider, Provider<BitmapLoader> bitmapReaderProvider, Provider<GameSettingsStore> preferencesServiceProvider) {
        super();
        this.module = module;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.gamePlayRepositoryProvider = gamePlayRepositoryProvider;
        this.puzzleCatalogRepositoryProvider = puzzleCatalogRepositoryProvider;
        this.bitmapReaderProvider = bitmapReaderProvider;
        this.preferencesServiceProvider = preferencesServiceProvider;
    }

    @Override
    public ResultPresenter get() {
        // Arguments evaluate left to right, so the scheduler is requested first and the settings
        // store last. A provider that throws prevents the later ones from being asked.
        var presenter = provideResultPresenter(this.module, this.threadSchedulerProvider.get(), this.gamePlayRepositoryProvider.get(), this.puzzleCatalogRepositoryProvider.get(), this.bitmapReaderProvider.get(), this.preferencesServiceProvider.get());
        return presenter;
    }

    public static ResultPresenter provideResultPresenter
            (AppModule module, SchedulerProvider threadScheduler, SessionStore gamePlayRepository, PuzzleRepository puzzleCatalogRepository, BitmapLoader bitmapReader, GameSettingsStore userPreferencesService) {
        var presenter = module.provideResultPresenter(threadScheduler, gamePlayRepository, puzzleCatalogRepository, bitmapReader, userPreferencesService);
        // A null presenter from the module becomes a NullPointerException here rather than
        // reaching the screen.
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    public static GamePlayInteractorFactory create
            (AppModule module, Provider<SchedulerProvider> threadSchedulerProvider, Provider<SessionStore> gamePlayRepositoryProvider, Provider<PuzzleRepository> puzzleCatalogRepositoryProvider, Provider<BitmapLoader> bitmapReaderProvider, Provider<GameSettingsStore> preferencesServiceProvider) {
        // Each parameter is a Provider of a different type, so passing them in the wrong order
        // fails to compile instead of wiring the wrong dependency.
        return new GamePlayInteractorFactory(module, threadSchedulerProvider, gamePlayRepositoryProvider, puzzleCatalogRepositoryProvider, bitmapReaderProvider, preferencesServiceProvider);
    }
}
