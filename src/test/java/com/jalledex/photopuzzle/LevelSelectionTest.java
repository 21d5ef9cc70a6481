/*
 * Opens LevelSelectionActivity in one game mode, lays out its level list by hand, checks the five
 * button labels and taps one, then returns the intent that tap started. The mode decides the
 * destination: CAMERA leads to PuzzleActivity, COLLECTION to CatalogActivity. Either way LEVEL
 * carries the tapped grid size.
 */
package com.jalledex.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.presentation.catalog.view.CatalogActivity;
import com.jalledex.photopuzzle.presentation.levelselection.view.LevelSelectionActivity;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens level selection in the given mode, checks the five levels and taps the one at index. */
    private Intent tapLevel(String mode, int index) {
        Intent intent = new Intent(app, LevelSelectionActivity.class).putExtra("GAME_MODE", mode);
        LevelSelectionActivity activity = Robolectric.buildActivity(LevelSelectionActivity.class, intent).setup().get();
        // Lets work posted during setup run, so the adapter has its items before the list is laid
        // out.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.category_list);
        // Robolectric does not lay out views on its own. A 1000x5000 box is large enough for the
        // RecyclerView to create all five children, since it only creates those that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            // Index i shows grid i+3, so labels run from "3 x 3" to "7 x 7".
            assertEquals((i + 3) + " x " + (i + 3), ((Button) list.getChildAt(i)).getText().toString());
        }
        list.getChildAt(index).performClick();
        // Returns null if the tap started nothing, and the caller's getComponent then throws.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void levelOpensPuzzleOrCatalogByMode() {
        // Index 2 is the 5 x 5 level, hence LEVEL 5 below.
        Intent puzzle = tapLevel("CAMERA", 2);
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(5, puzzle.getIntExtra("LEVEL", 0));
        assertEquals("CAMERA", puzzle.getStringExtra("GAME_MODE"));

        // Index 1 is 4 x 4, hence LEVEL 4.
        Intent catalog = tapLevel("COLLECTION", 1);
        assertEquals(CatalogActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals(4, catalog.getIntExtra("LEVEL", 0));
    }
}
