/*
 * Holds the color resource id that SquareView reads for its initial color.
 */
package app.ids.square;

public final class SquareColorIds {
    public static final int squareColor = 2131099768;
}
