/*
 * Room implementation of AppDatabase that builds the SQLite open helper, holds the schema check
 * for both tables and hands out DAO singletons. createOpenHelper wraps a RoomOpenHelper delegate,
 * which creates or drops the teams and leagues tables and runs registered callbacks on create and
 * open. After a migration, the delegate compares each table with the expected columns. The
 * invalidation tracker watches both tables, and clearAllTables empties them together in one
 * transaction. teamDao and leagueDao build their implementations on first use and reuse them
 * afterwards.
 */
package com.mellalia.star.utility;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("all")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked read in teamDao sees a fully built instance published by another
   * thread.
   */
  private volatile TeamDao _teamDao;

  private volatile LeagueDao _leagueDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 4 given to the delegate matches the @Database version. The first hash string
    // passed after the delegate is the value stored in room_master_table, which RoomOpenHelper
    // compares on open to detect a schema that changed without a matching version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `teams` (`team_id` INTEGER NOT NULL, `team_name` TEXT, `team_name_en` TEXT, `team_logo` TEXT, `dep_id` INTEGER NOT NULL, `is_faved` INTEGER NOT NULL, `is_best` INTEGER NOT NULL, `has_standings` INTEGER NOT NULL, PRIMARY KEY(`team_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `leagues` (`dep_id` INTEGER NOT NULL, `dep_name` TEXT, `dep_name_en` TEXT, `dep_logo` TEXT, `has_standings` INTEGER NOT NULL, `has_players` INTEGER NOT NULL, PRIMARY KEY(`dep_id`))");
        // room_master_table holds a single row, id 42, whose identity hash is written here when
        // the file is first created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3810b45eab8d13f0b1b135f2c259b0b1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room recreates the database instead of migrating, so both tables must be
        // listed.
        _db.execSQL("DROP TABLE IF EXISTS `teams`");
        _db.execSQL("DROP TABLE IF EXISTS `leagues`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is set up, since the tracker works
        // on this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type affinity, a not-null flag and a primary-key position:
        // team_id has position 1 as the only key column, and the rest have 0. The map capacity 8
        // matches the eight columns.
        final HashMap<String, TableInfo.Column> _columnsTeams = new HashMap<String, TableInfo.Column>(8);
        _columnsTeams.put("team_id", new TableInfo.Column("team_id", "INTEGER", true, 1));
        _columnsTeams.put("team_name", new TableInfo.Column("team_name", "TEXT", false, 0));
        _columnsTeams.put("team_name_en", new TableInfo.Column("team_name_en", "TEXT", false, 0));
        _columnsTeams.put("team_logo", new TableInfo.Column("team_logo", "TEXT", false, 0));
        _columnsTeams.put("dep_id", new TableInfo.Column("dep_id", "INTEGER", true, 0));
        _columnsTeams.put("is_faved", new TableInfo.Column("is_faved", "INTEGER", true, 0));
        _columnsTeams.put("is_best", new TableInfo.Column("is_best", "INTEGER", true, 0));
        _columnsTeams.put("has_standings", new TableInfo.Column("has_standings", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeams = new TableInfo("teams", _columnsTeams, _foreignKeysTeams, _indicesTeams);
        final TableInfo _existingTeams = TableInfo.read(_db, "teams");
        // After migrations, any difference in the teams columns, types, nullability or keys stops
        // opening with an exception that lists both schemas.
        if (! _infoTeams.equals(_existingTeams)) {
          throw new IllegalStateException("Migration didn't properly handle teams(com.mellalia.star.model.teamObject).\n"
                  + " Expected:\n" + _infoTeams + "\n"
                  + " Found:\n" + _existingTeams);
        }
        final HashMap<String, TableInfo.Column> _columnsLeagues = new HashMap<String, TableInfo.Column>(6);
        _columnsLeagues.put("dep_id", new TableInfo.Column("dep_id", "INTEGER", true, 1));
        _columnsLeagues.put("dep_name", new TableInfo.Column("dep_name", "TEXT", false, 0));
        _columnsLeagues.put("dep_name_en", new TableInfo.Column("dep_name_en", "TEXT", false, 0));
        _columnsLeagues.put("dep_logo", new TableInfo.Column("dep_logo", "TEXT", false, 0));
        _columnsLeagues.put("has_standings", new TableInfo.Column("has_standings", "INTEGER", true, 0));
        _columnsLeagues.put("has_players", new TableInfo.Column("has_players", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeagues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeagues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeagues = new TableInfo("leagues", _columnsLeagues, _foreignKeysLeagues, _indicesLeagues);
        final TableInfo _existingLeagues = TableInfo.read(_db, "leagues");
        // For example, if a migration left leagues without has_players, the expected and found
        // tables differ and opening fails here.
        if (! _infoLeagues.equals(_existingLeagues)) {
          throw new IllegalStateException("Migration didn't properly handle leagues(com.mellalia.star.model.LeagueRoomObject).\n"
                  + " Expected:\n" + _infoLeagues + "\n"
                  + " Found:\n" + _existingLeagues);
        }
      }
    }, "3810b45eab8d13f0b1b135f2c259b0b1", "6dd95dbeda880e208cea80c1231167af");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose changes are tracked to notify observers of queries on them.
    return new InvalidationTracker(this, "teams","leagues");
  }

  @Override
  public void clearAllTables() {
    // Room forbids this on the main thread, so callers must run it in the background.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `teams`");
      _db.execSQL("DELETE FROM `leagues`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL checkpoint writes the log back into the main file.
      // VACUUM then shrinks the file, but only when no enclosing transaction remains open, since
      // VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TeamDao teamDao() {
    // Double-checked locking: the fast path returns an existing DAO without locking, and the
    // second null check inside the lock stops two threads from each creating one.
    if (_teamDao != null) {
      return _teamDao;
    } else {
      synchronized(this) {
        if(_teamDao == null) {
          _teamDao = new TeamDao_Impl(this);
        }
        return _teamDao;
      }
    }
  }

  @Override
  public LeagueDao leagueDao() {
    if (_leagueDao != null) {
      return _leagueDao;
    } else {
      synchronized(this) {
        if(_leagueDao == null) {
          _leagueDao = new LeagueDao_Impl(this);
        }
        return _leagueDao;
      }
    }
  }
}
