/*
 * Holds one stored game result: puzzle id, move count, duration and game mode name.
 */
package com.jalledex.photopuzzle.persistence.repository;

public final class GameRow {
    /**
     * Boxed so it can be null, in which case RoomGameRepository attaches no puzzle definition.
     */
    private final Long gameId;
    private final int movements;
    private final int duration;
    private final String gameMode;

    public GameRow(Long gameId, int movements, int duration, String gameMode) {
        this.gameId = gameId;
        this.movements = movements;
        this.duration = duration;
        this.gameMode = gameMode;
    }

    public final int getMovements() {
        return this.movements;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getGameMode() {
        return this.gameMode;
    }

    public final Long getGameId() {
        return this.gameId;
    }
}
