/*
 * Value object for a finished puzzle that holds its image, game id, mode, and the last and best
 * scores. It compares the two scores on each measure. Equality, hashing and text cover all five
 * fields.
 */
package com.jalledex.photopuzzle.result.model;

import android.graphics.Bitmap;

import com.jalledex.photopuzzle.catalog2.GameMode;

import java.util.Objects;

public final class CompletedPuzzle {
    private final Bitmap puzzleImage;
    private final String gameId;
    private final GameMode gameMode;
    private final Score lastScore;
    private final Score bestScore;

    public CompletedPuzzle(Bitmap puzzleImage, String gameId, GameMode gameMode, Score lastScore, Score bestScore) {
        this.puzzleImage = puzzleImage;
        this.gameId = gameId;
        this.gameMode = gameMode;
        this.lastScore = lastScore;
        this.bestScore = bestScore;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public Score getLastScore() {
        return lastScore;
    }

    public Bitmap getPuzzleImage() {
        return puzzleImage;
    }

    /**
     * True when the last time is no longer than the best, so a tie counts: best 40 and last 40
     * gives true, while best 30 and last 45 gives false. Both scores must be non-null.
     */
    public boolean isDurationBest() {
        return bestScore.getDurationInSeconds() >= lastScore.getDurationInSeconds();
    }

    /**
     * Same rule for moves: best 20 and last 18 gives true, while best 20 and last 25 gives false.
     */
    public boolean isMovementsBest() {
        return bestScore.getMovements() >= lastScore.getMovements();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CompletedPuzzle)) return false;
        CompletedPuzzle other = (CompletedPuzzle) o;
        return Objects.equals(puzzleImage, other.puzzleImage)
                && Objects.equals(gameId, other.gameId)
                && Objects.equals(gameMode, other.gameMode)
                && Objects.equals(lastScore, other.lastScore)
                && Objects.equals(bestScore, other.bestScore);
    }

    @Override
    public int hashCode() {
        // Null fields add 0, and each step multiplies by 31 before adding the next field's hash,
        // so field order changes the result.
        int result = puzzleImage != null ? puzzleImage.hashCode() : 0;
        result = result * 31 + (gameId != null ? gameId.hashCode() : 0);
        result = result * 31 + (gameMode != null ? gameMode.hashCode() : 0);
        result = result * 31 + (lastScore != null ? lastScore.hashCode() : 0);
        result = result * 31 + (bestScore != null ? bestScore.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CompletedPuzzle(puzzleImage=" + puzzleImage + ", gameId=" + gameId + ", gameMode=" + gameMode
                + ", lastScore=" + lastScore + ", bestScore=" + bestScore + ")";
    }
}
