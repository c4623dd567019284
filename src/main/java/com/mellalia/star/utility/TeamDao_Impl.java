/*
 * Stores and reads rows of the `teams` table as teamObject values through a RoomDatabase supplied
 * to the constructor. Writes go through two adapters built once in the constructor. Inserts use
 * INSERT OR IGNORE, updates match rows by team_id, and each batch runs inside one transaction, so
 * a throw rolls the whole batch back. Every read builds a RoomSQLiteQuery, runs it through
 * __db.query, and maps columns by name onto a fresh teamObject per row. It then closes the cursor
 * and releases the statement in a finally block. List loaders return an empty list when nothing
 * matches, while single-row lookups return null.
 */
package com.mellalia.star.utility;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.mellalia.star.model.teamObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TeamDao_Impl implements TeamDao {
  /**
   * Every statement and transaction here runs on this database. The adapters below are bound to
   * the same instance, so their writes join the transactions begun in insertTeam and updateTeam.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the bind order for teamObject; it is created once and reused for
   * every insertTeam call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfteamObject;

  /**
   * Holds the update SQL keyed on team_id; only updateTeam uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfteamObject;

  public TeamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfteamObject = new EntityInsertionAdapter<teamObject>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a table constraint, such as a duplicate key, is
        // skipped without an error. Inserting a team that is already stored therefore leaves the
        // stored row unchanged, including its is_faved and is_best values.
        return "INSERT OR IGNORE INTO `teams`(`team_id`,`team_name`,`team_name_en`,`team_logo`,`dep_id`,`is_faved`,`is_best`,`has_standings`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, teamObject value) {
        // Placeholders are numbered from 1 in the order of the column list above, so any change to
        // that list needs these indexes shifted to match.
        stmt.bindLong(1, value.getTeam_id());
        // Null strings are bound with bindNull so the column stores SQL NULL; the numeric getters
        // below are bound directly without a null check.
        if (value.getTeam_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTeam_name());
        }
        if (value.getTeam_name_en() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTeam_name_en());
        }
        if (value.getTeam_logo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTeam_logo());
        }
        stmt.bindLong(5, value.getDep_id());
        // The flags are stored as integers, and the loaders below select favourites and best teams
        // only where the column equals exactly 1.
        stmt.bindLong(6, value.getIs_faved());
        stmt.bindLong(7, value.getIs_best());
        stmt.bindLong(8, value.getHas_standings());
      }
    };
    this.__updateAdapterOfteamObject = new EntityDeletionOrUpdateAdapter<teamObject>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo the statement. The exception leaves
        // updateTeam before setTransactionSuccessful, so the whole batch is rolled back.
        return "UPDATE OR ABORT `teams` SET `team_id` = ?,`team_name` = ?,`team_name_en` = ?,`team_logo` = ?,`dep_id` = ?,`is_faved` = ?,`is_best` = ?,`has_standings` = ? WHERE `team_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, teamObject value) {
        // Positions 1 to 8 set every column, including team_id itself, so an update rewrites all
        // fields of the row, not only the changed ones.
        stmt.bindLong(1, value.getTeam_id());
        if (value.getTeam_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTeam_name());
        }
        if (value.getTeam_name_en() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTeam_name_en());
        }
        if (value.getTeam_logo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTeam_logo());
        }
        stmt.bindLong(5, value.getDep_id());
        stmt.bindLong(6, value.getIs_faved());
        stmt.bindLong(7, value.getIs_best());
        stmt.bindLong(8, value.getHas_standings());
        // Position 9 is the WHERE key. Because the same id is written to column 1, the row keeps
        // its id, and an object whose team_id is not stored updates nothing.
        stmt.bindLong(9, value.getTeam_id());
      }
    };
  }

  @Override
  public void insertTeam(teamObject... pTeamObject) {
    // All objects in the varargs array are inserted in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the earlier rows of the
    // batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfteamObject.insert(pTeamObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTeam(teamObject... pTeamObject) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows changed; for example, three objects where one
      // team_id is absent from the table give 2.
      _total +=__updateAdapterOfteamObject.handleMultiple(pTeamObject);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction is committed before
      // the caller receives the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<teamObject> loadAllTeam() {
    // There is no ORDER BY, so the returned list follows whatever order SQLite yields.
    final String _sql = "SELECT * FROM teams";
    // The 0 is the number of bind arguments. The statement comes from a shared pool and must be
    // released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by column name once before the loop, so the mapping does not depend
      // on the column order of SELECT *. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("team_id");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("team_name");
      final int _cursorIndexOfTeamNameEn = _cursor.getColumnIndexOrThrow("team_name_en");
      final int _cursorIndexOfTeamLogo = _cursor.getColumnIndexOrThrow("team_logo");
      final int _cursorIndexOfDepId = _cursor.getColumnIndexOrThrow("dep_id");
      final int _cursorIndexOfIsFaved = _cursor.getColumnIndexOrThrow("is_faved");
      final int _cursorIndexOfIsBest = _cursor.getColumnIndexOrThrow("is_best");
      final int _cursorIndexOfHasStandings = _cursor.getColumnIndexOrThrow("has_standings");
      // The list is presized to the row count, and an empty table yields an empty list, never
      // null.
      final List<teamObject> _result = new ArrayList<teamObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final teamObject _item;
        _item = new teamObject();
        final int _tmpTeam_id;
        _tmpTeam_id = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeam_id(_tmpTeam_id);
        final String _tmpTeam_name;
        // A NULL text column comes back as null, matching the bindNull used when writing.
        _tmpTeam_name = _cursor.getString(_cursorIndexOfTeamName);
        _item.setTeam_name(_tmpTeam_name);
        final String _tmpTeam_name_en;
        _tmpTeam_name_en = _cursor.getString(_cursorIndexOfTeamNameEn);
        _item.setTeam_name_en(_tmpTeam_name_en);
        final String _tmpTeam_logo;
        _tmpTeam_logo = _cursor.getString(_cursorIndexOfTeamLogo);
        _item.setTeam_logo(_tmpTeam_logo);
        final int _tmpDep_id;
        _tmpDep_id = _cursor.getInt(_cursorIndexOfDepId);
        _item.setDep_id(_tmpDep_id);
        final int _tmpIs_faved;
        _tmpIs_faved = _cursor.getInt(_cursorIndexOfIsFaved);
        _item.setIs_faved(_tmpIs_faved);
        final int _tmpIs_best;
        _tmpIs_best = _cursor.getInt(_cursorIndexOfIsBest);
        _item.setIs_best(_tmpIs_best);
        final int _tmpHas_standings;
        _tmpHas_standings = _cursor.getInt(_cursorIndexOfHasStandings);
        _item.setHas_standings(_tmpHas_standings);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally runs even when mapping throws. The statement must not be
      // used after release, because the pool may hand it to another query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<teamObject> loadAllBestTeam() {
    // Only rows with is_best equal to 1 match; a row with any other value, such as 2, is left out.
    final String _sql = "SELECT * FROM teams where is_best=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("team_id");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("team_name");
      final int _cursorIndexOfTeamNameEn = _cursor.getColumnIndexOrThrow("team_name_en");
      final int _cursorIndexOfTeamLogo = _cursor.getColumnIndexOrThrow("team_logo");
      final int _cursorIndexOfDepId = _cursor.getColumnIndexOrThrow("dep_id");
      final int _cursorIndexOfIsFaved = _cursor.getColumnIndexOrThrow("is_faved");
      final int _cursorIndexOfIsBest = _cursor.getColumnIndexOrThrow("is_best");
      final int _cursorIndexOfHasStandings = _cursor.getColumnIndexOrThrow("has_standings");
      final List<teamObject> _result = new ArrayList<teamObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final teamObject _item;
        _item = new teamObject();
        final int _tmpTeam_id;
        _tmpTeam_id = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeam_id(_tmpTeam_id);
        final String _tmpTeam_name;
        _tmpTeam_name = _cursor.getString(_cursorIndexOfTeamName);
        _item.setTeam_name(_tmpTeam_name);
        final String _tmpTeam_name_en;
        _tmpTeam_name_en = _cursor.getString(_cursorIndexOfTeamNameEn);
        _item.setTeam_name_en(_tmpTeam_name_en);
        final String _tmpTeam_logo;
        _tmpTeam_logo = _cursor.getString(_cursorIndexOfTeamLogo);
        _item.setTeam_logo(_tmpTeam_logo);
        final int _tmpDep_id;
        _tmpDep_id = _cursor.getInt(_cursorIndexOfDepId);
        _item.setDep_id(_tmpDep_id);
        final int _tmpIs_faved;
        _tmpIs_faved = _cursor.getInt(_cursorIndexOfIsFaved);
        _item.setIs_faved(_tmpIs_faved);
        final int _tmpIs_best;
        _tmpIs_best = _cursor.getInt(_cursorIndexOfIsBest);
        _item.setIs_best(_tmpIs_best);
        final int _tmpHas_standings;
        _tmpHas_standings = _cursor.getInt(_cursorIndexOfHasStandings);
        _item.setHas_standings(_tmpHas_standings);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> loadAllBestTeamId() {
    // Only the team_id column is read, so the cursor has a single column, read by index 0 below.
    final String _sql = "SELECT team_id FROM teams where is_best=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL team_id is kept as a null entry rather than skipped, so the list length equals
        // the matching row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<teamObject> loadAllFavoriteTeam() {
    // Uses the same mapping as loadAllTeam, restricted to rows whose is_faved equals 1.
    final String _sql = "SELECT * FROM teams where is_faved=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("team_id");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("team_name");
      final int _cursorIndexOfTeamNameEn = _cursor.getColumnIndexOrThrow("team_name_en");
      final int _cursorIndexOfTeamLogo = _cursor.getColumnIndexOrThrow("team_logo");
      final int _cursorIndexOfDepId = _cursor.getColumnIndexOrThrow("dep_id");
      final int _cursorIndexOfIsFaved = _cursor.getColumnIndexOrThrow("is_faved");
      final int _cursorIndexOfIsBest = _cursor.getColumnIndexOrThrow("is_best");
      final int _cursorIndexOfHasStandings = _cursor.getColumnIndexOrThrow("has_standings");
      final List<teamObject> _result = new ArrayList<teamObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final teamObject _item;
        _item = new teamObject();
        final int _tmpTeam_id;
        _tmpTeam_id = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeam_id(_tmpTeam_id);
        final String _tmpTeam_name;
        _tmpTeam_name = _cursor.getString(_cursorIndexOfTeamName);
        _item.setTeam_name(_tmpTeam_name);
        final String _tmpTeam_name_en;
        _tmpTeam_name_en = _cursor.getString(_cursorIndexOfTeamNameEn);
        _item.setTeam_name_en(_tmpTeam_name_en);
        final String _tmpTeam_logo;
        _tmpTeam_logo = _cursor.getString(_cursorIndexOfTeamLogo);
        _item.setTeam_logo(_tmpTeam_logo);
        final int _tmpDep_id;
        _tmpDep_id = _cursor.getInt(_cursorIndexOfDepId);
        _item.setDep_id(_tmpDep_id);
        final int _tmpIs_faved;
        _tmpIs_faved = _cursor.getInt(_cursorIndexOfIsFaved);
        _item.setIs_faved(_tmpIs_faved);
        final int _tmpIs_best;
        _tmpIs_best = _cursor.getInt(_cursorIndexOfIsBest);
        _item.setIs_best(_tmpIs_best);
        final int _tmpHas_standings;
        _tmpHas_standings = _cursor.getInt(_cursorIndexOfHasStandings);
        _item.setHas_standings(_tmpHas_standings);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public teamObject isThisTeamFavorite(int team_id) {
    // The team is returned only when it exists and is marked favourite. For a stored team 7 with
    // is_faved 0, calling with 7 gives null, the same as for an id that is not stored.
    final String _sql = "SELECT * FROM teams where team_id=? and is_faved=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is position 1, bound from the int argument.
    _statement.bindLong(_argIndex, team_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("team_id");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("team_name");
      final int _cursorIndexOfTeamNameEn = _cursor.getColumnIndexOrThrow("team_name_en");
      final int _cursorIndexOfTeamLogo = _cursor.getColumnIndexOrThrow("team_logo");
      final int _cursorIndexOfDepId = _cursor.getColumnIndexOrThrow("dep_id");
      final int _cursorIndexOfIsFaved = _cursor.getColumnIndexOrThrow("is_faved");
      final int _cursorIndexOfIsBest = _cursor.getColumnIndexOrThrow("is_best");
      final int _cursorIndexOfHasStandings = _cursor.getColumnIndexOrThrow("has_standings");
      final teamObject _result;
      // moveToFirst is false for an empty result, which leads to null; if several rows matched,
      // only the first is mapped.
      if(_cursor.moveToFirst()) {
        _result = new teamObject();
        final int _tmpTeam_id;
        _tmpTeam_id = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeam_id(_tmpTeam_id);
        final String _tmpTeam_name;
        _tmpTeam_name = _cursor.getString(_cursorIndexOfTeamName);
        _result.setTeam_name(_tmpTeam_name);
        final String _tmpTeam_name_en;
        _tmpTeam_name_en = _cursor.getString(_cursorIndexOfTeamNameEn);
        _result.setTeam_name_en(_tmpTeam_name_en);
        final String _tmpTeam_logo;
        _tmpTeam_logo = _cursor.getString(_cursorIndexOfTeamLogo);
        _result.setTeam_logo(_tmpTeam_logo);
        final int _tmpDep_id;
        _tmpDep_id = _cursor.getInt(_cursorIndexOfDepId);
        _result.setDep_id(_tmpDep_id);
        final int _tmpIs_faved;
        _tmpIs_faved = _cursor.getInt(_cursorIndexOfIsFaved);
        _result.setIs_faved(_tmpIs_faved);
        final int _tmpIs_best;
        _tmpIs_best = _cursor.getInt(_cursorIndexOfIsBest);
        _result.setIs_best(_tmpIs_best);
        final int _tmpHas_standings;
        _tmpHas_standings = _cursor.getInt(_cursorIndexOfHasStandings);
        _result.setHas_standings(_tmpHas_standings);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public teamObject getTeamObjectById(String id) {
    // Unlike isThisTeamFavorite, this lookup takes the id as a String and binds it as text.
    final String _sql = "SELECT * FROM teams where team_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and team_id=NULL is never true in SQL, so the lookup then returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("team_id");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("team_name");
      final int _cursorIndexOfTeamNameEn = _cursor.getColumnIndexOrThrow("team_name_en");
      final int _cursorIndexOfTeamLogo = _cursor.getColumnIndexOrThrow("team_logo");
      final int _cursorIndexOfDepId = _cursor.getColumnIndexOrThrow("dep_id");
      final int _cursorIndexOfIsFaved = _cursor.getColumnIndexOrThrow("is_faved");
      final int _cursorIndexOfIsBest = _cursor.getColumnIndexOrThrow("is_best");
      final int _cursorIndexOfHasStandings = _cursor.getColumnIndexOrThrow("has_standings");
      final teamObject _result;
      // Only the first matching row is read, and no match yields null.
      if(_cursor.moveToFirst()) {
        _result = new teamObject();
        final int _tmpTeam_id;
        _tmpTeam_id = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeam_id(_tmpTeam_id);
        final String _tmpTeam_name;
        _tmpTeam_name = _cursor.getString(_cursorIndexOfTeamName);
        _result.setTeam_name(_tmpTeam_name);
        final String _tmpTeam_name_en;
        _tmpTeam_name_en = _cursor.getString(_cursorIndexOfTeamNameEn);
        _result.setTeam_name_en(_tmpTeam_name_en);
        final String _tmpTeam_logo;
        _tmpTeam_logo = _cursor.getString(_cursorIndexOfTeamLogo);
        _result.setTeam_logo(_tmpTeam_logo);
        final int _tmpDep_id;
        _tmpDep_id = _cursor.getInt(_cursorIndexOfDepId);
        _result.setDep_id(_tmpDep_id);
        final int _tmpIs_faved;
        _tmpIs_faved = _cursor.getInt(_cursorIndexOfIsFaved);
        _result.setIs_faved(_tmpIs_faved);
        final int _tmpIs_best;
        _tmpIs_best = _cursor.getInt(_cursorIndexOfIsBest);
        _result.setIs_best(_tmpIs_best);
        final int _tmpHas_standings;
        _tmpHas_standings = _cursor.getInt(_cursorIndexOfHasStandings);
        _result.setHas_standings(_tmpHas_standings);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<teamObject> getTeamObjectByIds(List<Integer> ids) {
    // Builds the IN list with one placeholder per id. For ids [3, 5, 9], the SQL ends in three
    // comma-separated placeholders, the argument count is 3, and the ids are bound at positions 1,
    // 2 and 3. ids must not be null, since size() is called on it.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM teams where team_id IN");
    _stringBuilder.append(" (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding follows the list order, so each id lands on the placeholder appended for it.
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds NULL, which matches no row through IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("team_id");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("team_name");
      final int _cursorIndexOfTeamNameEn = _cursor.getColumnIndexOrThrow("team_name_en");
      final int _cursorIndexOfTeamLogo = _cursor.getColumnIndexOrThrow("team_logo");
      final int _cursorIndexOfDepId = _cursor.getColumnIndexOrThrow("dep_id");
      final int _cursorIndexOfIsFaved = _cursor.getColumnIndexOrThrow("is_faved");
      final int _cursorIndexOfIsBest = _cursor.getColumnIndexOrThrow("is_best");
      final int _cursorIndexOfHasStandings = _cursor.getColumnIndexOrThrow("has_standings");
      // Rows come back in whatever order SQLite yields, not in the order of ids. Duplicate ids do
      // not duplicate rows, and ids with no row are simply absent.
      final List<teamObject> _result = new ArrayList<teamObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final teamObject _item_1;
        _item_1 = new teamObject();
        final int _tmpTeam_id;
        _tmpTeam_id = _cursor.getInt(_cursorIndexOfTeamId);
        _item_1.setTeam_id(_tmpTeam_id);
        final String _tmpTeam_name;
        _tmpTeam_name = _cursor.getString(_cursorIndexOfTeamName);
        _item_1.setTeam_name(_tmpTeam_name);
        final String _tmpTeam_name_en;
        _tmpTeam_name_en = _cursor.getString(_cursorIndexOfTeamNameEn);
        _item_1.setTeam_name_en(_tmpTeam_name_en);
        final String _tmpTeam_logo;
        _tmpTeam_logo = _cursor.getString(_cursorIndexOfTeamLogo);
        _item_1.setTeam_logo(_tmpTeam_logo);
        final int _tmpDep_id;
        _tmpDep_id = _cursor.getInt(_cursorIndexOfDepId);
        _item_1.setDep_id(_tmpDep_id);
        final int _tmpIs_faved;
        _tmpIs_faved = _cursor.getInt(_cursorIndexOfIsFaved);
        _item_1.setIs_faved(_tmpIs_faved);
        final int _tmpIs_best;
        _tmpIs_best = _cursor.getInt(_cursorIndexOfIsBest);
        _item_1.setIs_best(_tmpIs_best);
        final int _tmpHas_standings;
        _tmpHas_standings = _cursor.getInt(_cursorIndexOfHasStandings);
        _item_1.setHas_standings(_tmpHas_standings);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
