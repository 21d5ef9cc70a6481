package com.jalledex.photopuzzle.catalog;

import e.a.a.b.i_2;

import g.q.h_2;
import g.v.d.j;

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
        j.c(puzzleCatalogRepository, "puzzleCatalogRepository");
        this.repository = puzzleCatalogRepository;
        com.jalledex.photopuzzle.catalog2.CategoryDefinition[] categoryDefinitionArray =
                com.jalledex.photopuzzle.catalog2.CategoryDefinition.values();
        Collection arrayList = new ArrayList(categoryDefinitionArray.length);
        for (com.jalledex.photopuzzle.catalog2.CategoryDefinition definition : categoryDefinitionArray) {
            // The initial unlocked flag comes from the definition. Later changes live only in
            // these state objects.
            arrayList.add(new CategoryState(definition, definition.isUnlockedByDefault()));
        }
        this.categories = h_2.t(arrayList);
    }

    private void refreshCounts(CategoryState category) {
        category.setTotalPuzzles(repository.findAllPuzzles(category.getDefinition()).size());
        category.setSolvedPuzzles(repository.findSolvedPuzzles(category.getDefinition()).size());
    }

    private void applyUnlockRule(CategoryState category, CategoryState previous) {
        category.lockIfPreviousSolved(previous);
    }

    @Override // com.jalledex.photopuzzle.catalog.CategoryProvider
    public i_2<CategoryList> loadCategories(int level) {
        i_2<CategoryList> loadCategories = i_2.h(() -> {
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

            List<CategoryState> output = h_2.t(levelCategories);
            // each category is checked against the one before it
            iterator = h_2.w(output).iterator();
            while (iterator.hasNext()) {
                g.j pair = (g.j) iterator.next();
                // The rule reads counts from previous but may change only the unlocked flag of
                // category.
                CategoryState previous = (CategoryState) pair.a();
                CategoryState category = (CategoryState) pair.b();
                applyUnlockRule(category, previous);
            }

            // The grid size is taken from the first category. The filter above guarantees every
            // entry shares it.
            com.jalledex.photopuzzle.catalog2.GridSize gridSize = ((CategoryState) h_2.n(output)).getGridSize();
            return new CategoryList(gridSize, output);
        });
        j.b(loadCategories, "Single.fromCallable {\n  \u2026evelCategories)\n        }");
        return loadCategories;
    }
}
