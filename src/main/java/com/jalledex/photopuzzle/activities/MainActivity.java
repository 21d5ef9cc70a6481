/*
 * Home screen whose buttons open the stage selection, ranking, settings and about screens, each
 * started for a result with request code 0. The settings menu item does the same as the settings
 * button. onCreate also starts a LoadStagesTask with a HomeLoadCallback. A GameBroadcastReceiver
 * is registered in onResume for two game actions and unregistered in onPause, so it only hears
 * them while the screen is in the foreground.
 */
package com.jalledex.photoPuzzle.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photoPuzzle.b.LoadStagesTask;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once with the activity and reused for every resume and pause pair.
     */
    private final BroadcastReceiver receiver = new GameBroadcastReceiver(this);

    private com.google.android.gms.ads.AdView adView = null;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play) {
            startActivityForResult(new Intent(getApplicationContext(), SelectStageActivity.class), 0);
        } else if (v.getId() == R.id.ranking) {
            startActivityForResult(new Intent(getApplicationContext(), RankingActivity.class), 0);
        } else if (v.getId() == R.id.settingsButton) {
            startActivityForResult(new Intent(getApplicationContext(), SettingsActivity.class), 0);
        } else if (v.getId() == R.id.about) {
            startActivityForResult(new Intent(getApplicationContext(), AboutActivity.class), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.play).setOnClickListener(this);
        findViewById(R.id.ranking).setOnClickListener(this);
        findViewById(R.id.settingsButton).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);

        // Google AdMob
        com.google.android.gms.ads.k.a(this.getApplicationContext(), getString(R.string.admob_id));
        com.google.android.gms.ads.d_2 adRequest;
        adRequest = new com.google.android.gms.ads.f().a();
        this.adView = (com.google.android.gms.ads.AdView) this.findViewById(R.id.adMob);
        this.adView.a(adRequest);
        // The stage load starts last, after the layout and click listeners are set up.
        new LoadStagesTask(getDatabase(), new HomeLoadCallback(this)).execute();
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
        if (this.adView != null) {
            this.adView.c();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.settings) {
            startActivityForResult(new Intent(getApplicationContext(), SettingsActivity.class), 0);
        }
        // Returns true for any item, including ones that open nothing.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (this.adView != null) {
            this.adView.b();
        }

        // Must stay paired with the registerReceiver call in onResume, since unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.adView != null) {
            this.adView.a();
        }

        IntentFilter intentFilter = new IntentFilter();
        // These action strings have to match the ones broadcast for game updates and errors, or
        // the receiver never fires.
        intentFilter.addAction("com.jalledex.photoPuzzle.core.SEND_GAME_UPDATED");
        intentFilter.addAction("com.jalledex.photoPuzzle.core.SEND_GAME_ERROR");

        registerReceiver(receiver, intentFilter);
    }
}
