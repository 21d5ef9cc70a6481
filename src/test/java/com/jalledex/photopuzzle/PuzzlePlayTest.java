/*
 * Plays a whole 3x3 puzzle on PuzzleActivity in COLLECTION mode. The test writes puzzle.jpg as a
 * 90x90 picture of nine distinctly coloured cells and stores an earlier win on puzzle 7 so the
 * best-result labels have values. It then moves pieces with synthetic touch drags on
 * PhotoPuzzleView. Screen captures the frames the view draws and turns each into a nine-character
 * layout string by matching colours, so every move can be compared with the expected swap. Along
 * the way it checks the move counter, the running timer, reset, saving as PAUSED on pause, and a
 * breadth-first solution that ends on CompletedPuzzleActivity with the finished session stored.
 */
package com.jalledex.photopuzzle;

import static com.jalledex.photopuzzle.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.Surface;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.clock.Stopwatch;
import com.jalledex.photopuzzle.di.AppModule;
import com.jalledex.photopuzzle.presentation.puzzle.PuzzleActivity;
import com.jalledex.photopuzzle.presentation.puzzlecomplete.view.CompletedPuzzleActivity;
import com.jalledex.photopuzzle.session.GameSession;
import com.jalledex.photopuzzle.session.GameState;
import com.jalledex.photopuzzle.session.SessionStore;
import com.jalledex.photopuzzlewidget.ui.PhotoPuzzleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Job 8: the puzzle screen over a 3x3 picture whose nine cells have nine colours. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzlePlayTest {

    /**
     * Cell k holds piece k, with the gap ('8') in the last cell.
     */
    private static final String SOLVED = "012345678";

    /** The host's part: Robolectric gives a SurfaceView no surface, so frames are drawn into a bitmap. */
    static final class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
        /**
         * Reports itself valid to anything that checks; the frames themselves go through
         * lockCanvas.
         */
        private final Surface surface = new Surface() {
            @Override public boolean isValid() {
                return true;
            }
        };
        /**
         * One bitmap sized to the view, reused for every frame, so a frame starts from whatever
         * the previous one left.
         */
        private final Bitmap canvas;
        /**
         * Volatile because frames are posted by whatever thread draws the view, while the test
         * thread polls them.
         */
        volatile Bitmap shown;
        volatile int frames;

        /**
         * Needs a laid-out view: a zero width or height makes createBitmap throw. surfaceCreated
         * and then surfaceChanged are called in the order the system uses.
         */
        Screen(PhotoPuzzleView view) {
            canvas = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.surfaceCreated(this);
            view.surfaceChanged(this, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }

        @Override public Surface getSurface() {
            return surface;
        }

        @Override public Canvas lockCanvas() {
            try {
                // Paces the drawing loop near a display's rate so it does not spin while the test
                // polls.
                Thread.sleep(16); // a display's frame rate
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new Canvas(canvas);
        }

        @Override public void unlockCanvasAndPost(Canvas drawn) {
            // A copy is kept so the next frame, drawn into the same bitmap, cannot alter the
            // captured one.
            shown = canvas.copy(Bitmap.Config.ARGB_8888, false);
            frames++;
        }

        /** Waits for a frame drawn wholly after now; then the cell k holds the piece of the picture's cell layout[k], 8 the gap. */
        String layout() throws InterruptedException {
            // Two more frames are awaited because the first may have started before this call; the
            // second is then drawn wholly after it.
            int seen = frames;
            waitFor(() -> frames > seen + 1);
            Bitmap frame = shown;
            StringBuilder layout = new StringBuilder();
            for (int k = 0; k < 9; k++) {
                // Samples 20 px inside each cell's top-left corner: column k%3, row k/3. On a
                // 300x300 frame, k=5 gives (220, 120).
                int pixel = frame.getPixel(k % 3 * (frame.getWidth() / 3) + 20, k / 3 * (frame.getHeight() / 3) + 20);
                int cell = 0;
                // Only pieces 0 to 7 are tried; a pixel matching none of them counts as the gap,
                // 8.
                while (cell < 8 && colour(cell) != pixel) {
                    cell++;
                }
                layout.append(cell);
            }
            return layout.toString();
        }
    }

    static int colour(int cell) {
        // The red channel rises with every cell, so all nine colours differ. For example, cell 0
        // is rgb(40,200,0) and cell 3 is rgb(115,140,200).
        return Color.rgb(40 + cell * 25, 200 - cell * 20, cell % 2 * 200);
    }

    @Test
    public void dragsCountsTimesResetsPausesAndSolvesTheBoard() throws Exception {
        AppTestSupport.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        Canvas paint = new Canvas(picture);
        for (int cell = 0; cell < 9; cell++) {
            // save and restore keep each clip to its own 30x30 square, so drawColor fills only
            // that cell.
            paint.save();
            paint.clipRect(cell % 3 * 30, cell / 3 * 30, cell % 3 * 30 + 30, cell / 3 * 30 + 30);
            paint.drawColor(colour(cell));
            paint.restore();
        }
        // PNG bytes under the name puzzle.jpg, the file ImageEditionTest reads back after Accept.
        // Lossless encoding keeps the cell colours exact for the colour matching.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "puzzle.jpg"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppModule module = new AppModule(app);
        Clock clock = module.provideClock();
        SessionStore store = module.provideGamePlayRepository(module.provideDatabase(), module.provideGamePlayMapper(clock));
        // an earlier win on collection puzzle 7 (GameSession keeps the puzzle id)
        GameSession earlier = new GameSession(GameMode.COLLECTION, 3, null, 7L, clock, new Stopwatch(clock, false, 83_000),
                "earlier", GameState.COMPLETED, 0, 41);
        // get() blocks until the row is written, so the activity finds it when it loads.
        CompletableFuture.runAsync(() -> store.save(earlier)).get();

        // gameid 7 and LEVEL 3 match the earlier session's puzzle id and grid size, which is what
        // makes it this puzzle's best.
        Intent intent = new Intent(app, PuzzleActivity.class).putExtra("LEVEL", 3).putExtra("GAME_MODE", "COLLECTION")
                .putExtra("gameid", 7L).putExtra("stagename", "Animals");
        ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class, intent).setup();
        PuzzleActivity activity = controller.get();
        PhotoPuzzleView board = activity.findViewById(R.id.photoPuzzleView);
        TextView moves = activity.findViewById(R.id.movements_label);
        TextView time = activity.findViewById(R.id.current_time);
        ImageView thumbnail = activity.findViewById(R.id.thumbnail);
        // The board, thumbnail and best score arrive asynchronously; the score label is the last
        // sign that the stored results were loaded.
        waitFor(() -> board.isShown() && thumbnail.getDrawable() != null && text(activity, R.id.best_score).equals("41"));
        // The thumbnail is the whole 90-pixel picture, not a single piece.
        assertEquals(90, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        assertEquals("83 s", text(activity, R.id.best_time));
        assertEquals("Animals", text(activity, R.id.stage_name));
        assertEquals("3x3", text(activity, R.id.stage_level));
        assertEquals("0", moves.getText().toString());

        Screen screen = new Screen(board);
        try {
            String start = screen.layout();
            assertNotEquals(SOLVED, start);
            // Sorting the layout must give SOLVED, so each of the eight pieces and the gap appears
            // exactly once.
            assertEquals(SOLVED, sorted(start)); // every piece of the picture once, and one gap

            int gap = start.indexOf('8');
            // A neighbour in the gap's row: the piece to its left, or to its right when the gap is
            // in column 0. Gap 3 gives 4, and gap 5 gives 4.
            int piece = gap % 3 > 0 ? gap - 1 : gap + 1;
            drag(board, piece, gap);
            assertEquals("1", moves.getText().toString());
            // One drag counts one move and exchanges exactly the gap and that piece.
            assertEquals(swap(start, gap, piece), screen.layout());

            // The pattern rejects "0 s", so this waits until at least one whole second has been
            // counted.
            waitFor(() -> time.getText().toString().matches("[1-9][0-9]* s"));

            // Reset clears the counter and restores the very same start layout, not a new shuffle.
            activity.findViewById(R.id.reset_icon).performClick();
            waitFor(() -> moves.getText().toString().equals("0"));
            assertEquals(start, screen.layout());

            // Reads the activity's private field by its name through reflection; renaming the
            // field breaks the test.
            GameSession session = ReflectionHelpers.getField(activity, "currentGamePlay");
            // Pausing stores the session in the background, so the check polls until the row
            // appears.
            controller.pause();
            waitFor(() -> stored(store, session.getId()) != null);
            assertEquals(GameState.PAUSED, stored(store, session.getId()).getState());
            controller.resume();

            // Solves from start because reset restored it. Each step slides the piece sitting
            // where the next layout's gap will be into the current gap.
            List<String> path = solution(start);
            for (int step = 1; step < path.size(); step++) {
                drag(board, path.get(step).indexOf('8'), path.get(step - 1).indexOf('8'));
            }
            waitFor(activity::isFinishing);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(CompletedPuzzleActivity.class.getName(), next.getComponent().getClassName());
            // The completion screen gets the same session id that the store holds.
            assertEquals(session.getId(), next.getStringExtra("gameplayid"));
            GameSession finished = stored(store, session.getId());
            assertEquals(GameState.COMPLETED, finished.getState());
            // The count restarted at reset, so the stored moves are exactly the solution's drags.
            assertEquals(path.size() - 1, finished.getMovements());
            assertEquals(Long.valueOf(7), finished.getPuzzleId());
        } finally {
            // Runs even when an assertion fails, telling the view its surface is gone as the
            // system would.
            board.surfaceDestroyed(screen);
        }
    }

    private static String text(PuzzleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Room refuses the main thread. */
    private static GameSession stored(SessionStore store, String id) {
        // The lookup runs on the common pool and join blocks for it; a null result lets waitFor
        // keep polling until the row exists.
        return CompletableFuture.supplyAsync(() -> store.findById(id)).join();
    }

    /** A finger on the piece in cell from, slid one cell onto cell to. */
    private static void drag(PhotoPuzzleView board, int from, int to) {
        // Integer thirds of the board. On a 300x300 board, moving from 4 to 5 presses at (150,150)
        // and moves by (100,0).
        float width = board.getWidth() / 3, height = board.getHeight() / 3;
        float x = (from % 3 + 0.5f) * width, y = (from / 3 + 0.5f) * height;
        float dx = (to % 3 - from % 3) * width, dy = (to / 3 - from / 3) * height;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        // Down, move and up at 0, 10 and 20 ms, ending one full cell away from the start point.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The shortest run of layouts from start to the solved one (breadth first). */
    private static List<String> solution(String start) {
        // Maps each reached layout to the one it came from; start maps to null, which ends the
        // walk back.
        Map<String, String> previous = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        previous.put(start, null);
        queue.add(start);
        // Stops once SOLVED has been reached, so start must be able to reach it; otherwise the
        // queue drains and poll returns null.
        while (!previous.containsKey(SOLVED)) {
            String layout = queue.poll();
            int gap = layout.indexOf('8');
            // Up and down are ±3, and out-of-range values are dropped by the bounds check. Left
            // and right get the sentinel -1 at a row edge, since gap-1 from column 0 would wrap to
            // the row above. Gap 3 yields 0, 6, -1 and 4.
            for (int cell : new int[] {gap - 3, gap + 3, gap % 3 > 0 ? gap - 1 : -1, gap % 3 < 2 ? gap + 1 : -1}) {
                if (cell >= 0 && cell < 9 && !previous.containsKey(swap(layout, gap, cell))) {
                    previous.put(swap(layout, gap, cell), layout);
                    queue.add(swap(layout, gap, cell));
                }
            }
        }
        List<String> path = new ArrayList<>();
        // Prepends while walking back from SOLVED, so the list runs from start to SOLVED.
        for (String layout = SOLVED; layout != null; layout = previous.get(layout)) {
            path.add(0, layout);
        }
        return path;
    }

    private static String swap(String layout, int a, int b) {
        char[] cells = layout.toCharArray();
        // Both characters come from the unchanged layout, so the exchange does not depend on the
        // order of a and b.
        cells[a] = layout.charAt(b);
        cells[b] = layout.charAt(a);
        return new String(cells);
    }

    private static String sorted(String layout) {
        char[] cells = layout.toCharArray();
        Arrays.sort(cells);
        return new String(cells);
    }
}
