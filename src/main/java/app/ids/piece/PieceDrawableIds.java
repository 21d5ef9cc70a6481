/*
 * Holds one drawable resource id as a named constant for piece code.
 */
package app.ids.piece;

public final class PieceDrawableIds {
    public static final int placeholderDrawable = 2131230970;
}
