/*
 * Declares a deferred load of the categories for one grid level.
 */
package com.jalledex.photopuzzle.catalog;

import io.reactivex.rxjava3.core.Single;

public interface CategoryProvider {
    Single<CategoryList> loadCategories(int level);
}
