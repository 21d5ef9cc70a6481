/*
 * Builds and holds the app's object graph from one AppModule. The constructor wires each
 * dependency as a DoubleCheck provider, so every get on a provider returns the same instance for
 * the component's lifetime. Each inject method then fills an activity's fields from those
 * providers. As a result, all activities share one settings store, one navigator, one database and
 * one presenter of each kind, and a presenter instance outlives the activity it was first handed
 * to. Callers get the component through Builder.build and see it only as an ActivityInjector,
 * which routes each screen to a private inject helper.
 */
package com.jalledex.photopuzzle.di;

import android.content.SharedPreferences;

import com.jalledex.photopuzzle.catalog.CategoryProvider;
import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.domain.catalog.CatalogView;
import com.jalledex.photopuzzle.feature.photosource.PhotoSourcePresenter;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.image.BitmapWriter;
import com.jalledex.photopuzzle.imageload.ImageLoader;
import com.jalledex.photopuzzle.level.LevelPresenter;
import com.jalledex.photopuzzle.session.SessionStore;
import com.jalledex.photopuzzle.persistence.AppDatabase;
import com.jalledex.photopuzzle.persistence.game.GamePlayMapper;
import com.jalledex.photopuzzle.settings.GameSettingsStore;
import com.jalledex.photopuzzle.presentation.catalog.view.CatalogActivity;
import com.jalledex.photopuzzle.presentation.catalog.view.CatalogActivityInjector;
import com.jalledex.photopuzzle.presentation.gamemodes.view.GameModeSelectionActivity;
import com.jalledex.photopuzzle.presentation.gamemodes.view.PresenterBinder;
import com.jalledex.photopuzzle.presentation.imageedition.view.ImageEditionActivity;
import com.jalledex.photopuzzle.presentation.imageedition.view.ImageEditionPresenterInjector;
import com.jalledex.photopuzzle.presentation.levelselection.view.LevelSelectionActivity;
import com.jalledex.photopuzzle.presentation.levelselection.view.LevelSelectionPresenterInjector;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzleActivity;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzleActivityInjector;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzlePresenter;
import com.jalledex.photopuzzle.presentation.puzzlecomplete.view.CompletedPuzzleActivity;
import com.jalledex.photopuzzle.presentation.puzzlecomplete.view.CompletedPuzzleInjector;
import com.jalledex.photopuzzle.presentation.settings.view.SettingsActivity;
import com.jalledex.photopuzzle.result.ResultPresenter;
import com.jalledex.photopuzzle.ui.ActivityMembersInjector;
import com.jalledex.photopuzzle.ui.navigation.Navigator;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponent implements ActivityInjector {
    /**
     * Each field is assigned exactly once in initialize. The declared type, not the field name,
     * says what a provider yields: for example, gameModeSelectionPresenterProvider yields a
     * PhotoSourcePresenter and imageEditionPresenterProvider yields an ImageLoader.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<GameSettingsStore> gameSettingsStoreProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<BitmapLoader> bitmapLoaderProvider;
    private Provider<BitmapWriter> bitmapWriterProvider;
    private Provider<PhotoSourcePresenter> gameModeSelectionPresenterProvider;
    private Provider<ImageLoader> imageEditionPresenterProvider;
    private Provider<LevelPresenter> levelSelectionPresenterProvider;
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<PuzzleRepository> puzzleRepositoryProvider;
    private Provider<CategoryProvider> catalogServiceProvider;
    private Provider<CatalogView> catalogPresenterProvider;
    private Provider<Clock> clockProvider;
    private Provider<GamePlayMapper> gameSessionMapperProvider;
    private Provider<SessionStore> sessionStoreProvider;
    private Provider<PuzzlePresenter> puzzlePresenterProvider;
    private Provider<ResultPresenter> completedPuzzlePresenterProvider;

    /**
     * Private, so the only way to get a component is Builder.build, which checks that a module was
     * supplied before calling this.
     */
    private AppComponent(AppModule module) {
        initialize(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each provider passed into a factory must already be assigned above it,
     * or the factory receives the field's initial null. For example, gameSettingsStoreProvider
     * needs sharedPreferencesProvider first, and sessionStoreProvider needs both the database and
     * the mapper providers.
     */
    private void initialize(AppModule module) {
        // DoubleCheck.provider memoizes the factory, so the module's SharedPreferences method runs
        // at most once, on first get.
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(module));
        gameSettingsStoreProvider = DoubleCheck.provider(PreferencesStoreFactory.create(module, sharedPreferencesProvider));
        navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(module));
        // This scheduler provider comes from ImageRepositoryFactory and is passed to six of the
        // factories below, so every consumer gets the same SchedulerProvider.
        schedulerProvider = DoubleCheck.provider(ImageRepositoryFactory.create(module));
        bitmapLoaderProvider = DoubleCheck.provider(BitmapReaderFactory.create(module));
        bitmapWriterProvider = DoubleCheck.provider(BitmapWriterFactory.create(module));
        // The two presenter-type providers on these lines share one scheduler, one bitmap loader
        // and one bitmap writer.
        gameModeSelectionPresenterProvider = DoubleCheck.provider(ImageSaverFactory.create(module, schedulerProvider, bitmapLoaderProvider, bitmapWriterProvider));
        imageEditionPresenterProvider = DoubleCheck.provider(ImageProcessorFactory.create(module, schedulerProvider, bitmapLoaderProvider, bitmapWriterProvider));
        levelSelectionPresenterProvider = DoubleCheck.provider(UseCaseFactory.create(module, schedulerProvider));
        // One AppDatabase instance backs both the puzzle repository and the session store built
        // from it below.
        appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(module));
        puzzleRepositoryProvider = DoubleCheck.provider(PuzzleDaoFactory.create(module, appDatabaseProvider));
        catalogServiceProvider = DoubleCheck.provider(CategoryServiceFactory.create(module, puzzleRepositoryProvider));
        // The catalog provider combines the category provider with the repository that the
        // category provider itself was built from, so both use the same PuzzleRepository.
        catalogPresenterProvider = DoubleCheck.provider(PuzzleCreatorFactory.create(module, schedulerProvider, catalogServiceProvider, puzzleRepositoryProvider, bitmapLoaderProvider, bitmapWriterProvider));
        // A single Clock instance serves both the game-play mapper and the puzzle presenter, so
        // both read time from the same source.
        clockProvider = DoubleCheck.provider(ClockFactory.create(module));
        gameSessionMapperProvider = DoubleCheck.provider(GamePlayMapperFactory.create(module, clockProvider));
        sessionStoreProvider = DoubleCheck.provider(GamePlayRepositoryFactory.create(module, appDatabaseProvider, gameSessionMapperProvider));
        // The puzzle presenter and the completed-puzzle presenter are built from the same session
        // store, puzzle repository, bitmap loader and settings store. Sessions saved by one are
        // therefore visible to the other through that single store.
        puzzlePresenterProvider = DoubleCheck.provider(PuzzlePresenterFactory.create(module, schedulerProvider, clockProvider, sessionStoreProvider, puzzleRepositoryProvider, bitmapLoaderProvider, gameSettingsStoreProvider));
        completedPuzzlePresenterProvider = DoubleCheck.provider(GamePlayInteractorFactory.create(module, schedulerProvider, sessionStoreProvider, puzzleRepositoryProvider, bitmapLoaderProvider, gameSettingsStoreProvider));
    }

    /**
     * Every inject helper follows the same order: it sets the two BaseActivity members first, then
     * the screen-specific presenter, and returns the same activity instance it was given.
     */
    private CatalogActivity injectCatalogActivity(CatalogActivity activity) {
        ActivityMembersInjector.setUserPreferences(activity, gameSettingsStoreProvider.get());
        ActivityMembersInjector.setNavigator(activity, navigatorProvider.get());
        // The get call creates the presenter on first use and returns that same object to every
        // later CatalogActivity.
        CatalogActivityInjector.injectPresenter(activity, catalogPresenterProvider.get());
        return activity;
    }

    private CompletedPuzzleActivity injectCompletedPuzzleActivity(CompletedPuzzleActivity activity) {
        ActivityMembersInjector.setUserPreferences(activity, gameSettingsStoreProvider.get());
        ActivityMembersInjector.setNavigator(activity, navigatorProvider.get());
        CompletedPuzzleInjector.injectPresenter(activity, completedPuzzlePresenterProvider.get());
        return activity;
    }

    private GameModeSelectionActivity injectGameModeSelectionActivity(GameModeSelectionActivity activity) {
        ActivityMembersInjector.setUserPreferences(activity, gameSettingsStoreProvider.get());
        ActivityMembersInjector.setNavigator(activity, navigatorProvider.get());
        PresenterBinder.bindPresenter(activity, gameModeSelectionPresenterProvider.get());
        return activity;
    }

    private ImageEditionActivity injectImageEditionActivity(ImageEditionActivity activity) {
        ActivityMembersInjector.setUserPreferences(activity, gameSettingsStoreProvider.get());
        ActivityMembersInjector.setNavigator(activity, navigatorProvider.get());
        ImageEditionPresenterInjector.setPresenter(activity, imageEditionPresenterProvider.get());
        return activity;
    }

    private LevelSelectionActivity injectLevelSelectionActivity(LevelSelectionActivity activity) {
        ActivityMembersInjector.setUserPreferences(activity, gameSettingsStoreProvider.get());
        ActivityMembersInjector.setNavigator(activity, navigatorProvider.get());
        LevelSelectionPresenterInjector.setPresenter(activity, levelSelectionPresenterProvider.get());
        return activity;
    }

    private PuzzleActivity injectPuzzleActivity(PuzzleActivity activity) {
        ActivityMembersInjector.setUserPreferences(activity, gameSettingsStoreProvider.get());
        ActivityMembersInjector.setNavigator(activity, navigatorProvider.get());
        PuzzleActivityInjector.injectPresenter(activity, puzzlePresenterProvider.get());
        return activity;
    }

    /**
     * Settings receives only the base members; no presenter provider exists for this screen.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity activity) {
        ActivityMembersInjector.setUserPreferences(activity, gameSettingsStoreProvider.get());
        ActivityMembersInjector.setNavigator(activity, navigatorProvider.get());
        return activity;
    }

    /**
     * The public entry points drop the helpers' return value, because injection works by mutating
     * the activity in place.
     */
    @Override
    public void injectGameModeSelection(GameModeSelectionActivity activity) {
        injectGameModeSelectionActivity(activity);
    }

    @Override
    public void injectPuzzle(PuzzleActivity activity) {
        injectPuzzleActivity(activity);
    }

    @Override
    public void injectCompletedPuzzle(CompletedPuzzleActivity activity) {
        injectCompletedPuzzleActivity(activity);
    }

    @Override
    public void injectSettings(SettingsActivity activity) {
        injectSettingsActivity(activity);
    }

    @Override
    public void injectLevelSelection(LevelSelectionActivity activity) {
        injectLevelSelectionActivity(activity);
    }

    @Override
    public void injectCatalog(CatalogActivity activity) {
        injectCatalogActivity(activity);
    }

    @Override
    public void injectImageEdition(ImageEditionActivity activity) {
        injectImageEditionActivity(activity);
    }

    /**
     * Collects the single required AppModule before the graph can be built.
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {}

        /**
         * checkBuilderRequirement throws IllegalStateException when setModule was never called.
         * The component is returned typed as ActivityInjector, so callers see only the inject
         * methods.
         */
        public ActivityInjector build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponent(appModule);
        }

        public Builder setModule(AppModule appModule) {
            // Rejects null at once, so a missing module is reported here rather than later inside
            // build.
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }
    }
}
