/*
 * Level screen presenter that loads levels into the view and starts a level in a game mode.
 */
package com.jalledex.photopuzzle.level;

import com.jalledex.photopuzzle.ui.presenter.Presenter;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.level.model.Level;

public interface LevelPresenter extends Presenter<LevelListView,LevelNavigator> {
    void loadLevels();
    void startGame(Level level,GameMode gameMode);
}
