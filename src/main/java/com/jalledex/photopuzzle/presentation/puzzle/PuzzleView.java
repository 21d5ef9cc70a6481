package com.jalledex.photopuzzle.presentation.puzzle;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.jalledex.photopuzzle.catalog.PuzzleState;
import com.jalledex.photopuzzle.session.GameSession;
import com.jalledex.photopuzzle.progression.GameSettings;

/**
 * Presenter callbacks
 **/
public interface PuzzleView {

    /**
     * Show a new puzzle on the board
     * @param puzzleState the new puzzle
     */
    void showPuzzleState(@NonNull PuzzleState puzzleState);

    /**
     * Hide any view that is suggesting the
     * user to wait
     */
    void hideProgress();

    /**
     * Show the image to the user
     * @param bitmap image
     */
    void showBitmap(@NonNull Bitmap bitmap);

    /**
     * Show the game session
     *
     * @param gamePlay game session
     */
    void showGamePlay(@NonNull GameSession gamePlay);

    /**
     * Reset the board
     */
    void resetBoard();

    /**
     * Show the elapsed time on the ui
     *
     * @param lapsedTime elapsed since the start of the game session in seconds
     */
    void showElapsedTime(long lapsedTime);

    /**
     * Show user custom settings
     * @param settings user defined game settings
     */
    void showSettings(@NonNull GameSettings settings);
}
