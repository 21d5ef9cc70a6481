package com.jalledex.photopuzzle.feature.photosource;

import com.jalledex.photopuzzle.feature.photosource.model.GameModes;

/**
 * View that displays the game modes.
 */
public interface GameModeView {

    /**
     * Displays the game modes.
     *
     * @param gameModes the game modes to show
     */
    void showGameModes(GameModes gameModes);
}
