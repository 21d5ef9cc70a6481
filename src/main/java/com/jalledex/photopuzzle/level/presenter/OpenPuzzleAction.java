/*
 * Action that asks a LevelNavigator to open the held level as a puzzle, skipping a null navigator
 * and returning Unit.
 */
package com.jalledex.photopuzzle.level.presenter;

import com.jalledex.photopuzzle.level.LevelNavigator;
import com.jalledex.photopuzzle.level.model.Level;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class OpenPuzzleAction implements Function1<LevelNavigator, Unit>{
    final Level level;

    OpenPuzzleAction(Level level) {
        this.level = level;
    }

    @Override
    public Unit invoke(LevelNavigator navigator) {
        if (navigator != null) navigator.openPuzzle(level);
        return Unit.INSTANCE;
    }
}
