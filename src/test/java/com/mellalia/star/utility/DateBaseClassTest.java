/*
 * Checks the Realm-backed follow state of leagues in DateBaseClass. A league counts as followed
 * until addNotFollowLeague is called for it, another league is not affected, and addFollowLeague
 * makes it followed again.
 */
package com.mellalia.star.utility;

import android.app.Application;

import com.mellalia.star.model.LeagueObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateBaseClassTest {

    @Test
    public void aLeagueIsUnfollowedThenFollowedAgain() {
        // Realm must be initialised before DateBaseClass touches it.
        Realm.init(RuntimeEnvironment.getApplication());
        LeagueObject league = new LeagueObject(0, "league x");

        DateBaseClass.getInstance();
        assertTrue(DateBaseClass.isFollowleague(league));

        // A separate but equal object is marked, and the check below uses the first object, so the
        // lookup does not depend on object identity.
        DateBaseClass.getInstance().addNotFollowLeague(new LeagueObject(0, "league x"));
        DateBaseClass.getInstance();
        assertFalse(DateBaseClass.isFollowleague(league));
        // league y has the same id 0 yet stays followed, so the lookup does not go by id alone.
        assertTrue(DateBaseClass.isFollowleague(new LeagueObject(0, "league y")));

        DateBaseClass.getInstance().addFollowLeague(league);
        DateBaseClass.getInstance();
        assertTrue(DateBaseClass.isFollowleague(league));
    }
}
