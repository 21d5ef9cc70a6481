/*
 * Supplies the module's Clock, which is a new SystemClock on each get(). It fails with a
 * NullPointerException if the module returns null.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.clock.Clock;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClockFactory implements Provider<Clock> {
    private final AppModule module;

    public ClockFactory(AppModule module) {
        super();
        this.module = module;
    }

    @Override
    public Clock get() {
        Clock clock = provideClock(this.module);
        return clock;
    }
    
    /**
     * This static form is for callers that already hold the module and want no factory object.
     */
    public static Clock provideClock(AppModule module) {
        Clock clock = module.provideClock();
        Preconditions.checkNotNull(clock, "Cannot return null from a non-@Nullable @Provides method");
        return clock;
    }

    public static ClockFactory create(AppModule module) {
        return new ClockFactory(module);
    }
}
