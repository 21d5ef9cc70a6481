package app.board.tile;

import android.graphics.Bitmap;

import app.board.core.Board;
import app.board.core.PieceFactory;
import app.board.core.Position;

/**
 * The type Piece tile factory.
 */
public final class PieceTileFactory implements PieceFactory<PieceTile> {
    /**
     * configure must run before create; until then board is null and create throws
     * NullPointerException.
     */
    private Bitmap fullImage;
    private Board board;

    private Bitmap cropPiece(Bitmap image, Position position, int pieceWidth, int pieceHeight) {
        int x = position.getColumn() * pieceWidth;
        int y = position.getRow() * pieceHeight;
        return Bitmap.createBitmap(image, x, y, pieceWidth, pieceHeight);
    }

    /**
     * Create piece tile.
     *
     * @param position the position
     * @return the piece tile
     */
    @Override
    public PieceTile create(Position position) {
        int columns;
        int rows;
        Bitmap image;
        Board board = this.board;
        columns = board.getColumns();
        rows = board.getRows();
        image = fullImage;
        // Integer division drops remainders: a 1000px-wide image over 3 columns gives 333px
        // pieces, leaving 1px uncropped.
        int pieceWidth = image.getWidth() / columns;
        int pieceHeight = image.getHeight() / rows;
        Bitmap partial = cropPiece(image, position, pieceWidth, pieceHeight);
        // Row-major and 1-based: with 3 columns, column 1 of row 2 gets label "8".
        String label = String.valueOf(position.getRow() * columns + position.getColumn() + 1);
        return new PieceTile(partial, label);
    }

  /**
   * Configure.
   *
   * @param board     the board
   * @param fullImage the full image
   */
  public final void configure(Board board, Bitmap fullImage) {
        this.board = board;
        this.fullImage = fullImage;
    }
}
