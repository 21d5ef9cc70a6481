/*
 * Static helpers for the screen tests. startProviders must run before any screen that loads
 * images. waitFor polls a condition while draining the main looper. saveFinished stores a finished
 * game synchronously and returns the id the store gives it, which tests pass on as the gameplay
 * id.
 */
package com.jalledex.photopuzzle;

import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.clock.Stopwatch;
import com.jalledex.photopuzzle.session.GameSession;
import com.jalledex.photopuzzle.session.GameState;
import com.jalledex.photopuzzle.session.SessionStore;
import com.squareup.picasso.PicassoProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Shared by the screen tests: Robolectric starts no manifest ContentProvider, so Picasso's is started
 * here; the app's background work (RxJava's io scheduler) reaches the main thread through the paused
 * main looper, which waitFor idles until the condition holds.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time because the io thread runs in real time, not on
        // Robolectric's paused clock.
        long end = System.currentTimeMillis() + 10_000;
        // Idling once before the first check lets results that are already posted satisfy the
        // condition without any sleep.
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // The short sleep gives the io thread time to finish and post its result, and the next
            // idle then delivers it on the main thread.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Saves a finished 3x3 game through the app's SessionStore (off the main thread, as Room wants). */
    public static String saveFinished(SessionStore store, GameMode mode, Long puzzleId, int moves, long seconds) {
        // Both the session and the stopwatch read the same real clock.
        Clock clock = System::currentTimeMillis;
        // Elapsed time is passed in milliseconds; for example 65 seconds becomes 65000, which the
        // catalog shows as "65 s". The board size is fixed at 3.
        GameSession session = new GameSession(mode, 3, null, puzzleId, clock, new Stopwatch(clock, false, seconds * 1000),
                UUID.randomUUID().toString(), GameState.PLAYING, 1000L, 0);
        session.setMovements(moves);
        session.finish();
        // blockingGet holds the test thread until the io thread returns the id from store.save, so
        // the game is stored before any screen opens.
        return Single.fromCallable(() -> store.save(session)).subscribeOn(Schedulers.io()).blockingGet();
    }
}
