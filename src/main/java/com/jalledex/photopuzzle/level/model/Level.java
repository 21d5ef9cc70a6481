/*
 * Immutable level value holding an id and a display name.
 */
package com.jalledex.photopuzzle.level.model;

import java.util.Objects;

public final class Level {

    private final int id;
    private final String name;

    public Level(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Two levels are equal only when both id and name match; a null name equals another null name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Level)) return false;
        Level level = (Level) o;
        return id == level.id && Objects.equals(name, level.name);
    }

    @Override
    public int hashCode() {
        // Example: id 3 with a null name hashes to 93.
        return id * 31 + (name != null ? name.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Level(id=" + id + ", name=" + name + ")";
    }
}
