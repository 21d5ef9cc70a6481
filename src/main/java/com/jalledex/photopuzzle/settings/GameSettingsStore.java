/*
 * Reads game settings and rating progress from SharedPreferences and writes rating progress back.
 * The background color falls back to a color resource, which is resolved once and cached in a
 * field. createSettings builds a GameSettings from the stored color and the hint flag. getRating
 * and saveRating use the same two integer keys.
 */
package com.jalledex.photopuzzle.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.progression.GameSettings;
import com.jalledex.photopuzzle.progression.Progression;

public class GameSettingsStore {

    private final SharedPreferences preferences;
    private final Context context;

    // -1 means the default background color has not been resolved yet
    private int backgroundColor = -1;

    public GameSettingsStore(SharedPreferences sharedPreferences, Context context) {
        this.preferences = sharedPreferences;
        this.context = context;
    }

    private int getBackgroundColor() {
        // The resource is resolved only while the field still holds -1. A stored "color"
        // preference, when present, always wins over it. If the resource color is itself -1
        // (opaque white, 0xFFFFFFFF), the lookup simply repeats on each call.
        if (backgroundColor == -1)
            backgroundColor = ContextCompat.getColor(context, R.color.game_background);

        return preferences.getInt("color", backgroundColor);
    }

    private int getCompletedGames() {
        return preferences.getInt("completedgames", 0);
    }

    private int getLastRateIndex() {
        return preferences.getInt("lastrateindex", 0);
    }

    private boolean getShowHints() {
        return preferences.getBoolean("showhints", false);
    }

    /**
     * Reads the background color three times, so all three of those arguments get the same stored
     * or default color.
     */
    public final GameSettings createSettings() {
        return new GameSettings(
                true,
                getBackgroundColor(),
                getShowHints(),
                getBackgroundColor(),
                getBackgroundColor()
        );
    }

    public final Progression getRating() {
        return new Progression(getCompletedGames(), getLastRateIndex());
    }

    /**
     * Writes the index under completedgames and the bound under lastrateindex, which are the keys
     * getRating reads back. apply saves asynchronously.
     */
    public final void saveRating(Progression rating) {
        preferences.edit()
                .putInt("completedgames", rating.getIndex())
                .putInt("lastrateindex", rating.getBound())
                .apply();
    }
}
