/*
 * Supplies a GamePlayMapper built over the Clock from the injected provider. Each get() asks that
 * provider again and builds a new mapper through AppModule.provideGamePlayMapper.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.persistence.game.GamePlayMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GamePlayMapperFactory implements Provider<GamePlayMapper> {
    private final AppModule module;
    private final Provider<Clock> clockProvider;

    public GamePlayMapperFactory(AppModule module, Provider<Clock> clockProvider) {
        super();

        this.module = module;
        this.clockProvider = clockProvider;
    }

    @Override
    public GamePlayMapper get() {
        // The clock is looked up on every call. If the clock provider does not cache, a mapper
        // created later may hold a different Clock instance.
        GamePlayMapper gamePlayMapper = provideGamePlayMapper(this.module, this.clockProvider.get());
        return gamePlayMapper;
    }
    
    public static GamePlayMapperFactory create(AppModule module, Provider<Clock> clockProvider) {
        return new GamePlayMapperFactory(module, clockProvider);
    }

    public static GamePlayMapper provideGamePlayMapper(AppModule module, Clock clock) {
        GamePlayMapper gamePlayMapper = module.provideGamePlayMapper(clock);
        // A null mapper from the module fails here with a NullPointerException.
        Preconditions.checkNotNull(gamePlayMapper, "Cannot return null from a non-@Nullable @Provides method");
        return gamePlayMapper;
    }

}
