/*
 * Builds the app's collaborators from one Android Context: a Room database, bitmap reading and
 * writing, preferences and a settings store, repositories over the database's game DAO, and the
 * presenters that combine them. Methods that take arguments expect them to come from other methods
 * here. The database feeds both repositories, and the repositories, scheduler, bitmap helpers and
 * settings store feed the presenters. No method caches anything: every call constructs a new
 * object, so sharing an instance is left to whoever calls these methods.
 */
package com.jalledex.photopuzzle.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.jalledex.photopuzzle.catalog.CategoryProvider;
import com.jalledex.photopuzzle.catalog.CategoryProviderImpl;
import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.catalog2.PuzzleCatalog;
import com.jalledex.photopuzzle.session.SessionStore;
import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.domain.catalog.CatalogView;
import com.jalledex.photopuzzle.feature.catalog.presenter.PuzzleListPresenter;
import com.jalledex.photopuzzle.imageload.ImageLoader;
import com.jalledex.photopuzzle.imageload.impl.ImageLoaderPresenter;
import com.jalledex.photopuzzle.level.LevelPresenter;
import com.jalledex.photopuzzle.level.presenter.LevelPresenterImpl;
import com.jalledex.photopuzzle.feature.photosource.PhotoSourcePresenter;
import com.jalledex.photopuzzle.feature.photosource.presenter.GameModeSourcePresenter;
import com.jalledex.photopuzzle.result.ResultPresenter;
import com.jalledex.photopuzzle.play.presenter.PuzzlePlayPresenterImpl;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.image.BitmapWriter;
import com.jalledex.photopuzzle.ui.navigation.Navigator;
import com.jalledex.photopuzzle.ui.scheduler.DefaultSchedulerProvider;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;
import com.jalledex.photopuzzle.ui.clock.SystemClock;
import com.jalledex.photopuzzle.persistence.AppDatabase;
import com.jalledex.photopuzzle.persistence.GameMigrations;
import com.jalledex.photopuzzle.persistence.repository.RoomGameRepository;
import com.jalledex.photopuzzle.persistence.game.GamePlayMapper;
import com.jalledex.photopuzzle.persistence.game.GamePlayRepositoryImpl;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzlePresenter;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzlePresenterImpl;
import com.jalledex.photopuzzle.settings.GameSettingsStore;

/**
 * Provider methods for the app's object graph. Each factory in this package calls one of them by
 * name.
 */
public final class AppModule {
    /**
     * The only state in the module. It is used by the database, bitmap, preferences and
     * settings-store methods; none of the presenters built here receive it directly.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * Room's builder does not open the file when build() runs; it opens on first use. Changing the
     * file name byp.db would make the app start on a new empty file. Each call returns a separate
     * database object on the same file.
     */
    public final AppDatabase provideDatabase() {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(this.context, AppDatabase.class, "byp.db");
        // Register the schema migrations
        Migration[] migrations = new Migration[5];
        // The array holds exactly five slots and all five are filled below. A slot left null would
        // be handed to addMigrations along with the real ones.
        GameMigrations gameMigrations = GameMigrations.INSTANCE;
        migrations[0] = gameMigrations.getMigration1To6();
        migrations[1] = gameMigrations.getMigration2To6();
        migrations[2] = gameMigrations.getMigration3To6();
        migrations[3] = gameMigrations.getMigration4To6();
        migrations[4] = gameMigrations.getMigration5To6();
        // No destructive fallback is set. If no registered migration covers the stored version,
        // Room fails when the database is opened instead of wiping its data.
        builder.addMigrations(migrations);
        return builder.build();
    }

    /**
     * The same loader type is requested by the catalog, result, photo-source, image-loader and
     * puzzle presenters. Each call here gives a new one bound to the context.
     */
    public final BitmapLoader provideBitmapReader() {
        return new BitmapLoader(this.context);
    }

    public final BitmapWriter provideBitmapWriter() {
        return new BitmapWriter(this.context);
    }

