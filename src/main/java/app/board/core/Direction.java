package app.board.core;

/**
 * The enum Direction.
 */
public enum Direction {
    /**
     * Up direction.
     */
    UP, /**
     * Down direction.
     */
    DOWN, /**
     * Left direction.
     */
    LEFT, /**
     * Right direction.
     */
    RIGHT, /**
     * None direction.
     */
    NONE;

  /**
   * Checks if is horizontal.
   *
   * @return the is horizontal
   */
  public final boolean isHorizontal() {
        // NONE, returned by Position.directionTo for unaligned positions, is neither horizontal
        // nor vertical.
        return this == LEFT || this == RIGHT;
    }

  /**
   * Checks if is vertical.
   *
   * @return the is vertical
   */
  public final boolean isVertical() {
        return this == UP || this == DOWN;
    }
}
