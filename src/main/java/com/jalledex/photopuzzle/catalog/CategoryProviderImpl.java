package com.jalledex.photopuzzle.catalog;

import io.reactivex.rxjava3.core.Single;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Categories follow the declaration order of the definitions, which decides which category counts
 * as the previous one.
 */
public final class CategoryProviderImpl implements CategoryProvider {
    private final PuzzleRepository repository;
    private final List<CategoryState> categories;

    public CategoryProviderImpl(PuzzleRepository puzzleCatalogRepository) {
        Intrinsics.checkParameterIsNotNull(puzzleCatalogRepository, "puzzleCatalogRepository");
        this.repository = puzzleCatalogRepository;
        com.jalledex.photopuzzle.catalog2.CategoryDefinition[] categoryDefinitionArray =
                com.jalledex.photopuzzle.catalog2.CategoryDefinition.values();
        Collection arrayList = new ArrayList(categoryDefinitionArray.length);
        for (com.jalledex.photopuzzle.catalog2.CategoryDefinition definition : categoryDefinitionArray) {
            // The initial unlocked flag comes from the definition. Later changes live only in
            // these state objects.
            arrayList.add(new CategoryState(definition, definition.isUnlockedByDefault()));
        }
        this.categories = CollectionsKt.toList(arrayList);
    }

    private void refreshCounts(CategoryState category) {
        category.setTotalPuzzles(repository.findAllPuzzles(category.getDefinition()).size());
        category.setSolvedPuzzles(repository.findSolvedPuzzles(category.getDefinition()).size());
    }

    private void applyUnlockRule(CategoryState category, CategoryState previous) {
        category.lockIfPreviousSolved(previous);
    }

    @Override // com.jalledex.photopuzzle.catalog.CategoryProvider
    public Single<CategoryList> loadCategories(int level) {
        Single<CategoryList> loadCategories = Single.fromCallable(() -> {
            ArrayList levelCategories = new ArrayList();
            for (CategoryState category : categories) {
                // Only rows are compared, so level 3 selects the six grid3 categories.
                if (category.getGridSize().getRows() == level) {
                    levelCategories.add(category);
                }
            }

            // All counts must be set before the rule loop below. Each step reads the previous
            // category's solved and total counts.
            Iterator iterator = levelCategories.iterator();
            while (iterator.hasNext()) {
                CategoryState category = (CategoryState) iterator.next();
                refreshCounts(category);
            }

            List<CategoryState> output = CollectionsKt.toList(levelCategories);
            // each category is checked against the one before it
            iterator = CollectionsKt.zipWithNext(output).iterator();
            while (iterator.hasNext()) {
                kotlin.Pair pair = (kotlin.Pair) iterator.next();
                // The rule reads counts from previous but may change only the unlocked flag of
                // category.
                CategoryState previous = (CategoryState) pair.getFirst();
                CategoryState category = (CategoryState) pair.getSecond();
                applyUnlockRule(category, previous);
            }

            // The grid size is taken from the first category. The filter above guarantees every
            // entry shares it.
            com.jalledex.photopuzzle.catalog2.GridSize gridSize = ((CategoryState) CollectionsKt.first(output)).getGridSize();
            return new CategoryList(gridSize, output);
        });
        Intrinsics.checkExpressionValueIsNotNull(loadCategories, "Single.fromCallable {\n  \u2026evelCategories)\n        }");
        return loadCategories;
    }
}
