package com.jalledex.photopuzzle.presentation.puzzle;

/**
 * Presenter callbacks
 */
public interface MessageView {

    /**
     * Open the completed puzzle screen
     * @param gamePlayId id of the saved game session
     */
    void openCompletedPuzzle(String gamePlayId);
}
