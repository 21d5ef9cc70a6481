/*
 * Stateless singleton action that shows a fixed list of five levels on the view.
 */
package com.jalledex.photopuzzle.level.presenter;

import com.jalledex.photopuzzle.level.LevelListView;
import com.jalledex.photopuzzle.level.model.Level;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

final class LoadLevelsAction implements Function1<LevelListView, Unit> {
    @Override
    public Unit invoke(LevelListView view) {
        // A new list is built on each call, with ids 3 to 7 in order, each id matching the number
        // in its name; a null view gets nothing.
        if (view != null)
            view.showLevels(CollectionsKt.listOf(new Level(3, "3 x 3"), new Level(4, "4 x 4"), new Level(5, "5 x 5"), new Level(6, "6 x 6"), new Level(7, "7 x 7")));
        return Unit.INSTANCE;
    }

    public static LoadLevelsAction getInstance() {
        return INSTANCE;
    }

    private static final LoadLevelsAction INSTANCE = new LoadLevelsAction();

    private LoadLevelsAction() {
    }
}
