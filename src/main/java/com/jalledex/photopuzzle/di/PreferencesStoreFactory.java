/*
 * Builds the GameSettingsStore by first pulling SharedPreferences from the injected provider, then
 * handing them to AppModule.provideUserPreferencesService. Nothing is cached, so each get() asks
 * both the preferences provider and the module again.
 */
package com.jalledex.photopuzzle.di;

import android.content.SharedPreferences;

import com.jalledex.photopuzzle.settings.GameSettingsStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Provider<GameSettingsStore> {
    private final AppModule module;

    private final Provider<SharedPreferences> preferencesProvider;

    public PreferencesStoreFactory(AppModule module,
                                   Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public GameSettingsStore get() {
        // The preferences are resolved before the module is called, so an exception from
        // preferencesProvider means no store is built.
        return provideUserPreferencesService(module, preferencesProvider.get());
    }

    public static PreferencesStoreFactory create(AppModule module,
                                                 Provider<SharedPreferences> preferencesProvider) {
        return new PreferencesStoreFactory(module, preferencesProvider);
    }

    public static GameSettingsStore provideUserPreferencesService(AppModule instance,
                                                                  SharedPreferences preferences) {
        // Callers that already hold SharedPreferences can use this directly; a null store throws
        // NullPointerException.
        return Preconditions.checkNotNull(instance.provideUserPreferencesService(preferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
