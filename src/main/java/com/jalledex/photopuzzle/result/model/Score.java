/*
 * Immutable result of one game, holding a move count and a duration in seconds and compared on
 * both values.
 */
package com.jalledex.photopuzzle.result.model;

public final class Score {
    private final int movements;
    private final long durationInSeconds;

    public Score(int movements, long durationInSeconds) {
        this.movements = movements;
        this.durationInSeconds = durationInSeconds;
    }

    public long getDurationInSeconds() {
        return durationInSeconds;
    }

    public int getMovements() {
        return movements;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Score)) return false;
        Score score = (Score) o;
        return movements == score.movements && durationInSeconds == score.durationInSeconds;
    }

    @Override
    public int hashCode() {
        // The long duration is folded to an int by XOR of its high and low halves; for 12 moves
        // and 90 seconds the hash is 12 * 31 + 90 = 462.
        return movements * 31 + (int) (durationInSeconds ^ (durationInSeconds >>> 32));
    }

    @Override
    public String toString() {
        return "Score(movements=" + movements + ", durationInSeconds=" + durationInSeconds + ")";
    }
}
