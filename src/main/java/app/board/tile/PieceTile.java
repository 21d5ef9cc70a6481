package app.board.tile;

import android.graphics.Bitmap;

/**
 * The type Piece tile.
 */
public final class PieceTile {
    /**
     * Immutable pair; the label is 1-based index text built by PieceTileFactory from the position.
     */
    private final Bitmap bitmap;
    private final String label;

  /**
   * Instantiates a new Piece tile.
   *
   * @param bitmap the bitmap
   * @param label  the label
   */
  public PieceTile(Bitmap bitmap, String label) {
        this.bitmap = bitmap;
        this.label = label;
    }

  /**
   * Gets bitmap.
   *
   * @return the bitmap
   */
    public final Bitmap getBitmap() {
        return bitmap;
    }

  /**
   * Gets label.
   *
   * @return the label
   */
    public final String getLabel() {
        return label;
    }
}
