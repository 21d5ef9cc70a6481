/*
 * Starts each screen from a given Activity, packing arguments into Intent extras under string keys
 * such as LEVEL, GAME_MODE, gameid, gameplayid, IMAGE_URI and stagename. The target screens must
 * read those same keys. Game modes travel as enum names. Forward moves slide in from the right,
 * returning to mode selection slides in from the left, and settings slides in from the bottom.
 * Image capture and picking use startActivityForResult, so the caller's onActivityResult must
 * match their request codes.
 */
package com.jalledex.photopuzzle.ui.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.domain.catalog.model.Puzzle;
import com.jalledex.photopuzzle.level.model.Level;
import com.jalledex.photopuzzle.presentation.catalog.view.CatalogActivity;
import com.jalledex.photopuzzle.presentation.gamemodes.view.GameModeSelectionActivity;
import com.jalledex.photopuzzle.presentation.imageedition.view.ImageEditionActivity;
import com.jalledex.photopuzzle.presentation.levelselection.view.LevelSelectionActivity;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzleActivity;
import com.jalledex.photopuzzle.presentation.puzzlecomplete.view.CompletedPuzzleActivity;
import com.jalledex.photopuzzle.presentation.settings.view.SettingsActivity;

public final class Navigator {

  public final void close(Activity activity) {
    activity.finish();
  }

  public final void openCatalog(Activity activity, int level) {
    Intent intent = new Intent(activity, CatalogActivity.class);
    // LEVEL holds a raw int here; startPuzzleFromLevel puts the Level's id under the same key.
    intent.putExtra("LEVEL", level);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public final void openCompletedPuzzle(Activity activity, String gameId) {
    Intent intent = new Intent(activity, CompletedPuzzleActivity.class);
    // Stored under gameplayid, a different key from the gameid that startPuzzleFromLevel uses.
    intent.putExtra("gameplayid", gameId);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public final void openImageEdition(Activity activity, Uri imageUri, GameMode gameMode) {
    Intent intent = new Intent(activity, ImageEditionActivity.class);
    intent.putExtra("IMAGE_URI", imageUri);
    // name() sends the constant's name, so the receiver can rebuild it with GameMode.valueOf.
    intent.putExtra("GAME_MODE", gameMode.name());
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public final void openLevelSelection(Activity activity, GameMode gameMode) {
    Intent intent = new Intent(activity, LevelSelectionActivity.class);
    intent.putExtra("GAME_MODE", gameMode.name());
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public final void openGameModeSelection(Activity activity) {
    Intent intent = new Intent(activity, GameModeSelectionActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP reuses a GameModeSelectionActivity already in the back stack and
    // finishes the screens above it, instead of stacking a new copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  public final void openSettings(Activity activity) {
    activity.startActivity(new Intent(activity, SettingsActivity.class));
    activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
  }

  public final void captureImage(Activity activity, Uri uri) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera writes the full image to this uri.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    // Request code 1002 marks a camera result, apart from the 1001 that pickImage uses.
    activity.startActivityForResult(intent, 1002);
  }

  public final void pickImage(final Activity activity) {
    Intent intent = new Intent(Intent.ACTION_PICK);
    // Limits the pick to images in shared external media storage.
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    // The chooser shows the app list titled with choose_photo even when a default picker is set.
    activity.startActivityForResult(Intent.createChooser(intent,
        activity.getResources().getString(R.string.choose_photo)), 1001);
  }

  public final void openPuzzle(Activity activity, int level, GameMode gameMode) {
    Intent intent = new Intent(activity, PuzzleActivity.class);
    intent.putExtra("LEVEL", level);
    intent.putExtra("GAME_MODE", gameMode.name());
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public final void startPuzzleFromLevel(Activity activity, Level nextLevel, Puzzle puzzle) {
    Intent intent = new Intent(activity, PuzzleActivity.class);
    intent.putExtra("LEVEL", nextLevel.getId());
    intent.putExtra("gameid", puzzle.getPuzzleId());
    // Resolves the category name resource to text here, so the puzzle screen receives a string
    // rather than a resource id.
    intent.putExtra("stagename", activity.getString(puzzle.getCategoryNameId()));
    // Puzzles started from a level always run in COLLECTION mode.
    intent.putExtra("GAME_MODE", GameMode.COLLECTION.name());
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }
}
