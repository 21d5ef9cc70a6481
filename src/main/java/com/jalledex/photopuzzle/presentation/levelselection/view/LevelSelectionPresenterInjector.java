/*
 * Assigns a LevelPresenter to a LevelSelectionActivity's public presenter field from outside the
 * activity.
 */
package com.jalledex.photopuzzle.presentation.levelselection.view;

import com.jalledex.photopuzzle.level.LevelPresenter;

public final class LevelSelectionPresenterInjector {
    public static void setPresenter(LevelSelectionActivity activity, LevelPresenter presenter) {
        activity.presenter = presenter;
    }
}
