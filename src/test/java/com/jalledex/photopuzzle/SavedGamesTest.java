/*
 * Covers the Room-backed SessionStore and PuzzleRepository built from AppModule. A session is
 * saved and found again by id, best score and best time are picked from a mix of saved sessions,
 * and a hand-made version-1 games table is migrated to version 6. Every store call goes through
 * io(), which blocks the test thread until the io scheduler has run it.
 */
package com.jalledex.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.catalog.PuzzleState;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.catalog2.GridSize;
import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.clock.Stopwatch;
import com.jalledex.photopuzzle.di.AppModule;
import com.jalledex.photopuzzle.persistence.AppDatabase;
import com.jalledex.photopuzzle.session.GameSession;
import com.jalledex.photopuzzle.session.GameState;
import com.jalledex.photopuzzle.session.SessionStore;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

/** Room refuses the main thread, so every store call runs on the io scheduler, as in the app. */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppModule module = new AppModule(app);
    /**
     * Wall-clock time for the sessions built here; the store itself gets the module's clock.
     */
    private final Clock clock = System::currentTimeMillis;

    private static <T> T io(Callable<T> call) {
        // blockingGet returns the value or rethrows the failure. RxJava 3 fails a Single whose
        // callable returns null, which is why the missing-row check at the end does its null
        // comparison inside the call.
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    private SessionStore sessionStore(AppDatabase db) {
        return module.provideGamePlayRepository(db, module.provideGamePlayMapper(module.provideClock()));
    }

    private GameSession session(GameMode mode, int level, Long puzzleId, int moves, long seconds, boolean finished) {
        // A PLAYING session with a random id and seconds*1000 ms already on its stopwatch; it then
        // takes the given moves and is finished or paused.
        GameSession session = new GameSession(mode, level, null, puzzleId, clock, new Stopwatch(clock, false, seconds * 1000),
                UUID.randomUUID().toString(), GameState.PLAYING, 0L, 0);
        session.setMovements(moves);
        if (finished) session.finish(); else session.pause();
        return session;
    }

    @Test
    public void aSavedSessionIsFoundAgainById() {
        SessionStore store = sessionStore(module.provideDatabase());
        GameSession saved = new GameSession(GameMode.COLLECTION, 4, 3L, 7L, clock, new Stopwatch(clock, false, 42_000),
                "game-1", GameState.PLAYING, 1234L, 0);
        saved.setMovements(17);
        saved.finish();
        // save returns the session's id.
        assertEquals("game-1", io(() -> store.save(saved)));

        GameSession found = io(() -> store.findById("game-1"));
        assertEquals(GameMode.COLLECTION, found.getMode());
        assertEquals(4, found.getGridSize());
        assertEquals(Long.valueOf(3), found.getCollectionId());
        assertEquals(Long.valueOf(7), found.getPuzzleId());
        assertEquals(GameState.COMPLETED, found.getState());
        assertEquals(17, found.getMovements());
        // The start time passed in is kept as given, and the 42_000 ms stopwatch reads back as 42
        // seconds.
        assertEquals(1234L, found.getStartedAt());
        assertEquals(42L, found.getElapsedSeconds());
    }

    @Test
    public void bestResultsComeFromFinishedGamesOfThatPuzzleModeAndLevel() {
        AppDatabase db = module.provideDatabase();
        SessionStore store = sessionStore(db);
        // Only the first two count for puzzle 7 at level 3: the paused game, the level-4 game and
        // puzzle 8 are excluded. That gives a best score of min(30, 25) = 25 and a best time of
        // min(40, 90) = 40, taken from different games. Camera gives 50 and 65, and the gallery
        // game does not affect the camera bests.
        for (GameSession s : new GameSession[]{
                session(GameMode.COLLECTION, 3, 7L, 30, 40, true),
                session(GameMode.COLLECTION, 3, 7L, 25, 90, true),
                session(GameMode.COLLECTION, 3, 7L, 5, 5, false),
                session(GameMode.COLLECTION, 4, 7L, 4, 4, true),
                session(GameMode.COLLECTION, 3, 8L, 3, 3, true),
                session(GameMode.CAMERA, 3, null, 50, 70, true),
                session(GameMode.CAMERA, 3, null, 60, 65, true),
                session(GameMode.GALLERY, 3, null, 2, 2, true)}) {
            io(() -> store.save(s));
        }
        PuzzleRepository puzzles = module.providePuzzleCatalogRepository(db);

        PuzzleState puzzle = io(() -> puzzles.findPuzzleById(7, GridSize.grid3));
        assertEquals(7L, puzzle.getDefinition().getId());
        assertEquals(25, puzzle.getBestScore());
        assertEquals(40, puzzle.getBestTime());

        PuzzleState camera = io(() -> puzzles.findPuzzleByMode(GameMode.CAMERA, GridSize.grid3));
        assertEquals(50, camera.getBestScore());
        assertEquals(65, camera.getBestTime());
    }

    /** GameMigrations takes versions 1 to 5 the same way, so one old version stands for all. */
    @Test
    public void anOldDatabaseOpensAtVersion6KeepingItsFinishedGames() {
        // The old database is written under byp.db with plain SQLite, at version 1, and closed
        // before the module opens it, so the migration runs on that open.
        File file = app.getDatabasePath("byp.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE games (id INTEGER PRIMARY KEY, game_id INTEGER NOT NULL, level INTEGER NOT NULL,"
                + " state INTEGER NOT NULL, movements INTEGER NOT NULL, started INTEGER NOT NULL, finished INTEGER NOT NULL)");
        // Row 17 has game_id -1 and reads back as CAMERA with 160 - 100 = 60 s. Row 18 has game_id
        // 9 and becomes COLLECTION puzzle 9; it finishes (300) before it starts (500) and reads
        // back as 0 s rather than a negative time. Row 19, in state 1, is not found afterwards.
        old.execSQL("INSERT INTO games VALUES (17, -1, 3, 2, 40, 100, 160), (18, 9, 4, 2, 30, 500, 300), (19, 9, 4, 1, 10, 0, 0)");
        old.setVersion(1);
        old.close();

        AppDatabase db = module.provideDatabase();
        SessionStore store = sessionStore(db);
        // Old integer ids are looked up as strings.
        GameSession camera = io(() -> store.findById("17"));
        assertEquals(GameMode.CAMERA, camera.getMode());
        assertEquals(3, camera.getGridSize());
        assertEquals(GameState.COMPLETED, camera.getState());
        assertEquals(40, camera.getMovements());
        assertEquals(100L, camera.getStartedAt());
        assertEquals(60L, camera.getElapsedSeconds());
        GameSession collection = io(() -> store.findById("18"));
        assertEquals(GameMode.COLLECTION, collection.getMode());
        assertEquals(Long.valueOf(9), collection.getPuzzleId());
        assertEquals(0L, collection.getElapsedSeconds());
        assertTrue(io(() -> store.findById("19") == null));
        // The version is read on the io scheduler as well, after the opens above have migrated the
        // file.
        assertEquals(6, io(() -> db.getOpenHelper().getReadableDatabase().getVersion()).intValue());
    }
}
