/*
 * Drives the puzzle screen by running loading, saving and timing work on background schedulers and
 * sending each result to the main thread. Results reach the screen as small callback objects
 * handed to ifValuePresent for the PuzzleView or to ifExtraPresent for the MessageView, and each
 * callback also checks its view for null. Calling loadPuzzle resets the board, shows a fresh
 * session, loads the puzzle state asynchronously and starts a one-second ticker. That ticker is
 * the only state kept across calls, and clear or the next loadPuzzle disposes it. Finishing a game
 * saves the session and hands the stored id to the MessageView.
 */
package com.jalledex.photopuzzle.presentation.puzzle;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.ui.presenter.BasePresenter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;
import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.catalog.PuzzleState;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.catalog2.GridSize;
import com.jalledex.photopuzzle.session.GameSession;
import com.jalledex.photopuzzle.session.SessionStore;
import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.clock.Stopwatch;
import com.jalledex.photopuzzle.settings.GameSettingsStore;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PuzzlePresenterImpl extends BasePresenter<PuzzleView, MessageView>
        implements PuzzlePresenter {

    private final Clock clock;
    private final SessionStore gamePlayRepository;
    private final PuzzleRepository puzzleCatalogRepository;
    private final BitmapLoader bitmapReader;
    private final GameSettingsStore preferencesService;
    /**
     * Subscription of the running elapsed-time ticker; it is null or already disposed whenever no
     * timer runs, and loadPuzzle and clear are the only places that stop it.
     */
    private Disposable timerDisposable;

    @Inject
    public PuzzlePresenterImpl(@NonNull SchedulerProvider scheduler,
                               @NonNull Clock clock,
                               @NonNull SessionStore gamePlayRepository,
                               @NonNull PuzzleRepository puzzleCatalogRepository,
                               @NonNull BitmapLoader bitmapReader,
                               @NonNull GameSettingsStore preferencesService) {
        super(scheduler);
        this.clock = clock;
        this.gamePlayRepository = gamePlayRepository;
        this.puzzleCatalogRepository = puzzleCatalogRepository;
        this.bitmapReader = bitmapReader;
        this.preferencesService = preferencesService;
    }

    /**
     * The session is updated in place before saving, so the stored copy already holds the final
     * movement count and the finished state.
     */
    @Override
    public void finishGame(@NonNull final GameSession gamePlay, int movements) {

        gamePlay.setMovements(movements);
        gamePlay.finish();

        // The save runs on the io scheduler, and the returned session id is delivered on the main
        // thread to open the completed-puzzle screen.
        saveGamePlay(gamePlay)
                .subscribeOn(getScheduler().io())
                .observeOn(getScheduler().mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.rxjava3.annotations.NonNull final String result) {
                        ifExtraPresent(new ShowResult(result));
                    }
                });

    }

    @Override
    public void loadPuzzle(@NonNull final GameMode gameMode,
                           @Nullable final Long puzzleId,
                           final int boardSize) {

        // Stopping any previous ticker first keeps two timers from posting elapsed times to the
        // same view after a restart or a second load.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }

        // The board is reset and the new session shown synchronously, before the puzzle state
        // arrives, so the view never shows an old puzzle with the new session.
        ifValuePresent(new StartNewGame(gameMode, boardSize, puzzleId));

        // The repository lookup runs inside fromCallable, so it is deferred until subscription and
        // executes on the io thread; any failure, including an unknown board size, reaches the
        // error consumer and is only logged.
        Single.fromCallable(new Callable<PuzzleState>() {
            @Override
            public PuzzleState call() throws Exception {
                return loadPuzzleState(gameMode, puzzleId, boardSize);
            }
        }).subscribeOn(getScheduler().io())
                .observeOn(getScheduler().mainThread())
                .subscribe(new Consumer<PuzzleState>() {
                    @Override
                    public void accept(@io.reactivex.rxjava3.annotations.NonNull PuzzleState state) {
                        ifValuePresent(new ShowPuzzleState(state));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {
                        Log.w(TAG, "Error loading puzzle state", e);
                    }
                });


        // interval emits 0 after the first second, then 1, 2 and so on, so after three seconds the
        // view has been given the value 2; ticks are produced on the computation scheduler and
        // shown on the main thread.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(getScheduler().computation())
                .observeOn(getScheduler().mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long elapsedTime) {
                        ifValuePresent(new ShowElapsedTime(elapsedTime));
                    }
                });
    }

    /**
     * The timer stops with the screen; the next loadPuzzle starts another.
     */
    @Override
    public void clear() {
        // The field is not set to null here, but loadPuzzle also checks isDisposed, so a later
        // load still starts a new ticker.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // Timer disposal comes before the base clear so no tick is pending while the base
        // presenter tears down its own state.
        super.clear();
    }

    @Override
    public void loadSettings() {
        // Settings are read from the store inside the callback, at the moment the view is reached,
        // not when loadSettings is called.
        ifValuePresent(new ShowSettings());
    }

    /**
     * A null puzzleId picks a puzzle by mode, otherwise the given puzzle is loaded. A board size
     * with no GridSize throws NullPointerException before the repository is queried.
     */
    @NonNull
    private PuzzleState loadPuzzleState(@NonNull GameMode gameMode,
                                        @Nullable Long puzzleId,
                                        int boardSize) {

        if (puzzleId == null) {
            return puzzleCatalogRepository
                    .findPuzzleByMode(gameMode, Objects.requireNonNull(GridSize.Companion.findBySize(boardSize)));
        } else {
            return puzzleCatalogRepository
                    .findPuzzleById(puzzleId, Objects.requireNonNull(GridSize.Companion.findBySize(boardSize)));
        }
    }

    /**
     * Wraps the store call lazily: nothing is saved until a caller subscribes, so each caller
     * picks its own threads and what to do with the returned id.
     */
    @NonNull
    private Single<String> saveGamePlay(@NonNull final GameSession gamePlay) {
        return Single.fromCallable(new Callable<String>() {
            @NonNull
            @Override
            public String call() throws Exception {
                return gamePlayRepository.save(gamePlay);
            }
        });
    }

    @Override
    public void saveGame(@NonNull GameSession gamePlay) {
        // Used for saving mid-game; the returned id is ignored and no view is told about the save.
        saveGamePlay(gamePlay)
                .subscribeOn(getScheduler().io())
                .observeOn(getScheduler().mainThread())
                .subscribe();
    }

    @Override
    public void loadPreviewBitmap() {
        // The board is cleared before the image is requested, so the old picture is gone while the
        // new one loads on the io thread.
        ifValuePresent(new ResetBoard());
        bitmapReader.getPuzzleImage()
                .subscribeOn(getScheduler().io())
                .observeOn(getScheduler().mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(@NonNull Bitmap bitmap) {
                        ifValuePresent(new ShowBitmap(bitmap));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {
                        Log.w(TAG, "Error reading local bitmap", e);
                    }
                });
    }

    /**
     * Builds a session for a new or resumed game from the mode, board size and optional puzzle id,
     * with a new Stopwatch on the shared clock; the remaining arguments are fixed values passed as
     * they stand.
     */
    @NonNull
    private GameSession newGamePlay(@NonNull GameMode gameMode,
                                    int boardSize,
                                    @Nullable Long puzzleId) {
        return new GameSession(gameMode, boardSize, null,
                puzzleId, clock, new Stopwatch(clock, false, 0L, 6, null), null, null, 0L, 0, 0x3C0, null);
    }

    // ---------------- Helper callbacks ---------------------------------------------------------

    private static final String TAG = PuzzlePresenterImpl.class.getSimpleName();

    /**
     * Inner rather than static because it calls newGamePlay, so the session is built when the
     * callback reaches the view.
     */
    private final class StartNewGame implements Function1<PuzzleView, Unit> {

        final GameMode gameMode;
        final int boardSize;
        final Long puzzleId;

        StartNewGame(@NonNull GameMode gameMode, int boardSize, @Nullable Long puzzleId) {
            this.gameMode = gameMode;
            this.boardSize = boardSize;
            this.puzzleId = puzzleId;
        }

        @Override
        public Unit invoke(@Nullable PuzzleView view) {
            // Reset comes before showGamePlay so the view receives the new session on an empty
            // board.
            if (view != null) {
                view.resetBoard();
            }
            if (view != null) {
                view.showGamePlay(newGamePlay(gameMode, boardSize, puzzleId));
            }
            return Unit.INSTANCE;
        }

    }

    /**
     * Carries a loaded puzzle state to the view and then drops the waiting indicator, so progress
     * stays visible until the board has its puzzle.
     */
    private static final class ShowPuzzleState implements Function1<PuzzleView, Unit> {

        PuzzleState state;

        ShowPuzzleState(PuzzleState state) {
            this.state = state;
        }

        @Override
        public Unit invoke(@Nullable PuzzleView view) {
            if (view != null) {
                view.showPuzzleState(state);
            }
            if (view != null) {
                view.hideProgress();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Carries one tick count from the ticker to the view.
     */
    private static final class ShowElapsedTime implements Function1<PuzzleView, Unit> {

        final Long elapsedTime;

        ShowElapsedTime(Long elapsedTime) {
            this.elapsedTime = elapsedTime;
        }

        @Override
        public Unit invoke(@Nullable PuzzleView view) {
            if (view != null) {
                view.showElapsedTime(elapsedTime);
            }
            return Unit.INSTANCE;
        }

    }

    /**
     * Shows the loaded image and then hides progress, in the same order as the puzzle-state
     * callback.
     */
    private static final class ShowBitmap implements Function1<PuzzleView, Unit> {

        final Bitmap image;

        ShowBitmap(Bitmap image) {
            this.image = image;
        }

        @Override
        public Unit invoke(@Nullable PuzzleView view) {
            if (view != null) {
                view.showBitmap(image);
            }
            if (view != null) {
                view.hideProgress();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Clears the board alone, ahead of an image load.
     */
    private static final class ResetBoard implements Function1<PuzzleView, Unit> {

        @Override
        public Unit invoke(@Nullable PuzzleView view) {
            if (view != null) {
                view.resetBoard();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Targets the MessageView, not the PuzzleView, and passes the id returned by the session store
     * so the completed screen can find the saved session.
     */
    private static final class ShowResult implements Function1<MessageView, Unit> {

        final String result;

        ShowResult(String result) {
            this.result = result;
        }

        @Override
        public Unit invoke(@Nullable MessageView view) {
            if (view != null) {
                view.openCompletedPuzzle(result);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Inner rather than static because it reads the settings store of the enclosing presenter.
     */
    private final class ShowSettings implements Function1<PuzzleView, Unit> {

        @Override
        public Unit invoke(@Nullable PuzzleView view) {
            if (view != null) {
                view.showSettings(preferencesService.createSettings());
            }
            return Unit.INSTANCE;
        }
    }
}
