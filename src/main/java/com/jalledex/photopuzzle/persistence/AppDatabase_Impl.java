/*
 * Implements the Room database at schema version 6, with a single games table keyed by a text
 * uuid. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates
 * that table. createInvalidationTracker watches the same table for change notifications. The games
 * column list here matches the one GameMigrations builds, so a database migrated from versions 1
 * to 5 passes validation. gameDao lazily creates one GameDaoImpl per database instance and returns
 * that same object on every later call.
 */
package com.jalledex.photopuzzle.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalledex.photopuzzle.persistence.game.GameDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Cached DAO. It is volatile so that a thread seeing it non-null outside the lock also sees
     * the fully built GameDaoImpl.
     */
    private volatile com.jalledex.photopuzzle.persistence.game.GameDao gameDaoInstance;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps stay empty and only the games table is
        // observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewsMap = new HashMap<String, Set<String>>(0);

        return new InvalidationTracker(this, _shadowTablesMap, _viewsMap, "games");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {

        // The 6 passed to Delegate is the schema version, and opening an older file runs
        // migrations toward it. The two hash strings let Room tell when the on-disk schema differs
        // from the one this code expects.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags must stay in step with onValidateSchema and
                // GameMigrations, or a newly created or migrated database fails validation on
                // open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`uuid` TEXT NOT NULL, `game_mode_id` TEXT NOT NULL, `collection_id` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `level` INTEGER NOT NULL, `state` INTEGER NOT NULL, `movements` INTEGER NOT NULL, `started` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity in one fixed row so later opens can compare against
                // it. INSERT OR REPLACE keeps a single row even if this runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44a284d4452cee6a36e1d9e82cbd23c9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the data table, then tells each registered callback about the destructive
                // migration. The callback list is null when none were added, hence the check.
                _db.execSQL("DROP TABLE IF EXISTS `games`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first so the database reference is in place for the tracker
                // setup and the callbacks that follow.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any full-text-search sync triggers before a migration alters tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of games: nine non-null columns, with uuid the only
                // one at primary-key position 1, and no foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsGames = new HashMap<String, TableInfo.Column>(9);
                _columnsGames.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                _columnsGames.put("game_mode_id", new TableInfo.Column("game_mode_id", "TEXT", true, 0, null, 1));
                _columnsGames.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", true, 0, null, 1));
                _columnsGames.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, 1));
                _columnsGames.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
                _columnsGames.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                _columnsGames.put("movements", new TableInfo.Column("movements", "INTEGER", true, 0, null, 1));
                _columnsGames.put("started", new TableInfo.Column("started", "INTEGER", true, 0, null, 1));
                _columnsGames.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGames = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGames = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGames = new TableInfo("games", _columnsGames, _foreignKeysGames, _indicesGames);
                final TableInfo _existingGames = TableInfo.read(_db, "games");
                // Any difference from the table actually read, such as a missing column or a
                // changed type, gives a failed result. Its message shows both the expected and the
                // found layouts, and Room raises an error instead of opening.
                if (!_infoGames.equals(_existingGames)) {
                    return new RoomOpenHelper.ValidationResult(false, "games(com.jalledex.photopuzzle.persistence.gameplay.GamePlay).\n"
                            + " Expected:\n" + _infoGames + "\n"
                            + " Found:\n" + _existingGames);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "44a284d4452cee6a36e1d9e82cbd23c9", "637ed7d53ccd389050e0de3f2f3559b0");

        // Hands the delegate to the platform helper through a configuration carrying the app
        // context and database name. The factory from the Room configuration then builds the
        // actual helper.
        final SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(_openHelper);
        final SupportSQLiteOpenHelper.Configuration _helperConfig = configBuilder.build();

        return configuration.sqliteOpenHelperFactory.create(_helperConfig);
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread. The delete runs inside a transaction, so a failure leaves
        // the table unchanged, and endTransaction in finally always closes it.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `games`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public com.jalledex.photopuzzle.persistence.game.GameDao gameDao() {
        // Fast path without locking. The synchronized block rechecks, so two threads racing here
        // still create only one GameDaoImpl.
        if (this.gameDaoInstance != null)
            return this.gameDaoInstance;

        synchronized (this) {
            if (this.gameDaoInstance == null) {
                this.gameDaoInstance = new GameDaoImpl(this);
            }
            return this.gameDaoInstance;
        }
    }
}
