/*
 * Room database over the teams and leagues tables at schema version 4, reached through a lazily
 * created static singleton; opening an older file runs the registered migrations from 2 to 3 and
 * from 3 to 4.
 */
package com.mellalia.star.utility;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import com.mellalia.star.model.LeagueRoomObject;
import com.mellalia.star.model.teamObject;

@Database(entities = {teamObject.class, LeagueRoomObject.class}, version = 4)
public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase instance;
    public abstract TeamDao teamDao();
    public abstract LeagueDao leagueDao();

    // Creates the leagues table with the same columns and primary key that the generated schema
    // check expects.
    private static final Migration MIGRATION_ADD_LEAGUE_TABLE = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE leagues (dep_id INTEGER NOT NULL DEFAULT 0, dep_name TEXT,dep_name_en TEXT,dep_logo TEXT, has_standings INTEGER NOT NULL DEFAULT 0, has_players INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(dep_id))");
        }
    };
    // Rebuilds leagues by creating new_leagues, dropping the old table, ignoring any error such as
    // the table being absent, and renaming; rows of the old table are not copied over.
    private static final Migration MIGRATION_CHANGE_LEAGUE_TABLE_COLUMN = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE new_leagues (dep_id INTEGER NOT NULL DEFAULT 0, dep_name TEXT,dep_name_en TEXT,dep_logo TEXT, has_standings INTEGER NOT NULL DEFAULT 0, has_players INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(dep_id))");
            try {
                database.execSQL("DROP TABLE leagues");
            } catch (Exception e) {

            }
            database.execSQL("ALTER TABLE new_leagues RENAME TO leagues");
        }
    };

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton does not keep the caller's context
            // alive.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, "yallashoot_teams").addMigrations(MIGRATION_ADD_LEAGUE_TABLE, MIGRATION_CHANGE_LEAGUE_TABLE_COLUMN).build();
        }
        return instance;
    }
}
