/*
 * Turns the fixed category definitions into lock and progress states for the grid level asked for.
 * The constructor makes one state per definition, and every later load reuses these objects, so an
 * unlock survives between loads. Each subscription to loadCategories picks the states for the
 * level and refreshes their counts from the repository. It then runs the unlock rule on each pair
 * of neighbours in declaration order and wraps the result in a CategoryList.
 */
package com.jalledex.photopuzzle.catalog;

import com.jalledex.photopuzzle.catalog2.CategoryDefinition;
import com.jalledex.photopuzzle.catalog2.GridSize;

import io.reactivex.rxjava3.core.Single;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CategoryProviderImpl implements CategoryProvider {
    private final PuzzleRepository repository;
    /**
     * Holds one state per enum entry in declaration order, and that order sets the unlock chain
     * inside each level.
     */
    private final List<CategoryState> categories;

    public CategoryProviderImpl(PuzzleRepository puzzleCatalogRepository) {
        Intrinsics.checkParameterIsNotNull(puzzleCatalogRepository, "puzzleCatalogRepository");
        this.repository = puzzleCatalogRepository;
        // values() returns entries in declaration order, so list positions follow the enum.
        CategoryDefinition[] categoryDefinitionArray = CategoryDefinition.values();
        Collection arrayList = new ArrayList(categoryDefinitionArray.length);
        for (CategoryDefinition definition : categoryDefinitionArray) {
            // The initial locked flag comes from the definition. Later changes live only in
            // these state objects.
            arrayList.add(new CategoryState(definition, definition.isLockedByDefault()));
        }
        this.categories = CollectionsKt.toList(arrayList);
    }

    /**
     * Runs two repository queries and overwrites both counts, so counts from an earlier load never
     * carry over.
     */
    private void refreshCounts(CategoryState category) {
        category.setTotalPuzzles(repository.findAllPuzzles(category.getDefinition()).size());
        category.setSolvedPuzzles(repository.findSolvedPuzzles(category.getDefinition()).size());
    }

    private void applyUnlockRule(CategoryState category, CategoryState previous) {
        category.unlockIfPreviousSolved(previous);
    }

    @Override
    public Single<CategoryList> loadCategories(int level) {
        Single<CategoryList> loadCategories = Single.fromCallable(() -> {
            ArrayList levelCategories = new ArrayList();
            for (CategoryState category : categories) {
                // The level is matched against the row count; for example, level 4 selects the six
                // entries built on grid4.
                if (category.getGridSize().getRows() == level) {
                    levelCategories.add(category);
                }
            }

            // All counts are refreshed before any unlock check, because a check reads the counts
            // of the category before it.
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
                // The rule reads counts from previous but may change only the locked flag of
                // category.
                CategoryState previous = (CategoryState) pair.getFirst();
                CategoryState category = (CategoryState) pair.getSecond();
                // Only counts decide, not the previous lock flag. For example, ANIMALS at 6 of 10
                // solved (0.6) unlocks CITIES, while 5 of 10 (0.5) leaves it locked; with 0
                // puzzles, 0/0 is NaN and the comparison is false.
                applyUnlockRule(category, previous);
            }

            // When no category matches the level, first throws NoSuchElementException and the
            // Single reports it as an error.
            GridSize gridSize = CollectionsKt.first(output).getGridSize();
            return new CategoryList(gridSize, output);
        });
        Intrinsics.checkExpressionValueIsNotNull(loadCategories, "Single.fromCallable {\n  \u2026evelCategories)\n        }");
        return loadCategories;
    }
}
