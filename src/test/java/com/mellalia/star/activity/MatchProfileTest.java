/*
 * Robolectric checks of the match page against the match data that TestApp.backend() serves: its
 * header, timeline, details rows, channel dialog, videos, news and best users. Before each test
 * the choreographer is paused and the matches, videos and news lists are deep-copied. After each
 * test every tracked page is destroyed and those lists are refilled from the copies, so edits made
 * by kickOff, push or added rows don't carry into the next test. Waiting goes through until, which
 * moves the main looper's clock 100 ms per poll so posted work and paused frames advance. Pages
 * are opened either from a main-screen row's intent or by live id alone.
 */
package com.mellalia.star.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellalia.star.R;
import com.mellalia.star.TestApp;
import com.mellalia.star.Wait;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchProfileTest {

    /**
     * These are the backend lists restored after each test. Their order matters, since the
     * failed-load test adds to LISTS[i + 1]: videos for i = 0 and news for i = 1.
     */
    private static final String[] LISTS = {"matches", "videos", "news"};
    /**
     * Snapshots of LISTS by the same index, filled in stepFrames and emptied in closePages.
     */
    private static final List<JsonArray> saved = new ArrayList<>();
    /**
     * Every controller opened through open, so that closePages can destroy it. Tests that replace
     * or close a page update this list themselves.
     */
    private static final List<ActivityController<MatchProfileActivity>> pages = new ArrayList<>();

    // The live page's "now" mark blinks endlessly: frames run only as the clock is moved on, a frame a step.
    @Before
    public void stepFrames() {
        ShadowChoreographer.setPaused(true);
        // Deep copies are taken, so later edits to the backend's arrays don't reach the snapshots.
        for (String name : LISTS) saved.add(TestApp.backend().list(name).deepCopy());
    }

    // Pages left open would keep their live sockets; the backend stand-in's data is shared by all tests.
    @After
    public void closePages() {
        for (ActivityController<MatchProfileActivity> page : pages) page.pause().stop().destroy();
        pages.clear();
        synchronized (TestApp.backend()) {
            for (int i = 0; i < LISTS.length; i++) {
                // The arrays are emptied and refilled in place under the backend's lock, so
                // anything holding the same JsonArray objects sees the restored contents.
                // Replacing the arrays would leave such holders with the edited ones.
                JsonArray list = TestApp.backend().list(LISTS[i]);
                while (list.size() > 0) list.remove(0);
                list.addAll(saved.get(i));
            }
        }
        saved.clear();
    }

    static JsonObject match(int liveId) {
        // Returns the backend's first match with that live_id, or null if there is none. Callers
        // that edit the match hold the backend's lock.
        for (JsonElement match : TestApp.backend().list("matches"))
            if (match.getAsJsonObject().get("live_id").getAsInt() == liveId) return match.getAsJsonObject();
        return null;
    }

    // Moves the match's kick-off in the stand-in's data to that many minutes ago (UTC, as the backend sends it).
    public static void kickOff(int liveId, long minutesAgo) {
        // Each key gets its part of the kick-off instant, formatted in UTC with US symbols. For
        // example, at 14:05 UTC, 30 minutes ago gives live_h "1", live_m "35" and live_pam "PM",
        // with the day in dd/MM/yyyy.
        String[] keys = {"live_date", "live_h", "live_m", "live_pam"}, formats = {"dd/MM/yyyy", "h", "mm", "a"};
        for (int i = 0; i < keys.length; i++) {
            SimpleDateFormat format = new SimpleDateFormat(formats[i], Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            synchronized (TestApp.backend()) {
                match(liveId).addProperty(keys[i], format.format(new Date(System.currentTimeMillis() - minutesAgo * 60000)));
            }
        }
    }

    public static void until(Callable<Boolean> condition) {
        // Each poll first moves the main looper's clock by 100 ms, running posted work and, with
        // the choreographer paused, the frames due in that span. Only then is the condition
        // checked.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    // Pushes the change through the stand-in about once a second (until the page's socket has subscribed) until it shows.
    public static void push(int liveId, Map<String, ?> change, Callable<Boolean> shown) {
        // next[0] starts at 0, so the first poll pushes at once. After that a push goes out at
        // most once a second while the condition is polled.
        long[] next = {0};
        until(() -> {
            if (System.currentTimeMillis() > next[0]) {
                next[0] = System.currentTimeMillis() + 1000;
                TestApp.backend().updateMatch(liveId, change);
            }
            return shown.call();
        });
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // The Intent a tap on the match's row in the main screen's live list sends.
    static Intent fromMain(int liveId) {
        // Builds a main screen and taps its live rows from the first one onward. It reads each
        // started intent's match_data JSON until one holds the wanted live_id, and started()
        // consumes each tap's intent.
        RecyclerView rows = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycleNowMain);
        until(() -> rows.getChildCount() > 0);
        for (int i = 0; ; i++) {
            rows.getChildAt(i).performClick();
            Intent next = started();
            if (next.getStringExtra("match_data").contains("\"live_id\":" + liveId)) return next;
        }
    }

    public static Intent byId(int liveId) {
        // Carries only the int live_id, unlike fromMain's match_data, so the page has to load the
        // match itself.
        return new Intent(RuntimeEnvironment.getApplication(), MatchProfileActivity.class).putExtra("live_id", liveId);
    }

    // The page once the details tab has its match from getMatchInfo.
    public static MatchProfileActivity open(Intent intent) {
        // The controller is kept in pages for closePages. The filled date text is taken as the
        // point at which the details are loaded, and started intents are cleared so started()
        // returns only what the test's own taps start.
        ActivityController<MatchProfileActivity> controller = Robolectric.buildActivity(MatchProfileActivity.class, intent).setup();
        pages.add(controller);
        MatchProfileActivity page = controller.get();
        until(() -> text(page, R.id.txv_date_card_match_profile).length() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return page;
    }

    static RecyclerView list(Activity a, int id) {
        // Waits on attached children, then looks the list up again by id.
        until(() -> ((RecyclerView) a.findViewById(id)).getChildCount() > 0);
        return a.findViewById(id);
    }

    static void tab(MatchProfileActivity page, int index) {
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(index).select();
    }

    static void tap(Activity a, String description) {
        ArrayList<View> views = new ArrayList<>();
        // Searches the whole window by content description and clicks the first match. If no view
        // has that description the list is empty and get(0) throws.
        a.getWindow().getDecorView().findViewsWithText(views, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        views.get(0).performClick();
    }

    static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        // Item types come from the adapter for every item, including rows not laid out, unlike
        // getChildCount.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.add(list.getAdapter().getItemViewType(i));
        return types;
    }

    static void pull(View swipe) throws Exception {
        ((SwipeRefreshLayout) swipe).setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not call the refresh listener. The
        // private mListener field is therefore read by reflection, and its onRefresh is called as
        // a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void theMatchPageShowsTheLiveMatchAndItsTimeline() {
        kickOff(1001, 30);
        MatchProfileActivity page = open(fromMain(1001));
        assertEquals("الهلال", text(page, R.id.txvTitleMatchProfile1));
        assertEquals("النصر", text(page, R.id.txvTitleMatchProfile2));
        assertEquals("1", text(page, R.id.txvGoalsTeam1MatchProfile));
        // With kick-off 30 minutes back, the clock shows 30 or 31 followed by U+064E, depending on
        // whether the minute turns during setup.
        assertTrue(text(page, R.id.txvTimeMatchProfile).matches("3[01]\u064e"));
        assertEquals("الشوط الاول", text(page, R.id.txvTimeMatchCurrentStateProfile));
        assertEquals("الدوري السعودي", text(page, R.id.txv_champion_match_profile));
        assertEquals("قناة الملاعب 1", text(page, R.id.txv_tv_match_profile1));
        assertEquals("الجولة 10", text(page, R.id.txv_round));
        assertEquals(Arrays.asList(4, 1, 1), rowTypes(list(page, R.id.recycle_match_timeline)));

        // The storage permission is granted so sharing goes ahead. The started intent wraps the
        // ACTION_SEND intent in EXTRA_INTENT, as a chooser intent does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page, "مشاركة");
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_SEND, shadowOf(page).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }

    @Test
    public void aChangePushedForTheLiveMatchRefreshesThePage() {
        MatchProfileActivity page = open(byId(1001));
        JsonArray timeline;
        synchronized (TestApp.backend()) {
            // The timeline is copied under the backend's lock, so adding the goal event doesn't
            // change the backend's data before push sends it.
            timeline = match(1001).getAsJsonArray("timeline").deepCopy();
        }
        timeline.add(new JsonParser().parse("{\"type\":1,\"time\":29,\"team\":2,\"text\":\"هدف\"}"));
        Map<String, Object> goal = new HashMap<>();
        goal.put("live_re2", "1");
        goal.put("timeline", timeline);
        // push repeats the change until team 2's score reads 1. The timeline then grows from three
        // rows to four.
        push(1001, goal, () -> text(page, R.id.txvGoalsTeam2MatchProfile).equals("1"));
        until(() -> rowTypes(list(page, R.id.recycle_match_timeline)).size() == 4);
    }

    @Test
    public void theDetailsRowsOpenTheLeagueTheTeamAndTheFirstLeg() {
        MatchProfileActivity page = open(byId(1006));
        // Match 1006's league row starts the league page with league_id "4", and its first team's
        // logo starts the team page with team_id "101". Each intent is consumed before the next
        // tap.
        page.findViewById(R.id.constLeagueProfile).performClick();
        assertEquals("4", started().getStringExtra("league_id"));
        page.findViewById(R.id.imgviewTeam1MatchProfile).performClick();
        assertEquals("101", started().getStringExtra("team_id"));
        assertEquals("0 - 1", text(page, R.id.txv_first_match_result));
        page.findViewById(R.id.const_firstMatch).performClick();

        // The first-leg row's intent opens a second match page, which is also tracked in pages and
        // must show the first leg's round and score.
        MatchProfileActivity firstLeg = open(started());
        assertEquals("ربع النهائي - ذهاب", text(firstLeg, R.id.txv_round));
        assertEquals("1", text(firstLeg, R.id.txvGoalsTeam1MatchProfile));
    }

    @Test
    public void theChannelRowShowsTheChannelAndItsLiveButtonPlaysIt() {
        MatchProfileActivity page = open(byId(1001));
        page.findViewById(R.id.const_channel).performClick();
        // The dialog is a framework fragment tagged channel_dialog. The test waits until its
        // linear_data view is shown before reading the name and frequency.
        until(() -> page.getFragmentManager().findFragmentByTag("channel_dialog").getView().findViewById(R.id.linear_data).isShown());
        View dialog = page.getFragmentManager().findFragmentByTag("channel_dialog").getView();
        assertEquals("قناة الملاعب 1", ((TextView) dialog.findViewById(R.id.dialog_name)).getText().toString());
        assertEquals("12149", ((TextView) dialog.findViewById(R.id.freq)).getText().toString());
        dialog.findViewById(R.id.buttonLive).performClick();
        // The live button's intent starts the full-screen player on the channel's stream URI.
        VideoFullScreenActivity player = Robolectric.buildActivity(VideoFullScreenActivity.class, started()).setup().get();
        assertEquals("https://live.example/channel1.m3u8", shadowOf((VideoView) player.findViewById(R.id.videoFullScreen)).getVideoURIString());

        // a rotation recreates the dialog, which asks again for the same channel
        Bundle state = new Bundle();
        // The saved state goes into the new controller's setup, which restores the dialog.
        // pages.set replaces the destroyed controller, so closePages doesn't destroy it a second
        // time.
        pages.get(0).saveInstanceState(state).pause().stop().destroy();
        pages.set(0, Robolectric.buildActivity(MatchProfileActivity.class, byId(1001)).setup(state));
        MatchProfileActivity turned = pages.get(0).get();
        until(() -> turned.getFragmentManager().findFragmentByTag("channel_dialog").getView().findViewById(R.id.linear_data).isShown());
        View again = turned.getFragmentManager().findFragmentByTag("channel_dialog").getView();
        assertEquals("قناة الملاعب 1", ((TextView) again.findViewById(R.id.dialog_name)).getText().toString());
    }

    @Test
    public void aVideoRowOpensThePlayerAndAPullShowsANewVideo() throws Exception {
        MatchProfileActivity page = open(byId(1001));
        tab(page, 1);
        // Tab 1 holds the videos, and the first row's intent plays that video's URI in the
        // full-screen player.
        RecyclerView videos = list(page, R.id.recycleVideos);
        videos.getChildAt(0).performClick();
        VideoFullScreenActivity player = Robolectric.buildActivity(VideoFullScreenActivity.class, started()).setup().get();
        assertEquals("https://video.example/401.mp4", shadowOf((VideoView) player.findViewById(R.id.videoFullScreen)).getVideoURIString());

        synchronized (TestApp.backend()) {
            TestApp.backend().list("videos").add(new JsonParser().parse("{\"live_id\":1001,\"video_title\":\"جديد\",\"video_code\":\"v\",\"video_image\":\"\"}"));
        }
        // The swipe layout is the parent of the nested view. After one video is added for match
        // 1001, the pull must raise the adapter's count to three.
        pull((View) page.findViewById(R.id.nested_match_video).getParent());
        until(() -> videos.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aNewsRowOrANewsIdOpensTheItemAndAPullShowsNewNews() throws Exception {
        MatchProfileActivity page = open(byId(1001));
        tab(page, 2);
        RecyclerView news = list(page, R.id.recycle);
        // Two news items come first, then a row of type 1; the added item puts a third type-0 row
        // before it.
        assertEquals(Arrays.asList(0, 0, 1), rowTypes(news));
        news.getChildAt(0).performClick();
        NewDetailActivity item = Robolectric.buildActivity(NewDetailActivity.class, started()).setup().get();
        assertEquals("الهلال يستضيف النصر في قمة الجولة العاشرة", text(item, R.id.txvTitleNewDetail));

        // An intent holding only the int news_id 303 must still load that item's title.
        NewDetailActivity pushed = Robolectric.buildActivity(NewDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class).putExtra("news_id", 303)).setup().get();
        until(() -> text(pushed, R.id.txvTitleNewDetail).equals("الأهلي يواجه الاتحاد في البطولة العربية"));

        synchronized (TestApp.backend()) {
            TestApp.backend().list("news").add(new JsonParser().parse("{\"news_id\":307,\"post_title\":\"جديد\",\"post_date\":\"الآن\",\"post_content\":\"\",\"post_image\":\"\",\"image_thumb\":\"\",\"live_ids\":[1001],\"dep_ids\":[],\"team_ids\":[]}"));
        }
        pull((View) page.findViewById(R.id.nested_match_news).getParent());
        until(() -> rowTypes(news).equals(Arrays.asList(0, 0, 0, 1)));
    }

    @Test
    public void aFailedVideosOrNewsLoadEndsItsSpinnersAndTheNextPullLoads() throws Exception {
        MatchProfileActivity page = open(byId(1001));
        ConnectivityManager network = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Answers for getVideos in order: first a 500, then a 204 whose headers wait one second.
        // poll returns null once both have been used.
        Queue<MockResponse> videos = new ConcurrentLinkedQueue<>(Arrays.asList(new MockResponse().setResponseCode(500),
                new MockResponse().setResponseCode(204).setHeadersDelay(1, TimeUnit.SECONDS)));
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            // Paths ending in getVideos take the next queued answer. Every other path, the news
            // among them, gets a connection closed at the start.
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the videos get an error status, then no body; the news a dropped connection
                return request.getPath().endsWith("getVideos") ? videos.poll() : new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
        SharedPreferensessClass prefs = SharedPreferensessClass.getInstance(page);
        // Index 0 is the videos tab and index 1 the news tab, matching tab i + 1 and LISTS[i + 1].
        int[] swipes = {R.id.nested_match_video, R.id.nested_match_news}, lists = {R.id.recycleVideos, R.id.recycle};
        String[] added = {"{\"live_id\":1001,\"video_title\":\"جديد\",\"video_code\":\"v\",\"video_image\":\"\"}",
                "{\"news_id\":307,\"post_title\":\"جديد\",\"live_ids\":[1001],\"dep_ids\":[],\"team_ids\":[]}"};
        for (int i = 0; i < 2; i++) {
            if (i == 1) { // another match's news loads first; this match's news still loads its own
                // This page also stays in pages, so closePages destroys it.
                MatchProfileActivity other = open(byId(1005));
                tab(other, 2);
                list(other, R.id.recycle);
            }
            tab(page, i + 1);
            RecyclerView list = list(page, lists[i]);
            // This is the item count before the three pulls; only the last pull, which goes to the
            // backend, should add one.
            int shown = list.getAdapter().getItemCount();
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(swipes[i]).getParent();
            // With no active network, the first pull fails before any request is made, and its
            // spinner must still stop.
            shadowOf(network).setActiveNetworkInfo(null); // the sign-in fails
            pull(swipe);
            until(() -> !swipe.isRefreshing());
            shadowOf(network).setActiveNetworkInfo(online);
            // The second pull goes to the failing server: the videos get the queued 500 and the
            // news a dropped connection.
            prefs.setLink(server.url("/").toString());
            pull(swipe);
            until(() -> !swipe.isRefreshing());
            // Pointing the link back at TestApp.backend() and adding one item makes the third pull
            // show that item.
            prefs.setLink(TestApp.backend().url());
            synchronized (TestApp.backend()) {
                TestApp.backend().list(LISTS[i + 1]).add(new JsonParser().parse(added[i]));
            }
            pull(swipe);
            until(() -> list.getAdapter().getItemCount() == shown + 1);
        }
        // the videos' answer comes after the page is left
        prefs.setLink(server.url("/").toString());
        // This pull takes the delayed 204. The queue empties when the request arrives, before the
        // answer is sent.
        pull((View) page.findViewById(R.id.nested_match_video).getParent());
        until(videos::isEmpty);
        // pages.remove(0) is this test's first page. The sleep lasts past the one-second delay so
        // the answer reaches a destroyed page, and idle then runs whatever it posted.
        pages.remove(0).pause().stop().destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    @Test
    public void theBestUsersListShowsTheRankingAndLoadsTheNextPage() {
        MatchProfileActivity page = open(byId(1001));
        // The best users link is found by its content description, and the new screen is built
        // from the intent it starts.
        tap(page, "أفضل المستخدمين");
        BestUserActivity best = Robolectric.buildActivity(BestUserActivity.class, started()).setup().get();
        RecyclerView users = best.findViewById(R.id.recycleBestUser);
        until(() -> users.getChildCount() > 1);
        assertEquals("أبو فهد", ((TextView) users.getChildAt(0).findViewById(R.id.txvNameBestUser)).getText().toString());
        assertEquals("1", ((TextView) users.getChildAt(0).findViewById(R.id.txvRankBestUser)).getText().toString());
        // Scrolling to the last item asks for the next page, which brings the count to 15.
        users.scrollToPosition(users.getAdapter().getItemCount() - 1);
        until(() -> users.getAdapter().getItemCount() == 15);
    }

    @Test
    public void theHeaderAndTheTimelineFollowTheMatchState() throws InterruptedException {
        // upcoming: kick-off moved by the stored offset, a running countdown, no score
        SharedPreferensessClass.getInstance(RuntimeEnvironment.getApplication()).setTimeZone(3 * 3600000f);
        // 3 * 3600000f is three hours in milliseconds. With that offset, match 1004's kick-off
        // reads as 01:00 in the morning.
        MatchProfileActivity upcoming = open(byId(1004));
        assertEquals("01:00 صباحاً", text(upcoming, R.id.txvTimeMatchProfile));
        assertEquals(View.GONE, upcoming.findViewById(R.id.txvGoalsTeam1MatchProfile).getVisibility());
        String countdown = text(upcoming, R.id.txv_remine_match_profile);
        // A real second passes and the looper clock also moves by one second, so the countdown
        // text must change whichever clock it is based on.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(countdown, text(upcoming, R.id.txv_remine_match_profile));

        // live at 61': events at 14', 33', 40', the three half-time rows, 48', 55', a note at 60' after its separator
        kickOff(1002, 75);
        MatchProfileActivity live = open(byId(1002));
        assertEquals("الشوط الثاني", text(live, R.id.txvTimeMatchCurrentStateProfile));
        assertEquals(Arrays.asList(4, 1, 1, 1, 8, 6, 7, 1, 1, 3, 2), rowTypes(list(live, R.id.recycle_match_timeline)));

        // finished: the finished label, no clock, and a closing spacer
        MatchProfileActivity done = open(byId(1005));
        assertEquals(View.VISIBLE, done.findViewById(R.id.txv_done).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.txvTimeMatchProfile).getVisibility());
        assertEquals(Arrays.asList(4, 1, 1, 8, 6, 7, 1, 1, 1, 4), rowTypes(list(done, R.id.recycle_match_timeline)));

        // level and decided on penalties: no finished label, also once the details have loaded
        MatchProfileActivity penalties = open(byId(1006));
        // The penalty box shows only after the details load, so the finished label is checked
        // after that point.
        until(() -> penalties.findViewById(R.id.txvPenaltyBox).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, penalties.findViewById(R.id.txv_done).getVisibility());
    }
}
