/*
 * Holds color resource ids that TileConfigs uses for tile color defaults.
 */
package app.ids.piece;

public final class PieceColorIds {
    public static final int defaultColor = 2131099704;
    public static final int accentColor = 2131099705;
    public static final int textColor = 2131100156;
}
