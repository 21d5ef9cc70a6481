/*
 * Forwards puzzle events to one TimeCounter: solving stops it and resetting resets it. A null
 * TimeCounter is rejected at construction.
 */
package puzzle.listener;

import app.board.core.Piece;
import app.board.core.SlidingPuzzle;
import time.clock.TimeCounter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drives a TimeCounter from puzzle events. Moves are ignored, and only the null checks
 * run for them.
 */
public final class TimedListener<T>
  implements PuzzleListener<T> {

  private final TimeCounter timeCounter;


  public TimedListener(TimeCounter timeCounter) {
    Intrinsics.checkParameterIsNotNull(timeCounter, "timeCounter");
    this.timeCounter = timeCounter;
  }

  @Override
  public void onPieceMoved(SlidingPuzzle<T> puzzle, Piece<T> piece) {
    Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");
    Intrinsics.checkParameterIsNotNull(piece, "piece");
    ListenerDefaults.onPieceMovedDefault(this, puzzle, piece);
  }

  @Override
  public void onPuzzleSolved(SlidingPuzzle<T> puzzle) {
    Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");
    // stop adds time only while the counter is running, so a second solve event does not add the
    // same interval twice.
    timeCounter.stop();
  }

  @Override
  public void onPuzzleReset(SlidingPuzzle<T> puzzle) {
    Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");
    // The counter restarts running only if it was created enabled; elapsed goes back to zero
    // either way.
    timeCounter.reset();
  }
}
