/*
 * Callback that receives the Puzzle chosen from a catalog.
 */
package com.jalledex.photopuzzle.domain.catalog;

import com.jalledex.photopuzzle.domain.catalog.model.Puzzle;

public interface PuzzleListener {

  void onPuzzleSelected(Puzzle puzzle);
}
