/*
 * Runs the Room DAOs for leagues and teams against a fresh in-memory AppDatabase for each test,
 * built in @Before and closed in @After. Main-thread queries are allowed because the tests call
 * the DAOs directly. The league test shows that inserts replace rows by dep_id and that lookups by
 * id list skip unknown ids. The team test shows that inserting an existing team is ignored, and
 * that the favourite and best flags decide what the filtered queries return.
 */
package com.mellalia.star.utility;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.mellalia.star.model.LeagueRoomObject;
import com.mellalia.star.model.teamObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomDaoTest {
    private AppDatabase db;

    @Before
    public void open() {
        // The database is in memory, so each test starts empty and nothing survives close.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * The English name is derived from the name and has_players is fixed at 1, so a replaced row
     * can be checked field by field.
     */
    private static LeagueRoomObject league(int id, String name) {
        LeagueRoomObject l = new LeagueRoomObject();
        l.setDep_id(id);
        l.setDep_name(name);
        l.setDep_name_en(name + " en");
        l.setHas_players(1);
        return l;
    }

    @Test
    public void leaguesAreStoredReplacedAndReadByIds() {
        LeagueDao dao = db.leagueDao();
        dao.insertLeague(league(1, "a"));
        dao.insertLeague(league(2, "b"));
        dao.insertLeague(league(3, "c"));
        // dep_id 2 is inserted a second time. The stored row is replaced, so the count stays 3 and
        // row 2 now reads b2.
        dao.insertLeague(league(2, "b2"));

        assertEquals(3, dao.loadAllLeague().size());
        // Id 9 is not stored and yields no row, so only two rows come back.
        List<LeagueRoomObject> picked = dao.getLeagueRoomObjectByIds(Arrays.asList(2, 3, 9));
        assertEquals(2, picked.size());
        for (LeagueRoomObject l : picked) {
            if (l.getDep_id() == 2) {
                assertEquals("b2", l.getDep_name());
                assertEquals("b2 en", l.getDep_name_en());
                assertEquals(1, l.getHas_players());
            }
        }
        // An empty id list gives an empty result, not an error.
        assertEquals(0, dao.getLeagueRoomObjectByIds(Arrays.<Integer>asList()).size());
    }

    @Test
    public void teamsKeepTheirFavouriteAndBestFlags() {
        TeamDao dao = db.teamDao();
        // Going by the assertions below, t1 ends up as the only best team and t2 as the only
        // favourite.
        dao.insertTeam(new teamObject(1, "t1", "t1", "", 1, 0, 1, 1),
                new teamObject(2, "t2", "t2", "", 1, 1, 0, 1),
                new teamObject(3, "t3", "t3", "", 2, 0, 0, 0));
        // an insert of a stored team is ignored, so the stored flags stay
        dao.insertTeam(new teamObject(2, "t2", "t2", "", 1, 0, 0, 1));

        assertEquals(3, dao.loadAllTeam().size());
        assertEquals(Arrays.asList(1), dao.loadAllBestTeamId());
        assertEquals(2, dao.loadAllFavoriteTeam().get(0).getTeam_id());
        // isThisTeamFavorite returns a row for a favourite team and null for any other.
        assertNotNull(dao.isThisTeamFavorite(2));
        assertNull(dao.isThisTeamFavorite(1));
        assertEquals(2, dao.getTeamObjectByIds(Arrays.asList(1, 3)).size());

        // getTeamObjectById takes the id as a string, unlike the list lookups.
        teamObject t3 = dao.getTeamObjectById("3");
        t3.setIs_faved(1);
        // updateTeam writes back the changed favourite flag, which raises the favourite count from
        // one to two.
        dao.updateTeam(t3);
        assertEquals(2, dao.loadAllFavoriteTeam().size());
    }
}
