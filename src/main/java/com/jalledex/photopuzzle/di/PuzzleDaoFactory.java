/*
 * Produces the PuzzleRepository that AppModule.providePuzzleCatalogRepository builds from an
 * AppDatabase. get() resolves the database through its provider on every call, so how many
 * databases exist depends on that provider, not on this class.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.persistence.AppDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PuzzleDaoFactory implements Provider<PuzzleRepository> {
    private final AppModule module;

    private final Provider<AppDatabase> databaseProvider;

    public PuzzleDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PuzzleRepository get() {
        return providePuzzleCatalogRepository(module, databaseProvider.get());
    }

    public static PuzzleDaoFactory create(AppModule module,
                                          Provider<AppDatabase> databaseProvider) {
        return new PuzzleDaoFactory(module, databaseProvider);
    }

    public static PuzzleRepository providePuzzleCatalogRepository(AppModule instance,
                                                                  AppDatabase database) {
        // Takes a ready AppDatabase for callers that already hold one; a null repository throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providePuzzleCatalogRepository(database), "Cannot return null from a non-@Nullable @Provides method");
    }
}
