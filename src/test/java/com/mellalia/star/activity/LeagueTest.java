/*
 * Robolectric checks of the league page, the leagues-to-follow screen and the scorers screens,
 * each driven through real activities against the data that TestApp.backend() serves. Helpers
 * build a league page from the extras a search result sends and wait on it with Wait.until, moving
 * the main looper's clock so layout passes run. They read rows back as joined texts or as live
 * ids. Tests that change the shared backend lists or the follow state undo the change in finally
 * blocks, because later tests read the same data. Started intents are cleared after a page opens,
 * so nextStarted returns only what the test's own taps start.
 */
package com.mellalia.star.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellalia.star.R;
import com.mellalia.star.TestApp;
import com.mellalia.star.Wait;
import com.mellalia.star.fragment.LeagueProfileFragment;
import com.mellalia.star.fragment.OrderLeagueFragment;
import com.mellalia.star.fragment.OrderPlayersFragment;
import com.mellalia.star.model.LeagueObject;
import com.mellalia.star.utility.DateBaseClass;
import com.mellalia.star.utility.SharedPreferensessClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.mellalia.star.activity.StartAndMainTest.liveIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeagueTest {
    /**
     * Used both as the league name in the intents and, with id 0, as the LeagueObject whose follow
     * state the follow tests flip and then restore.
     */
    private static final String SAUDI = "الدوري السعودي";

    // with the extras a search result sends
    private static ActivityController<LeagueProfileActivity> league(int id, String name) {
        // The league id travels as a String while league_num is an int, and has_standing and
        // has_players are both "1". setup() takes the activity through create, start and resume
        // before the controller is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueProfileActivity.class)
                .putExtra("league_id", "" + id).putExtra("has_standing", "1").putExtra("has_players", "1")
                .putExtra("league_name", name).putExtra("league_name_en", "").putExtra("league_logo", "").putExtra("league_num", 1);
        return Robolectric.buildActivity(LeagueProfileActivity.class, intent).setup();
    }

    private static LeagueProfileActivity openLeague(int id, String name) {
        LeagueProfileActivity page = league(id, name).get();
        // The favourite star becoming visible is taken as the point from which the page counts as
        // loaded. The started activities are then cleared, so nextStarted sees only what a later
        // tap starts.
        Wait.until(() -> page.imgviewFavouriteRowFavourite.getVisibility() == View.VISIBLE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return page;
    }

    // each row's texts of the given views, joined by a space
    private static List<String> texts(RecyclerView list, int... ids) {
        // Only attached child views are read, so rows scrolled out of the window are absent, and
        // an id a row lacks is skipped. For txv_index and txv_legue_team_name, a row with "1" and
        // "الهلال" gives "1 الهلال", while a row holding only one of the views gives that text
        // alone.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null) row.append(row.length() > 0 ? " " : "").append(text.getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    // a layout pass runs on a frame of the main looper's clock
    private static RecyclerView laidOut(RecyclerView list) {
        // Returning the same list lets a Wait.until condition chain getChildCount straight onto
        // the laid-out list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list;
    }

    private static Intent nextStarted() {
        // Returns and removes the oldest intent the application started, or null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent fromTheDrawer(int item) {
        // A fresh main screen is built for each call, and the menu item's action is run on its
        // navigation drawer. The intent that action starts is returned so the caller can build the
        // target activity from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return nextStarted();
    }

    private static List<Integer> mainLiveAndNext() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows in the finished list are taken as the sign that the main screen has loaded. The now
        // and next lists are then read together, now first, after the started intents are cleared.
        Wait.until(() -> laidOut(main.findViewById(R.id.recycleDoneMain)).getChildCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        List<Integer> ids = liveIds(main.findViewById(R.id.recycleNowMain));
        ids.addAll(liveIds(main.findViewById(R.id.recycleNextMain)));
        return ids;
    }

    @Test
    public void theLeaguePageShowsItsGroupedStandingsAndItsMatches() {
        LeagueProfileActivity page = openLeague(3, "البطولة العربية");
        assertEquals("Arab Club Cup", page.txvCountryLeagueProfile.getText().toString()); // from getDepInfo
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(1).select();
        // Ten rows: two group headers and four teams under each. They are compared in order, with
        // the rank in front of the name.
        Wait.until(() -> laidOut(page.findViewById(R.id.order_recyle_inorder)).getChildCount() == 10);
        assertEquals(Arrays.asList("المجموعة A", "1 الهلال", "2 الزمالك", "3 الشباب", "4 الإسماعيلي",
                "المجموعة B", "1 الأهلي", "2 الاتحاد", "2 بيراميدز", "3 النصر"),
                texts(page.findViewById(R.id.order_recyle_inorder), R.id.txv_index, R.id.txv_legue_team_name));

        // a tapped row starts a shared-element transition, which holds the window's layout: tapped last
        assertEquals(Arrays.asList(1002), liveIds(page.findViewById(R.id.recycle_now_main)));
        assertEquals(Arrays.asList(1011), liveIds(page.findViewById(R.id.recycle_next_main)));
    }

    private static View matchesTab(LeagueProfileActivity page) {
        // Returns the view of the first LeagueProfileFragment the fragment manager holds, or null
        // if none is attached yet.
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof LeagueProfileFragment) return f.getView();
        return null;
    }

    @Test
    public void theMatchesTabLoadsAgainWhenTheSystemRemakesThePage() {
        ActivityController<LeagueProfileActivity> c = league(3, "البطولة العربية");
        Wait.until(() -> c.get().imgviewFavouriteRowFavourite.getVisibility() == View.VISIBLE);
        // recreate() replaces the activity held by the controller, so c.get() in the wait reads
        // the new page and its new matches fragment, whose list must load 1002 again.
        c.recreate();
        Wait.until(() -> liveIds(laidOut(matchesTab(c.get()).findViewById(R.id.recycle_now_main))).equals(Arrays.asList(1002)));
    }

    @Test
    public void aLeagueWithoutMatchesSaysSoAndAFailedAnswerSaysItFailed() throws Exception {
        // The parse is lenient, so the unquoted keys and values are accepted, and the league has
        // no players, standings or groups. It is added under the backend's lock and removed in
        // finally, so later tests see the list unchanged.
        JsonObject bare = new JsonParser().parse("{dep_id:99,dep_name:x,dep_name_en:x,dep_logo:'',has_players:0,has_standings:0,has_groups:0}").getAsJsonObject();
        synchronized (TestApp.backend()) {
            TestApp.backend().list("leagues").add(bare);
        }
        try {
            LeagueProfileActivity noMatches = league(99, "x").get();
            Wait.until(() -> matchesTab(noMatches).findViewById(R.id.txv_all_no_data).isShown());
        } finally {
            synchronized (TestApp.backend()) {
                TestApp.backend().list("leagues").remove(bare);
            }
        }
        LeagueProfileActivity unknown = league(98, "y").get(); // no items at all
        Wait.until(() -> matchesTab(unknown).findViewById(R.id.txv_all_no_data).isShown());

        // The link is pointed at a server answering 500, so the next page's loads fail and must
        // end in the error toast. The server is shut down only after the toast has shown.
        MockWebServer failing = TestApp.answering(new MockResponse().setResponseCode(500));
        SharedPreferensessClass.getInstance(RuntimeEnvironment.getApplication()).setLink(failing.url("/api/").toString());
        league(3, "البطولة العربية");
        Wait.until(() -> "خطأ في جلب البيانات".equals(ShadowToast.getTextOfLatestToast()));
        failing.shutdown();
    }

    // the list of the page's standings (tab 1) or scorers (tab 2), once it shows rows
    private static RecyclerView shown(LeagueProfileActivity page, int tab) {
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Tab 1 holds an OrderLeagueFragment and tab 2 an OrderPlayersFragment, and both lay their
        // rows out in order_recyle_inorder.
        Class<?> type = tab == 1 ? OrderLeagueFragment.class : OrderPlayersFragment.class;
        // A one-slot array lets the lambda store the list. The fragment is looked up again on each
        // poll, because it may be created, or get its view, only after the tab change is
        // processed.
        RecyclerView[] list = new RecyclerView[1];
        Wait.until(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.order_recyle_inorder);
            return laidOut(list[0]).getChildCount() > 0;
        });
        return list[0];
    }

    @Test
    public void eachLeaguePageLoadsItsOwnStandingsAndScorersAlsoWhenRecreated() {
        // Both pages stay open at the same time, so a load answered for one must not land in the
        // other's tab.
        LeagueProfileActivity first = openLeague(1, SAUDI), second = openLeague(3, "البطولة العربية");
        // a tab of the second page loads first; the same tab of the first page still loads its own
        for (int tab = 1; tab < 3; tab++) {
            shown(second, tab);
            shown(first, tab);
        }
        // A new controller built from the first page's intent opens the same league again. Its
        // scorers tab is loaded before recreate, so the recreated page's restored fragments must
        // load again.
        ActivityController<LeagueProfileActivity> again = Robolectric.buildActivity(LeagueProfileActivity.class, first.getIntent()).setup();
        shown(again.get(), 2);
        // recreate() returns the same controller, whose get() now gives the rebuilt activity. Team
        // and scorer names must then be found in both of its tabs.
        LeagueProfileActivity recreated = again.recreate().get();
        assertTrue(texts(shown(recreated, 1), R.id.txv_legue_team_name).contains("الهلال"));
        assertTrue(texts(shown(recreated, 2), R.id.txv_player_firstname).contains("سالم الخالدي"));
    }

    @Test
    public void leavingTheLeaguePageBeforeAnErrorAnswerIsQuiet() throws Exception {
        // The server answers 500 only after a one-second header delay, so the page can be
        // destroyed while both requests are still waiting.
        MockWebServer server = TestApp.answering(new MockResponse().setResponseCode(500).setHeadersDelay(1, TimeUnit.SECONDS));
        ActivityController<LeagueProfileActivity> page = Robolectric.buildActivity(LeagueProfileActivity.class, openLeague(1, SAUDI).getIntent()).setup();
        Wait.until(() -> page.get().imgviewFavouriteRowFavourite.getVisibility() == View.VISIBLE);
        // The link changes only after the page has loaded, so just the two tab loads reach this
        // server, which the request count of 2 confirms.
        SharedPreferensessClass.getInstance(page.get()).setLink(server.url("/").toString());
        for (int tab = 1; tab < 3; tab++) ((TabLayout) page.get().findViewById(R.id.tabs)).getTabAt(tab).select();
        Wait.until(() -> server.getRequestCount() == 2);
        // The page is destroyed before the answer, the test sleeps past the one-second delay, and
        // then the main looper's queued work is run. This makes the late error reach a destroyed
        // page, and the test passes if nothing throws.
        page.pause().stop().destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    @Test
    public void theFollowStarLeavesTheLeagueOutOfTheMainScreen() {
        LeagueProfileActivity page = openLeague(1, SAUDI);
        // The Saudi league is followed when the test starts. The click unfollows it, and the
        // snackbar's action opens the leagues-to-follow screen. The main screen then drops matches
        // 1001 and 1003 while 1002 stays.
        assertTrue(page.imgviewFavouriteRowFavourite.isChecked());
        try {
            page.imgviewFavouriteRowFavourite.performClick();
            assertFalse(DateBaseClass.isFollowleague(new LeagueObject(0, SAUDI)));
            Wait.until(() -> page.findViewById(R.id.snackbar_action) != null);
            page.findViewById(R.id.snackbar_action).performClick();
            assertEquals(LeagueFollowingActivity.class.getName(), nextStarted().getComponent().getClassName());

            List<Integer> ids = mainLiveAndNext();
            assertTrue(ids.contains(1002));
            assertFalse(ids.contains(1001) || ids.contains(1003));
        } finally {
            // Following the league again in finally restores the state the other tests and the
            // main screen expect.
            DateBaseClass.getInstance().addFollowLeague(new LeagueObject(0, SAUDI));
        }
    }

    @Test
    public void theLeaguesToFollowScreenTurnsALeagueBackOn() {
        // Marking the league as not followed before the screen opens makes its switch start off.
        // finally follows it again for the other tests.
        DateBaseClass.getInstance().addNotFollowLeague(new LeagueObject(0, SAUDI));
        try {
            RecyclerView list = Robolectric.buildActivity(LeagueFollowingActivity.class, fromTheDrawer(R.id.nav_league_follow))
                    .setup().get().findViewById(R.id.recycleLeagueFollowing);
            Wait.until(() -> laidOut(list).getChildCount() == 4);
            // Four leagues are listed, and the Saudi row is found by its name rather than by its
            // position.
            int saudi = texts(list, R.id.txvLeagueNameFollowing).indexOf(SAUDI);
            Switch follow = list.getChildAt(saudi).findViewById(R.id.switchLeagueFollowing);
            assertFalse(follow.isChecked());
            // (saudi + 1) % 4 picks the next row, wrapping to row 0 when Saudi is last at index 3,
            // to check that another league's switch is on.
            assertTrue(((Switch) list.getChildAt((saudi + 1) % 4).findViewById(R.id.switchLeagueFollowing)).isChecked());

            follow.performClick();
            assertTrue(DateBaseClass.isFollowleague(new LeagueObject(0, SAUDI)));
            assertTrue(mainLiveAndNext().containsAll(Arrays.asList(1001, 1003)));
        } finally {
            DateBaseClass.getInstance().addFollowLeague(new LeagueObject(0, SAUDI));
        }
    }

    private static RecyclerView scorersLeagues() {
        // Opens the scorers screen from the drawer and waits until its three leagues are laid out.
        // Each call builds a new screen, so a second call shows whether an order was kept.
        RecyclerView list = Robolectric.buildActivity(OrderPlayerActivity.class, fromTheDrawer(R.id.nav_scorers))
                .setup().get().findViewById(R.id.recycleOrderPlayer);
        Wait.until(() -> laidOut(list).getChildCount() == 3);
        return list;
    }

    private static void touch(RecyclerView list, int action, float y, Duration then) {
        // Sends a one-pointer event at the list's horizontal centre and at height y. It then moves
        // the looper clock by then, so timers such as the long-press check can fire; each event
        // gets its own down time.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, list.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(then);
    }

    @Test
    public void aShareDialogRecreatedByARotationClosesAsItsPageIsGone() {
        ActivityController<LeagueProfileActivity> page = Robolectric.buildActivity(LeagueProfileActivity.class, openLeague(1, SAUDI).getIntent()).setup();
        page.get().share(null);
        // The share dialog is a framework fragment, so it is looked up through
        // getFragmentManager() under the tag dialog_share.
        Wait.until(() -> page.get().getFragmentManager().findFragmentByTag("dialog_share") != null);
        // its buttons would report to the page the rotation ended
        page.recreate();
        // After recreate, the restored dialog must be removed again, leaving no fragment under
        // that tag.
        Wait.until(() -> page.get().getFragmentManager().findFragmentByTag("dialog_share") == null);
    }

    @Test
    public void theScorersLeaguesOpenALeaguesScorersAndKeepADraggedOrder() {
        RecyclerView list = scorersLeagues();
        assertEquals(Arrays.asList(SAUDI, "الدوري المصري", "البطولة العربية"), texts(list, R.id.txtview_league));
        list.getChildAt(1).performClick();
        Intent scorers = nextStarted();
        // The intent is then used to build OrderPlayerDetailsActivity, whose four scorers come in
        // goal order 8, 6, 4, 2.
        assertEquals(2, scorers.getIntExtra("extra_dep_id", 0));
        RecyclerView players = Robolectric.buildActivity(OrderPlayerDetailsActivity.class, scorers).setup().get()
                .findViewById(R.id.order_recyle_inorder);
        Wait.until(() -> laidOut(players).getChildCount() == 4);
        assertEquals(Arrays.asList("محمود حسن 8", "عمر السيد 6", "كريم عادل 4", "يوسف إبراهيم 2"),
                texts(players, R.id.txv_player_firstname, R.id.txv_player_goals));

        // a long press on the first league, then a drag below the third
        float y = list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f, h = list.getChildAt(0).getHeight();
        // With rows of height h, the row centres sit at y, y + h and y + 2h. The one-second hold
        // passes the long-press timeout, and moving by 1.25h and then 2.25h carries the first row
        // past the second and third, so it ends last.
        touch(list, MotionEvent.ACTION_DOWN, y, Duration.ofSeconds(1));
        touch(list, MotionEvent.ACTION_MOVE, y + 1.25f * h, Duration.ofMillis(100));
        touch(list, MotionEvent.ACTION_MOVE, y + 2.25f * h, Duration.ofMillis(100));
        touch(list, MotionEvent.ACTION_UP, y + 2.25f * h, Duration.ofSeconds(1));
        List<String> moved = Arrays.asList("الدوري المصري", "البطولة العربية", SAUDI);
        assertEquals(moved, texts(list, R.id.txtview_league));
        // A new scorers screen shows the moved order too, so the order set by the drag outlives
        // the screen it was made on.
        assertEquals(moved, texts(scorersLeagues(), R.id.txtview_league));
    }
}
