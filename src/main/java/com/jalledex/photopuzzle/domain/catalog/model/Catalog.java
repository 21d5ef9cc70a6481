/*
 * Holds an ordered list of categories exactly as given, without copying it. Equality, hashing and
 * text come only from that list. findFirstIncompleteCategory walks the categories and their
 * puzzles to find where progress stops.
 */
package com.jalledex.photopuzzle.domain.catalog.model;

import java.util.List;
import java.util.Objects;

/**
 * A catalog with all the puzzles grouped by {@link Category}.
 */
public final class Catalog {

  private final List<Category> categories;

  public Catalog(List<Category> categories) {
    this.categories = categories;
  }

  public List<Category> getCategories() {
    return categories;
  }

  /**
   * Scans the categories in list order and returns the first one holding a puzzle whose
   * isCompleted is false. It returns null when the list is empty or every category is complete. A
   * category with no puzzles counts as complete, because isComplete starts true and the inner loop
   * never runs.
   */
  public Category findFirstIncompleteCategory() {
    final int size = categories.size();
    for (int i = 0; i < size; i++) {
      final Category category = categories.get(i);
      final List<Puzzle> puzzles = category.getPuzzles();
      boolean isComplete = true;
      // Buscar si hay alguno incompleto
      for (Puzzle puzzle : puzzles) {
        if (!puzzle.isCompleted()) {
          isComplete = false;
          break;
        }
      }
      if (!isComplete) {
        return category;
      }
    }
    return null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Catalog)) {
      return false;
    }

    final Catalog catalog = (Catalog) o;

    // Objects.equals makes two catalogs with null lists equal.
    return Objects.equals(categories, catalog.categories);

  }

  @Override
  public int hashCode() {
    // A null list hashes to 0, which keeps this consistent with equals.
    return categories != null ? categories.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "Catalog(categories=" + categories + ")";
  }
}
