/*
 * Supplies AppDatabase instances by delegating to AppModule.provideDatabase, so each get() builds
 * a new Room database object. Whether callers end up sharing one instance depends on how this
 * provider is wrapped where it is used.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.persistence.AppDatabase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppDatabaseFactory implements Provider<AppDatabase> {
    private final AppModule module;

    public AppDatabaseFactory(AppModule module) {
        super();
        this.module = module;
    }

    @Override
    public AppDatabase get() {
        AppDatabase database = provideDatabase(this.module);
        return database;
    }

    public static AppDatabase provideDatabase(AppModule module) {
        AppDatabase database = module.provideDatabase();
        // A null from the module becomes a NullPointerException carrying this message here,
        // instead of reaching whoever asked for the database.
        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }

    public static AppDatabaseFactory create(AppModule module) {
        return new AppDatabaseFactory(module);
    }
}
