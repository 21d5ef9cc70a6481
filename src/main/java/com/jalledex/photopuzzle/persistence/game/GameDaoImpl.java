/*
 * Reads and writes the `games` table through Room for GameDao. Each query acquires a pooled
 * RoomSQLiteQuery, binds its arguments by position, runs it through DBUtil and maps at most the
 * first result row. The cursor is closed and the statement released in a finally block. Inserts go
 * through a single EntityInsertionAdapter built in the constructor and run inside a transaction.
 * Every method first calls assertNotSuspendingTransaction on the shared database.
 */
package com.jalledex.photopuzzle.persistence.game;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalledex.photopuzzle.persistence.repository.GameRow;

public final class GameDaoImpl implements GameDao {
    private final RoomDatabase __db;

    /**
     * Built once per DAO and reused by every insert; it compiles the INSERT text and binds a
     * GameEntity into it.
     */
    private final EntityInsertionAdapter<GameEntity> __insertionAdapter;

    public GameDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<GameEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that would break a unique or primary-key constraint on
                // `games` replaces the existing row instead of failing.
                return "INSERT OR REPLACE INTO `games` (`uuid`,`game_mode_id`,`collection_id`,`game_id`,`level`,`state`,`movements`,`started`,`duration`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GameEntity value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                if (value.getGameModeId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getGameModeId());
                }
                statement.bindLong(3, value.getCollectionId());
                statement.bindLong(4, value.getGameId());
                statement.bindLong(5, value.getLevel());
                statement.bindLong(6, value.getState());
                statement.bindLong(7, value.getMovements());
                statement.bindLong(8, value.getStarted());
                statement.bindLong(9, value.getDuration());
            }
        };
    }

    @Override
    public GameEntity findByUuid(String uuid) {
        // The 1 is the placeholder count; the pooled statement must be released afterwards, which
        // the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM games where uuid = ?", 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase __db = this.__db;
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter, and a
            // missing column throws.
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfGameModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_mode_id");
            int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_id");
            int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfMovements = CursorUtil.getColumnIndexOrThrow(_cursor, "movements");
            int _cursorIndexOfStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "started");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            GameEntity _result = null;
            // Only the first matching row is read; with no row the method returns null.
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
            _statement.release();
        }
    }

    @Override
    public long insert(GameEntity gameEntity) {
        this.__db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapter.insertAndReturnId(gameEntity);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public GameRow findBestResult(Long gameId, String gameModeId, int level) {
        // MIN(movements) and MIN(duration) are taken separately per game_id, so the two bests can
        // come from different rows: rows (movements 40, duration 90) and (movements 55, duration
        // 60) give best_score 40 and best_time 60. Only rows with state code 2 count.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT game_id, MIN(movements) as best_score, MIN(duration) as best_time, game_mode_id \n        FROM games \n        WHERE \n            (game_id = ? or ? is null) \n            and game_mode_id = ?\n            and level = ?\n            and state = 2 \n        GROUP BY game_id", 4);
        // The same gameId fills placeholders 1 and 2, so `? is null` is true exactly when gameId
        // is null.
        if (gameId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, gameId.longValue());
        }
        if (gameId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, gameId.longValue());
        }
        // A null gameModeId binds NULL, and `game_mode_id = NULL` is never true in SQL, so no row
        // matches and the method returns null.
        if (gameModeId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, gameModeId);
        }
        _statement.bindLong(4, level);
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase __db = this.__db;
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            int _cursorIndexOfBestScore = CursorUtil.getColumnIndexOrThrow(_cursor, "best_score");
            int _cursorIndexOfBestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "best_time");
            int _cursorIndexOfGameModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_mode_id");
            GameRow _result = null;
            // When gameId is null the query yields one group per game_id, and only the first row
            // the cursor returns is kept.
            if (_cursor.moveToFirst()) {
                GameRow gameRow = new GameRow(_cursor.isNull(_cursorIndexOfGameId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfGameId)), _cursor.getInt(_cursorIndexOfBestScore), _cursor.getInt(_cursorIndexOfBestTime), _cursor.getString(_cursorIndexOfGameModeId));
                _result = gameRow;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
