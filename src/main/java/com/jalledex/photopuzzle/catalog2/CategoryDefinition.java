/*
 * Lists thirty categories as six themes repeated for each of five grid sizes from grid3 to grid7.
 * In each size group only ANIMALS starts unlocked, and every bonus is 0. The category provider
 * turns each entry into a state object and walks the entries in this declaration order. So the
 * position of an entry inside its group decides which category has to be half solved before it can
 * unlock.
 */
package com.jalledex.photopuzzle.catalog2;

import com.jalledex.photoPuzzle.R;

/**
 * Defines the catalog categories used by the game. Each entry declares its title string, its grid size,
 * the flag for its initial state and its bonus.
 */
public enum CategoryDefinition {
    /**
     * Reordering or inserting entries changes the unlock chain and shifts every index after the
     * change.
     */
    ANIMALS_3_3(R.string.st_animals, GridSize.grid3,false,0),
    CITIES_3_3(R.string.st_cities,GridSize.grid3,true,0),
    FOOD_3_3(R.string.st_food,GridSize.grid3,true,0),
    PLACES_3_3(R.string.st_places,GridSize.grid3,true,0),
    SPORTS_3_3(R.string.st_sports,GridSize.grid3,true,0),
    TRANSPORTS_3_3(R.string.st_transports,GridSize.grid3,true,0),

    ANIMALS_4_4(R.string.st_animals, GridSize.grid4,false,0),
    CITIES_4_4(R.string.st_cities,GridSize.grid4,true,0),
    FOOD_4_4(R.string.st_food,GridSize.grid4,true,0),
    PLACES_4_4(R.string.st_places,GridSize.grid4,true,0),
    SPORTS_4_4(R.string.st_sports,GridSize.grid4,true,0),
    TRANSPORTS_4_4(R.string.st_transports,GridSize.grid4,true,0),

    ANIMALS_5_5(R.string.st_animals, GridSize.grid5,false,0),
    CITIES_5_5(R.string.st_cities,GridSize.grid5,true,0),
    FOOD_5_5(R.string.st_food,GridSize.grid5,true,0),
    PLACES_5_5(R.string.st_places,GridSize.grid5,true,0),
    SPORTS_5_5(R.string.st_sports,GridSize.grid5,true,0),
    TRANSPORTS_5_5(R.string.st_transports,GridSize.grid5,true,0),

    ANIMALS_6_6(R.string.st_animals, GridSize.grid6,false,0),
    CITIES_6_6(R.string.st_cities,GridSize.grid6,true,0),
    FOOD_6_6(R.string.st_food,GridSize.grid6,true,0),
    PLACES_6_6(R.string.st_places,GridSize.grid6,true,0),
    SPORTS_6_6(R.string.st_sports,GridSize.grid6,true,0),
    TRANSPORTS_6_6(R.string.st_transports,GridSize.grid6,true,0),

    ANIMALS_7_7(R.string.st_animals, GridSize.grid7,false,0),
    CITIES_7_7(R.string.st_cities,GridSize.grid7,true,0),
    FOOD_7_7(R.string.st_food,GridSize.grid7,true,0),
    PLACES_7_7(R.string.st_places,GridSize.grid7,true,0),
    SPORTS_7_7(R.string.st_sports,GridSize.grid7,true,0),
    TRANSPORTS_7_7(R.string.st_transports,GridSize.grid7,true,0);
    private final GridSize grid;
    private final int titleRes;
    private final int bonus;
    private final int index;
    /**
     * Only the starting value; the current lock flag lives in the category state.
     */
    private final boolean lockedByDefault;

    CategoryDefinition(int titleRes, GridSize grid, boolean lockedByDefault, int bonus) {
        this.titleRes = titleRes;
        this.grid = grid;
        this.lockedByDefault = lockedByDefault;
        this.bonus=bonus;
        // Enum ordinal is already set when this constructor body runs, so index runs from 0 to 29;
        // for example, ANIMALS_3_3 is 0 and ANIMALS_4_4 is 6.
        this.index = ordinal();

    }
    public final int getIndex() {
        return this.index;
    }

    public final GridSize getGrid() {
        return this.grid;
    }
    public final  int getTitleRes() {
        return this.titleRes;
    }

    public final int getBonus() {
        return this.bonus;
    }

    public final boolean isLockedByDefault() {
        return this.lockedByDefault;
    }

}
