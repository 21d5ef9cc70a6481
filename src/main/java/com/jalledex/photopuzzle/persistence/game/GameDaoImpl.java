package com.jalledex.photopuzzle.persistence.game;

import android.database.Cursor;

import androidx.room.i_2;
import androidx.room.l;
import androidx.room.r.b_2;
import androidx.room.r.c_2;

import b.r.a.f_2;

import com.jalledex.photopuzzle.persistence.repository.GameRow;

/**
 * Access to the games table. Each query releases its cursor and statement in a finally block, so
 * they are freed even if reading a column throws.
 */
public final class GameDaoImpl implements GameDao {
    private final i_2 __db;

    private final androidx.room.b_2<GameEntity> __insertionAdapter;

    public GameDaoImpl(i_2 __db) {
        this.__db = __db;
        this.__insertionAdapter = new androidx.room.b_2<GameEntity>(__db) {
            @Override
            public String d() {
                // INSERT OR REPLACE means a row that conflicts on a unique key is replaced instead
                // of failing. Saving the same game again therefore overwrites the stored row.
                return "INSERT OR REPLACE INTO `games` (`uuid`,`game_mode_id`,`collection_id`,`game_id`,`level`,`state`,`movements`,`started`,`duration`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, GameEntity value) {
                // Placeholders are 1-based and follow the column order of the INSERT above. Only
                // the two string columns have a null branch; the numeric columns are always bound
                // from primitives.
                if (value.getUuid() == null) {
                    statement.y(1);
                } else {
                    statement.o(1, value.getUuid());
                }
                if (value.getGameModeId() == null) {
                    statement.y(2);
                } else {
                    statement.o(2, value.getGameModeId());
                }
                statement.V(3, value.getCollectionId());
                statement.V(4, value.getGameId());
                statement.V(5, value.getLevel());
                statement.V(6, value.getState());
                statement.V(7, value.getMovements());
                statement.V(8, value.getStarted());
                statement.V(9, value.getDuration());
            }
        };
    }

    @Override
    public GameEntity findByUuid(String uuid) {
        // At most one entity is built: if several rows matched, only the first is mapped.
        l _statement = l.q("SELECT * FROM games where uuid = ?", 1);
        if (uuid == null) {
            _statement.y(1);
        } else {
            _statement.o(1, uuid);
        }
        this.__db.b();
        i_2 __db = this.__db;
        Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
            int _cursorIndexOfUuid = b_2.b(_cursor, "uuid");
            int _cursorIndexOfGameModeId = b_2.b(_cursor, "game_mode_id");
            int _cursorIndexOfCollectionId = b_2.b(_cursor, "collection_id");
            int _cursorIndexOfGameId = b_2.b(_cursor, "game_id");
            int _cursorIndexOfLevel = b_2.b(_cursor, "level");
            int _cursorIndexOfState = b_2.b(_cursor, "state");
            int _cursorIndexOfMovements = b_2.b(_cursor, "movements");
            int _cursorIndexOfStarted = b_2.b(_cursor, "started");
            int _cursorIndexOfDuration = b_2.b(_cursor, "duration");
            // Stays null when the cursor is empty.
            GameEntity _result = null;
            if (_cursor.moveToFirst()) {
                GameEntity gameEntity = new GameEntity();
                gameEntity.setUuid(_cursor.getString(_cursorIndexOfUuid));
                gameEntity.setGameModeId(_cursor.getString(_cursorIndexOfGameModeId));
                gameEntity.setCollectionId(_cursor.getLong(_cursorIndexOfCollectionId));
                gameEntity.setGameId(_cursor.getLong(_cursorIndexOfGameId));
                gameEntity.setLevel(_cursor.getInt(_cursorIndexOfLevel));
                gameEntity.setState(_cursor.getInt(_cursorIndexOfState));
                gameEntity.setMovements(_cursor.getInt(_cursorIndexOfMovements));
                gameEntity.setStarted(_cursor.getLong(_cursorIndexOfStarted));
                gameEntity.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _result = gameEntity;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.Z();
        }
    }

    @Override
    public long insert(GameEntity gameEntity) {
        this.__db.b();
        this.__db.c();
        try {
            // The result is returned only after the next call has run. If the insert throws, that
            // call is skipped and only the call in finally runs.
            long _result = this.__insertionAdapter.i(gameEntity);
            this.__db.r();
            return _result;
        } finally {
            this.__db.g();
        }
    }

    @Override
    public GameRow findBestResult(Long collectionId, String gameModeId, int level) {
        // Only rows with state code 2 count. When the first two parameters are null, "? is null"
        // is true and every game_id passes; otherwise only that id matches. MIN(movements) and
        // MIN(duration) are taken separately, so the best score and the best time can come from
        // different rows. GROUP BY yields one row per game_id, and only the first row is returned.
        l _statement = l.q("\n        SELECT game_id, MIN(movements) as best_score, MIN(duration) as best_time, game_mode_id \n        FROM games \n        WHERE \n            (game_id = ? or ? is null) \n            and game_mode_id = ?\n            and level = ?\n            and state = 2 \n        GROUP BY game_id", 4);
        // The same value is bound twice because the query uses it in two placeholders: the
        // equality test and the null test.
        if (collectionId == null) {
            _statement.y(1);
        } else {
            _statement.V(1, collectionId.longValue());
        }
        if (collectionId == null) {
            _statement.y(2);
        } else {
            _statement.V(2, collectionId.longValue());
        }
        if (gameModeId == null) {
            _statement.y(3);
        } else {
            _statement.o(3, gameModeId);
        }
        _statement.V(4, level);
        this.__db.b();
        i_2 __db = this.__db;
        Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
            int _cursorIndexOfGameId = b_2.b(_cursor, "game_id");
            int _cursorIndexOfBestScore = b_2.b(_cursor, "best_score");
            int _cursorIndexOfBestTime = b_2.b(_cursor, "best_time");
            int _cursorIndexOfGameModeId = b_2.b(_cursor, "game_mode_id");
            GameRow _result = null;
            if (_cursor.moveToFirst()) {
                // game_id is read as nullable; the other columns are read as primitives.
                GameRow gameRow = new GameRow(_cursor.isNull(_cursorIndexOfGameId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfGameId)), _cursor.getInt(_cursorIndexOfBestScore), _cursor.getInt(_cursorIndexOfBestTime), _cursor.getString(_cursorIndexOfGameModeId));
                _result = gameRow;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.Z();
        }
    }
}
