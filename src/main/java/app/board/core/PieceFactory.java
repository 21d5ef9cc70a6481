package app.board.core;

/**
 * The interface Piece factory.
 *
 * @param <Content> the type parameter
 */
public interface PieceFactory<Content> {
  /**
   * Create content.
   *
   * @param position the position
   * @return the content
   */
    Content create(Position position);
}
