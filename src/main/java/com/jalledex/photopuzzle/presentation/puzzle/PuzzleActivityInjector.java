package com.jalledex.photopuzzle.presentation.puzzle;

import androidx.annotation.NonNull;

/**
 * PuzzleActivityInjector
 *
 * Injects the presenter into the PuzzleActivity class
 **/

public final class PuzzleActivityInjector {

    /**
     * Assigns the field directly, so PuzzleActivity.presenter must stay reachable from this
     * package.
     */
    public static void injectPresenter(@NonNull PuzzleActivity activity,
                                       @NonNull PuzzlePresenter presenter) {
        activity.presenter = presenter;
    }
}
