/*
 * Robolectric tests of TeamProfileActivity for team 101 and of PlayerProfileActivity opened from
 * that team's scorers. teamPage builds the team page with its extras once Room holds team 101 as a
 * favourite, openTeam waits further until the page has read that state, and firstScorer goes from
 * the players tab to the first scorer's page using the Intent that row starts. Match rows are
 * identified through StartAndMainTest.liveIds. The checks cover the team's matches by state, the
 * star writing to Room, recreation, a player's figures per league and the error toast when his
 * matches fail.
 */
package com.mellalia.star.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.TestApp;
import com.mellalia.star.Wait;
import com.mellalia.star.fragment.OrderPlayersFragment;
import com.mellalia.star.model.LeagueObject;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.DateBaseClass;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.sackcentury.shinebuttonlib.ShineButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.mellalia.star.activity.StartAndMainTest.liveIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamAndPlayerTest {

    /** Al Hilal's page, with the extras MatchProfileActivity sends when its logo is tapped. */
    private static ActivityController<TeamProfileActivity> teamPage() {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // the user's subscribed teams, Al Hilal among them, are stored as favourites at the start
        Wait.until(() -> Wait.offMain(() -> db.teamDao().isThisTeamFavorite(101) != null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamProfileActivity.class);
        intent.putExtra("team_id", "101");
        intent.putExtra("sureThereIsStanding", "1");
        intent.putExtra("extra_dep_id", "1");
        intent.putExtra("team_name", "الهلال");
        intent.putExtra("team_logo", "");
        intent.putExtra("team_num", 1);
        intent.putExtra("sureThereIsPlayers", 1);
        // The String put earlier under this key is replaced here, so the page receives the int 1.
        intent.putExtra("sureThereIsStanding", 1);
        return Robolectric.buildActivity(TeamProfileActivity.class, intent).setup();
    }

    private static TeamProfileActivity openTeam() {
        TeamProfileActivity team = teamPage().get();
        // once the matches are shown, the page reads the star's state from Room again
        Wait.until(() -> team.favorited == 1);
        return team;
    }

    private static RecyclerView list(View page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void theTeamPageListsItsMatchesAndItsStarTogglesTheFavouriteInRoom() {
        // League id 0 is unfollowed for this test, and the finally block follows it again even
        // when a check fails.
        DateBaseClass.getInstance().addNotFollowLeague(new LeagueObject(0, "كأس الملك"));
        try {
            TeamProfileActivity team = openTeam();
            AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
            // The match lists sit inside the page's view pager under the same ids as on the main
            // screen.
            View page = team.findViewById(R.id.viewpagGeneralNews);
            assertEquals("السعودية", team.txvCountryTeamProfile.getText().toString());
            assertEquals(4, team.tabLayout.getTabCount());
            assertEquals(Collections.singletonList(1001), liveIds(list(page, R.id.recycleNowMain)));
            assertEquals(Collections.singletonList(1009), liveIds(list(page, R.id.recycleNextMain)));
            // its finished matches 1006 and 1012 are in the King Cup, which is not followed
            assertEquals(View.GONE, page.findViewById(R.id.recycleDoneMain).getVisibility());

            // The star starts checked because team 101 was stored as a favourite at the start; the
            // first click must remove the Room row and the second add it back.
            ShineButton star = team.findViewById(R.id.imgviewFavouriteRowFavourite);
            assertTrue(star.isShown() && star.isChecked());
            star.performClick();
            Wait.until(() -> Wait.offMain(() -> db.teamDao().isThisTeamFavorite(101) == null));
            star.performClick();
            Wait.until(() -> Wait.offMain(() -> db.teamDao().isThisTeamFavorite(101) != null));
            assertTrue(star.isChecked());
        } finally {
            DateBaseClass.getInstance().addFollowLeague(new LeagueObject(0, "كأس الملك"));
        }
    }

    @Test
    public void theTeamPageRemadeByTheSystemListsTheSameTeamsMatches() {
        ActivityController<TeamProfileActivity> c = teamPage();
        Wait.until(() -> c.get().favorited == 1);
        // The recreated page is built from the same Intent extras and must list the same live
        // match.
        c.recreate();
        Wait.until(() -> liveIds(list(c.get().findViewById(R.id.viewpagGeneralNews), R.id.recycleNowMain))
                .equals(Collections.singletonList(1001)));
    }

    /** The first of the team's scorers, opened from its players tab. */
    private static ActivityController<PlayerProfileActivity> firstScorer() {
        TeamProfileActivity team = openTeam();
        // Tab 3 holds the players; the fragment manager is polled until an OrderPlayersFragment
        // has a view and its list has a row.
        team.tabLayout.getTabAt(3).select();
        RecyclerView[] scorers = new RecyclerView[1];
        Wait.until(() -> {
            for (Fragment f : team.getSupportFragmentManager().getFragments())
                if (f instanceof OrderPlayersFragment && f.getView() != null)
                    scorers[0] = f.getView().findViewById(R.id.order_recyle_inorder);
            return scorers[0] != null && scorers[0].getChildCount() > 0;
        });
        scorers[0].getChildAt(0).performClick();
        // The Intent the tapped row started builds the player page directly.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerProfileActivity.class, sent).setup();
    }

    @Test
    public void thePlayersMatchesTellOfAnErrorStatus() throws IOException {
        PlayerProfileActivity player = firstScorer().get();
        // The player page is already open when the link moves to a server answering 500, so only
        // the later matches request fails.
        MockWebServer failing = TestApp.answering(new MockResponse().setResponseCode(500));
        SharedPreferensessClass.getInstance(player).setLink(failing.url("/api/").toString());
        // Earlier toasts are cleared so only one shown after the tab change can match.
        ShadowToast.reset();
        player.tabLayout.getTabAt(1).select();
        Wait.until(() -> "خطأ في جلب البيانات".equals(ShadowToast.getTextOfLatestToast()));
        failing.shutdown();
    }

    @Test
    public void aPlayerOfTheTeamShowsHisFiguresByLeagueAndHisMatches() {
        ActivityController<PlayerProfileActivity> page = firstScorer();
        PlayerProfileActivity player = page.get();
        // The header joins the player's name and his position in brackets.
        assertEquals("سالم الخالدي (جناح)", ((TextView) player.findViewById(R.id.txvPlayerName)).getText().toString());
        Spinner leagues = player.findViewById(R.id.spinner);
        TextView goals = player.findViewById(R.id.txv_goal);
        TextView missed = player.findViewById(R.id.txv_penalty_faild);
        // Two leagues are offered, the first selected, with its goals and missed penalties shown.
        assertEquals(2, leagues.getCount());
        assertEquals("الدوري السعودي", leagues.getSelectedItem().toString());
        assertEquals("7", goals.getText().toString());
        assertEquals("0", missed.getText().toString());
        leagues.setSelection(1);
        // the figures are replaced halfway through their fade
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the main looper is advanced one second, the second league's figures have replaced
        // the first's.
        assertEquals("البطولة العربية", leagues.getSelectedItem().toString());
        assertEquals("3", goals.getText().toString());
        assertEquals("1", missed.getText().toString());

        player.tabLayout.getTabAt(1).select();
        View matches = player.findViewById(R.id.viewPager);
        // Waits until the done list has an adapter before reading the three lists.
        Wait.until(() -> list(matches, R.id.recycle_done_main).getAdapter() != null);
        assertEquals(Collections.singletonList(1001), liveIds(list(matches, R.id.recycle_now_main)));
        assertEquals(Collections.singletonList(1009), liveIds(list(matches, R.id.recycle_next_main)));
        assertEquals(Arrays.asList(1006, 1012), liveIds(list(matches, R.id.recycle_done_main)));

        // the details page's view made again, and the page recreated, still list his two leagues
        Fragment details = player.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching the details fragment rebuilds its view, which must fill the
        // spinner with both leagues again; recreating the page must do the same.
        player.getSupportFragmentManager().beginTransaction().detach(details).commitNow();
        player.getSupportFragmentManager().beginTransaction().attach(details).commitNow();
        assertEquals(2, ((Spinner) details.getView().findViewById(R.id.spinner)).getCount());
        PlayerProfileActivity recreated = page.recreate().get();
        Wait.until(() -> ((Spinner) recreated.findViewById(R.id.spinner)).getCount() == 2);
    }
}
