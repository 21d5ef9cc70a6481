package com.jalledex.photopuzzle.result;

import com.jalledex.photopuzzle.result.model.CompletedPuzzle;

/**
 * Shows the loading state and the finished puzzle's result.
 */
public interface ResultView {

    void showLoading();

    void hideLoading();

    void showResult(CompletedPuzzle model);
}
