/*
 * Gives short static aliases for the PhotoPuzzleView styleable array and the attribute indexes
 * inside it. Code that reads a TypedArray obtained with STYLEABLE can then index it with enabled,
 * visible, the three tile colours or the two image attributes.
 */
package app.ids.piece;

import com.jalledex.photoPuzzle.R;

public final class TileStyleable {
    /**
     * Mirrors R.styleable.PhotoPuzzleView and its attribute indexes for TileConfigs and PhotoPuzzleView.
     */
    public static final int[] STYLEABLE = R.styleable.PhotoPuzzleView;
    /**
     * Each index is only meaningful against a TypedArray obtained with STYLEABLE, because it is a
     * position inside that array and not a resource id.
     */
    public static final int enabled = R.styleable.PhotoPuzzleView_tileEnabled;
    public static final int visible = R.styleable.PhotoPuzzleView_tileVisible;
    public static final int primaryColor = R.styleable.PhotoPuzzleView_tilePrimaryColor;
    public static final int secondaryColor = R.styleable.PhotoPuzzleView_tileSecondaryColor;
    public static final int tertiaryColor = R.styleable.PhotoPuzzleView_tileTertiaryColor;
    /**
     * The image can be given either as a drawable resource or as a uri, so there are two separate
     * indexes that the reader checks.
     */
    public static final int IMAGE_RESOURCE_ATTR = R.styleable.PhotoPuzzleView_puzzleImage;
    public static final int IMAGE_URI_ATTR = R.styleable.PhotoPuzzleView_puzzleImageUri;
}
