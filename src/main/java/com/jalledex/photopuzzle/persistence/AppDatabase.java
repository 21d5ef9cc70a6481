/*
 * Declares the Room database type and exposes the games data access object.
 */
package com.jalledex.photopuzzle.persistence;

import androidx.room.RoomDatabase;

import com.jalledex.photopuzzle.persistence.game.GameDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract GameDao gameDao();
}
