/*
 * Stores and reads rows of the `leagues` table through Room for the LeagueDao interface. Writes go
 * through one insertion adapter built in the constructor, and each insertLeague call wraps it in
 * its own transaction. Both reads run a SELECT, look up the six column indexes by name once, then
 * build a new LeagueRoomObject for each cursor row. Each read closes its cursor and releases its
 * pooled statement in a finally block, so the returned list is plain objects with no link to the
 * database.
 */
package com.mellalia.star.utility;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import com.mellalia.star.model.LeagueRoomObject;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class LeagueDao_Impl implements LeagueDao {
  /**
   * Used for every query and transaction here, and handed to the insertion adapter as well.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement below and binds one LeagueRoomObject per execution.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLeagueRoomObject;

  public LeagueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeagueRoomObject = new EntityInsertionAdapter<LeagueRoomObject>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is replaced instead of the
        // insert failing, so storing a league again overwrites it.
        return "INSERT OR REPLACE INTO `leagues`(`dep_id`,`dep_name`,`dep_name_en`,`dep_logo`,`has_standings`,`has_players`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeagueRoomObject value) {
        // Placeholder indexes are 1-based and follow the column list in createQuery, so a change
        // to one must be made in the other.
        stmt.bindLong(1, value.getDep_id());
        // Nullable strings get an explicit bindNull because bindString does not accept null.
        if (value.getDep_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDep_name());
        }
        if (value.getDep_name_en() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDep_name_en());
        }
        if (value.getDep_logo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDep_logo());
        }
        // The two flags are bound as integers with no null branch, unlike the three strings.
        stmt.bindLong(5, value.getHas_standings());
        stmt.bindLong(6, value.getHas_players());
      }
    };
  }

  @Override
  public void insertLeague(LeagueRoomObject... leagues) {
    // The transaction makes a varargs batch all-or-nothing: if one row throws,
    // setTransactionSuccessful is skipped and every row of the call is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLeagueRoomObject.insert(leagues);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure and commits only when the transaction was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public List<LeagueRoomObject> loadAllLeague() {
    final String _sql = "SELECT * FROM leagues";
    // Zero bind arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfDepId = _cursor.getColumnIndexOrThrow("dep_id");
      final int _cursorIndexOfDepName = _cursor.getColumnIndexOrThrow("dep_name");
      final int _cursorIndexOfDepNameEn = _cursor.getColumnIndexOrThrow("dep_name_en");
      final int _cursorIndexOfDepLogo = _cursor.getColumnIndexOrThrow("dep_logo");
      final int _cursorIndexOfHasStandings = _cursor.getColumnIndexOrThrow("has_standings");
      final int _cursorIndexOfHasPlayers = _cursor.getColumnIndexOrThrow("has_players");
      // An empty table gives an empty list, never null.
      final List<LeagueRoomObject> _result = new ArrayList<LeagueRoomObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeagueRoomObject _item;
        _item = new LeagueRoomObject();
        final int _tmpDep_id;
        // A NULL column reads as 0 through getInt and as null through getString.
        _tmpDep_id = _cursor.getInt(_cursorIndexOfDepId);
        _item.setDep_id(_tmpDep_id);
        final String _tmpDep_name;
        _tmpDep_name = _cursor.getString(_cursorIndexOfDepName);
        _item.setDep_name(_tmpDep_name);
        final String _tmpDep_name_en;
        _tmpDep_name_en = _cursor.getString(_cursorIndexOfDepNameEn);
        _item.setDep_name_en(_tmpDep_name_en);
        final String _tmpDep_logo;
        _tmpDep_logo = _cursor.getString(_cursorIndexOfDepLogo);
        _item.setDep_logo(_tmpDep_logo);
        final int _tmpHas_standings;
        _tmpHas_standings = _cursor.getInt(_cursorIndexOfHasStandings);
        _item.setHas_standings(_tmpHas_standings);
        final int _tmpHas_players;
        _tmpHas_players = _cursor.getInt(_cursorIndexOfHasPlayers);
        _item.setHas_players(_tmpHas_players);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement goes back to Room's pool on release and must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LeagueRoomObject> getLeagueRoomObjectByIds(List<Integer> dep_ids) {
    // The IN list is built at run time because the number of ids varies; three ids give "… IN
    // (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM leagues where dep_id IN (");
    final int _inputSize = dep_ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per id, bound at indexes 1 to n in list order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : dep_ids) {
      // A null id binds SQL NULL, which an IN comparison never matches, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Duplicate ids do not duplicate rows, and the rows come back in database order, not in the
    // order of dep_ids.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDepId = _cursor.getColumnIndexOrThrow("dep_id");
      final int _cursorIndexOfDepName = _cursor.getColumnIndexOrThrow("dep_name");
      final int _cursorIndexOfDepNameEn = _cursor.getColumnIndexOrThrow("dep_name_en");
      final int _cursorIndexOfDepLogo = _cursor.getColumnIndexOrThrow("dep_logo");
      final int _cursorIndexOfHasStandings = _cursor.getColumnIndexOrThrow("has_standings");
      final int _cursorIndexOfHasPlayers = _cursor.getColumnIndexOrThrow("has_players");
      // This mapping is the same as in loadAllLeague, so a column change must be made in both
      // places.
      final List<LeagueRoomObject> _result = new ArrayList<LeagueRoomObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeagueRoomObject _item_1;
        _item_1 = new LeagueRoomObject();
        final int _tmpDep_id;
        _tmpDep_id = _cursor.getInt(_cursorIndexOfDepId);
        _item_1.setDep_id(_tmpDep_id);
        final String _tmpDep_name;
        _tmpDep_name = _cursor.getString(_cursorIndexOfDepName);
        _item_1.setDep_name(_tmpDep_name);
        final String _tmpDep_name_en;
        _tmpDep_name_en = _cursor.getString(_cursorIndexOfDepNameEn);
        _item_1.setDep_name_en(_tmpDep_name_en);
        final String _tmpDep_logo;
        _tmpDep_logo = _cursor.getString(_cursorIndexOfDepLogo);
        _item_1.setDep_logo(_tmpDep_logo);
        final int _tmpHas_standings;
        _tmpHas_standings = _cursor.getInt(_cursorIndexOfHasStandings);
        _item_1.setHas_standings(_tmpHas_standings);
        final int _tmpHas_players;
        _tmpHas_players = _cursor.getInt(_cursorIndexOfHasPlayers);
        _item_1.setHas_players(_tmpHas_players);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
