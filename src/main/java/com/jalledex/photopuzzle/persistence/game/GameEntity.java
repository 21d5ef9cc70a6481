/*
 * Holds one row of the `games` table as a mutable object. GameDaoImpl fills it from a cursor in
 * findByUuid and binds it in insert, while GamePlayMapper converts it to and from a GameSession. A
 * fresh instance already carries usable defaults, so only the fields that differ need setting.
 */
package com.jalledex.photopuzzle.persistence.game;

import com.jalledex.photopuzzle.catalog2.GameMode;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class GameEntity {
    private String uuid;
    private String gameModeId;
    private long collectionId;
    private long gameId;
    /**
     * Table level (numRows)
     */
    private int level;
    /**
     * State code of the game
     */
    private int state;
    /**
     * Number of movements
     */
    private int movements;
    /**
     * Time when the game was started
     */
    private long started;
    /**
     * Elapsed seconds
     */
    private long duration;

    public GameEntity() {
        // Each new entity gets a random UUID string, which findByUuid and GamePlayMapper.toEntity
        // overwrite with the stored or session id. Movements, started and duration stay at 0.
        uuid = UUID.randomUUID().toString();
        gameModeId = GameMode.CAMERA.name();
        // -1 marks no collection or game, the same value GamePlayMapper writes when a session's id
        // is null.
        collectionId = -1L;
        gameId = -1L;
        level = 3;
        state = 1;
    }

    public final String getUuid() {
        return uuid;
    }

    public final void setUuid(String uuid) {
        // Throws on null, as setGameModeId does, so neither string field can become null through a
        // setter.
        Intrinsics.checkParameterIsNotNull(uuid, "<set-?>");
        this.uuid = uuid;
    }

    public final String getGameModeId() {
        return gameModeId;
    }

    public final long getCollectionId() {
        return collectionId;
    }

    public final void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public final long getGameId() {
        return gameId;
    }

    public final void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setGameModeId(String gameModeId) {
        Intrinsics.checkParameterIsNotNull(gameModeId, "<set-?>");
        this.gameModeId = gameModeId;
    }

    public final int getMovements() {
        return movements;
    }

    public final void setMovements(int movements) {
        this.movements = movements;
    }

    public final long getStarted() {
        return started;
    }

    public final void setStarted(long started) {
        this.started = started;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }
}
