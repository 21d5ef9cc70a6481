package com.jalledex.photopuzzle.persistence.game;

import com.jalledex.photopuzzle.persistence.repository.GameRow;

public interface GameDao {

    /**
     * Returns null when no row has this uuid.
     */
    GameEntity findByUuid(String uuid);

    long insert(GameEntity gameEntity);

    /**
     * gameId may be null, in which case the game_id filter matches every row.
     */
    GameRow findBestResult(Long gameId, String gameModeId, int level);
}
