/*
 * Holds a player's progress for one puzzle in one game mode as an immutable value. Equality and
 * hashing use all four fields, so two states match only when definition, score, time and mode all
 * match.
 */
package com.jalledex.photopuzzle.catalog;

import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.catalog2.PuzzleDefinition;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the progress for one puzzle and one game mode.
 *
 * <p>The state keeps the puzzle definition, the best score and time reached by
 * the player, and the game mode where that progress was recorded.</p>
 */
public final class PuzzleState {
    private final PuzzleDefinition definition;
    private final int bestScore;
    private final int bestTime;
    private final GameMode gameMode;

    public PuzzleState(PuzzleDefinition definition,
                       int bestScore,
                       int bestTime,
                       GameMode gameModeDefinition) {
        // Only the mode is null-checked, so the definition may be null, and equals and hashCode
        // allow for that.
        Intrinsics.checkParameterIsNotNull(gameModeDefinition, "gameModeDefinition");
        this.definition = definition;
        this.bestScore = bestScore;
        this.bestTime = bestTime;
        this.gameMode = gameModeDefinition;
    }

    public final int getBestScore() {
        return bestScore;
    }

    public final int getBestTime() {
        return bestTime;
    }

    public final PuzzleDefinition getDefinition() {
        return definition;
    }

    /**
     * A record needs both values above zero; for example, score 120 with time 0 gives false.
     */
    public final boolean hasRecord() {
        return bestScore > 0 && bestTime > 0;
    }

    @Override
    public boolean equals(Object other) {
        // An object is always equal to itself. Any other object must be a PuzzleState whose four
        // fields all match.
        if (this != other) {
            if (other instanceof PuzzleState) {
                PuzzleState puzzleState = (PuzzleState) other;
                if (Intrinsics.areEqual(this.definition, puzzleState.definition)) {
                    if (this.bestScore == puzzleState.bestScore) {
                        if (this.bestTime == puzzleState.bestTime) {
                            if (Intrinsics.areEqual(this.gameMode, puzzleState.gameMode)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PuzzleDefinition puzzleDefinition = this.definition;
        int modeHash = 0;
        // Combines the same fields as equals with factor 31, so equal states hash alike. For a
        // null definition, score 2, time 3 and null mode: ((0*31+2)*31+3)*31 = 2015, plus 0 gives
        // 2015.
        int hashCode = (((((puzzleDefinition != null ? puzzleDefinition.hashCode() : 0) * 31) + this.bestScore) * 31) + this.bestTime) * 31;
        GameMode gameMode = this.gameMode;
        if (gameMode != null) {
            modeHash = gameMode.hashCode();
        }
        return hashCode + modeHash;
    }

    @Override
    public String toString() {
        return "PuzzleState(puzzleDefinition=" + this.definition + ", bestScore=" + this.bestScore + ", bestTime=" + this.bestTime + ", gameModeDefinition=" + this.gameMode + ")";
    }
}
