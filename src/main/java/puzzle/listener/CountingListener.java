/*
 * Counts onPieceMoved calls in count, starting from initialCount and going back to it on each
 * onPuzzleReset. onPuzzleSolved leaves the count alone and only runs the shared null check.
 */
package puzzle.listener;

import app.board.core.Piece;
import app.board.core.SlidingPuzzle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Counts moves. A reset returns the count to initialCount, not to zero.
 */
public final class CountingListener<T> implements PuzzleListener<T> {


  private final int initialCount;
  private int count;


  public CountingListener(int initialCount) {
    this.initialCount = initialCount;
    count = initialCount;
  }

  // Kotlin default-argument constructor: bit 0 of the mask selects initialCount = 0
  public CountingListener(int initialCount, int mask, DefaultConstructorMarker marker) {
    // For example, (5, 1, null) starts at 0 and (5, 0, null) starts at 5.
    this((mask & 1) != 0 ? 0 : initialCount);
  }


  public final int getCount() {
    return count;
  }

  @Override
  public void onPieceMoved(SlidingPuzzle<T> puzzle, Piece<T> piece) {
    Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");
    Intrinsics.checkParameterIsNotNull(piece, "piece");
    // There is no bound, so past Integer.MAX_VALUE the count wraps to a negative value.
    ++count;
  }

  @Override
  public void onPuzzleSolved(SlidingPuzzle<T> puzzle) {
    Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");
    ListenerDefaults.onPuzzleSolvedDefault(this, puzzle);
  }

  @Override
  public void onPuzzleReset(SlidingPuzzle<T> puzzle) {
    Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");
    count = initialCount;
  }
}
