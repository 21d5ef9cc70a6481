/*
 * Shows the end-of-game screen for the game whose id arrives in the "gameid" extra. onCreate fills
 * the name field from the "prefs" file and starts a LoadGameTask with a CompleteLoadCallback.
 * showGame displays the loaded game's movement count and stage image, and notes whether that stage
 * is unlocked. The continue button then either opens the rating dialog or finishes, and the
 * ranking button opens RankingActivity. onPause writes the entered name into the game and, when it
 * differs, into the preferences, then saves the game with a SaveGameTask.
 */
package com.jalledex.photoPuzzle.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photoPuzzle.b.LoadGameTask;
import com.jalledex.photoPuzzle.b.SaveGameTask;
import com.jalledex.photoPuzzle.g.Game;
import com.jalledex.photoPuzzle.g.Stage;
import com.jalledex.photoPuzzle.k.Placeholders;

public class CompleteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until showGame runs, and onPause saves nothing while it is null, so leaving before the
     * load finishes stores no name.
     */
    private Game game;
    private EditText nameField;
    /**
     * Set only by showGame and read by continueGame to decide whether to offer the rating dialog.
     */
    private boolean stageUnlocked = false;

    private void showGame(Game game) {
        Stage stage;
        TextView movements;
        this.game = game;

        movements = (TextView) findViewById(R.id.movements);
        movements.setText(String.format(getString(R.string.num_movements), this.game.getMovements()));

        // A null stage falls through to the placeholder bitmap below, and stageUnlocked then stays
        // false.
        stage = getStageManager().getStage(this.game.getImageId());
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (stage != null) {
            image.setImageResource(stage.getImageResource(getApplicationContext()));
            if (stage.getStageInfo().isUnlocked()) {
                this.stageUnlocked = true;
                Toast.makeText(getApplicationContext(), getString(R.string.unlock_stage), Toast.LENGTH_SHORT).show();
            }
        } else {
            image.setImageBitmap(Placeholders.getBitmap(getApplicationContext()));
        }
    }

    final void continueGame() {
        SharedPreferences prefs;
        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Dialog id 0 is the one built by onCreateDialog. A stored RATE_APP of true skips it, and
        // the screen closes at once.
        if (this.stageUnlocked && !prefs.getBoolean("RATE_APP", false)) {
            this.showDialog(0);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ranking) {
            startActivity(new Intent(getApplicationContext(), RankingActivity.class));
            finish();
        } else if (v.getId() == R.id.cont) {
            this.continueGame();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.complete);
        nameField = (EditText) this.findViewById(R.id.name);
        String user;
        user = getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("USER_NAME", "anonymous");
        nameField.setText(user);

        nameField.setImeActionLabel(this.getString(R.string.continue_text), KeyEvent.KEYCODE_ENTER);
        nameField.setOnKeyListener(new NameKeyListener(this));

        findViewById(R.id.ranking).setOnClickListener(this);
        findViewById(R.id.cont).setOnClickListener(this);

        long gameId;
        // Without the extra the id is -1, and it is passed to LoadGameTask unchanged.
        gameId = getIntent().getLongExtra("gameid", -1);
        new LoadGameTask(getDatabase(), gameId, new CompleteLoadCallback(this)).execute();
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.vote));
        builder.setMessage(getString(R.string.vote_desc));
        builder.setPositiveButton(getString(R.string.rate_now), new RateNowListener(this));
        builder.setNegativeButton(getString(R.string.rate_later), new RateLaterListener(this));

        return builder.create();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (game != null) {
            String user, storedUser;

            // Trims the text and drops both kinds of quote, so " it's me " becomes "its me".
            user = nameField.getText().toString().trim().replace("\"", "").replace("'", "");
            storedUser = getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("USER_NAME", "anonymous");

            // An empty or unchanged name keeps the stored one, so only a new non-empty name is
            // written to the preferences.
            if (user.equals("") || user.equals(storedUser)) {
                user = storedUser;
            } else {
                getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("USER_NAME", user).apply();
            }

            game.setUserName(user);
            new SaveGameTask(getDatabase(), game).execute();
        }
    }
}
