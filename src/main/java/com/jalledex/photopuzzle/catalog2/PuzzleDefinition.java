package com.jalledex.photopuzzle.catalog2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Models a puzzle described by its numeric identifier, its image resource id and its category.
 */
public final class PuzzleDefinition {
    private final long id;
    private final int imageResourceId;
    private final CategoryDefinition category;

    /**
     * The category is checked, while id and imageResourceId accept any value, including zero or
     * negative.
     */
    public PuzzleDefinition(long id, int imageResourceId, CategoryDefinition categoryDefinition) {
        Intrinsics.checkParameterIsNotNull(categoryDefinition, "categoryDefinition");
        this.id = id;
        this.imageResourceId = imageResourceId;
        category = categoryDefinition;
    }

    public final CategoryDefinition getCategory() {
        return category;
    }

    public final int getImageResourceId() {
        return imageResourceId;
    }

    public final long getId() {
        return id;
    }



}
