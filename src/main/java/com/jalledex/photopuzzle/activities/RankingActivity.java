/*
 * Ranking screen; onCreate shows the ranking_comming_soon layout. loadRanking reads the level,
 * period and source filters kept by FilterActivity, shows them and starts a LoadRankingTask. The
 * level, period and source views open list dialogs with ids 0, 2 and 3, each handled by its own
 * listener class. The menu offers refresh, settings and the filter screen. Only one
 * RefreshRankingTask is tracked: starting a refresh or pausing the screen cancels the one still
 * running.
 */
package com.jalledex.photoPuzzle.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photoPuzzle.a.RankingAdapter;
import com.google.android.gms.ads.AdView;

public class RankingActivity extends BaseActivity implements View.OnClickListener {

    private AdView adView = null;
    /**
     * Held so an unfinished refresh can be canceled; null until the first refresh.
     */
    private AsyncTask refreshTask;

    private TextView levelText;
    private TextView periodText;
    private TextView sourceText;

    RankingAdapter adapter;

    final void loadRanking() {
        int level, period, source;
        level = FilterActivity.getShowLevel(this);
        period = FilterActivity.getShowPeriod(this);
        source = FilterActivity.getShowSource(this);
        // Level 3 shows as "3x3".
        levelText.setText("" + level + "x" + level);
        // The stored numbers index the string arrays directly, so the default period 2 picks the
        // third entry of R.array.period and the default source 0 picks the first of
        // R.array.source.
        periodText.setText(getResources().getStringArray(R.array.period)[period]);
        sourceText.setText(getResources().getStringArray(R.array.source)[source]);
        new LoadRankingTask(this, level, period, source).execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.level) {
            // These ids must match the cases in onCreateDialog; id 1 has no case.
            this.showDialog(0);
        } else if (v.getId() == R.id.period) {
            this.showDialog(2);
        } else if (v.getId() == R.id.source) {
            this.showDialog(3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ranking_comming_soon);

        // Create the adMob request and the adMob view, then load the ads
        com.google.android.gms.ads.d_2 adRequest;
        adRequest = new com.google.android.gms.ads.f().a();
        this.adView = (com.google.android.gms.ads.AdView) this.findViewById(R.id.adMob);
        this.adView.a(adRequest);

        if (g() != null) {
            g().a(true);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);

        switch (id) {
            case 0:
                builder.setTitle(R.string.level);
                // The level dialog lists R.array.levels, while the label in loadRanking is built
                // from the number.
                builder.setItems(R.array.levels, new LevelDialogListener(this));
                break;
            case 2:
                builder.setTitle(R.string.period);
                builder.setItems(R.array.period, new PeriodDialogListener(this));
                break;
            case 3:
                builder.setTitle(R.string.source);
                builder.setItems(R.array.source, new SourceDialogListener(this));
                break;
            default:
                // Any other id builds no dialog and returns null.
                return null;
        }

        return builder.create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ranking_menu, menu);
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
            finish();
        } else if (item.getItemId() == R.id.refresh) {
            Toast.makeText(this, getString(R.string.ranking_updating), Toast.LENGTH_SHORT).show();
            // A task that is still pending or running is canceled, with interruption allowed,
            // before a new one replaces it.
            if (this.refreshTask != null && this.refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.refreshTask.cancel(true);
            }
            this.refreshTask = new RefreshRankingTask(this).execute(new Boolean[]{false, true});
        } else if (item.getItemId() == R.id.settings) {
            startActivityForResult(new Intent(this, SettingsActivity.class), 0);
        } else if (item.getItemId() == R.id.filter) {
            startActivityForResult(new Intent(this, FilterActivity.class), 0);
        }
        // Returns false for every item, even those handled above.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (this.adView != null) {
            this.adView.b();
        }

        // A refresh is not left running while the screen is paused.
        if (this.refreshTask != null && this.refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.refreshTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.adView != null) {
            this.adView.a();
        }
    }

}
