/*
 * Value object for one puzzle: an id, an image resource, the best score and best time, a category
 * name resource and a locked flag. A puzzle counts as completed only when both its best score and
 * best time are positive. Catalog relies on this to find the first incomplete category. equals and
 * hashCode cover all six fields.
 */
package com.jalledex.photopuzzle.domain.catalog.model;

public final class Puzzle {

  private final long puzzleId;
  private final int imageResourceId;
  private final int bestScore;
  private final int bestTime;
  private final int categoryNameId;
  private final boolean locked;

  public Puzzle(
          long puzzleId, int imageResourceId, int bestScore, int bestTime, int categoryNameId, boolean locked) {
    this.puzzleId = puzzleId;
    this.imageResourceId = imageResourceId;
    this.bestScore = bestScore;
    this.bestTime = bestTime;
    this.categoryNameId = categoryNameId;
    this.locked = locked;
  }

  public int getBestScore() {
    return this.bestScore;
  }

  public int getBestTime() {
    return this.bestTime;
  }

  public int getCategoryNameId() {
    return this.categoryNameId;
  }

  public int getImageResourceId() {
    return this.imageResourceId;
  }

  public boolean isLocked() {
    return this.locked;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Puzzle)) return false;

    Puzzle puzzle = (Puzzle) o;

    // Every field is compared, so the same puzzleId with a different best score or lock state is
    // not equal.
    return puzzleId == puzzle.puzzleId && imageResourceId == puzzle.imageResourceId
            && bestScore == puzzle.bestScore && bestTime == puzzle.bestTime
            && categoryNameId == puzzle.categoryNameId && locked == puzzle.locked;
  }

  public long getPuzzleId() {
    return this.puzzleId;
  }

  // Un puzzle está completado cuando tiene puntuación y tiempo mayores que cero.
  public boolean isCompleted() {
    // For example, score 120 with time 0 is still incomplete.
    return bestScore > 0 && bestTime > 0;
  }

  @Override public int hashCode() {
    // XORs the upper 32 bits of the id into the lower 32 bits so both halves affect the hash. For
    // example, id 1L<<32 becomes (1L<<32)|1, which casts to 1.
    int result = (int) (puzzleId ^ (puzzleId >>> 32));
    result = 31 * result + imageResourceId;
    result = 31 * result + bestScore;
    result = 31 * result + bestTime;
    result = 31 * result + categoryNameId;
    result = 31 * result + (locked ? 1 : 0);
    return result;
  }

  @Override public String toString() {
    return "Puzzle(puzzleId=" + this.puzzleId + ", imageResourceId=" + this.imageResourceId + ", "
            + "bestScore=" + this.bestScore + ", bestTime=" + this.bestTime + ", categoryNameId="
            + this.categoryNameId + ", locked=" + this.locked + ")";
  }
}
