package com.jalledex.photopuzzle.feature.photosource.model;

/**
 * Immutable pair of a mode name and whether that mode is disabled.
 */
public final class GameMode {

    private final String name;
    private final boolean disabled;

    public GameMode(String name, boolean disabled) {
        this.name = name;
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getName() {
        return name;
    }
}
