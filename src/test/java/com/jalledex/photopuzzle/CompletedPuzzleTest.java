/*
 * Tests the result screen opened by gameplay id. It shows moves and time, and marks a record when
 * the game beats the best of earlier games of its kind. It shows the rating prompt at set counts
 * of finished games, which are kept in shared preferences, and "next" either returns to the mode
 * menu or just closes. The test writes the picture the screen shows, saves games through the app's
 * store, and drives two rounds: a camera game answered with "rate now", then a collection game
 * answered with "later".
 */
package com.jalledex.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.di.AppModule;
import com.jalledex.photopuzzle.presentation.gamemodes.view.GameModeSelectionActivity;
import com.jalledex.photopuzzle.presentation.puzzlecomplete.view.CompletedPuzzleActivity;
import com.jalledex.photopuzzle.session.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompletedPuzzleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The image appears only after background loading, so a set drawable shows the screen has
     * finished loading.
     */
    private CompletedPuzzleActivity open(String gamePlayId) throws InterruptedException {
        CompletedPuzzleActivity activity = Robolectric.buildActivity(CompletedPuzzleActivity.class,
                new Intent(app, CompletedPuzzleActivity.class).putExtra("gameplayid", gamePlayId)).setup().get();
        ImageView image = activity.findViewById(R.id.image);
        AppTestSupport.waitFor(() -> image.getDrawable() != null);
        return activity;
    }

    private static void answerPrompt(int button) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(button).performClick();
        // Idling runs the work the button click posted, such as saving preferences or starting the
        // store page.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheResultAsksForARatingAndGoesOn() throws Exception {
        AppTestSupport.startProviders();
        // The screen shows puzzle.jpg from the files directory, so a blank 40x40 JPEG is written
        // there first.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "puzzle.jpg"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppModule module = new AppModule(app);
        SessionStore store = module.provideGamePlayRepository(module.provideDatabase(), module.provideGamePlayMapper(module.provideClock()));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // An earlier camera game of 30 moves in 50 seconds is the best to beat.
        AppTestSupport.saveFinished(store, GameMode.CAMERA, null, 30, 50);

        // 20 moves beats 30, so the moves record shows; 60 seconds is slower than 50, so the time
        // record stays hidden.
        CompletedPuzzleActivity activity = open(AppTestSupport.saveFinished(store, GameMode.CAMERA, null, 20, 60));
        assertEquals("20", ((TextView) activity.findViewById(R.id.movements_value)).getText().toString());
        assertEquals("60 s", ((TextView) activity.findViewById(R.id.time_value)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.movements_record).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.time_record).getVisibility());
        // The first finished game lets the rating prompt show; "rate now" opens the store page.
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        Intent storePage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        assertTrue(storePage.getDataString().startsWith("https://play.google.com/store/apps/details"));
        // After the first finished game and "rate now", the counter reads 1 and the rate index
        // reads 2.
        assertEquals(1, prefs.getInt("completedgames", -1));
        assertEquals(2, prefs.getInt("lastrateindex", -1));
        // After a camera game, "next" starts the mode menu and closes this screen.
        activity.findViewById(R.id.next).performClick();
        assertEquals(GameModeSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A collection game is measured against its own puzzle's best; at the fifth finished game
        // (bound 1) the prompt shows again, "later" moves the bound one step, "next" only closes.
        AppTestSupport.saveFinished(store, GameMode.COLLECTION, 7L, 10, 90);
        // commit writes synchronously, so the screen opened next reads counter 4 and index 1, and
        // this finish makes it 5.
        prefs.edit().putInt("completedgames", 4).putInt("lastrateindex", 1).commit();
        activity = open(AppTestSupport.saveFinished(store, GameMode.COLLECTION, 7L, 20, 60));
        // 20 moves is worse than 10, so no moves record; 60 seconds beats 90, so the time record
        // shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.movements_record).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_record).getVisibility());
        answerPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, prefs.getInt("completedgames", -1));
        // "later" leaves the counter at 5 and moves the index from 1 to 2.
        assertEquals(2, prefs.getInt("lastrateindex", -1));
        activity.findViewById(R.id.next).performClick();
        // After a collection game "next" starts nothing and only finishes the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
