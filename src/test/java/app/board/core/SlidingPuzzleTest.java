/*
 * Tests SlidingPuzzle on a 3x3 board whose identity mapper makes each piece's content its own
 * solved Position. The first test finds the gap in a shuffled board and checks several things: a
 * piece diagonal to it is refused, a neighbour slides in and counts one move, and reset restores
 * the shuffled start rather than the solved one. The second test starts solved with the gap at the
 * bottom-right corner (2,2). It moves the gap to the centre, reads all four directions there and
 * walks back, so the solved callback fires once, after move 4.
 */
package app.board.core;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import puzzle.listener.PuzzleListener;
import time.clock.SystemClock;

// Under Robolectric: kotlin.random reads android.os.Build, which needs the Android sandbox.
@RunWith(RobolectricTestRunner.class)
public class SlidingPuzzleTest {
  /**
   * A real SystemClock is enough because no test here checks elapsed time.
   */
  private static SlidingPuzzle<Position> puzzle(boolean shuffled) {
    // With p -> p, layout lists solved cells in board order, so two equal layouts mean the same
    // arrangement.
    return new SlidingPuzzle<>(new Board(3, 3), shuffled, p -> p, new SystemClock());
  }

  /** Each piece's solved cell, read in board order. */
  private static List<Position> layout(SlidingPuzzle<Position> puzzle) {
    List<Position> targets = new ArrayList<>();
    for (Piece<Position> piece : puzzle.getSortedPieces(false)) targets.add(piece.getContent());
    return targets;
  }

  private static Piece<Position> at(SlidingPuzzle<Position> puzzle, int column, int row) {
    for (Piece<Position> piece : puzzle.getSortedPieces(false)) {
      if (piece.getCurrentPosition().equals(new Position(column, row))) return piece;
    }
    // Throwing here makes a wrong coordinate fail the test at once instead of passing null on.
    throw new AssertionError("no piece at " + column + "," + row);
  }

  @Test
  public void shuffledPuzzleSlidesAPieceIntoTheGapAndResetsToItsShuffledStart() {
    SlidingPuzzle<Position> puzzle = puzzle(true);
    List<Position> start = layout(puzzle);
    // The test relies on getSortedPieces(true) putting the empty piece first; the isEmpty
    // assertion below confirms it.
    Piece<Position> gap = puzzle.getSortedPieces(true).get(0);
    Position hole = gap.getCurrentPosition();
    // Picks the horizontal neighbour that exists. A gap at column 0 takes the piece to its right
    // (side 1), and any other column takes the one to its left (side -1).
    int side = hole.getColumn() > 0 ? -1 : 1;
    Position from = new Position(hole.getColumn() + side, hole.getRow());
    Piece<Position> piece = at(puzzle, from.getColumn(), from.getRow());
    // Same column as the neighbour but one row off the gap, so it touches the gap only diagonally.
    // For example, with the gap at (0,2): side is 1, from is (1,2) and the diagonal piece is
    // (1,1).
    Piece<Position> diagonal = at(puzzle, from.getColumn(), hole.getRow() > 0 ? hole.getRow() - 1 : 1);
    assertTrue(gap.isEmpty());
    assertFalse(puzzle.isSolved());

    assertEquals(Direction.NONE, puzzle.getMoveDirection(diagonal));
    try {
      puzzle.movePiece(diagonal);
      fail("a piece not beside the gap moved");
    } catch (IllegalStateException refused) {
      // A refused move must leave the board untouched, which is checked against the starting
      // layout.
      assertEquals(start, layout(puzzle));
    }

    // A piece on the gap's left moves RIGHT into it, and one on its right moves LEFT; in the (0,2)
    // example that is LEFT.
    assertEquals(side < 0 ? Direction.RIGHT : Direction.LEFT, puzzle.getMoveDirection(piece));
    puzzle.movePiece(piece);
    assertEquals(1, puzzle.getMoveCount());
    assertEquals(hole, piece.getCurrentPosition());
    assertEquals(from, gap.getCurrentPosition());

    puzzle.reset();
    assertEquals(0, puzzle.getMoveCount());
    // Reset returns to the shuffled start recorded above, not to the solved order, and clears the
    // move count.
    assertEquals(start, layout(puzzle));
  }

  @Test
  public void gapInTheMiddleGivesAllFourDirectionsAndSolvingIsAnnouncedOnce() {
    SlidingPuzzle<Position> puzzle = puzzle(false);
    List<Integer> solvedAfter = new ArrayList<>();
    puzzle.addListener(new PuzzleListener<Position>() {
      public void onPuzzleSolved(SlidingPuzzle<Position> p) { solvedAfter.add(p.getMoveCount()); }
      public void onPieceMoved(SlidingPuzzle<Position> p, Piece<Position> piece) {}
      public void onPuzzleReset(SlidingPuzzle<Position> p) {}
    });
    Piece<Position> first = at(puzzle, 2, 1);
    // DOWN from (2,1) shows the solved gap sits at (2,2), below it, with rows counting downward.
    assertEquals(Direction.DOWN, puzzle.getMoveDirection(first));
    puzzle.movePiece(first);
    Piece<Position> second = at(puzzle, 1, 1);
    // The piece from (1,1) slides right into (2,1), leaving the gap in the centre cell.
    puzzle.movePiece(second);
    assertFalse(puzzle.isSolved());

    assertEquals(Direction.RIGHT, puzzle.getMoveDirection(at(puzzle, 0, 1)));
    // The second piece now sits at (2,1), right of the centre gap, so it moves LEFT.
    assertEquals(Direction.LEFT, puzzle.getMoveDirection(second));
    assertEquals(Direction.DOWN, puzzle.getMoveDirection(at(puzzle, 1, 0)));
    assertEquals(Direction.UP, puzzle.getMoveDirection(at(puzzle, 1, 2)));

    puzzle.movePiece(second);
    puzzle.movePiece(first);
    assertTrue(puzzle.isSolved());
    // Reversing the two moves gives 4 moves in all. The board was solved only after the last one,
    // so the list holds exactly one entry, 4.
    assertEquals(Collections.singletonList(4), solvedAfter);
  }
}
