/*
 * Writes a presenter straight into CompletedPuzzleActivity's public field, which createPresenter
 * later returns.
 */
package com.jalledex.photopuzzle.presentation.puzzlecomplete.view;

import com.jalledex.photopuzzle.result.ResultPresenter;

public final class CompletedPuzzleInjector {
    public static void injectPresenter(CompletedPuzzleActivity activity, ResultPresenter presenter) {
        activity.presenter = presenter;
    }
}
