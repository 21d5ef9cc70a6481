/*
 * Converts between the in-memory GameSession and the stored GameEntity row, field by field.
 * toEntity turns null ids into -1 and stores elapsed seconds. toGamePlay rebuilds a session with
 * the injected clock and a Stopwatch seeded from the stored duration.
 */
package com.jalledex.photopuzzle.persistence.game;

import com.jalledex.photopuzzle.clock.Clock;
import com.jalledex.photopuzzle.clock.Stopwatch;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.session.GameSession;
import com.jalledex.photopuzzle.session.GameState;

import kotlin.jvm.internal.Intrinsics;

public final class GamePlayMapper {
    private final Clock clock;

    public GamePlayMapper(Clock clock) {
        Intrinsics.checkParameterIsNotNull(clock, "clock");
        this.clock = clock;
    }

    public final GameEntity toEntity(GameSession gamePlay) {
        Intrinsics.checkParameterIsNotNull(gamePlay, "gamePlay");
        GameEntity entity = new GameEntity();
        entity.setUuid(gamePlay.getId());
        entity.setGameModeId(gamePlay.getMode().name());
        Long boxedId = gamePlay.getCollectionId();
        long id;
        // A null collection or puzzle id is stored as -1, matching GameEntity's defaults; the same
        // local is reused for both ids.
        if (boxedId != null) {
            id = boxedId;
        } else {
            id = -1L;
        }

        entity.setCollectionId(id);
        boxedId = gamePlay.getPuzzleId();
        if (boxedId != null) {
            id = boxedId;
        } else {
            id = -1L;
        }

        entity.setGameId(id);
        entity.setLevel(gamePlay.getGridSize());
        entity.setState(gamePlay.getState().getCode());
        entity.setStarted(gamePlay.getStartedAt());
        entity.setMovements(gamePlay.getMovements());
        entity.setDuration(gamePlay.getElapsedSeconds());
        return entity;
    }

    public final GameSession toGamePlay(GameEntity entity) {
        // A missing row maps to null, which GamePlayRepositoryImpl.findById passes on to its
        // caller.
        if (entity == null) {
            return null;
        }
        // An unrecognised mode name or state code falls back to CAMERA or PLAYING, so such a row
        // still loads.
        GameMode mode = GameMode.Companion.findByName(entity.getGameModeId());
        GameState state = GameState.Companion.fromCode(entity.getState());
        // The stored duration is multiplied by 1000 for the Stopwatch, so 75 becomes 75000. A
        // stored -1 id comes back as -1, not null.
        return new GameSession(
                mode != null ? mode : GameMode.CAMERA,
                entity.getLevel(),
                entity.getCollectionId(),
                entity.getGameId(),
                clock,
                new Stopwatch(clock, false, entity.getDuration() * 1000),
                entity.getUuid(),
                state != null ? state : GameState.PLAYING,
                entity.getStarted(),
                entity.getMovements());
    }
}
