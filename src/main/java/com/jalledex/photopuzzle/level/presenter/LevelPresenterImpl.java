/*
 * Presenter for the level screen that hands its work to the base class as actions.
 * LoadLevelsAction goes to the view side, and an open action goes to the navigator side.
 */
package com.jalledex.photopuzzle.level.presenter;

import com.jalledex.photopuzzle.ui.presenter.BasePresenter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.level.LevelListView;
import com.jalledex.photopuzzle.level.LevelNavigator;
import com.jalledex.photopuzzle.level.LevelPresenter;
import com.jalledex.photopuzzle.level.model.Level;

public final class LevelPresenterImpl extends BasePresenter<LevelListView, LevelNavigator> implements LevelPresenter {

    public LevelPresenterImpl(SchedulerProvider threadScheduler) {
        super(threadScheduler);
    }

    @Override
    public void loadLevels() {
        ifValuePresent(LoadLevelsAction.getInstance());
    }

    @Override
    public void startGame(Level level, GameMode gameMode) {
        // Only COLLECTION opens the collection; every other mode, and a null mode, opens the
        // puzzle.
        if (gameMode == GameMode.COLLECTION){
            ifExtraPresent(new OpenCollectionAction(level));
        }else{
            ifExtraPresent(new OpenPuzzleAction(level));
        }
    }
}
