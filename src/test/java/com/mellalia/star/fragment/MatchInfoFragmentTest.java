/*
 * Robolectric tests of the match details fragment inside MatchProfileActivity, driven through the
 * helpers of one MatchProfileTest instance, whose stepFrames and closePages wrap every test here.
 * They watch the fragment's live WebSocket and its two timer handlers. details finds the fragment
 * on a page. subscribed waits until a pushed score has reached the fragment's match data, then
 * returns that fragment's socket, so later checks run against a socket that is known to be
 * subscribed.
 */
package com.mellalia.star.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.TestApp;
import com.mellalia.star.activity.MatchProfileActivity;
import com.mellalia.star.activity.MatchProfileTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import okhttp3.WebSocket;

import static com.mellalia.star.activity.MatchProfileTest.byId;
import static com.mellalia.star.activity.MatchProfileTest.kickOff;
import static com.mellalia.star.activity.MatchProfileTest.open;
import static com.mellalia.star.activity.MatchProfileTest.push;
import static com.mellalia.star.activity.MatchProfileTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchInfoFragmentTest {

    private final MatchProfileTest pages = new MatchProfileTest();

    @Before
    public void stepFrames() {
        pages.stepFrames();
    }

    @After
    public void closePages() {
        pages.closePages();
    }

    /**
     * Returns null when the page holds no MatchInfoFragment; callers dereference the result
     * straight away, so a missing fragment fails the test with a NullPointerException.
     */
    static MatchInfoFragment details(MatchProfileActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof MatchInfoFragment) return (MatchInfoFragment) f;
        return null;
    }

    // The page's socket, once it has subscribed: a pushed score has then come back through getMatchInfo.
    static WebSocket subscribed(MatchProfileActivity page, int liveId, String goals) {
        // goals is both the pushed live_re2 value and the expected one. The wait therefore proves
        // the push arrived only when goals differs from the score the match already holds.
        push(liveId, Collections.singletonMap("live_re2", goals), () -> goals.equals(details(page).matchInfoObject.getLive_re2()));
        return details(page).ws;
    }

    @Test
    public void theLiveSocketClosesWhenTheMatchEndsAndWhenThePageGoes() {
        MatchProfileActivity page = open(byId(1001));
        WebSocket ws = subscribed(page, 1001, "1");
        // Setting live_stu to "0" is what this test treats as the end of the match; the page shows
        // the end through txv_done.
        TestApp.backend().updateMatch(1001, Collections.singletonMap("live_stu", "0"));
        until(() -> page.findViewById(R.id.txv_done).getVisibility() == View.VISIBLE);
        // a closed socket refuses to send
        until(() -> !ws.send("{\"command\":\"ping\"}"));

        // The second page is built by hand so the test can drive its lifecycle down to destroy.
        ActivityController<MatchProfileActivity> other = Robolectric.buildActivity(MatchProfileActivity.class, byId(1002)).setup();
        until(() -> details(other.get()).matchInfoObject != null);
        WebSocket second = subscribed(other.get(), 1002, "3");
        // Tearing the page down must close its socket as well, which the failing send below
        // detects.
        other.pause().stop().destroy();
        until(() -> !second.send("{\"command\":\"ping\"}"));
    }

    @Test
    public void theLiveClockStopsAtTheBreakAndLeavesItToTheRestPoller() {
        // A kick-off 50 minutes ago falls inside the break, where the live minute holds at 45.
        kickOff(1002, 50);
        MatchProfileActivity page = open(byId(1002));
        MatchInfoFragment info = details(page);
        // isDataLoaded is read as a static field, so it is not tied to this one fragment. The wait
        // also needs the rest poller's handler to have a message queued.
        until(() -> MatchInfoFragment.isDataLoaded && info.timerHandler20.hasMessages(0));
        assertEquals("استراحة", ((TextView) page.findViewById(R.id.txvTimeMatchCurrentStateProfile)).getText().toString());
        assertFalse(info.timerHandler.hasMessages(0));
        // Two simulated minutes pass. The live clock must stay unscheduled and the rest poller
        // must still be queued afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(info.timerHandler.hasMessages(0));
        assertTrue(info.timerHandler20.hasMessages(0));
    }
}
