package com.jalledex.photopuzzle.catalog;

import com.jalledex.photopuzzle.catalog2.CategoryDefinition;
import com.jalledex.photopuzzle.catalog2.GridSize;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the lock and progress state of a category.
 *
 * <p>A category starts in the state given by its definition and changes once more
 * than half of the puzzles of the previous category are solved. The state keeps
 * solved and total counts used for that decision.</p>
 */
public final class CategoryState {
    /**
     * Built once per category by the provider and kept across loads, so the locked flag persists
     * while the counts are refreshed on each load.
     */
    private final CategoryDefinition definition;
    private boolean locked;
    private int solvedPuzzles;
    private int totalPuzzles;

    public CategoryState(CategoryDefinition categoryDefinition, boolean locked) {
        Intrinsics.checkParameterIsNotNull(categoryDefinition, "categoryDefinition");
        this.definition = categoryDefinition;
        this.locked = locked;
    }

    /**
     * Compares as doubles so the ratio is not truncated: 3 of 5 gives 0.6 and passes, 2 of 4 gives
     * 0.5 and fails. With a zero total, 0/0 is NaN and fails, while any solved count over zero
     * gives Infinity and passes.
     */
    private boolean isHalfSolved() {
        double solved = solvedPuzzles;
        double total = totalPuzzles;
        return solved / total > 0.5d;
    }

    public final CategoryDefinition getDefinition() {
        return definition;
    }

    public GridSize getGridSize() {
        return definition.getGrid();
    }

    public int getBonus() {
        return definition.getBonus();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public final void setSolvedPuzzles(int value) {
        solvedPuzzles = value;
    }

    public final void setTotalPuzzles(int value) {
        totalPuzzles = value;
    }

    /**
     * Throws when the category is already unlocked.
     */
    public void unlock() {
        if (!isLocked()) {
            throw new IllegalStateException("Item is already unlocked!");
        }
        setLocked(false);
    }

    /**
     * Checks the locked flag first, so the throw in unlock is never reached from here.
     */
    public final void unlockIfPreviousSolved(CategoryState previousCategory) {
        Intrinsics.checkParameterIsNotNull(previousCategory, "previousCategory");
        if (isLocked()) {
            if (previousCategory.isHalfSolved()) {
                unlock();
            }
        }
    }
}
