package com.jalledex.photopuzzle.feature.photosource.model;

/**
 * Immutable pair of a mode name and whether that mode is enabled.
 */
public final class GameMode {

    private final String name;
    private final boolean enabled;

    public GameMode(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }
}
