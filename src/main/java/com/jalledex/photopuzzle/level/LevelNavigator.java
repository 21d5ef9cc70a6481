/*
 * Navigation target that opens a level as a puzzle or collection.
 */
package com.jalledex.photopuzzle.level;

import com.jalledex.photopuzzle.level.model.Level;

public interface LevelNavigator {
    void openPuzzle(Level level);
    void openCollection(Level level);
}
