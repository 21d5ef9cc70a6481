package com.jalledex.photopuzzle.catalog;

import java.util.List;

/**
 * Source of puzzle states, looked up by id, by game mode or by category.
 */
public interface PuzzleRepository {
    PuzzleState findPuzzleById(long id, com.jalledex.photopuzzle.catalog2.GridSize gridSize);
    PuzzleState findPuzzleByMode(com.jalledex.photopuzzle.catalog2.GameMode gameModeDefinition, com.jalledex.photopuzzle.catalog2.GridSize gridSize);
    /**
     * The size of this list becomes a category's total count.
     */
    List<PuzzleState> findAllPuzzles(com.jalledex.photopuzzle.catalog2.CategoryDefinition categoryDefinition);
    /**
     * The size of this list becomes the solved count. The two sizes feed the half-solved check.
     */
    List<PuzzleState> findSolvedPuzzles(com.jalledex.photopuzzle.catalog2.CategoryDefinition categoryDefinition);
}
