/*
 * Describes a puzzle grid by rows, columns and depth, with five shared cubic instances from 3 to
 * 7. Equality needs the exact same class and all three values. The companion finder looks a grid
 * up by row count.
 */
package com.jalledex.photopuzzle.catalog2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GridSize {
    private final int rows;
    private final int columns;
    private final int depth;

    private GridSize(int rows,int columns,int depth){
        this.rows=rows;
        this.columns=columns;
        this.depth=depth;
    }
    public final int getRows(){
        return rows;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && Intrinsics.areEqual(GridSize.class, other.getClass())) {
            GridSize gridSize = (GridSize) other;
            // Returns true only if rows, columns and depth all match.
            return this.rows != gridSize.rows?false:(this.columns != gridSize.columns?false:this.depth == gridSize.depth);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals; grid3 gives (3*31+3)*31+3 = 2979.
        return (this.rows * 31 + this.columns) * 31 + this.depth;
    }

    /**
     * Built before the grid constants, which is harmless because findBySize reads allGrids only
     * when called.
     */
    public static final GridSizeFinder Companion = new GridSizeFinder(null);

    public static final class GridSizeFinder {

        private GridSizeFinder() {
        }

        // the marker argument only selects this constructor
        public GridSizeFinder(DefaultConstructorMarker marker) {
            this();
        }

        public final GridSize findBySize(int size) {
            GridSize[] grids = GridSize.allGrids;
            int length = grids.length;

            for(int i = 0; i < length; ++i) {
                GridSize gridSize = grids[i];
                // Only rows are compared, and the rows are distinct, so at most one grid matches;
                // findBySize(8) returns null.
                if (gridSize.getRows() == size) {
                    return gridSize;
                }
            }

            return null;
        }
    }

    public static final GridSize grid3 = new GridSize(3,3,3);
    public static final GridSize grid4 = new GridSize(4,4,4);
    public static final GridSize grid5 = new GridSize(5,5,5);
    public static final GridSize grid6 = new GridSize(6,6,6);
    public static final GridSize grid7 = new GridSize(7,7,7);

    /**
     * Sets the search order of findBySize.
     */
    public static final GridSize[] allGrids ={grid3,grid4,grid5,grid6,grid7};
}
