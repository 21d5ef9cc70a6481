/*
 * Wraps one AppModule so a Navigator can be requested lazily; the static provideNavigator serves
 * callers that hold a module but no factory.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.ui.navigation.Navigator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies Navigator from AppModule.provideNavigator. Each get() calls the module again.
 */
public final class NavigatorFactory implements Provider<Navigator> {
    private final AppModule module;

    public NavigatorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Navigator get() {
        return provideNavigator(module);
    }

    public static NavigatorFactory create(AppModule module) {
        return new NavigatorFactory(module);
    }

    public static Navigator provideNavigator(AppModule instance) {
        // A null result throws NullPointerException here with this message.
        return Preconditions.checkNotNull(instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
