/*
 * Declares one injection entry per screen activity. The component implements it, and each call
 * fills the given activity's fields in place. A call must run before the activity reads its
 * navigator, settings store or presenter.
 */
package com.jalledex.photopuzzle.di;

import com.jalledex.photopuzzle.presentation.catalog.view.CatalogActivity;
import com.jalledex.photopuzzle.presentation.gamemodes.view.GameModeSelectionActivity;
import com.jalledex.photopuzzle.presentation.imageedition.view.ImageEditionActivity;
import com.jalledex.photopuzzle.presentation.levelselection.view.LevelSelectionActivity;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzleActivity;
import com.jalledex.photopuzzle.presentation.puzzlecomplete.view.CompletedPuzzleActivity;
import com.jalledex.photopuzzle.presentation.settings.view.SettingsActivity;

public interface ActivityInjector {

    public void injectCatalog(CatalogActivity activity);

    public void injectCompletedPuzzle(CompletedPuzzleActivity activity);

    public void injectGameModeSelection(GameModeSelectionActivity activity);

    public void injectImageEdition(ImageEditionActivity activity);

    public void injectLevelSelection(LevelSelectionActivity activity);

    public void injectPuzzle(PuzzleActivity activity);

    /**
     * The implementation sets only the navigator and the settings store, because no presenter is
     * wired for this screen.
     */
    public void injectSettings(SettingsActivity activity);

}
