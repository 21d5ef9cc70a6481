/*
 * Supplies the catalog screen's CatalogView, which AppModule.provideCatalogView builds as a
 * PuzzleListPresenter. Its inputs are a scheduler, a category provider, a puzzle repository, and
 * the bitmap loader and writer. get() resolves the providers and hands the results with the module
 * to the static provideCatalogView, which checks the module's result for null before returning it.
 * The category provider is itself built over a PuzzleRepository in CategoryServiceFactory. Whether
 * the catalog's two paths to puzzle data share one repository instance depends on the providers
 * passed to create.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.catalog.CategoryProvider;
import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.domain.catalog.CatalogView;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.image.BitmapWriter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for the CatalogView built by the module's provideCatalogView. It holds providers
 * rather than instances, so every dependency is looked up again on each get().
 */
public final class PuzzleCreatorFactory implements Provider<CatalogView> {

    /**
     * The module is held as a plain instance; only the five dependencies sit behind providers.
     */
    private final AppModule module;
    private final Provider<SchedulerProvider> threadSchedulerProvider;
    /**
     * The category provider is usually built by CategoryServiceFactory, which takes its own
     * repository provider. That provider need not be the same one held in the next field.
     */
    private final Provider<CategoryProvider> categoryServiceProvider;
    private final Provider<PuzzleRepository> puzzleCatalogRepositoryProvider;
    private final Provider<BitmapLoader> bitmapReaderProvider;
    private final Provider<BitmapWriter> bitmapWriterProvider;

    /**
     * There is no explicit super() call here, unlike in the sibling factories. Java inserts the
     * implicit Object constructor, so the behavior is the same.
     */
    public PuzzleCreatorFactory(AppModule module,
                                Provider<SchedulerProvider> threadSchedulerProvider,
                                Provider<CategoryProvider> categoryServiceProvider,
                                Provider<PuzzleRepository> puzzleCatalogRepositoryProvider,
                                Provider<BitmapLoader> bitmapReaderProvider,
                                Provider<BitmapWriter> bitmapWriterProvider) {
        this.module = module;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.categoryServiceProvider = categoryServiceProvider;
        this.puzzleCatalogRepositoryProvider = puzzleCatalogRepositoryProvider;
        this.bitmapReaderProvider = bitmapReaderProvider;
        this.bitmapWriterProvider = bitmapWriterProvider;
    
    }
    
    @Override
    public CatalogView get() {
        // Arguments evaluate top to bottom. The scheduler is asked first and the bitmap writer
        // last, and a provider that throws stops the ones after it.
        var catalogView = provideCatalogView(this.module,
                this.threadSchedulerProvider.get(),
                this.categoryServiceProvider.get(),
                this.puzzleCatalogRepositoryProvider.get(),
                this.bitmapReaderProvider.get(),
                this.bitmapWriterProvider.get());
        return catalogView;
    }

    /**
     * This static form takes resolved instances, so callers that already hold all five
     * dependencies can skip the providers.
     */
    public static CatalogView provideCatalogView
            (
                    AppModule module,
                    SchedulerProvider threadScheduler,
                    CategoryProvider categoryService,
                    PuzzleRepository puzzleCatalogRepository,
                    BitmapLoader bitmapReader,
                    BitmapWriter bitmapWriter) {
        var catalogView = module.provideCatalogView(threadScheduler, categoryService, puzzleCatalogRepository, bitmapReader, bitmapWriter);
        // A null from the module fails here with a NullPointerException naming the broken
        // contract, instead of handing null to the catalog screen.
        Preconditions.checkNotNull(catalogView, "Cannot return null from a non-@Nullable @Provides method");
        return catalogView;
    }
    
    /**
     * Every parameter is a Provider of a distinct type. A misordered argument therefore fails to
     * compile rather than wiring the wrong dependency into the catalog.
     */
    public static PuzzleCreatorFactory create(
            AppModule module,
            Provider<SchedulerProvider> threadSchedulerProvider,
            Provider<CategoryProvider> categoryServiceProvider,
            Provider<PuzzleRepository> puzzleCatalogRepositoryProvider,
            Provider<BitmapLoader> bitmapReaderProvider,
            Provider<BitmapWriter> bitmapWriterProvider
    ) {
        return new PuzzleCreatorFactory(
                module,
                threadSchedulerProvider, 
                categoryServiceProvider,
                puzzleCatalogRepositoryProvider,
                bitmapReaderProvider, 
                bitmapWriterProvider);
    }
}
