/*
 * Sets the presenter field that CatalogActivity.createPresenter reads, so it must run before
 * onResume.
 */
package com.jalledex.photopuzzle.presentation.catalog.view;

import com.jalledex.photopuzzle.domain.catalog.CatalogView;

public final class CatalogActivityInjector {
    public static void injectPresenter(CatalogActivity activity, CatalogView presenter) {
        activity.presenter = presenter;
    }
}
