package com.jalledex.photopuzzle.result;

import com.jalledex.photopuzzle.ui.presenter.Presenter;
import com.jalledex.photopuzzle.result.model.CompletedPuzzle;

/**
 * Loads a finished puzzle's result, moves on to the next screen and handles the rating prompt.
 */
public interface ResultPresenter extends Presenter<ResultView,ResultNavigator> {

    void next(CompletedPuzzle completedPuzzle);

    void rateNow();

    void rateLater();

    void loadResult(String gamePlayId);
}
