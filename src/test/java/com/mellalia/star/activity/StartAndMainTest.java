/*
 * Robolectric tests of the start and the main screen: Room seeding and the favourite teams fetched
 * from the backend, the splash screen handing over to MainActivity, and the day's matches split
 * into now, next and done lists. Rows are identified by liveIds, which taps each row and reads the
 * live id out of the match JSON it sends, and openMain returns only once the done list has items.
 * Several tests change shared state, such as the unfollowed leagues in DateBaseClass, match hours
 * on the TestApp backend or the preferences' server link, and the leagues and hours are put back
 * at the end.
 */
package com.mellalia.star.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellalia.star.R;
import com.mellalia.star.TestApp;
import com.mellalia.star.Wait;
import com.mellalia.star.model.LeagueObject;
import com.mellalia.star.model.matchObject;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.DateBaseClass;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.MonthAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {

    /**
     * Only rows laid out as children are read. A click that starts nothing, or starts a page
     * without match_data, adds no id; reading the Intent takes it off the application's queue.
     */
    static List<Integer> liveIds(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // the rows' data is what a tap hands to the match page
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.hasExtra("match_data"))
                ids.add(new Gson().fromJson(next.getStringExtra("match_data"), matchObject.class).getLive_id());
        }
        return ids;
    }

    private static MainActivity openMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Waiting on the done list means the day's matches have come back before any test reads
        // the lists.
        Wait.until(() -> ((RecyclerView) activity.findViewById(R.id.recycleDoneMain)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.recycleDoneMain)).getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void theStartFillsRoomAndOpensTheMainScreen() {
        // A notification sound is already stored in the preferences once the start has run.
        SharedPreferensessClass prefs = SharedPreferensessClass.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(prefs.getNotificationSound().isEmpty());
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        Wait.until(() -> Wait.offMain(() -> db.leagueDao().loadAllLeague().size() == 4
                && db.teamDao().loadAllBestTeam().size() == 4));
        // the bundled best teams are stored first; the user's subscribed teams are then pulled from the backend
        Wait.until(() -> Wait.offMain(() -> db.teamDao().loadAllFavoriteTeam().size() == 2));
        // The preferences' flag for stored favourites must be set after the two favourite teams
        // land in Room; the next test expects it to stay false when the request fails.
        Wait.until(prefs::storedFavoriteTeams);

        // The splash must start MainActivity and finish itself.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStartWhoseFavouritesRequestFailsAsksAgainAtTheNextStart() throws Exception {
        // Every connection to this server is cut at the start.
        MockWebServer down = TestApp.answering(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        SharedPreferensessClass prefs = SharedPreferensessClass.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLink(down.url("/").toString());
        // With the link pointed at it, the favourites request fails and shows this toast, and the
        // flag stays false so a later start asks again.
        Wait.until(() -> ShadowToast.showedToast("خطأ في جلب البيانات444"));
        assertFalse(prefs.storedFavoriteTeams());
        down.shutdown();
    }

    @Test
    public void aMatchWithoutItsHourIsListed() {
        // The hours of 1001 and 1003 are kept so the finally block can put them back on the
        // backend for other tests.
        Map<String, String> hours = new HashMap<>();
        for (int id : new int[]{1001, 1003}) {
            hours.put("" + id, MatchProfileTest.match(id).get("live_h").getAsString());
            TestApp.backend().updateMatch(id, Collections.singletonMap("live_h", ""));
        }
        try {
            // With live_h blank both matches must still be listed, 1001 as now and 1003 as next.
            MainActivity activity = openMain();
            assertTrue(liveIds(activity.findViewById(R.id.recycleNowMain)).contains(1001));
            assertTrue(liveIds(activity.findViewById(R.id.recycleNextMain)).contains(1003));
        } finally {
            for (Map.Entry<String, String> hour : hours.entrySet())
                TestApp.backend().updateMatch(Integer.parseInt(hour.getKey()), Collections.singletonMap("live_h", hour.getValue()));
        }
    }

    @Test
    public void theMainScreenListsTheDaysMatchesWithoutUnfollowedLeagues() {
        // League id 0 is unfollowed before the screen opens, so its matches must be missing; it is
        // followed again at the end.
        DateBaseClass.getInstance().addNotFollowLeague(new LeagueObject(0, "البطولة العربية"));
        MainActivity activity = openMain();
        // Intents started during setup are cleared, since liveIds reads one queued Intent per
        // click and a leftover one would be taken as a row's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Exactly one match is live; the next and done lists are only required to contain theirs.
        assertEquals(java.util.Arrays.asList(1001), liveIds(activity.findViewById(R.id.recycleNowMain)));
        assertTrue(liveIds(activity.findViewById(R.id.recycleNextMain)).containsAll(java.util.Arrays.asList(1003, 1004)));
        assertTrue(liveIds(activity.findViewById(R.id.recycleDoneMain)).containsAll(java.util.Arrays.asList(1005, 1006)));
        DateBaseClass.getInstance().addFollowLeague(new LeagueObject(0, "البطولة العربية"));
    }

    @Test
    public void theNextDayArrowLoadsTheNextDay() {
        MainActivity activity = openMain();
        // The left arrow moves to the next day, whose next list contains 1009.
        activity.findViewById(R.id.imgviewLeftMain).performClick();
        Wait.until(() -> liveIds(activity.findViewById(R.id.recycleNextMain)).contains(1009));
        // On that day the now list must be hidden or empty.
        assertEquals(View.GONE, activity.findViewById(R.id.recycleNowMain).getVisibility() == View.VISIBLE
                && liveIds(activity.findViewById(R.id.recycleNowMain)).size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Test
    public void theDatePickerOpensOnTheShownDayAndLoadsThePickedDay() throws Exception {
        MainActivity activity = openMain();
        TextView date = activity.findViewById(R.id.txvDateMain);
        date.performClick();
        // Clicking the date text shows the picker as a framework fragment, found by its tag.
        Wait.until(() -> activity.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // its view, built with the library's own font asset, is up
        assertNotNull(picker.getDialog().findViewById(R.id.mdtp_ok));
        // The day the picker opens on must equal the date text parsed as dd/MM/yyyy; the direct
        // comparison needs both to number months the same way.
        MonthAdapter.CalendarDay shown = picker.getSelectedDay();
        SimpleDateFormat shownFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        day.setTime(shownFormat.parse(date.getText().toString()));
        assertEquals(day.get(Calendar.YEAR), shown.getYear());
        assertEquals(day.get(Calendar.MONTH), shown.getMonth());
        assertEquals(day.get(Calendar.DAY_OF_MONTH), shown.getDay());

        // yesterday, whose matches are 1007 and 1008
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Picking a day and pressing OK must update the date text and load that day, with 1007 and
        // 1008 in and today's 1005 gone.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        assertEquals(shownFormat.format(day.getTime()), date.getText().toString());
        Wait.until(() -> {
            List<Integer> ids = liveIds(activity.findViewById(R.id.recycleNextMain));
            ids.addAll(liveIds(activity.findViewById(R.id.recycleDoneMain)));
            return ids.containsAll(java.util.Arrays.asList(1007, 1008)) && !ids.contains(1005);
        });
    }

    /** A pull on the list, as the layout hands it to the screen. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection;
        // turning refreshing on first leaves the spinner running as a drag does, so the test can
        // check that the screen stops it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndAPullLoadsTheDayAgain() throws Exception {
        MainActivity activity = openMain();
        // A server that drops every connection; the working link is kept so it can be restored
        // below.
        MockWebServer down = TestApp.answering(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        SharedPreferensessClass prefs = SharedPreferensessClass.getInstance(activity);
        String link = prefs.getLink();
        prefs.setLink(down.url("/api/").toString());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);

        // yesterday, whose load fails
        activity.findViewById(R.id.imgviewRightMain).performClick();
        // The failed load must have been attempted and the done list's shimmer hidden, not left
        // running.
        Wait.until(() -> down.getRequestCount() > 0
                && activity.findViewById(R.id.shimmer_view_container_done).getVisibility() == View.GONE);
        int asked = down.getRequestCount();
        // A pull must send a new request and stop the spinner even though that request fails too.
        pull(swipe);
        Wait.until(() -> down.getRequestCount() > asked && !swipe.isRefreshing());

        // With the working link back, a pull must reload the same day and show its 1007 and 1008.
        prefs.setLink(link);
        pull(swipe);
        Wait.until(() -> liveIds(activity.findViewById(R.id.recycleDoneMain)).containsAll(java.util.Arrays.asList(1007, 1008))
                && !swipe.isRefreshing());
        down.shutdown();
    }
}
