/*
 * Robolectric tests of the league table fragment. table hosts a fragment in a bare
 * FragmentActivity, feeds it the fixed ROWS through setAdapter, and reads back each shown row as
 * its rank and team name, or as the name alone for a group header. The tests check dense ranking
 * within groups and the order of groups on a match page. They also check that in the order screen
 * a view rebuilt by detach and attach fills its list again from the backend that TestApp provides.
 */
package com.mellalia.star.fragment;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellalia.star.R;
import com.mellalia.star.TestApp;
import com.mellalia.star.Wait;
import com.mellalia.star.model.LeagueStandingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderLeagueFragmentTest {
    // two groups as getDepStandings sends them: by group, then by points and goal difference
    private static final String ROWS = "[{team_id:1,team_name:'a',group_no:1,has_groups:1,points:9,goals_diff:5},"
            + "{team_id:2,team_name:'b',group_no:1,has_groups:1,points:9,goals_diff:5},"
            + "{team_id:3,team_name:'c',group_no:1,has_groups:1,points:9,goals_diff:3},"
            + "{team_id:4,team_name:'d',group_no:1,has_groups:1,points:7,goals_diff:3},"
            + "{team_id:5,team_name:'e',group_no:2,has_groups:1,points:4,goals_diff:1},"
            + "{team_id:6,team_name:'f',group_no:2,has_groups:1,points:4,goals_diff:0}]";

    // the table as shown: "rank name" for a team, the name alone for a group header
    private static List<String> table(OrderLeagueFragment fragment) {
        // The host uses the plain Application from the class's @Config, so these tables get their
        // rows only from setAdapter.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Gson reads the single-quoted, unquoted-key JSON in ROWS because its fromJson parses
        // leniently.
        fragment.setAdapter(new Gson().fromJson(ROWS, new TypeToken<ArrayList<LeagueStandingModel>>() {}.getType()), false);
        // Idling 100 ms of main-looper time lets the RecyclerView lay out its children before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = host.findViewById(R.id.order_recyle_inorder);
        List<String> rows = new ArrayList<>();
        // Only children that are laid out are counted, so the whole table must fit on the
        // Robolectric screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView index = list.getChildAt(i).findViewById(R.id.txv_index);
            TextView name = list.getChildAt(i).findViewById(R.id.txv_legue_team_name);
            // A group header row has no txv_index view, so it contributes only its name.
            rows.add((index == null ? "" : index.getText() + " ") + name.getText());
        }
        return rows;
    }

    /**
     * Worked example: a and b both have 9 points and +5, so both rank 1. c has 9 points and +3, so
     * it ranks 2, and d ranks 3. In group B the ranks start again at 1.
     */
    @Test
    public void eachGroupGetsAHeaderAndADenseRank() {
        // a tie on points and goal difference shares a rank; the next rank follows without a gap
        assertEquals(Arrays.asList("المجموعة A", "1 a", "1 b", "2 c", "3 d", "المجموعة B", "1 e", "2 f"),
                table(new OrderLeagueFragment("3", false)));
    }

    @Test
    @Config(application = TestApp.class)
    public void inTheOrderScreenARebuiltViewShowsTheTableFetchedAgain() {
        // The true flag is the order-screen case this test is named for. Its table comes from the
        // TestApp backend, not from setAdapter.
        OrderLeagueFragment fragment = new OrderLeagueFragment("3", true);
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The first pass checks the first view. The second pass detaches and re-attaches the
        // fragment, which rebuilds its view, and checks that the new list fills again.
        for (int view = 0; view < 2; view++) {
            if (view > 0) {
                fragments.beginTransaction().detach(fragment).commitNow();
                fragments.beginTransaction().attach(fragment).commitNow();
            }
            // The list is looked up on every pass because the rebuilt view has its own
            // RecyclerView.
            RecyclerView list = fragment.getView().findViewById(R.id.order_recyle_inorder);
            Wait.until(() -> {
                // Each check first idles the main looper for 100 ms, so a pending response can
                // reach the list.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return list.getChildCount() > 0;
            });
        }
    }

    @Test
    public void onAMatchPageTheGroupOfEitherTeamComesFirst() {
        // Of the two team ids passed, 9 belongs to no row and 6 (team f) is in group 2. Group B is
        // therefore listed first, although ROWS gives group 1 first.
        assertEquals(Arrays.asList("المجموعة B", "1 e", "2 f", "المجموعة A", "1 a", "1 b", "2 c", "3 d"),
                table(new OrderLeagueFragment("3", false, 9, 6, true)));
    }
}
