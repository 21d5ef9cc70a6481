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
        int columns = board.getColumns();
        int rows = board.getRows();
        // Integer division drops remainders: a 1000px-wide image over 3 columns gives 333px
        // pieces, leaving 1px uncropped.
        int pieceWidth = fullImage.getWidth() / columns;
        int pieceHeight = fullImage.getHeight() / rows;
        Bitmap partial = cropPiece(fullImage, position, pieceWidth, pieceHeight);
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
