package app.board.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * The type Board.
 */
public final class Board {
  private final int rows;
  private final int columns;

  /**
   * Instantiates a new Board.
   *
   * @param rows    the number of board rows
   * @param columns the number of board columns
   */
  public Board(int rows, int columns) {
    this.rows = rows;
    this.columns = columns;
    // The smallest accepted board is 2x2, so every cell has at least two neighbours, which the
    // shuffle relies on.
    if (rows <= 1) throw new IllegalArgumentException("Rows must be higher than 1");
    if (columns <= 1) throw new IllegalArgumentException("Columns must be higher than 1");
  }

  /**
   * Gets the number columns in the board.
   *
   * @return the number of columns
   */
  public final int getColumns() {
    return this.columns;
  }

  /**
   * Gets the number rows in this board.
   *
   * @return the number of rows
   */
  public final int getRows() {
    return this.rows;
  }

  /**
   * Checks if is last position.
   *
   * @param position the position
   * @return the is last position
   */
  public final boolean isLastPosition(Position position) {
    // The bottom-right cell; SlidingPuzzle puts the empty piece there.
    return position.getColumn() == columns - 1 && position.getRow() == rows - 1;
  }

  /**
   * Lists every position of the board, row by row.
   *
   * @return the positions
   */
  public final List<Position> allPositions() {
    // Row-major order: for 2 rows and 3 columns the list runs (0,0),(1,0),(2,0),(0,1),(1,1),(2,1)
    // as (column,row).
    IntRange rowRange = RangesKt.until(0, this.rows);
    List<Position> positions = new ArrayList<>();
    IntIterator rowIterator = rowRange.iterator();

    while (rowIterator.hasNext()) {
      int row = rowIterator.nextInt();
      IntRange columnRange = RangesKt.until(0, this.columns);
      Collection<Position> rowPositions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(columnRange, 10));
      IntIterator columnIterator = columnRange.iterator();

      while (columnIterator.hasNext()) {
        int column = columnIterator.nextInt();
        Position p = new Position(column, row);
        rowPositions.add(p);
      }

      CollectionsKt.addAll(positions, rowPositions);
    }

    return positions;
  }

  @Override
  public boolean equals(Object other) {
    // Equal when rows and columns match; hashCode uses the same two fields.
    if (this != other) {
      if (other instanceof Board) {
        Board otherBoard = (Board) other;
        if (this.rows == otherBoard.rows && this.columns == otherBoard.columns) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // For example 3 rows and 4 columns give 3*31+4 = 97.
    return this.rows *
               31 +
               this.columns;
  }

  @Override
  public String toString() {
    return "Board(rows=" +
               this.rows +
               ", columns=" +
               this.columns +
               ")";
  }
}
