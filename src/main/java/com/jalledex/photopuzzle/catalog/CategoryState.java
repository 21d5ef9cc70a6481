package com.jalledex.photopuzzle.catalog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the unlock and progress state of a category.
 *
 * <p>A category starts in the state given by its definition and changes once more
 * than half of the puzzles of the previous category are solved. The state keeps
 * solved and total counts used for that decision.</p>
 */
public final class CategoryState {
    /**
     * Built once per category by the provider and kept across loads, so the unlocked flag persists
     * while the counts are refreshed on each load.
     */
    private final com.jalledex.photopuzzle.catalog2.CategoryDefinition definition;
    private boolean unlocked;
    private int solvedPuzzles;
    private int totalPuzzles;

    public CategoryState(com.jalledex.photopuzzle.catalog2.CategoryDefinition categoryDefinition, boolean unlocked) {
        Intrinsics.checkParameterIsNotNull(categoryDefinition, "categoryDefinition");
        this.definition = categoryDefinition;
        this.unlocked = unlocked;
    }

    /**
     * Compares as doubles so the ratio is not truncated: 3 of 5 gives 0.6 and passes, 2 of 4 gives
     * 0.5 and fails. With a zero total, 0/0 is NaN and fails, while any solved count over zero
     * gives Infinity and passes.
     */
    private boolean isHalfSolved() {
        double solved = solvedPuzzles;
        Double.isNaN(solved);
        double total = totalPuzzles;
        Double.isNaN(total);
        return (solved * 1.0d) / total > 0.5d;
    }

    public final com.jalledex.photopuzzle.catalog2.CategoryDefinition getDefinition() {
        return definition;
    }

    public com.jalledex.photopuzzle.catalog2.GridSize getGridSize() {
        return definition.getGrid();
    }

    public int getBonus() {
        return definition.getBonus();
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean value) {
        unlocked = value;
    }

    public final void setSolvedPuzzles(int value) {
        solvedPuzzles = value;
    }

    public final void setTotalPuzzles(int value) {
        totalPuzzles = value;
    }

    /**
     * Throws unless the category is currently unlocked; the message text does not match this
     * condition.
     */
    public void lock() {
        if (!isUnlocked()) {
            throw new IllegalStateException("Item is already unlocked!".toString());
        }
        setUnlocked(false);
    }

    /**
     * Checks the unlocked flag first, so the throw in lock is never reached from here.
     */
    public final void lockIfPreviousSolved(CategoryState previousCategory) {
        Intrinsics.checkParameterIsNotNull(previousCategory, "previousCategory");
        if (isUnlocked()) {
            if (previousCategory.isHalfSolved()) {
                lock();
            }
        }
    }
}
