/*
 * Robolectric tests that drive SearchActivity, reached from MainActivity or opened directly,
 * against three shared stores: the Room database seeded with four leagues and four best teams, the
 * Firebase Realtime Database holding search counts under mostSearch and mostPlayerSearch, and the
 * backend served through TestApp. Setup waits for the Room seed and wipes the Firebase tree, and
 * teardown wipes it again, so counts written by one test never reach the next. The static helpers
 * read what a list holds by binding its adapter rows, type a term into the search field, write a
 * Firebase path and read a count back. Loads finish asynchronously, so every check on the screen
 * goes through Wait.until.
 */
package com.mellalia.star.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mellalia.star.R;
import com.mellalia.star.TestApp;
import com.mellalia.star.Wait;
import com.mellalia.star.model.SearchCountModel;
import com.mellalia.star.model.teamObject;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.sackcentury.shinebuttonlib.ShineButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Preferences singleton the tests write to directly, to seed past searches and to point the
     * app's server link at a MockWebServer.
     */
    private SharedPreferensessClass prefs;
    private AppDatabase db;

    @Before
    public void roomHoldsTheTeamsAndLeagues() {
        // Room fills itself on the start, and the first test's most-searched list needs all four
        // best teams, so nothing proceeds until both counts are exactly 4; the queries go through
        // Wait.offMain to stay off the main thread.
        prefs = SharedPreferensessClass.getInstance(RuntimeEnvironment.getApplication());
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        Wait.until(() -> Wait.offMain(() -> db.leagueDao().loadAllLeague().size() == 4
                && db.teamDao().loadAllBestTeam().size() == 4));
        // Setting the root to null deletes the whole tree, so each test starts with no search
        // counts at all.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    @After
    public void clearTheDatabase() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /**
     * setup() takes the activity through create, start and resume, so its lists begin loading
     * before the test touches them.
     */
    private static SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static SearchActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /** The names a list shows, each row bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        // Each position gets a fresh holder of its own view type and is bound directly, so every
        // adapter item is read, not only the rows laid out on screen; a null adapter yields an
        // empty list. Player rows carry txvPlayerResultName and the other rows txv_name, so the
        // lookup tries the first and falls back to the second.
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.txvPlayerResultName);
            if (name == null) name = holder.itemView.findViewById(R.id.txv_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    private static List<String> names(Activity activity, int id) {
        return names((RecyclerView) activity.findViewById(id));
    }

    /**
     * A view counts only when it is shown, meaning it and every ancestor are visible, so text left
     * in a hidden layout does not pass.
     */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown()) return true;
        return false;
    }

    /**
     * Setting the text fires the field's text listeners, so the search runs as if typed; an empty
     * string clears the term.
     */
    private static void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.edt_search)).setText(text);
    }

    private static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    /**
     * An anonymous listener cannot assign a local, hence the one-slot array. The listener detaches
     * itself after its first snapshot, so each call reads once, and calls repeated inside
     * Wait.until each see the latest stored count.
     */
    private static long count(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Team entries and player entries alike are read back as a SearchCountModel and
                // compared through getCount.
                value[0] = dataSnapshot.getValue(SearchCountModel.class);
                FirebaseDatabase.getInstance().getReference().child(path).removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        Wait.until(() -> value[0] != null);
        return ((SearchCountModel) value[0]).getCount();
    }

    /**
     * The search is reached the way a user reaches it: the button is found on MainActivity by its
     * content description, clicked, and the Intent it started builds SearchActivity.
     */
    @Test
    public void theSearchButtonOpensTheBestTeamsAndTypingListsTeamsPlayersLeaguesOrNoResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> button = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(button, "بحث", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        SearchActivity search = open(shadowOf(main).getNextStartedActivity());
        // nothing searched yet: the best teams stand in for the most searched
        Wait.until(() -> names(search, R.id.recycle_most_search).size() == 4);
        assertTrue(names(search, R.id.recycle_most_search).containsAll(Arrays.asList("الهلال", "النصر", "الأهلي", "الزمالك")));

        // A Latin term must list a team under its Arabic name, so matching is not limited to the
        // shown name, and the result container must become visible.
        type(search, "hilal");
        Wait.until(() -> names(search, R.id.recycle_results).equals(Arrays.asList("الهلال")));
        assertTrue(search.containerSearchResult.isShown());
        type(search, "Salem");
        Wait.until(() -> names(search, R.id.recycle_players).equals(Arrays.asList("سالم الخالدي")));
        // This term matches one league and no player, so the league list gets one row and the
        // no-player text shows.
        type(search, "الملك");
        // the players' answer for this term is in too, so no late answer lands on the next display
        Wait.until(() -> ((RecyclerView) search.findViewById(R.id.recycle_League)).getChildCount() == 1
                && search.findViewById(R.id.txv_no_player_search).getVisibility() == View.VISIBLE);
        ((RecyclerView) search.findViewById(R.id.recycle_League)).getChildAt(0).performClick();
        // Tapping the league row starts LeagueProfileActivity with the league id passed as a
        // String extra.
        Intent league = shadowOf(search).getNextStartedActivity();
        assertEquals(LeagueProfileActivity.class.getName(), league.getComponent().getClassName());
        assertEquals("4", league.getStringExtra("league_id"));

        // An unmatched term shows the no-data layout, and the term itself must appear in a shown
        // view.
        type(search, "zzz");
        Wait.until(() -> search.linearNoData.isShown());
        assertTrue(shows(search, "zzz"));
        // back to the first display, without the no-results view over it
        type(search, "");
        // Clearing the term returns to the first display, and the no-data layout must be GONE, not
        // merely covered.
        Wait.until(() -> search.recycleMostSearch.isShown());
        assertEquals(View.GONE, search.linearNoData.getVisibility());
    }

    @Test
    public void aPickedTeamShowsItsNewsAndVideosAndThenLeadsTheMostSearched() {
        // Teams 106 and 102 start with one search each; once 106 is picked its count must reach 2
        // and it must lead the list on a newly opened page.
        Map<String, Object> most = new HashMap<>();
        most.put("106", new SearchCountModel(106, 1));
        most.put("102", new SearchCountModel(102, 1));
        put("mostSearch", most);
        // Team 106 is rewritten in Room before the page opens; the star checked below reads this
        // row.
        Wait.offMain(() -> db.teamDao().updateTeam(new teamObject(106, "الزمالك", "Zamalek", "", 2, 1, 1, 1)));
        SearchActivity search = open();
        type(search, "الزمالك");
        Wait.until(() -> search.recycleResults.getChildCount() == 1);
        search.recycleResults.getChildAt(0).performClick();

        // Picking a result loads both the team's news and its videos, and both titles must be
        // visible together.
        Wait.until(() -> shows(search, "الزمالك يفوز على بيراميدز بهدفين لهدف")
                && shows(search, "أهداف مباراة الزمالك وبيراميدز"));
        // a favourite in Room shows its star on
        assertTrue(((ShineButton) search.findViewById(R.id.imgview_favourite_row_favourite)).isChecked());
        // The pick adds one to the stored count, taking it from 1 to 2.
        Wait.until(() -> count("mostSearch/106") == 2);
        search.findViewById(R.id.team_item).performClick();
        Intent team = shadowOf(search).getNextStartedActivity();
        assertEquals(TeamProfileActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("106", team.getStringExtra("team_id"));

        // A fresh page reads the counts again, 106 at 2 ahead of 102 at 1, and the picked team is
        // the only last search.
        SearchActivity again = open();
        Wait.until(() -> names(again, R.id.recycle_most_search).equals(Arrays.asList("الزمالك", "النصر")));
        assertEquals(Arrays.asList("الزمالك"), names(again, R.id.recycle_last_search));
    }

    @Test
    public void aMostSearchedPlayerPickedShowsHisNewsAndVideosAndOpensHisPage() {
        // A player entry is stored as a plain map of player_id, name and count under its own id,
        // starting at a count of 1.
        Map<String, Object> player = new HashMap<>();
        player.put("player_id", 201);
        player.put("name", "سالم الخالدي");
        player.put("count", 1);
        put("mostPlayerSearch/201", player);
        SearchActivity search = open();
        RecyclerView players = search.findViewById(R.id.recycle_most_player_search);
        Wait.until(() -> players.getChildCount() == 1);
        players.getChildAt(0).performClick();

        // Picking the most-searched player loads his news and videos, then adds one to his count,
        // taking it from 1 to 2.
        Wait.until(() -> shows(search, "سالم الخالدي يتصدر هدافي الدوري السعودي")
                && shows(search, "هدف سالم الخالدي في مرمى النصر"));
        Wait.until(() -> count("mostPlayerSearch/201") == 2);
        // This control opens the player's page, which receives the player as JSON in
        // player_data_extra, checked here only for his id.
        search.findViewById(R.id.imgview_team_row_favourite).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(PlayerProfileActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("player_data_extra").contains("\"player_id\":201"));
    }

    @Test
    public void aPickedTeamOrPlayerRestoredByTheSystemClosesTheSearchWithoutACrash() {
        // One team term and one player term; the player row sits in recycle_players and the team
        // row in recycle_results. Each pick must put a fragment into R.id.container before the
        // recreate, and the rebuilt activity must then be finishing.
        for (String term : new String[]{"الزمالك", "Salem"}) {
            ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
            type(c.get(), term);
            RecyclerView list = c.get().findViewById(term.equals("Salem") ? R.id.recycle_players : R.id.recycle_results);
            Wait.until(() -> list.getChildCount() == 1);
            list.getChildAt(0).performClick();
            Wait.until(() -> c.get().getFragmentManager().findFragmentById(R.id.container) != null);
            // the system makes the page afresh: the fragment comes back through its empty constructor
            c.recreate();
            assertTrue(c.get().isFinishing());
        }
    }

    // the app's server from now on: an error status for one endpoint, the stand-in's answer for the others
    private MockWebServer failing(String endpoint) throws IOException {
        // Each call starts a new server, which the caller shuts down once its check is done.
        MockWebServer server = new MockWebServer();
        OkHttpClient http = new OkHttpClient();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // The endpoint is the last path segment, so a request to "/api/searchNews" gives
                // "searchNews".
                String name = r.getPath().substring(r.getPath().lastIndexOf('/') + 1);
                if (name.equals(endpoint)) return new MockResponse().setResponseCode(500);
                // Any other request is forwarded as a POST with the same Content-Type and body to
                // the TestApp backend, and its status and body are copied back, so only the chosen
                // endpoint fails.
                Request passed = new Request.Builder().url(TestApp.backend().url() + name)
                        .post(RequestBody.create(MediaType.parse(r.getHeader("Content-Type")), r.getBody().readByteArray())).build();
                try (Response answer = http.newCall(passed).execute()) {
                    return new MockResponse().setResponseCode(answer.code()).setBody(answer.body().string());
                } catch (IOException e) {
                    // A forwarding that throws an IOException answers 502.
                    return new MockResponse().setResponseCode(502);
                }
            }
        });
        server.start();
        // From here on the app sends every request to this server under "/api/", the prefix the
        // endpoint names are cut from above.
        prefs.setLink(server.url("/api/").toString());
        return server;
    }

    @Test
    public void aPickedPlayerShowsHisVideosWhenHisNewsFailAndHisNewsWhenHisVideosFail() throws IOException {
        // With news failing the player's video title must still show, and with videos failing his
        // news title; each round uses its own server and its own page.
        for (String endpoint : new String[]{"searchNews", "searchVideos"}) {
            MockWebServer server = failing(endpoint);
            SearchActivity search = open();
            type(search, "Salem");
            RecyclerView players = search.findViewById(R.id.recycle_players);
            Wait.until(() -> players.getChildCount() == 1);
            players.getChildAt(0).performClick();
            Wait.until(() -> shows(search, endpoint.equals("searchNews")
                    ? "هدف سالم الخالدي في مرمى النصر" : "سالم الخالدي يتصدر هدافي الدوري السعودي"));
            server.shutdown();
        }
    }

    @Test
    public void theLastSearchesKeepTheirOrderAfterADeleteAndRunAgain() {
        // Three searches saved in this order; the list shows the newest first.
        prefs.setLastSearch("Zamalek");
        prefs.setLastSearch("Salem");
        prefs.setLastSearch("King");
        SearchActivity search = open();
        RecyclerView last = search.findViewById(R.id.recycle_last_search);
        assertEquals(Arrays.asList("King", "Salem", "Zamalek"), names(last));

        // Deleting the middle row, "Salem", is written back to the preferences, as a page opened
        // afresh shows only the other two.
        last.getChildAt(1).findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("King", "Zamalek"), names(open(), R.id.recycle_last_search));

        // The open list also shrinks to two rows; its second row is now "Zamalek", and tapping it
        // runs that search again.
        Wait.until(() -> last.getChildCount() == 2);
        last.getChildAt(1).performClick();
        Wait.until(() -> names(search, R.id.recycle_results).equals(Arrays.asList("الزمالك")));
    }

    @Test
    public void aTermSearchedAgainMovesToTheEndAndLeavesLongerTermsWhole() {
        // Each term is stored behind a "___" prefix. The second save of "Real Madrid" removes its
        // first copy and appends it at the end, while "Real", which it contains, stays whole,
        // ending as "___Real___Real Madrid".
        prefs.setLastSearch("Real Madrid");
        prefs.setLastSearch("Real");
        prefs.setLastSearch("Real Madrid");
        assertEquals("___Real___Real Madrid", prefs.getLastSearch());
    }

    @Test
    public void theMostSearchedAreTheTwentyHighestCountsHighestFirst() {
        // Teams 901 to 922 get counts 11 to 32 and are not in Room; 105 has 100, 102 has 40 and
        // 101 has 11. The twenty highest are 100, 40 and 32 down to 15, so the unknown ids are
        // dropped afterwards and only 105 then 102 remain.
        Map<String, Object> teams = new HashMap<>();
        Map<String, Object> players = new HashMap<>();
        for (int i = 1; i <= 22; i++) {
            // ids not in Room take places in the top 20 and are then dropped
            teams.put("" + (900 + i), new SearchCountModel(900 + i, 10 + i));
            Map<String, Object> player = new HashMap<>();
            player.put("player_id", 200 + i);
            player.put("name", "p" + i);
            player.put("count", i);
            players.put("" + (200 + i), player);
        }
        teams.put("101", new SearchCountModel(101, 11)); // below the 20th count: left out
        teams.put("102", new SearchCountModel(102, 40));
        teams.put("105", new SearchCountModel(105, 100));
        put("mostSearch", teams);
        put("mostPlayerSearch", players);
        SearchActivity search = open();

        Wait.until(() -> names(search, R.id.recycle_most_search).equals(Arrays.asList("الأهلي", "النصر")));
        Wait.until(() -> names(search, R.id.recycle_most_player_search).size() == 20);
        List<String> expected = new ArrayList<>();
        // Players need no Room entry: counts 1 to 22 keep 22 down to 3, highest first, so p1 and
        // p2 fall outside the twenty.
        for (int i = 22; i >= 3; i--) expected.add("p" + i);
        assertEquals(expected, names(search, R.id.recycle_most_player_search));
    }
}
