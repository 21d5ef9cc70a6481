package com.jalledex.photopuzzle.catalog2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Models a puzzle described by its numeric identifier, a variant number and its category.
 */
public final class PuzzleDefinition {
    private final long id;
    private final int variant;
    private final com.jalledex.photopuzzle.catalog2.CategoryDefinition category;

    /**
     * The category is checked, while id and variant accept any value, including zero or negative.
     */
    public PuzzleDefinition(long id, int variant, com.jalledex.photopuzzle.catalog2.CategoryDefinition categoryDefinition) {
        Intrinsics.checkParameterIsNotNull(categoryDefinition, "categoryDefinition");
        this.id = id;
        this.variant = variant;
        category = categoryDefinition;
    }

    public final com.jalledex.photopuzzle.catalog2.
            CategoryDefinition getCategory() {
        return category;
    }

    public final int getVariant() {
        return variant;
    }

    public final long getId() {
        return id;
    }



}
