package com.jalledex.photopuzzle.catalog;

import e.a.a.b.i_2;

public interface CategoryProvider {
    /**
     * The implementation matches level against the row count of each category's grid.
     */
    i_2<CategoryList> loadCategories(int level);
}
