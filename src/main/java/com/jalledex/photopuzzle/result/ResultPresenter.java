package com.jalledex.photopuzzle.result;

import com.jalledex.photopuzzle.ui.presenter.Presenter;
import com.jalledex.photopuzzle.result.model.CompletedPuzzle;

/**
 * Saves a finished puzzle's result and handles retry, exit and title.
 */
public interface ResultPresenter extends Presenter<ResultView,ResultNavigator> {

    void saveResult(CompletedPuzzle completedPuzzle);

    void retry();

    void exit();

    void showTitle(String title);
}
