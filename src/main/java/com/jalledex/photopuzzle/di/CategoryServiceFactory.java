/*
 * Supplies a CategoryProvider in two steps: it first pulls a PuzzleRepository from the injected
 * provider, then hands it to AppModule.provideCategoryService. The repository is fetched again on
 * each get(). Whether the categories share that repository with other consumers depends on the
 * provider passed to create.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.catalog.CategoryProvider;
import com.jalledex.photopuzzle.catalog.PuzzleRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CategoryServiceFactory implements Provider<CategoryProvider> {
    private final AppModule module;
    private final Provider<PuzzleRepository> puzzleCatalogRepositoryProvider;

    public CategoryServiceFactory(AppModule module, Provider<PuzzleRepository> puzzleCatalogRepositoryProvider) {
        super();
        this.module = module;
        this.puzzleCatalogRepositoryProvider = puzzleCatalogRepositoryProvider;
    }

    @Override
    public CategoryProvider get() {
        // The repository is resolved here at request time, not when the factory is built. A
        // failing repository provider therefore surfaces only on the first request.
        var categoryService = provideCategoryService(this.module, this.puzzleCatalogRepositoryProvider.get());
        return categoryService;
    }

    public static CategoryProvider provideCategoryService(AppModule module, PuzzleRepository puzzleCatalogRepository) {
        CategoryProvider categoryService = module.provideCategoryService(puzzleCatalogRepository);
        // Rejects a null result from the module with a NullPointerException.
        Preconditions.checkNotNull(categoryService, "Cannot return null from a non-@Nullable @Provides method");
        return categoryService;
    }
    
    public static CategoryServiceFactory create(AppModule module, Provider<PuzzleRepository> puzzleCatalogRepositoryProvider) {
        return new CategoryServiceFactory(module, puzzleCatalogRepositoryProvider);
    }
}
