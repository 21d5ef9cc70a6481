/*
 * Runs one puzzle round. onCreate reads the level and game id extras, shows the stage name and
 * grid size, and starts a CreateGameTask and a LoadBestResultTask with their callbacks. showGame
 * then adds a PuzzleView for the loaded game. As a PuzzleListener, the activity updates the
 * movement count and, once the puzzle is solved, marks the game solved and saves it with a
 * PuzzleSolvedCallback. openCompleteScreen hands the game id to CompleteActivity and finishes, and
 * the game state is also saved on pause and on back.
 */
package com.jalledex.photoPuzzle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photoPuzzle.b.CreateGameTask;
import com.jalledex.photoPuzzle.b.LoadBestResultTask;
import com.jalledex.photoPuzzle.b.SaveGameStateTask;
import com.jalledex.photoPuzzle.f.PuzzleListener;
import com.jalledex.photoPuzzle.f.PuzzleView;
import com.jalledex.photoPuzzle.g.Game;
import com.jalledex.photoPuzzle.h.Logger;
import com.google.android.gms.ads.AdView;

public class PuzzleActivity extends BaseActivity implements PuzzleListener {

	/**
	 * Stays -1 when the intent carries no gameid. The best result then shows "-" instead of a
	 * number.
	 */
	private int gameId;
	/**
	 * Null until showGame succeeds, so the reset item, onPause and onResume each check it.
	 */
	private PuzzleView board;
	private Game game;
	private AdView adView;

	private void showGame(Game game) {
		if (game == null) {
			Logger.log("GAME IS NULL ******");
		} else {
			this.game = game;
			board = new PuzzleView(this, this.game, this);

			TextView movements = (TextView) findViewById(R.id.movements);
			movements.setText(String.format(getString(R.string.current_movements), this.game.getMovements()));
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.game_layout);
			layout.addView(board);
			board.requestFocus();
		}
	}

	private void showBestResult(Long best) {
		TextView bestResult;
		String result;

		result = getString(R.string.best_result);
		if (gameId == -1) {
			// Replaces the placeholder with "-" instead of formatting, so best is not read when
			// there is no game id.
			result = result.replace("%d", "-");
		} else {
			result = String.format(result, best);
		}

		bestResult = (TextView) findViewById(R.id.best_result);
		bestResult.setText(result);
	}

	/**
	 * Shows the grid size as level by level, so level 4 reads "4x4".
	 */
	private void showStageInfo(String stage, int level) {

		((TextView) findViewById(R.id.stage_name)).setText(stage);
		((TextView) findViewById(R.id.stage_level)).setText("" + level + "x" + level);
	}

	final void openCompleteScreen() {
		Intent intent = new Intent(getApplicationContext(), CompleteActivity.class);
		// CompleteActivity reads this id with getLongExtra.
		intent.putExtra("gameid", game.getId());
		startActivity(intent);
		finish();
	}

	@Override
	public void onMovementsChanged(int movements) {
		final TextView mov = (TextView) findViewById(R.id.movements);
		mov.setText(String.format(getString(R.string.current_movements), movements));
	}

	@Override
	public void onPuzzleSolved() {
		// Save the game state
		this.game.markSolved();
		// The game is marked solved just before this save, so the stored state is the solved one.
		new SaveGameStateTask(getDatabase(), new PuzzleSolvedCallback(this)).execute(this.game);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// No callback is passed here, unlike in onPuzzleSolved.
		new SaveGameStateTask(getDatabase(), null).execute(this.game);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Configure the view
		this.setContentView(R.layout.puzzle);
		if (g() != null) {
			g().a(true);
		}

		// Get variables from the intent
		int level = 3;
		// Level and id are read from the extras whatever the newgame flag, which onPause clears,
		// so a recreated activity keeps them. With extras, a missing LEVEL reads as 0.
		gameId = -1;

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Without any extras the level stays 3 and the id stays -1.
		if (b != null) {
			level = b.getInt("LEVEL");
			gameId = b.getInt("gameid", -1);
		}

		// The game load and the best result load start independently, so their callbacks may
		// arrive in either order.
		new CreateGameTask(getDatabase(), level, gameId, new PuzzleLoadCallback(this)).execute();

		String name = intent.getStringExtra("stagename");
		// A missing stage name shows the free game label instead.
		if (name == null) {
			name = getString(R.string.free_game);
		}
		this.showStageInfo(name, level);

		// Show the best result
		new LoadBestResultTask(getDatabase(), gameId, new PuzzleBestResultCallback(this)).execute();

		// create the adMob request and the adMob view, then load the ads
		com.google.android.gms.ads.d_2 adRequest;
		adRequest = new com.google.android.gms.ads.f().a();
		this.adView = (com.google.android.gms.ads.AdView) this.findViewById(R.id.adMob);
		this.adView.a(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (this.adView != null) {
			this.adView.c();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == android.R.id.home) {
			// Home only finishes; the save happens in onPause, which still runs.
			finish();
		} else if (item.getItemId() == R.id.settings) {
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			return true;
		} else if (item.getItemId() == R.id.reset) {
			if (board != null) {
				board.reset();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (this.adView != null) {
			this.adView.b();
		}
		// Clear the new game flag so a recreated activity does not start a new game
		Intent intent = getIntent();
		if (intent != null) {
			// getExtras returns a copy, so the changed flag has to be written back with putExtras
			// to stick on the intent.
			Bundle b = intent.getExtras();
			if (b != null) {
				b.putBoolean("newgame", false);
				intent.putExtras(b);
			}
		}

		if (board != null) {
			// The board is paused before the state is saved.
			board.pause();
		}
		// Save the game state
		new SaveGameStateTask(getDatabase(), null).execute(this.game);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (this.adView != null) {
			this.adView.a();
		}
		// Only resumes a board that showGame has already created.
		if (board != null) {
			board.resume();
		}
	}
}
