/*
 * Exposes AppModule.providePreferences as a Provider of SharedPreferences; it has no dependencies
 * and keeps no instance, so each get() goes back to the module.
 */
package com.jalledex.photopuzzle.di;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Provider<SharedPreferences> {
    private final AppModule module;

    public SharedPreferencesFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(module);
    }

    public static SharedPreferencesFactory create(AppModule module) {
        return new SharedPreferencesFactory(module);
    }

    public static SharedPreferences provideSharedPreferences(AppModule instance) {
        // The module method called is providePreferences; a null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