    /**
     * The catalog screen is served by a PuzzleListPresenter. The category provider passed in is
     * itself built over a PuzzleRepository, so the presenter reaches puzzle data both directly and
     * through categories.
     */
    public final CatalogView provideCatalogView(SchedulerProvider threadScheduler, CategoryProvider categoryService, PuzzleRepository puzzleCatalogRepository, BitmapLoader bitmapReader, BitmapWriter bitmapWriter) {
        return new PuzzleListPresenter(threadScheduler, categoryService, puzzleCatalogRepository, bitmapReader, bitmapWriter);
    }

    /**
     * CategoryProviderImpl answers category queries through the given repository.
     */
    public final CategoryProvider provideCategoryService(PuzzleRepository puzzleCatalogRepository) {
        return new CategoryProviderImpl(puzzleCatalogRepository);
    }

    /**
     * The game-play mapper and the puzzle presenter both take this clock as a dependency.
     */
    public final Clock provideClock() {
        return new SystemClock();
    }

    /**
     * The result screen is served by PuzzlePlayPresenterImpl. It needs the session store, the
     * catalog repository, the bitmap loader and the settings store.
     */
    public final ResultPresenter provideResultPresenter(SchedulerProvider threadScheduler, SessionStore gamePlayRepository, PuzzleRepository puzzleCatalogRepository, BitmapLoader bitmapReader, GameSettingsStore userPreferencesService) {
        return new PuzzlePlayPresenterImpl(threadScheduler, gamePlayRepository, puzzleCatalogRepository, bitmapReader, userPreferencesService);
    }

    public final PhotoSourcePresenter providePhotoSourcePresenter(SchedulerProvider threadScheduler, BitmapLoader bitmapReader, BitmapWriter bitmapWriter) {
        return new GameModeSourcePresenter(threadScheduler, bitmapReader, bitmapWriter);
    }

    public final GamePlayMapper provideGamePlayMapper(Clock clock) {
        return new GamePlayMapper(clock);
    }

    /**
     * Both this store and the catalog repository read appDatabase.gameDao(). Passing them the same
     * AppDatabase keeps them on one database object.
     */
    public final SessionStore provideGamePlayRepository(AppDatabase appDatabase, GamePlayMapper gamePlayMapper) {
        return new GamePlayRepositoryImpl(appDatabase.gameDao(), gamePlayMapper);
    }

    public final ImageLoader provideImageLoader(SchedulerProvider threadScheduler, BitmapLoader bitmapReader, BitmapWriter bitmapWriter) {
        return new ImageLoaderPresenter(threadScheduler, bitmapReader, bitmapWriter);
    }

    public final LevelPresenter provideLevelPresenter(SchedulerProvider threadScheduler) {
        return new LevelPresenterImpl(threadScheduler);
    }

    public final Navigator provideNavigator() {
        return new Navigator();
    }

    /**
     * Each call also creates a new PuzzleCatalog, which is paired with the DAO inside
     * RoomGameRepository.
     */
    public final PuzzleRepository providePuzzleCatalogRepository(AppDatabase appDatabase) {
        return new RoomGameRepository(new PuzzleCatalog(), appDatabase.gameDao());
    }

    public final PuzzlePresenter providePuzzlePresenter(SchedulerProvider scheduler, Clock clock, SessionStore gamePlayRepository, PuzzleRepository puzzleCatalogRepository, BitmapLoader bitmapReader, GameSettingsStore preferencesService) {
        return new PuzzlePresenterImpl(scheduler, clock, gamePlayRepository, puzzleCatalogRepository, bitmapReader, preferencesService);
    }

    /**
     * The result feeds provideUserPreferencesService, which wraps it in the game settings store.
     */
    public final SharedPreferences providePreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Every presenter built in this module takes a SchedulerProvider. Changing this one
     * implementation affects all of them.
     */
    public final SchedulerProvider provideThreadScheduler() {
        return new DefaultSchedulerProvider();
    }

    /**
     * The settings store gets the preferences and also the context, unlike the other services
     * here.
     */
    public final GameSettingsStore provideUserPreferencesService(SharedPreferences sharedPreferences) {
        return new GameSettingsStore(sharedPreferences, this.context);
    }
}
