/*
 * Assembles a PuzzlePresenter from six dependencies: a scheduler, a clock, the session store, the
 * puzzle repository, the bitmap loader and the game settings store. Each is held as a Provider and
 * resolved only when get() runs. Every get() resolves all six again before handing them to
 * AppModule.providePuzzlePresenter, so whether presenters share these objects depends entirely on
 * the providers passed in. The static providePuzzlePresenter skips the providers for callers that
 * already have the objects.
 */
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

public final class PuzzlePresenterFactory implements Provider<PuzzlePresenter> {
    private final AppModule module;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<Clock> clockProvider;

    private final Provider<SessionStore> sessionStoreProvider;

    private final Provider<PuzzleRepository> puzzleRepositoryProvider;

    private final Provider<BitmapLoader> bitmapLoaderProvider;

    private final Provider<GameSettingsStore> settingsProvider;

    /**
     * The six provider types are all distinct, so passing them in the wrong order fails to compile
     * instead of wiring the wrong dependency.
     */
    public PuzzlePresenterFactory(AppModule module, Provider<SchedulerProvider> schedulerProvider,
                                  Provider<Clock> clockProvider, Provider<SessionStore> sessionStoreProvider,
                                  Provider<PuzzleRepository> puzzleRepositoryProvider, Provider<BitmapLoader> bitmapLoaderProvider,
                                  Provider<GameSettingsStore> settingsProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
        this.clockProvider = clockProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.puzzleRepositoryProvider = puzzleRepositoryProvider;
        this.bitmapLoaderProvider = bitmapLoaderProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PuzzlePresenter get() {
        // Java evaluates these arguments left to right, scheduler first and settings last; if one
        // provider throws, the later ones are not asked and no presenter is built.
        return providePuzzlePresenter(module, schedulerProvider.get(), clockProvider.get(), sessionStoreProvider.get(), puzzleRepositoryProvider.get(), bitmapLoaderProvider.get(), settingsProvider.get());
    }

    public static PuzzlePresenterFactory create(AppModule module,
                                                Provider<SchedulerProvider> schedulerProvider, Provider<Clock> clockProvider,
                                                Provider<SessionStore> sessionStoreProvider, Provider<PuzzleRepository> puzzleRepositoryProvider,
                                                Provider<BitmapLoader> bitmapLoaderProvider,
                                                Provider<GameSettingsStore> settingsProvider) {
        return new PuzzlePresenterFactory(module, schedulerProvider, clockProvider, sessionStoreProvider, puzzleRepositoryProvider, bitmapLoaderProvider, settingsProvider);
    }

    public static PuzzlePresenter providePuzzlePresenter(AppModule instance,
                                                         SchedulerProvider scheduler, Clock clock, SessionStore sessionStore,
                                                         PuzzleRepository puzzleRepository, BitmapLoader bitmapLoader, GameSettingsStore settings) {
        // A null presenter from the module throws NullPointerException here with this message.
        return Preconditions.checkNotNull(instance.providePuzzlePresenter(scheduler, clock, sessionStore, puzzleRepository, bitmapLoader, settings), "Cannot return null from a non-@Nullable @Provides method");
    }
}
