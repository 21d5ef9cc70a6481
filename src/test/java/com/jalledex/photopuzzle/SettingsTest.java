/*
 * Walks from the puzzle screen to the settings screen and back, checking that a colour and the
 * hints switch chosen there reach the board. A PuzzleActivity is built for level 3 in camera mode,
 * and its board configuration is taken from the PhotoPuzzleView by reflection. The settings icon's
 * recorded intent is used to build SettingsActivity by hand. Its preference rows are clicked
 * through click(), and the colour comes from the palette dialog through colourItem(). The stored
 * preferences and the link intents are checked, and finally the same configuration object is
 * checked again after the puzzle restarts.
 */
package com.jalledex.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzleActivity;
import com.jalledex.photopuzzle.presentation.settings.view.SettingsActivity;
import com.jalledex.photopuzzlewidget.ui.PhotoPuzzleView;
import com.thebluealliance.spectrum.internal.ColorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import app.board.config.TileConfig;

/** Job 10: from the puzzle's settings icon to the settings screen and back to the board. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void colourAndHintsChosenInSettingsReachTheBoard() {
        AppTestSupport.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the view is laid out and
        // configured before its configuration is read.
        ActivityController<PuzzleActivity> puzzle = Robolectric.buildActivity(PuzzleActivity.class,
                new Intent(app, PuzzleActivity.class).putExtra("LEVEL", 3).putExtra("GAME_MODE", "CAMERA")).setup();
        // The reference is kept to the end, so the final asserts pass only if restarting updates
        // this same TileConfig in place rather than replacing it.
        TileConfig board = ReflectionHelpers.getField((PhotoPuzzleView) puzzle.get().findViewById(R.id.photoPuzzleView), "configuration");
        assertEquals(ContextCompat.getColor(app, R.color.game_background), board.getTertiaryColor());
        assertFalse(board.isEnabled());

        puzzle.get().findViewById(R.id.settings_icon).performClick();
        // Robolectric records started intents instead of launching them, so the next screen must
        // be built from this intent by hand.
        Intent open = shadowOf(puzzle.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        // Pausing and stopping here, then calling restart and resume at the end, replays the
        // puzzle being covered by settings and then shown again.
        puzzle.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.title)).getText().toString());
        // The list is reached through the fragment tagged "settings"; click() can only find rows
        // the RecyclerView has attached as children.
        RecyclerView list = ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("settings")).getListView();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);

        click(list, "Board colour");
        // Idling the main looper lets the palette dialog show before its decor view is searched;
        // the second idle lets the chosen colour be written to the preferences.
        ShadowLooper.idleMainLooper();
        View palette = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        colourItem(palette, 3).performClick(); // the fourth colour of @array/board_colors
        ShadowLooper.idleMainLooper();
        assertEquals(0xFFE53935, stored.getInt("color", 0));

        click(list, "Show hints");
        // The row's click turns the stored flag from its default false to true; a second click on
        // the row would turn it back.
        assertTrue(stored.getBoolean("showhints", false));

        click(list, "Terms and conditions");
        // Each link row starts a VIEW intent, which is taken from the recorded starts in the same
        // order as the clicks.
        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://picturegame.example/terms-and-conditions", terms.getDataString());
        click(list, "Privacy policy");
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://picturegame.example/privacy-policy", privacy.getDataString());

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
        // The test never hands a result back to the puzzle, so the board must take the new colour
        // and hints from what settings stored when the puzzle restarts and resumes.
        puzzle.restart().resume();
        assertEquals(0xFFE53935, board.getTertiaryColor());
        assertTrue(board.isEnabled());
    }

    /**
     * Scans only the rows attached to the list, compares each row's android.R.id.title text with
     * title, and clicks the first match. A row that is scrolled out of view is not a child, so it
     * fails the test just like a row that is absent.
     */
    private static void click(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(android.R.id.title);
            if (shown != null && title.contentEquals(shown.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail(title + " is not shown");
    }

    /** The index-th colour of the Spectrum palette under root, in the order the palette lays them out. */
    private static View colourItem(View root, int index) {
        // Walks the tree depth first with an explicit stack, keeping each ColorItem without
        // searching inside it. For example, for children A then B, B is pushed first and A last,
        // so A and its whole subtree come before B, the same order as a recursive pre-order walk.
        List<View> found = new ArrayList<>();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.pollFirst();
            if (view instanceof ColorItem) {
                found.add(view);
            } else if (view instanceof ViewGroup) {
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                    views.addFirst(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Throws IndexOutOfBoundsException when the palette has fewer than index + 1 colours.
        return found.get(index);
    }
}
