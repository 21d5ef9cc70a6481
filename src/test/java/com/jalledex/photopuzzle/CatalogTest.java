/*
 * Tests the level-3 catalog screen against a database and store built through AppModule, opened
 * fresh in setUp and closed in tearDown. The first test checks the six category names and sizes,
 * one saved best result against a puzzle without one, and the grey locked category that only
 * toasts. It also opens a puzzle and checks the extras and the saved picture. Later tests check
 * the rule that a category opens once more than half of the previous one is solved, and that a
 * recycled row loses its grey.
 */
package com.jalledex.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.di.AppModule;
import com.jalledex.photopuzzle.domain.catalog.model.Puzzle;
import com.jalledex.photopuzzle.persistence.AppDatabase;
import com.jalledex.photopuzzle.presentation.catalog.view.CatalogActivity;
import com.jalledex.photopuzzle.presentation.catalog.view.PuzzleAdapter;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzleActivity;
import com.jalledex.photopuzzle.session.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test expects the opened puzzle intent to carry this same LEVEL, 3.
     */
    private final Intent level3 = new Intent(app, CatalogActivity.class).putExtra("LEVEL", 3);
    private AppDatabase database;
    private SessionStore store;

    @Before
    public void setUp() {
        AppTestSupport.startProviders();
        AppModule module = new AppModule(app);
        // The database is kept in a field only so tearDown can close it after each test.
        database = module.provideDatabase();
        // The store is assembled from the same module providers the app uses, so the games it
        // saves are the ones the screen reads.
        store = module.provideGamePlayRepository(database, module.provideGamePlayMapper(module.provideClock()));
    }

    @After
    public void tearDown() {
        database.close();
    }

    /** Waits for a catalog adapter other than the previous one and lays the whole list out. */
    private RecyclerView categories(CatalogActivity activity, RecyclerView.Adapter<?> previous) throws Exception {
        RecyclerView list = activity.findViewById(R.id.category_list);
        // Comparing with previous tells a reload after resume apart from the first load; the first
        // call passes null, so any adapter qualifies.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter() != previous);
        // RecyclerView creates children only for the space it has. A 1000x5000 layout is large
        // enough for all six category rows and their nested puzzle lists to exist for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private View puzzle(RecyclerView list, int category, int index) {
        // category picks the row in the outer list and index picks the puzzle inside that row's
        // nested list.
        return ((RecyclerView) list.getChildAt(category).findViewById(R.id.puzzle_list)).getChildAt(index);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private boolean locked(RecyclerView list, int category) {
        // Only the first puzzle of a category is checked, as the whole category is locked or open
        // together.
        return puzzle(list, category, 0).findViewById(R.id.puzzle_locked).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsLevelCategoriesResultsAndOpensPuzzle() throws Exception {
        // Saves puzzle 0 of the collection as finished in 42 moves and 65 seconds, which the first
        // Animals tile must show; the second tile has no game and shows "-".
        AppTestSupport.saveFinished(store, GameMode.COLLECTION, 0L, 42, 65);
        CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class, level3).setup().get();
        RecyclerView list = categories(activity, null);

        String[] names = {"Animals", "Cities", "Food", "Places", "Sports", "Transport"};
        // The last two categories hold 3 puzzles each, the first four hold 6.
        int[] sizes = {6, 6, 6, 6, 3, 3};
        assertEquals(6, list.getChildCount());
        for (int c = 0; c < 6; c++) {
            View row = list.getChildAt(c);
            assertEquals(names[c], text(row, R.id.category_name));
            assertEquals(sizes[c], ((RecyclerView) row.findViewById(R.id.puzzle_list)).getChildCount());
        }
        assertEquals("42", text(puzzle(list, 0, 0), R.id.puzzle_movements));
        assertEquals("65 s", text(puzzle(list, 0, 0), R.id.puzzle_duration));
        assertEquals("-", text(puzzle(list, 0, 1), R.id.puzzle_movements));
        assertEquals("-", text(puzzle(list, 0, 1), R.id.puzzle_duration));

        // The second category is locked: grey, and a tap only shows the toast.
        View closed = puzzle(list, 1, 0);
        assertEquals(View.VISIBLE, closed.findViewById(R.id.puzzle_locked).getVisibility());
        // The grey on a locked puzzle is a colour filter on its image, so a non-null filter means
        // grey.
        assertNotNull(((ImageView) closed.findViewById(R.id.puzzle_image)).getColorFilter());
        closed.performClick();
        assertEquals(app.getString(R.string.puzzle_locked), ShadowToast.getTextOfLatestToast());
        ShadowActivity shadow = shadowOf(activity);
        // Tapping a locked puzzle must start nothing.
        assertNull(shadow.getNextStartedActivity());

        puzzle(list, 0, 1).performClick();
        // The puzzle activity starts only after background work, so the test polls for it.
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("LEVEL", 0));
        // The second Animals puzzle carries game id 1 and the category name as stage name.
        assertEquals(1L, next.getLongExtra("gameid", -1));
        assertEquals("Animals", next.getStringExtra("stagename"));
        assertEquals("COLLECTION", next.getStringExtra("GAME_MODE"));
        // The puzzle's picture is written to puzzle.jpg in the app's files directory before the
        // puzzle screen starts, and it must decode 120 pixels wide.
        byte[] saved = Files.readAllBytes(new File(app.getFilesDir(), "puzzle.jpg").toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        assertEquals(120, picture.getWidth());
    }

    @Test
    public void categoryOpensOnceThePreviousIsMoreThanHalfSolved() throws Exception {
        // Finishes three collection puzzles, ids 0 to 2, exactly half of the six in the first
        // category.
        for (long id = 0; id < 3; id++) {
            AppTestSupport.saveFinished(store, GameMode.COLLECTION, id, 10, 10);
        }
        ActivityController<CatalogActivity> controller = Robolectric.buildActivity(CatalogActivity.class, level3).setup();
        RecyclerView list = categories(controller.get(), null);
        assertEquals(false, locked(list, 0));
        assertEquals(true, locked(list, 1)); // 3 of 6 is only half

        AppTestSupport.saveFinished(store, GameMode.COLLECTION, 3L, 10, 10);
        // Pausing and resuming makes the screen reload, and categories waits for the new adapter
        // that replaces the old one.
        controller.pause().resume();
        list = categories(controller.get(), list.getAdapter());
        assertEquals(false, locked(list, 1)); // 4 of 6
        assertEquals(true, locked(list, 2)); // the next waits for its own previous
    }

    @Test
    public void aRowRecycledFromALockedPuzzleLosesItsGrey() {
        // Position 0 is a puzzle the adapter must show grey and position 1 one it must show plain;
        // the callback does nothing.
        PuzzleAdapter adapter = new PuzzleAdapter(Arrays.asList(
                new Puzzle(6, R.drawable.draw_cities0, 0, 0, R.string.st_cities, true),
                new Puzzle(0, R.drawable.draw_animals0, 0, 0, R.string.st_animals, false)),
                3, (categoryPosition, position, puzzle) -> Unit.INSTANCE);
        // A bare FrameLayout parent is enough for the adapter to inflate a row.
        PuzzleAdapter.PuzzleViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        assertNotNull(row.getImageView().getColorFilter());
        // Rebinding the same holder to the plain puzzle must clear the filter; otherwise a
        // recycled row would keep the grey of the locked puzzle.
        adapter.onBindViewHolder(row, 1);
        assertNull(row.getImageView().getColorFilter());
    }
}
