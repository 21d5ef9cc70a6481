/*
 * Supplies migrations from each schema version 1 through 5 straight to version 6, so an old
 * database upgrades in one step rather than through a chain. All five share migrateGamesTable,
 * which copies old games rows into a new table with the version 6 layout and then swaps it in
 * place of the old one. That layout mirrors the one AppDatabase_Impl creates and validates. The
 * class is a singleton reached through INSTANCE, and the getters hand out the shared Migration
 * objects.
 */
package com.jalledex.photopuzzle.persistence;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class GameMigrations {
    public static final GameMigrations INSTANCE = new GameMigrations();

    /**
     * Each Migration pairs a start version with the target 6. The bodies are identical, so every
     * older version must have the columns the copy query reads: id, game_id, level, state,
     * movements, started and finished.
     */
    private static final Migration MIGRATION_1_6 = new Migration(1, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            INSTANCE.migrateGamesTable(database);
        }
    };
    private static final Migration MIGRATION_2_6 = new Migration(2, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            INSTANCE.migrateGamesTable(database);
        }
    };
    private static final Migration MIGRATION_3_6 = new Migration(3, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            INSTANCE.migrateGamesTable(database);
        }
    };
    private static final Migration MIGRATION_4_6 = new Migration(4, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            INSTANCE.migrateGamesTable(database);
        }
    };
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            INSTANCE.migrateGamesTable(database);
        }
    };

    private GameMigrations() {
    }

    public final Migration getMigration1To6() {
        return MIGRATION_1_6;
    }

    public final Migration getMigration2To6() {
        return MIGRATION_2_6;
    }

    public final Migration getMigration3To6() {
        return MIGRATION_3_6;
    }

    public final Migration getMigration4To6() {
        return MIGRATION_4_6;
    }

    public final Migration getMigration5To6() {
        return MIGRATION_5_6;
    }

    // Rebuilds the games table with the current schema, keeping only finished games
    public final void migrateGamesTable(SupportSQLiteDatabase database) {
        // The table is created without IF NOT EXISTS, so an existing games_tmp makes this
        // statement throw instead of reusing its rows.
        database.execSQL(
                "\n" +
                        "                CREATE TABLE `games_tmp` (\n" +
                        "                    `uuid` TEXT NOT NULL, \n" +
                        "                    `game_mode_id` TEXT NOT NULL, \n" +
                        "                    `collection_id` INTEGER NOT NULL, \n" +
                        "                    `game_id` INTEGER NOT NULL, \n" +
                        "                    `level` INTEGER NOT NULL, \n" +
                        "                    `state` INTEGER NOT NULL, \n" +
                        "                    `movements` INTEGER NOT NULL, \n" +
                        "                    `started` INTEGER NOT NULL, \n" +
                        "                    `duration` INTEGER NOT NULL, \n" +
                        "                    PRIMARY KEY(`uuid`)\n" +
                        "                )");
        // Old integer ids become text uuids, a game_id of -1 maps to the CAMERA mode and any other
        // value to COLLECTION, and every copied row gets collection_id -1. Duration is clamped at
        // zero: started 1000 and finished 1500 give 500, while finished 700 gives 0 instead of
        // -300.
        database.execSQL(
                "\n" +
                        "                INSERT INTO games_tmp (uuid, game_mode_id, collection_id, game_id, level, state, movements, started, duration)\n" +
                        "                SELECT \n" +
                        "                    CAST(id AS TEXT) as uuid,\n" +
                        "                    CASE game_id WHEN -1 THEN \"CAMERA\" ELSE \"COLLECTION\" END as game_mode_id,\n" +
                        "                    -1 as collection_id,\n" +
                        "                    game_id,\n" +
                        "                    level,\n" +
                        "                    state,\n" +
                        "                    movements,\n" +
                        "                    started,\n" +
                        "                    MAX(0, (finished - started)) as duration\n" +
                        "                from games\n" +
                        "                where state = 2\n" +
                        "        ");
        // The old table is dropped only after the copy succeeds. The rename gives the new table
        // the name the schema check reads. Rows whose state is not 2 are gone after this drop.
        database.execSQL("DROP TABLE games");
        database.execSQL("ALTER TABLE games_tmp RENAME TO games");
    }
}
