package com.jalledex.photopuzzle.presentation.puzzle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalledex.photopuzzle.ui.presenter.Presenter;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.session.GameSession;

/**
 * PuzzlePresenter interface class
 */
public interface PuzzlePresenter extends Presenter<PuzzleView, MessageView> {

    /**
     * Record the movements, finish the game session, save it and show the result
     *
     * @param gamePlay  game session
     * @param movements number of movements made since the beginning of the session
     */
    void finishGame(@NonNull GameSession gamePlay, int movements);

    /**
     * Load puzzle
     *
     * @param gameMode game mode
     * @param puzzleId puzzle id to load in case of continuing a saved game
     * @param boardSize board size
     */
    void loadPuzzle(@NonNull GameMode gameMode, @Nullable Long puzzleId, int boardSize);

    /**
     * Load user defined game settings
     */
    void loadSettings();

    /**
     * Save game play
     *
     * @param gamePlay game session to save
     */
    void saveGame(@NonNull GameSession gamePlay);

    /**
     * Load the puzzle image
     */
    void loadPreviewBitmap();

}
