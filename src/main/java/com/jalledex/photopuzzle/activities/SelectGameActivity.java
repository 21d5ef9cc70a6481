/*
 * Shows the games of one stage in a grid. onCreate reads the STAGE extra, defaulting to 0, and
 * looks up that stage's StageInfo through the stage manager. It shows the stage name and grid
 * size, then binds a GameGridAdapter and a GameItemClickListener to the grid. onResume looks the
 * StageInfo up again and resets the adapter's games, so the grid reflects changes made while
 * another screen was on top. The package-private fields are left open to other classes in the
 * package.
 */
package com.jalledex.photoPuzzle.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photoPuzzle.a.GameGridAdapter;
import com.jalledex.photoPuzzle.b.GameLoadedListener;
import com.jalledex.photoPuzzle.g.StageInfo;
import com.google.android.gms.ads.AdView;

public class SelectGameActivity extends BaseActivity implements View.OnClickListener {

	final GameLoadedListener gameListener = new GameLoadListener(this);

	private int stage;

	private AdView adView = null;

	ProgressDialog progressDialog;
	/**
	 * Set at the start of onDestroy, so code holding this activity can tell that it is gone.
	 */
	boolean destroyed = false;
	StageInfo stageInfo = null;
	GameGridAdapter gridAdapter = null;

	Intent pendingIntent = null;

	/**
	 * Does nothing when no dialog exists or it is not showing, so onDestroy can always call it.
	 */
	final void dismissProgress() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private int getThumbSize() {
		// getDimension returns pixels as a float, and the cast drops the fraction.
		return (int) getResources().getDimension(R.dimen.game_thumb);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.settings) {
			startActivityForResult(new Intent(getApplicationContext(), SettingsActivity.class), 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_game);
		if (g() != null) {
			g().a(true);
		}
		stage = getIntent().getIntExtra("STAGE", 0);
		stageInfo = getStageManager().getStageInfo(stage);
		String stageName = getString(stageInfo.getNameResource(getApplicationContext()));
		int level = stageInfo.getLevel();
		((TextView) findViewById(R.id.stage_name)).setText(stageName);
		((TextView) findViewById(R.id.stage_level)).setText("" + level + "x" + level);
		GridView imagegrid = (GridView) findViewById(R.id.imggrid);
		imagegrid.setColumnWidth(this.getThumbSize());
		gridAdapter = new GameGridAdapter(this, stageInfo.getGames());
		imagegrid.setAdapter(gridAdapter);
		imagegrid.setOnItemClickListener(new GameItemClickListener(this));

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
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		this.destroyed = true;
		if (this.adView != null) {
			this.adView.c();
		}

		// Dismissed before super.onDestroy, so no dialog stays attached to the closing window.
		dismissProgress();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.settings) {
			startActivityForResult(new Intent(getApplicationContext(), SettingsActivity.class), 0);
		}
		// Returns true for any item.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (this.adView != null) {
			this.adView.b();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (this.adView != null) {
			this.adView.a();
		}

		// onResume also runs right after onCreate, so the first showing loads the games twice.
		stageInfo = getStageManager().getStageInfo(stage);
		gridAdapter.setGames(stageInfo.getGames());
		gridAdapter.notifyDataSetChanged();
	}
}
