/*
 * Callback that receives a loaded Catalog so it can be displayed.
 */
package com.jalledex.photopuzzle.domain.catalog;

import com.jalledex.photopuzzle.domain.catalog.model.Catalog;

public interface CatalogListener {
  void showCatalog(Catalog catalog);
}
