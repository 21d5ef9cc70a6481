package com.jalledex.photopuzzle.presentation.puzzle;

/**
 * Presenter callbacks
 */
public interface MessageView {

    /**
     * Show message to the user
     * @param message message to show to the user
     */
    void showMessage(String message);
}
