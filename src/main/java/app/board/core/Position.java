package app.board.core;

/**
 * Represents a position for a piece on the board
 * @property column the column of this position
 * @property row the row of this position
 */
public final class Position implements Comparable<Position> {
    /**
     * Column is x and row is y; a larger row lies below, as directionTo treats it.
     */
    private final int column;
    private final int row;

    /**
     * Instantiates a new Position.
     *
     * @param column the column of this position
     * @param row    the row of this position
     */
    public Position(int column, int row) {
        this.column = column;
        this.row = row;
    }

    private int manhattanDistance(Position other) {
        return Math.abs(column - other.column) + Math.abs(row - other.row);
    }

    /**
     * Compare to int.
     *
     * @param other the other
     * @return the int
     */
    @Override
    public int compareTo(Position other) {
        // Orders by column first, then row, unlike Board.allPositions which is row-major: (0,1)
        // sorts before (1,0).
        return column != other.column ? column - other.column : row - other.row;
    }

    /**
     * Direction to direction.
     *
     * @param otherPosition the {@link Position} to compare with
     * @return the direction
     */
    public final Direction directionTo(Position otherPosition) {
        Direction direction;
        // Only same-row or same-column pairs get a direction; equal or diagonal positions yield
        // NONE.
        if (this.column == otherPosition.column && this.row < otherPosition.row) {
            direction = Direction.DOWN;
        } else if (this.column == otherPosition.column && this.row > otherPosition.row) {
            direction = Direction.UP;
        } else if (this.row == otherPosition.row && this.column < otherPosition.column) {
            direction = Direction.RIGHT;
        } else {
            direction = this.row == otherPosition.row && this.column > otherPosition.column ? Direction.LEFT : Direction.NONE;
        }
        return direction;
    }

  /**
   * Gets column.
   *
   * @return the column of this position
   */
  public final int getColumn() {
        return column;
    }

  /**
   * Gets row.
   *
   * @return the row of this position
   */
  public final int getRow() {
        return row;
    }

  /**
   * Is adjacent boolean.
   *
   * @param position the other position
   * @return the boolean
   */
  public final boolean isAdjacentTo(Position position) {
        // Manhattan distance 1: (1,1) is adjacent to (1,2) but not to (2,2) or to itself.
        return manhattanDistance(position) == 1;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Position) {
                Position otherPosition = (Position) other;
                if (this.column == otherPosition.column && this.row == otherPosition.row) {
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
        // For example column 2, row 3 hashes to 2*31+3 = 65.
        return this.column * 31 + this.row;
    }

    /**
     * Converts this position to a String representation.
     *
     * @return the String
     */
    @Override
    public String toString() {
        return "Position(x=" + this.column + ", y=" + this.row + ")";
    }
}
