package com.mellalia.star.utility;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.mellalia.star.model.LeagueRoomObject;

import java.util.List;

/**
 * Room DAO over the "leagues" table. Queries run on the caller's thread.
 */
@Dao
public interface LeagueDao {

    @Query("SELECT * FROM leagues")
    List<LeagueRoomObject> loadAllLeague();

    @Query("SELECT * FROM leagues where dep_id IN (:dep_ids)")
    List<LeagueRoomObject> getLeagueRoomObjectByIds(List<Integer> dep_ids);

    /**
     * The table holds no user state, so a league stored again replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLeague(LeagueRoomObject... leagues);
}
