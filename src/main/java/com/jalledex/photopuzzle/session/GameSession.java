/*
 * Models one puzzle play: its mode, grid size, optional collection and puzzle ids, move count and
 * a GameState, with a Stopwatch counting play time. pause, resume and finish change the state and
 * start or stop the stopwatch together, so time stops accumulating while the session is paused or
 * completed. Once the session is COMPLETED or CANCELED, the move count is frozen and finish
 * throws. Through the mask constructor, the id, state, start time and move count default to a
 * random UUID, PLAYING, the clock's current time and zero.
 */
package com.jalledex.photopuzzle.session;

import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.clock.Stopwatch;
import com.jalledex.photopuzzle.catalog2.GameMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class GameSession {
    private final GameMode gameMode;
    private final int gridSize;
    private int movements;
    private final Long collectionId;
    private final Long puzzleId;
    private final Clock clock;
    private final Stopwatch timer;
    private final String id;
    private final long startedAt;
    private GameState state;

    /**
     * Truncates to whole seconds: 1999 ms of play gives 1.
     */
    public final long getElapsedSeconds() {
        return this.timer.getElapsed() / (long)1000;
    }

    /**
     * Allowed only from PLAYING or PAUSED, so a second finish, or finishing a canceled game,
     * throws. After a pause the timer is already stopped, and stopping it again adds nothing.
     */
    public final void finish() {
        if (state != GameState.PLAYING && state != GameState.PAUSED) {
            throw new IllegalStateException("Cannot finish a game in state " + state);
        } else {
            this.timer.stop();
            this.state = GameState.COMPLETED;
        }
    }

    public final Long getCollectionId() {
        return this.collectionId;
    }

    public final GameMode getMode() {
        return this.gameMode;
    }

    public final String getId() {
        return this.id;
    }

    public final int getGridSize() {
        return this.gridSize;
    }

    public final int getMovements() {
        return this.movements;
    }

    public final Long getPuzzleId() {
        return this.puzzleId;
    }

    public final long getStartedAt() {
        return this.startedAt;
    }

    public final GameState getState() {
        return this.state;
    }

    /**
     * Ignored unless PLAYING, so pausing twice or pausing a finished game is a silent no-op.
     * Stopping the timer adds the span just played to its total.
     */
    public final void pause() {
        if (this.state == GameState.PLAYING) {
            this.state = GameState.PAUSED;
            this.timer.stop();
        }

    }

    /**
     * Only a PAUSED session resumes. The stopwatch opens a new span from the clock's current time.
     */
    public final void resume() {
        if (this.state == GameState.PAUSED) {
            this.state = GameState.PLAYING;
            this.timer.start();
        }

    }

    /**
     * Takes the whole count, not a delta, and accepts any int, including a lower or negative
     * value, while the session is PLAYING or PAUSED.
     */
    public final void setMovements(int value) {
        if (state != GameState.COMPLETED && state != GameState.CANCELED) {
            this.movements = value;
        } else {
            throw new IllegalStateException("Cannot change movements on finished game");
        }
    }

    /**
     * initialState and the stopwatch's running state are set independently here. Only pause,
     * resume and finish change them together afterwards.
     */
    public GameSession(GameMode gameMode, int gridSize, Long collectionId, Long puzzleId, Clock clock, Stopwatch timer, String id, GameState initialState, long startedAt, int movements) {
        Intrinsics.checkParameterIsNotNull(gameMode, "gameMode");
        Intrinsics.checkParameterIsNotNull(clock, "clock");
        Intrinsics.checkParameterIsNotNull(timer, "timeCounter");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(initialState, "initialState");
        this.gameMode = gameMode;
        this.gridSize = gridSize;
        this.collectionId = collectionId;
        this.puzzleId = puzzleId;
        this.clock = clock;
        this.timer = timer;
        this.id = id;
        this.startedAt = startedAt;
        this.state = initialState;
        this.movements = movements;
    }

    // Uses default values for the arguments flagged in defaultsMask
    public GameSession(GameMode gameMode, int gridSize, Long collectionId, Long puzzleId, Clock clock, Stopwatch timer, String id, GameState initialState, long startedAt, int movements, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 0x40, 0x80, 0x100 and 0x200 select the defaults for id, state, start time and
        // movements. For example, mask 0x3C0 yields a fresh UUID, PLAYING, the clock's current
        // time and zero moves.
        this(gameMode, gridSize, collectionId, puzzleId, clock, timer,
                (defaultsMask & 0x40) != 0 ? newId() : id,
                (defaultsMask & 0x80) != 0 ? GameState.PLAYING : initialState,
                (defaultsMask & 0x100) != 0 ? clock.currentTimeMillis() : startedAt,
                (defaultsMask & 0x200) != 0 ? 0 : movements);
    }

    private static String newId() {
        String id = UUID.randomUUID().toString();
        Intrinsics.checkExpressionValueIsNotNull(id, "UUID.randomUUID().toString()");
        return id;
    }
}
