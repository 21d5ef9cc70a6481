package com.jalledex.photopuzzle.catalog;

import com.jalledex.photopuzzle.catalog2.GridSize;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Groups categories that share the same grid size.
 *
 * <p>The grid size is only checked for null; the list keeps the categories in the
 * order they were given.</p>
 */
public final class CategoryList {
    private final List<CategoryState> categories;

    /**
     * The level argument is checked but not stored. The list is kept as given, not copied.
     */
    public CategoryList(GridSize level, List<CategoryState> categories) {
        Intrinsics.checkParameterIsNotNull(level, "level");
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        this.categories = categories;
    }

    public final List<CategoryState> getCategories() {
        return categories;
    }
}
