/*
 * View that receives the list of levels to display.
 */
package com.jalledex.photopuzzle.level;

import com.jalledex.photopuzzle.level.model.Level;

import java.util.List;

public interface LevelListView {
    void showLevels(List<Level> levels);
}
