/*
 * Supplies the SessionStore. Each get() pulls an AppDatabase and a GamePlayMapper from their
 * providers and passes both to AppModule.provideGamePlayRepository, which builds the store over
 * the database's game DAO.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.session.SessionStore;
import com.jalledex.photopuzzle.persistence.AppDatabase;
import com.jalledex.photopuzzle.persistence.game.GamePlayMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GamePlayRepositoryFactory implements Provider<SessionStore> {
    private final AppModule module;
    private final Provider<AppDatabase> appDatabaseProvider;
    private final Provider<GamePlayMapper> gamePlayMapperProvider;

    public GamePlayRepositoryFactory(AppModule module, Provider<AppDatabase> appDatabaseProvider, Provider<GamePlayMapper> gamePlayMapperProvider) {
        super();
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
        this.gamePlayMapperProvider = gamePlayMapperProvider;
    }

    @Override
    public SessionStore get() {
        // The database is requested before the mapper. If the database provider is an uncached
        // AppDatabaseFactory, every call here gets a separate Room database object.
        var gamePlayRepository = provideGamePlayRepository(this.module, this.appDatabaseProvider.get(), this.gamePlayMapperProvider.get());
        return gamePlayRepository;
    }

    public static GamePlayRepositoryFactory create
            (AppModule module, Provider<AppDatabase> appDatabaseProvider, Provider<GamePlayMapper> gamePlayMapperProvider) {
        // The two providers have different types, so swapping them fails to compile.
        return new GamePlayRepositoryFactory(module, appDatabaseProvider, gamePlayMapperProvider);
    }

    public static SessionStore provideGamePlayRepository(AppModule module, AppDatabase database, GamePlayMapper gamePlayMapper) {
        SessionStore gamePlayRepository = module.provideGamePlayRepository(database, gamePlayMapper);
        // A null store from the module is reported here as a NullPointerException with this
        // message.
        Preconditions.checkNotNull(gamePlayRepository, "Cannot return null from a non-@Nullable @Provides method");
        return gamePlayRepository;
    }
}
