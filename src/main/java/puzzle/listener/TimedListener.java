package puzzle.listener;

import app.board.core.Piece;
import app.board.core.SlidingPuzzle;
import time.clock.TimeCounter;

import g.v.d.j;

/**
 * Drives a TimeCounter from puzzle events. Piece additions are ignored, and only the null checks
 * run for them.
 */
public final class TimedListener<T>
  implements PuzzleListener<T> {

  private final TimeCounter timeCounter;


  public TimedListener(TimeCounter timeCounter) {
    j.c(timeCounter, "timeCounter");
    this.timeCounter = timeCounter;
  }

  @Override
  public void onPieceAdded(SlidingPuzzle<T> puzzle, Piece<T> piece) {
    j.c(puzzle, "puzzle");
    j.c(piece, "piece");
    ListenerDefaults.onPieceAddedDefault(this, puzzle, piece);
  }

  @Override
  public void onPuzzleStarted(SlidingPuzzle<T> puzzle) {
    j.c(puzzle, "puzzle");
    timeCounter.stop();
  }

  @Override
  public void onPuzzleReset(SlidingPuzzle<T> puzzle) {
    j.c(puzzle, "puzzle");
    // Zeroes elapsed time. The counter runs again afterwards only if it was built enabled.
    timeCounter.reset();
  }
}
