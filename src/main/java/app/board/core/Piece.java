package app.board.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The type Sliding puzzle piece.
 *
 * @param <Content> The type of the Piece content
 */
public final class Piece<Content> {
    /**
     * Whether this is the blank cell; fixed at construction.
     */
    private final boolean empty;
    private Content content;
    private Position currentPosition;
    private Position targetPosition;
    /**
     * Where resetToHome returns; starts at the initial current position and changes only when
     * moveTo is called with home true.
     */
    private Position homePosition;

    /**
     * Instantiates a new Piece.
     *
     * @param content         the content
     * @param targetPosition  the target position
     * @param currentPosition the current position
     * @param empty           the empty
     */
    public Piece(Position targetPosition,
                 Content content,
                 boolean empty,
                 Position currentPosition) {
        this.content = content;
        this.empty = empty;
        this.homePosition = currentPosition;
        this.targetPosition = targetPosition;
        this.currentPosition = currentPosition;
    }

    public Piece(Position targetPosition,
                 Content content,
                 boolean empty,
                 Position currentPosition,
                 int mask,
                 DefaultConstructorMarker marker) {
        // mask value 8 means the current position defaults to the target position
        this(targetPosition,
             content,
             empty,
             (mask & 8) != 0 ? targetPosition : currentPosition);
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public final Content getContent() {
        return this.content;
    }

  /**
   * Gets current position.
   *
   * @return the current position
   */
    public final Position getCurrentPosition() {
        return this.currentPosition;
    }

  /**
   * Direction to direction.
   *
   * @param piece the piece
   * @return the direction
   */
    public final Direction directionTo(Piece<Content> piece) {
        // Direction from this piece toward the other piece's current position; NONE unless they
        // share a row or column.
        return currentPosition.directionTo(piece.currentPosition);
    }

  /**
   * Gets target position.
   *
   * @return the target position
   */
    public final Position getTargetPosition() {
        return this.targetPosition;
    }

  /**
   * Can move to boolean.
   *
   * @param position the position
   * @return the boolean
   */
  public final boolean canMoveTo(Position position) {
        // True only for the four orthogonal neighbours; the current position itself and diagonals
        // are rejected.
        return this.currentPosition.isAdjacentTo(position);
    }

  /**
   * Is empty boolean.
   *
   * @return the boolean
   */
  public final boolean isEmpty() {
        return this.empty;
    }

  /**
   * Is in place boolean.
   *
   * @return the boolean
   */
  public final boolean isInPlace() {
        // This piece is in place when its current position equals its target by value.
        return Intrinsics.areEqual(currentPosition, targetPosition);
    }

  /**
   * Move to.
   *
   * @param newPosition the new position
   * @param home        the home
   */
  public final void moveTo(Position newPosition, boolean home) {
        // A non-adjacent target throws before any state changes, so a failed move leaves current
        // and home untouched.
        if (canMoveTo(newPosition)) {
            currentPosition = newPosition;
            if (home) {
                this.homePosition = newPosition;
            }
        } else {
            throw new IllegalStateException("Cannot move from " +
                                                this.currentPosition +
                                                " to " +
                                                newPosition);
        }
    }

  /**
   * Reset to home.
   */
  public final void resetToHome() {
        currentPosition = homePosition;
    }

  /**
   * Sets content.
   *
   * @param content the content
   */
  public final void setContent(Content content) {
        // Positions are unaffected; only what the piece holds changes.
        this.content = content;
    }
}
