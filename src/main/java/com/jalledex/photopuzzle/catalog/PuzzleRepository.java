package com.jalledex.photopuzzle.catalog;

import com.jalledex.photopuzzle.catalog2.CategoryDefinition;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.catalog2.GridSize;

import java.util.List;

/**
 * Source of puzzle states, looked up by id, by game mode or by category.
 */
public interface PuzzleRepository {
    PuzzleState findPuzzleById(long id, GridSize gridSize);
    PuzzleState findPuzzleByMode(GameMode gameModeDefinition, GridSize gridSize);
    /**
     * The size of this list becomes a category's total count.
     */
    List<PuzzleState> findAllPuzzles(CategoryDefinition categoryDefinition);
    /**
     * The size of this list becomes the solved count. The two sizes feed the half-solved check.
     */
    List<PuzzleState> findSolvedPuzzles(CategoryDefinition categoryDefinition);
}
