/*
 * Room data access interface for the teams table, with queries that load all teams, teams marked
 * best or favourite, and teams by one id or by a list of ids, plus insert and update. Calls run
 * synchronously and return plain lists or objects.
 */
package com.mellalia.star.utility;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.mellalia.star.model.teamObject;

import java.util.List;

@Dao
public interface TeamDao {

    @Query("SELECT * FROM teams where is_best=1")
    List<teamObject> loadAllBestTeam();

    @Query("SELECT team_id FROM teams where is_best=1")
    List<Integer> loadAllBestTeamId();

    @Query("SELECT * FROM teams")
    List<teamObject> loadAllTeam();

    @Query("SELECT * FROM teams where is_faved=1")
    List<teamObject> loadAllFavoriteTeam();

    @Query("SELECT * FROM teams where team_id IN (:team_ids)")
    List<teamObject> getTeamObjectByIds(List<Integer> team_ids);

    /**
     * Room returns null when no row matches.
     */
    @Query("SELECT * FROM teams where team_id=:team_id")
    teamObject getTeamObjectById(String team_id);

    /**
     * Rows whose primary key already exists are skipped, not replaced, so insertTeam cannot change
     * a stored team; use updateTeam for that.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertTeam(teamObject... teams);

    /**
     * Matches rows by primary key and returns how many rows were updated.
     */
    @Update
    int updateTeam(teamObject... teams);

    /**
     * Returns null unless the team exists and its is_faved column is 1, so a null check works as
     * the yes-or-no answer.
     */
    @Query("SELECT * FROM teams where team_id=:team_id and is_faved=1")
    teamObject isThisTeamFavorite(int team_id);



}
