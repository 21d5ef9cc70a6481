/*
 * Action that asks a LevelNavigator to open the held level as a collection, skipping a null
 * navigator and returning Unit.
 */
package com.jalledex.photopuzzle.level.presenter;

import com.jalledex.photopuzzle.level.LevelNavigator;
import com.jalledex.photopuzzle.level.model.Level;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class OpenCollectionAction implements Function1<LevelNavigator, Unit> {
    final Level level;

    OpenCollectionAction(Level level) {
        this.level = level;
    }

    @Override
    public Unit invoke(LevelNavigator navigator) {
        if (navigator != null) navigator.openCollection(level);
        return Unit.INSTANCE;
    }
}
