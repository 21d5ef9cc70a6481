/*
 * Implements SessionStore over GameDao, using GamePlayMapper to turn sessions into rows on save
 * and rows into sessions on lookup.
 */
package com.jalledex.photopuzzle.persistence.game;

import com.jalledex.photopuzzle.session.GameSession;
import com.jalledex.photopuzzle.session.SessionStore;

import kotlin.jvm.internal.Intrinsics;

public final class GamePlayRepositoryImpl implements SessionStore {
    private final GameDao gameDao;
    private final GamePlayMapper mapper;

    public GamePlayRepositoryImpl(GameDao gameDao, GamePlayMapper mapper) {
        Intrinsics.checkParameterIsNotNull(gameDao, "gameDao");
        Intrinsics.checkParameterIsNotNull(mapper, "mapper");
        this.gameDao = gameDao;
        this.mapper = mapper;
    }

    @Override
    public GameSession findById(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        // Returns null when no row has this uuid.
        return mapper.toGamePlay(gameDao.findByUuid(id));
    }

    @Override
    public String save(GameSession gamePlay) {
        Intrinsics.checkParameterIsNotNull(gamePlay, "gamePlay");
        // The row id returned by insert is discarded; callers get the session's own id, which is
        // the uuid stored in the row.
        gameDao.insert(this.mapper.toEntity(gamePlay));
        return gamePlay.getId();
    }
}
