/*
 * Presenter whose two stored values are a CatalogListener and a PuzzleListener, and which can show
 * a level and a puzzle.
 */
package com.jalledex.photopuzzle.domain.catalog;

import com.jalledex.photopuzzle.domain.catalog.model.Puzzle;
import com.jalledex.photopuzzle.level.model.Level;
import com.jalledex.photopuzzle.ui.presenter.Presenter;

public interface CatalogView extends Presenter<CatalogListener, PuzzleListener> {
  void showLevel(Level nextLevel);
  void showPuzzle(Puzzle nextPuzzle);
}
