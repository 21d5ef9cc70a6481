/*
 * Immutable holder of the board display options: whether numbers and borders are drawn, their
 * colours, and the background colour. Values are fixed at construction and only read back through
 * the getters.
 */
package com.jalledex.photopuzzle.progression;

/**
 * The board settings that GameSettingsStore reads from the preferences; the puzzle screen turns
 * them into the board's TileConfig.
 */
public final class GameSettings {
    private final boolean showNumbers;
    private final int numbersColor;
    private final boolean showBorders;
    private final int bordersColor;
    private final int backgroundColor;

    /**
     * The arguments come borders first, then numbers, unlike the field order above. Swapping the
     * two boolean and int pairs still compiles, so callers must follow this order exactly.
     */
    public GameSettings(boolean showBorders, int bordersColor, boolean showNumbers, int numbersColor, int backgroundColor) {
        this.showNumbers = showNumbers;
        this.numbersColor = numbersColor;
        this.showBorders = showBorders;
        this.bordersColor = bordersColor;
        this.backgroundColor = backgroundColor;
    }

    public final boolean getShowNumbers() {
        return showNumbers;
    }

    public final int getNumbersColor() {
        return numbersColor;
    }

    public final boolean getShowBorders() {
        return showBorders;
    }

    public final int getBordersColor() {
        return bordersColor;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }
}
