/*
 * Defines the three puzzle events that a listener receives. ListenerDefaults holds static bodies
 * for the solved and moved events that only null-check their arguments, so implementers can
 * delegate to them.
 */
package puzzle.listener;

import app.board.core.Piece;
import app.board.core.SlidingPuzzle;

import kotlin.jvm.internal.Intrinsics;

public interface PuzzleListener<Content> {
  void onPuzzleSolved(SlidingPuzzle<Content> puzzle);

  void onPieceMoved(SlidingPuzzle<Content> puzzle, Piece<Content> piece);

  void onPuzzleReset(SlidingPuzzle<Content> puzzle);

  final class ListenerDefaults {

    public static <Content> void onPuzzleSolvedDefault(
      PuzzleListener<Content> listener, SlidingPuzzle<Content> puzzle
    ) {
      // Throws if puzzle is null and otherwise does nothing.
      Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");
    }

    public static <Content> void onPieceMovedDefault(
      PuzzleListener<Content> listener, SlidingPuzzle<Content> puzzle, Piece<Content> piece
    ) {
      Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");
      // Both arguments are checked, so a null piece throws even though nothing else happens.
      Intrinsics.checkParameterIsNotNull(piece, "piece");
    }
  }
}
