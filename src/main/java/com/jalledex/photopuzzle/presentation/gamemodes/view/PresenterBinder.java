/*
 * Assigns a PhotoSourcePresenter to the activity's public presenter field, which createPresenter
 * later returns.
 */
package com.jalledex.photopuzzle.presentation.gamemodes.view;

import com.jalledex.photopuzzle.feature.photosource.PhotoSourcePresenter;

public final class PresenterBinder {

    public static void bindPresenter(GameModeSelectionActivity activity, PhotoSourcePresenter photoSourcePresenter) {
        activity.presenter = photoSourcePresenter;
    }
}
