/*
 * Holds a tile's mutable enabled and visible flags plus three packed color ints; TileConfigs
 * builds, fills and copies these holders.
 */
package app.board.config;

/**
 * Stores colors and state of a piece content
 */
public final class TileConfig {
    private boolean enabled;
    private boolean visible;
    /**
     * The three color fields hold packed color ints, filled from Color constants or
     * TypedArray.getColor by TileConfigs.
     */
    private int primaryColor;
    private int secondaryColor;
    private int tertiaryColor;
    
    /**
     * Stores all five values as given, with no validation; the setters let TileConfigs overwrite
     * every field after construction.
     */
    public TileConfig(boolean enabled, boolean visible, int primaryColor, int secondaryColor, int tertiaryColor) {
        this.enabled = enabled;
        this.visible = visible;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tertiaryColor = tertiaryColor;
    }
    
    public final int getTertiaryColor() {
        return tertiaryColor;
    }
    
    public final int getSecondaryColor() {
        return secondaryColor;
    }
    
    public final int getPrimaryColor() {
        return primaryColor;
    }
    
    public final boolean isVisible() {
        return visible;
    }
    
    public final boolean isEnabled() {
        return enabled;
    }
    
    public final void setTertiaryColor(int tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }
    
    public final void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }
    
    public final void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }
    
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
