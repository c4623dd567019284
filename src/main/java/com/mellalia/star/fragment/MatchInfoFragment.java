/*
 * Shows the details of one match inside MatchProfileActivity, writing its clock, score and state
 * labels into that activity's views as well as its own. onCreateView takes the match object and
 * live_id from the activity and fetches fresh data when live_id is positive and the static
 * isDataLoaded flag is false. It then calls setInfoData, which branches on getLive_stu: "1" runs a
 * per-second countdown, "2" starts the per-minute match clock, the blinking "now" animation and
 * the websocket, and "0" closes the socket. A fetch runs getData → Methods.signIn → getMatcheInfo
 * → Retrofit, and a good response replaces matchInfoObject, then runs setData (which ends in
 * setInfoData) and setTimeLine. Every websocket text message repeats that fetch with
 * refreshTimeline set, so the timeline is rebuilt and scrolled to its end. timerHandler carries
 * the countdown or the match clock, timerHandler20 carries the half-time poller, and onDetach and
 * onDestroy cancel both and close the socket.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.activity.LeagueProfileActivity;
import com.mellalia.star.activity.MatchProfileActivity;
import com.mellalia.star.adapter.TimelineAdapter;
import com.mellalia.star.dialog.DialogChannel;
import com.mellalia.star.model.TimelineObject;
import com.mellalia.star.model.matchObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelMatchesProfile;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The match data comes from casting getActivity() to MatchProfileActivity, here and in nearly
 * every label update, so this fragment works only inside that activity; any other host throws
 * ClassCastException in onCreateView.
 */
@SuppressLint("ValidFragment")
public class MatchInfoFragment extends Fragment {

    /**
     * Replaced as a whole on each successful fetch. Every timer reads it when it ticks, not when
     * it was scheduled, so ticks after a refresh use the new values.
     */
    public matchObject matchInfoObject;
    private LinearLayout containerMain;
    private TextView txvChampionMatchProfile, txvCommintMatchProfile, txvTvMatchProfile,
            txvCardTimeMatchProfile, txvDateMatchProfile, txv_playground_match_profile,
            txv_match_start, txvFirstMatchResult, txvRound, txv_remine_match_profile, txvNote
            , txvPenaltyBox;
    private NestedScrollView nestedScrollView;
    private GridLayoutManager layoutManager;
    private ConstraintLayout constFistMatch, round,
            leagueProfile, constChannel,reminder_container,const_staduim;
    private RecyclerView recycleMatchTimeline;
    private TimelineAdapter timelineAdapter;
    /**
     * Static, so every instance shares it. The constructor clears it and a successful response
     * sets it. When it is already true, onCreateView skips the fetch and shows the activity's copy
     * read just before the check, not the object fetched earlier.
     */
    static Boolean isDataLoaded = false;
    /**
     * Together with client and request, this holds the live socket; stopSocket nulls all three so
     * that openSocket can connect again.
     */
    WebSocket ws;
    private OkHttpClient client;
    /**
     * Doubles as the guard in openSocket: while it is non-null, no second socket is opened.
     */
    Request request;
    /**
     * Shared by the countdown from startTimerNext and the clock from startTimer, and both are
     * stored in timerRunnable. Removing timerRunnable cancels whichever one is current, so callers
     * must cancel before they overwrite the field. The Handler binds to the looper of the thread
     * that constructs the fragment.
     */
    final Handler timerHandler = new Handler();
    Runnable timerRunnable;
    /**
     * Drives only the half-time poller built in stop20Minutes.
     */
    final Handler timerHandler20 = new Handler();
    Runnable timerRunnable20;
    /**
     * Copied from the activity. A value of 0 or less means onCreateView fetches nothing; otherwise
     * it is the id sent in the socket subscribe message and in the Retrofit query.
     */
    int live_id = 0;
    private ArrayList<TimelineObject> timeline_arrylist = new ArrayList<>();
    /**
     * refreshTimeline is set by websocket messages and never cleared, so after the first message
     * every rebuild in setTimeLine also scrolls to the bottom.
     */
    private boolean socetOpened = false, refreshTimeline = false;
    /**
     * Makes the refetch at minute 90 in startTimer happen at most once per fragment instance.
     */
    private boolean restarted = false;


    /**
     * Clearing the shared flag here makes each new fragment fetch again in onCreateView.
     */
    public MatchInfoFragment() {
        isDataLoaded = false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views, takes the match from the host activity, optionally starts a fetch, wires
     * the click rows and the timeline list, and renders at once with setInfoData. The fetch is
     * asynchronous, so its response later re-renders through setData.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.match_profile_fragment, container, false);
        containerMain = rootView.findViewById(R.id.liner_follw);
        txvChampionMatchProfile = rootView.findViewById(R.id.txv_champion_match_profile);
        txvCommintMatchProfile = rootView.findViewById(R.id.txv_number_commint_match_profile);
        txvTvMatchProfile = rootView.findViewById(R.id.txv_tv_match_profile1);
        txvCardTimeMatchProfile = rootView.findViewById(R.id.txv_time_card_match_profile);
        txvDateMatchProfile = rootView.findViewById(R.id.txv_date_card_match_profile);
        txv_playground_match_profile = rootView.findViewById(R.id.txv_playground_match_profile);
        txv_match_start = rootView.findViewById(R.id.txv_match_start);
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        constFistMatch = rootView.findViewById(R.id.const_firstMatch);
        txvFirstMatchResult = rootView.findViewById(R.id.txv_first_match_result);
        round = rootView.findViewById(R.id.round);
        txvRound = rootView.findViewById(R.id.txv_round);
        reminder_container = rootView.findViewById(R.id.reminder_container);
        const_staduim = rootView.findViewById(R.id.const_staduim);
        leagueProfile = rootView.findViewById(R.id.constLeagueProfile);
        constChannel = rootView.findViewById(R.id.const_channel);
        recycleMatchTimeline = rootView.findViewById(R.id.recycle_match_timeline);
        txv_remine_match_profile = rootView.findViewById(R.id.txv_remine_match_profile);
        txvNote = rootView.findViewById(R.id.txv_note);
        txvPenaltyBox = rootView.findViewById(R.id.txvPenaltyBox);
        matchInfoObject = ((MatchProfileActivity) getActivity()).matchInfoObject;
        live_id = ((MatchProfileActivity) getActivity()).live_id;
        // Fetches only for a real id and only when no earlier instance's response already set the
        // shared flag.
        if (live_id > 0) {
            if (!isDataLoaded) {
                System.out.println("GETDATAFORINFO");
                getData();
            }


        }


        // A dep_id that is null or not numeric throws and is swallowed, and a value of 0 or less
        // also leaves the league row without a listener, so tapping it does nothing.
        try {
            if (Integer.parseInt(matchInfoObject.getDep_id()) > 0)
                leagueProfile.setOnClickListener(view -> leagueProfile());
        } catch (Exception ignored) {

        }
        constChannel.setOnClickListener(view -> channelData());
        // A one-column vertical grid with nested scrolling off, so the list scrolls as part of the
        // NestedScrollView and not by itself.
        layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        recycleMatchTimeline.setLayoutManager(layoutManager);
        recycleMatchTimeline.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recycleMatchTimeline, false);
        recycleMatchTimeline.setHasFixedSize(true);

        recycleMatchTimeline.setItemViewCacheSize(20);
        recycleMatchTimeline.setDrawingCacheEnabled(true);
        recycleMatchTimeline.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        socetOpened = false;

        // Starts the countdown, the clock or the socket from the status in the activity's copy,
        // before any fetched data arrives.
        setInfoData();
        containerMain.animate().alpha(1.0f).setDuration(300);




        return rootView;
    }

    /**
     * Cancels the current timerRunnable, which may be the countdown, and replaces it with a clock
     * that ticks at once and then every 60 s. Each tick recomputes the elapsed minutes with
     * Methods.getMinuteDifference and sets the state label. Below 45 it shows the first-half
     * label. At exactly 45 it hands off to the half-time poller and ends. Above 45 it shows the
     * second-half label, and above 90 the extra-time label.
     */
    private void startTimer() {
        timerHandler.removeCallbacks(timerRunnable);



        timerRunnable = null;
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String hour = matchInfoObject.getLive_h();
                    // Pads a one-digit hour, so "7" becomes "07". A non-numeric hour throws here;
                    // the outer catch swallows it and the clock stops, because the re-post is
                    // never reached.
                    if (Integer.parseInt(hour) < 10) {
                        hour = "0" + hour;
                    }
                    // A missing or unparseable getLive_m3 leaves 0 extra minutes passed to the
                    // minute calculation.
                    int extraMinutes = 0;
                    try {
                        extraMinutes = Integer.parseInt(matchInfoObject.getLive_m3());
                    } catch (Exception ignored) {
                    }
                    long miniteDeff = Methods.getMinuteDifference(matchInfoObject.getLive_date() + " " + hour + ":" +
                            matchInfoObject.getLive_m() + matchInfoObject.getLive_pam(),
                            getContext(), extraMinutes);
                    // This is an equality test, so the refetch fires only if a tick computes
                    // exactly 90; with ticks 60 s apart, a run of 89 then 91 would skip it.
                    if (miniteDeff == 90 && (!restarted))
                    {
                        reStart();
                        restarted = true;
                    }

                    ((MatchProfileActivity) getActivity()).txvTimeMatchProfile.setText(miniteDeff + "\u064e");
                    System.out.println("CURRRRRRRRRRRRRIS: " + miniteDeff);
                    // In both halves any pending half-time poller is cancelled, so only the clock
                    // updates the labels.
                    if (miniteDeff < 45) {
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setText("الشوط الاول");
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setVisibility(View.VISIBLE);
                        timerHandler20.removeCallbacks(timerRunnable20);
                        timerRunnable20 = null;
                    }
                    if (miniteDeff == 45) {
                        System.out.println("CURRRRRRRRRRRRRIS33: " + miniteDeff);
                        // stop20Minutes cancels this runnable and schedules the poller on
                        // timerHandler20; the labels then switch to the half-time text with the
                        // blinking view hidden and its animation cleared.
                        stop20Minutes();
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setText("استراحة");
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setVisibility(View.GONE);
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setAnimation(null);
                        timerHandler.removeCallbacks(timerRunnable);
                        timerRunnable = null;
                        // The rest poller restarts the clock; this loop ends here.
                        return;

                    }
                    if (miniteDeff > 45) {
                        System.out.println("CURRRRRRRRRRRRRIS22: " + miniteDeff);
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setText("الشوط الثاني");
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setVisibility(View.VISIBLE);
                        timerHandler20.removeCallbacks(timerRunnable20);
                        timerRunnable20 = null;


                        if (miniteDeff > 90) {
                            ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setText("الأوقات الإضافية");
                        }


                    }
                    // Reached only when the tick raised nothing. Any exception, for example
                    // getActivity() returning null after detach, silently ends the loop.
                    timerHandler.postDelayed(this, 60000);
                } catch (Exception ignored) {

                }
            }
        };

        timerHandler.postDelayed(timerRunnable, 0);


    }

    /**
     * Overwrites timerRunnable without removing the old one first; setInfoData, its caller, runs
     * removeHandlers beforehand, so no second countdown stacks up. Each second it recomputes the
     * remaining milliseconds to kickoff and renders them, and any exception stops the ticking.
     */
    private void startTimerNext() {


        timerRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    long miliDeff = Methods.getMilliDeff(matchInfoObject.getLive_date() + " "
                            + matchInfoObject.getLive_h() + ":" + matchInfoObject.getLive_m() + ":00" + matchInfoObject.getLive_pam(), getContext());
                    setNextMatchRemin(miliDeff);
                    timerHandler.postDelayed(this, 1000);
                } catch (Exception ignored) {

                }
            }
        };

        timerHandler.postDelayed(timerRunnable, 0);


    }

    /**
     * Splits a millisecond difference into days, hours, minutes and seconds and zero-pads each
     * part below 10. Days take no modulo, so they can exceed two digits. Example: 90,061,000 ms
     * gives 1 day (86,400,000), 1 hour (3,600,000), 1 minute and 1 second, shown as "01:01:01:01"
     * in both the fragment's and the activity's view.
     */
    private void setNextMatchRemin(long diff) {

        int seconds = (int) (diff / 1000) % 60;
        int minutes = (int) ((diff / (1000 * 60)) % 60);
        int hours = (int) ((diff / (1000 * 60 * 60)) % 24);
        int days = (int) ((diff / (1000 * 60 * 60 * 24)));

        String days2 = "" + days, hours2 = "" + hours, min2 = "" + minutes, sec2 = "" + seconds;
        if (days < 10) {
            days2 = "0" + days;
        }
        if (hours < 10) {
            hours2 = "0" + hours;
        }
        if (minutes < 10) {
            min2 = "0" + minutes;
        }
        if (seconds < 10) {
            sec2 = "0" + seconds;
        }
        txv_remine_match_profile.setText(days2 + ":" + hours2 + ":" + min2 + ":" + sec2);
        ((MatchProfileActivity) getActivity()).txv_remine_match_profile.setText(days2 + ":" + hours2 + ":" + min2 + ":" + sec2);
    }

    /**
     * Cancels the clock and any earlier poller, then starts a poller that ticks at once and then
     * every 60 s. It shows the half-time label each time and waits until
     * Methods.getMinuteDifferenceForRest returns at least 60. At that point it restarts the clock
     * and the blink and stops re-posting itself.
     */
    private void stop20Minutes() {
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler20.removeCallbacks(timerRunnable20);

        timerRunnable20 = null;
        timerRunnable20 = new Runnable() {
            // Belongs to this runnable instance alone, so a stray run after the restart does
            // nothing.
            boolean timerStarted = false;

            @Override
            public void run() {
                if (!timerStarted) {
                    String hour = matchInfoObject.getLive_h();
                    if (Integer.parseInt(hour) < 10) {
                        hour = "0" + hour;
                    }
                    long miniteDeff = Methods.getMinuteDifferenceForRest(matchInfoObject.getLive_date() + " " + hour + ":" + matchInfoObject.getLive_m() + matchInfoObject.getLive_pam(), getContext());
                    try {
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setText("استراحة");
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setVisibility(View.GONE);
                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setAnimation(null);
                    } catch (Exception ignored) {
                    }
                    try {
                        // A value below 60, for example 50, only re-posts the poller for another
                        // minute.
                        if (miniteDeff >= 60) {
                            timerHandler20.removeCallbacks(timerRunnable20);
                            timerRunnable20 = null;
                            System.out.println("STARTTIMERNOW");
                            startTimer();
                            startAnimationNow();
                            timerStarted = true;


                        } else {
                            timerHandler20.postDelayed(this, 60000);
                        }
                    } catch (Exception ignored) {


                    }
                }
            }
        };
        timerHandler20.postDelayed(timerRunnable20, 0);

    }

   /**
    * Runs a full refetch. Its response goes through setData into setInfoData, which cancels and
    * restarts the timers from the new data.
    */
   private void reStart()
   {
       getData();

   }

    /**
     * Rebuilds the adapter list from matchInfoObject's timeline. Type 1 events are kept, and each
     * type 2 event gets a type 3 entry right before it. All other types are dropped, and the first
     * event past minute 45, whatever its type, gets three markers (types 8, 6, 7) in front of it.
     * A type 4 entry then goes first, and another goes last when the status is "0". Example:
     * events t10/type 1, t50/type 2, t60/type 5 give [4, e10, 8, 6, 7, 3, e50].
     */
    final void setTimeLine() {

        timeline_arrylist = matchInfoObject.getTimeline();

        System.out.println("SSSSSSSSSSSSSIIIIIIIIIIIIIIZZZZZZ: " + timeline_arrylist.size());

        // Maps each timeline entry to its display position; half-time markers are inserted before the first event after minute 45
        Map<TimelineObject, Integer> tMap = new HashMap<>();
        ArrayList<TimelineObject> timelineMirror = new ArrayList<>();
        // Each entry added to tMap takes the next value of this counter, so the positions run 0,
        // 1, 2 and so on without gaps.
        int position = -1;
        boolean halfTimeAdded = false;
        for (int i = 0; i < timeline_arrylist.size(); i++) {
            TimelineObject mainObject = timeline_arrylist.get(i);

            if (!halfTimeAdded && mainObject.getTime() > 45) {
                halfTimeAdded = true;
                TimelineObject timelineObject = new TimelineObject(8, "aaa" + i);
                tMap.put(timelineObject, ++position);
                TimelineObject timelineObject2 = new TimelineObject(6, "hhh" + i+"1");
                tMap.put(timelineObject2, ++position);
                TimelineObject timelineObject3 = new TimelineObject(7, "bbb" + i+"2");
                tMap.put(timelineObject3, ++position);


            }
            if (mainObject.getType() == 2) {
                TimelineObject textObject = new TimelineObject(3, "eee" + i);
                tMap.put(textObject, ++position);
                tMap.put(mainObject, ++position);
                timelineMirror.add(mainObject);
            } else if (mainObject.getType() == 1) {
                tMap.put(mainObject, ++position);
                timelineMirror.add(mainObject);
            }
        }
        // Takes the kept type 1 and type 2 events out of the list obtained above, before the field
        // is pointed at the new list.
        timeline_arrylist.removeAll(timelineMirror);
        // Each entry goes into the slot given by its position, which turns the unordered HashMap
        // back into the order in which entries were added.
        TimelineObject[] tempList = new TimelineObject[tMap.size()];

        for (Map.Entry<TimelineObject, Integer> entry : tMap.entrySet()) {

            tempList[entry.getValue()] = entry.getKey();
        }
        timeline_arrylist = new ArrayList<>(Arrays.asList(tempList));
        // With no kept entries at all, nothing is set here and the list and start label keep their
        // previous state.
        if (timeline_arrylist.size() > 0) {
            timeline_arrylist.add(0, new TimelineObject(4, ""));
            if (matchInfoObject.getLive_stu().equals("0")) {
                timeline_arrylist.add(new TimelineObject(4, ""));
            }


            // The settings from onCreateView are applied again, and a new adapter replaces the old
            // one on every rebuild rather than updating it.
            recycleMatchTimeline.setLayoutManager(layoutManager);
            recycleMatchTimeline.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(recycleMatchTimeline, false);
            recycleMatchTimeline.setHasFixedSize(true);
            recycleMatchTimeline.setItemViewCacheSize(20);
            recycleMatchTimeline.setDrawingCacheEnabled(true);
            recycleMatchTimeline.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            timelineAdapter = new TimelineAdapter(getActivity(), timeline_arrylist);
            recycleMatchTimeline.setAdapter(timelineAdapter);
            recycleMatchTimeline.setVisibility(View.VISIBLE);
            txv_match_start.setVisibility(View.VISIBLE);
            System.out.println("RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: " + refreshTimeline);
            // Scrolls to the end once layout has a height. The listener removes itself on its
            // first call with a positive height, then moves by the last child's bottom plus the
            // bottom padding, minus the view height and the current scroll. Example: bottom 3000,
            // padding 0, height 1000, scrollY 500 gives a scroll of 1500.
            if (refreshTimeline) {


                nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int h = nestedScrollView.getHeight();
                        if (h > 0) {

                            nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int yMove = (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() + nestedScrollView.getPaddingBottom()) -
                                    h - nestedScrollView.getScrollY();

                            nestedScrollView.smoothScrollBy(0, yMove);
                        }
                    }
                });
                // From here on, no view inside the container can take focus.
                containerMain.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }




        }

    }

    /**
     * Cancels only the runnables currently stored in the two fields; a runnable that was replaced
     * without being removed would keep ticking.
     */
    private void removeHandlers() {
        try {
            timerHandler.removeCallbacks(timerRunnable);
        } catch (Exception ignored) {
        }
        try {
            timerHandler20.removeCallbacks(timerRunnable20);
        } catch (Exception ignored) {
        }

    }

    /**
     * Starts a blink on the activity's "now" view. The first listener fades from 1 to 0.1 over
     * 1000 ms, then fades back from 0.1 to 1 over 900 ms, and the second listener restarts the
     * first, so the cycle repeats every 1.9 s. The half-time branches hide the view and clear its
     * animation.
     */
    private void startAnimationNow() {
        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setAlpha(1);
        final AlphaAnimation animation1 = new AlphaAnimation(1, 0.1f);
        animation1.setDuration(1000);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                final AlphaAnimation animation2 = new AlphaAnimation(0.1f, 1);
                animation2.setDuration(900);
                ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.startAnimation(animation2);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.startAnimation(animation1);


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.startAnimation(animation1);

    }

    /**
     * Closes the socket and cancels both loops, so no tick or message handler runs while
     * getActivity() is null.
     */
    @Override
    public void onDetach() {
        socetOpened = false;
        stopSocket();
        removeHandlers();
        super.onDetach();
    }

    /**
     * Repeats the onDetach cleanup. A second stopSocket finds ws and client already null, and its
     * calls on the null client throw inside the try blocks and are ignored.
     */
    @Override
    public void onDestroy() {
        try {
            socetOpened = false;
            stopSocket();
            removeHandlers();
        } catch (Exception ignored) {


        }
        super.onDestroy();
    }

    /**
     * okhttp3 calls these methods on its own threads, not on the UI thread.
     */
    private final class WebSocketListener extends okhttp3.WebSocketListener {


        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Subscribes to this match as soon as the socket opens, sending a JSON object with
            // "command" set to "subscribe" and "live_id" set to the numeric id, for example 123.
            JSONObject object = new JSONObject();
            try {
                object.put("command", "subscribe");
                System.out.println("LIIIIIIIIVVVVVVVVVVVVVVE: " + live_id);
                object.put("live_id", live_id);
                webSocket.send(object.toString());
            } catch (JSONException e) {
                System.out.println("EEEEEEEEEEEEEEERRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR");
                e.printStackTrace();
            }

            super.onOpen(webSocket, response);
        }


        @Override
        public void onMessage(WebSocket webSocket, final String text) {

            // The message text is only logged, and any text message at all triggers a full
            // refetch. The work moves to the UI thread because the callback runs on an okhttp3
            // thread and the fetch ends in view updates.
            getActivity().runOnUiThread(() -> {
                System.out.println("I got some string: " + text);
                refreshTimeline = true;
                getData();

            });
            super.onMessage(webSocket, text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {

            super.onClosed(webSocket, code, reason);
        }

        /**
         * A failure is not retried, and request stays non-null, so openSocket will not reconnect
         * until stopSocket clears it.
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {


            super.onFailure(webSocket, t, response);
        }
    }

    private void openSocket() {

        if (request == null) {
            final String link = SharedPreferensessClass.getInstance(getContext()).getSockenLink();
            if (!link.equals("")) {
                client = new OkHttpClient();
                request = new Request.Builder().url("ws://" + link).build();
                ws = client.newWebSocket(request, new WebSocketListener());
            }
        }
    }

    /**
     * Closes the socket, shuts down the dispatcher's executor and drops the client, socket and
     * request. A null client throws inside the try blocks and is ignored.
     */
    private void stopSocket() {
        if (ws != null) ws.cancel();
        try {
            // openSocket builds a fresh OkHttpClient for each socket, so this executor belongs to
            // this fragment's client alone.
            client.dispatcher().executorService().shutdown();
        } catch (Exception ignored) {
        }
        try {
            client.dispatcher().executorService().shutdownNow();
        } catch (Exception ignored) {
        }

        try {
            client = null;
            ws = null;
            request = null;
        } catch (Exception ignored) {
        }

    }

    /**
     * Opens LeagueProfileActivity with a fade transition. The flag values are turned into strings
     * with "" +, so a null becomes the text "null". Both name extras carry getLive_dep, and the
     * logo extra is empty. Any exception is swallowed, so a failed tap does nothing.
     */
    public void leagueProfile() {
        try {
            Intent intent = new Intent(getContext(), LeagueProfileActivity.class);
            System.out.println("THEIDOFLEA: " + matchInfoObject.getDep_id());
            intent.putExtra("league_id", "" + matchInfoObject.getDep_id());
            try {
                intent.putExtra("has_standing", "" + matchInfoObject.getHas_standings());


            } catch (Exception ignored) {
            }
            try {
                intent.putExtra("has_players", "" + matchInfoObject.getHas_players());


            } catch (Exception ignored) {
            }
            intent.putExtra("league_name", matchInfoObject.getLive_dep());
            intent.putExtra("league_name_en", matchInfoObject.getLive_dep());
            intent.putExtra("league_logo", "");
            intent.putExtra("league_num", 5);

            Bundle b2 = ActivityOptionsCompat.makeCustomAnimation(getActivity(), android.R.anim.fade_in,
                    android.R.anim.fade_out).toBundle();
            getActivity().startActivity(intent, b2);
        } catch (Exception ignored) {

        }
    }

    /**
     * A positive channel id opens DialogChannel through the platform android.app fragment manager,
     * not the support one. A zero or negative id shows a short toast saying no data is available
     * for this channel.
     */
    public void channelData() {
        System.out.println("THECHANNELIDIS: " + matchInfoObject.getChannel_id());
        if (matchInfoObject.getChannel_id() > 0) {

            try {
                FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
                DialogChannel dialogChannel = new DialogChannel(matchInfoObject.getChannel_id());
                dialogChannel.show(ft, "channel_dialog");

                dialogChannel.setCancelable(true);
            } catch (Exception ignored) {
            }


        } else {
            Toast.makeText(getActivity(), "لا يوجد بيانات متوفرة لهذه القناة", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Signs in first and fetches only with the token it receives. The failure callback is empty,
     * so a failed sign-in leaves the current data and timers as they are and shows nothing.
     */
    private void getData() {
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {

                getMatcheInfo(token);

            }

            @Override
            public void faild(String error) {

            }
        }, getContext(), null, null, false, true);
    }

    /**
     * Sets the API base from the stored link, then asks for the match by token and live_id. When
     * setUrl reports failure, no request is made.
     */
    private void getMatcheInfo(final String token) {
        System.out.println("LIVEIDINMATCH: " + live_id);
        Common.setUrl(getContext(), SharedPreferensessClass.getInstance(getContext()).getLink(), success -> {
            if (success) {
                Common.retrofit.create(Common.api_interface.class).getMatchInfo(token,1,live_id).enqueue(new Callback<ResultModelMatchesProfile>() {
                    @Override
                    public void onResponse(Call<ResultModelMatchesProfile> call, retrofit2.Response<ResultModelMatchesProfile> response) {
                        try {

                            // A null body or an empty item list throws here and leads to the error
                            // toast below.
                            matchInfoObject = response.body().getItems().get(0);
                            // The flag is set before rendering, so it stays true even if setData
                            // or setTimeLine then throws. Both share one try block, so a failure
                            // in setData skips the timeline rebuild.
                            isDataLoaded = true;
                            setData();
                            setTimeLine();
                        } catch (Exception ignored) {

                            try {
                                Toast.makeText(getContext(), "خطأ في جلب البيانات 333", Toast.LENGTH_SHORT).show();
                            } catch (Exception ignored2) {
                            }
                        }

                    }

                    // On a network failure only a toast and log lines appear; timers keep running
                    // from the old data.
                    @Override
                    public void onFailure(Call<ResultModelMatchesProfile> call, Throwable t) {
                        try {
                            Toast.makeText(getContext(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                        System.out.println(" error is : " + t.getCause());
                        System.out.println(" error is2 : " + t.getMessage());

                    }
                });

            }
        });

    }

    /**
     * Writes the scores into the activity. The penalty box shows only when the scores are equal
     * and at least one penalty count is not "0". Example: team1 A, team2 B, pe1 "4", pe2 "3" gives
     * the heading line and then "A  (3-4) B". It then sets the time views for status "1" (kickoff
     * time), "0" (finished) or "2" (live minute) and ends in setInfoData.
     */
    final void setData() {

        ((MatchProfileActivity) getActivity()).txvGoalsTeam1MatchProfile.setText(matchInfoObject.getLive_re1() + "");
        ((MatchProfileActivity) getActivity()).txvGoalsTeam2MatchProfile.setText(matchInfoObject.getLive_re2() + "");
        if(matchInfoObject.getLive_re1().equals(matchInfoObject.getLive_re2()))
        {
            if(matchInfoObject.getLive_pe1().equals("0")&&matchInfoObject.getLive_pe2().equals("0"))
            {
                txvPenaltyBox.setVisibility(View.GONE);

            }
            else

            {
                ((MatchProfileActivity)getActivity()).txv_done.setVisibility(View.GONE);
                txvPenaltyBox.setText("انتهت بركلات الترجيح \n "+ matchInfoObject.getLive_team1() +"  (" + matchInfoObject.getLive_pe2() + "-" +
                        matchInfoObject.getLive_pe1() + ") " + matchInfoObject.getLive_team2()
                );

                txvPenaltyBox.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            txvPenaltyBox.setVisibility(View.GONE);
        }

        ((MatchProfileActivity) getActivity()).txvTimeMatchProfile2.setVisibility(View.GONE);
        txv_remine_match_profile.setVisibility(View.GONE);
        ((MatchProfileActivity) getActivity()).txv_remine_match_profile.setVisibility(View.GONE);

        // A non-numeric hour throws out of setData here, and getMatcheInfo's catch then shows its
        // error toast.
        String hour = matchInfoObject.getLive_h();
        if (Integer.parseInt(hour) < 10) {
            hour = "0" + hour;
        }

        if (matchInfoObject.getLive_stu().equals("1")) {
            // Spaces are removed from the pam value, and the time is shifted by the stored time
            // zone cast to int before it is shown.
            String date = hour + ":" + matchInfoObject.getLive_m() + " " + matchInfoObject.getLive_pam().replace(" ", "");
            date = Methods.increaseTimeArabicPM(date, (int) SharedPreferensessClass.getInstance(getContext()).getTimeZone());
            ((MatchProfileActivity) getActivity()).txvGoalsTeam1MatchProfile.setVisibility(View.GONE);
            ((MatchProfileActivity) getActivity()).txvGoalsTeam2MatchProfile.setVisibility(View.GONE);
            ((MatchProfileActivity) getActivity()).txvTimeMatchProfile.setText(date);
            ((MatchProfileActivity) getActivity()).txvTimeMatchProfile2.setVisibility(View.VISIBLE);
            ((MatchProfileActivity) getActivity()).txv_remine_match_profile.setVisibility(View.VISIBLE);
            txv_remine_match_profile.setVisibility(View.VISIBLE);
            ((MatchProfileActivity) getActivity()).txvTimeMatchProfile2.setText(date);

        } else if (matchInfoObject.getLive_stu().equals("0")) {
            // A match decided on penalties keeps the finished label hidden, as set above.
            if (txvPenaltyBox.getVisibility() != View.VISIBLE)
                ((MatchProfileActivity)getActivity()).txv_done.setVisibility(View.VISIBLE);
            ((MatchProfileActivity) getActivity()).txvTimeMatchProfile.setVisibility(View.GONE);
            ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setVisibility(View.GONE);
            ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setVisibility(View.GONE);

        }
        // Uses the same minute calculation as the clock. At exactly 45 neither branch runs, so the
        // state label keeps whatever it showed before.
        if (matchInfoObject.getLive_stu().equals("2")) {
            ((MatchProfileActivity) getActivity()).txvTimeMatchProfile.setVisibility(View.VISIBLE);
            int extraMinutes = 0;
            try {
                extraMinutes = Integer.parseInt(matchInfoObject.getLive_m3());
            } catch (Exception ignored) {
            }
            long miniteDeff = Methods.getMinuteDifference(matchInfoObject.getLive_date() + " " + hour + ":" +
                            matchInfoObject.getLive_m() + matchInfoObject.getLive_pam(),
                    getContext(), extraMinutes
            );
            ((MatchProfileActivity) getActivity()).txvTimeMatchProfile.setText(miniteDeff + "\u064e");
            if (miniteDeff < 45) {
                ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setText("الشوط الاول");
                ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setVisibility(View.VISIBLE);
                ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setVisibility(View.VISIBLE);


            } else if (miniteDeff > 45) {

                ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setText("الشوط الثاني");
                ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setVisibility(View.VISIBLE);
                ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentNowProfile.setVisibility(View.VISIBLE);
                if (miniteDeff > 90) {
                    ((MatchProfileActivity) getActivity()).txvTimeMatchCurrentStateProfile.setText("الأوقات الإضافية");
                }


            }

        }


        // Every fetch therefore ends by resetting the timers and the socket for the new status.
        setInfoData();
    }

    /**
     * Cancels both loops first, so a restarted timer never runs beside an old one. It then starts
     * the countdown, the clock or the socket from the status and fills the detail rows. An
     * exception in the first block leaves its later rows unset, while the round, home-result and
     * note blocks below still run, each in its own try.
     */
    public void setInfoData() {
        try {
           removeHandlers();
            reminder_container.setVisibility(View.GONE);
            txv_remine_match_profile.setVisibility(View.VISIBLE);
            // Computed for every status but used only for the countdown of status "1".
            long miliDeff = Methods.getMilliDeff(matchInfoObject.getLive_date() + " "
                    + matchInfoObject.getLive_h() + ":" + matchInfoObject.getLive_m() + ":00" + matchInfoObject.getLive_pam(), getContext());



            if (matchInfoObject.getLive_stu().equals("1")) {
                setNextMatchRemin(miliDeff);
                startTimerNext();
            }

            if(matchInfoObject.getLive_stu().equals("0"))
            {
                // A finished match needs no live updates, so the socket is closed.
                stopSocket();
            }


            String hour = matchInfoObject.getLive_h();
            if (Integer.parseInt(hour) < 10) {
                hour = "0" + hour;

            }
            // Status "2" restarts the clock and starts a new blink, and opens the socket only if
            // none is open yet.
            if (matchInfoObject.getLive_stu().equals("2")) {
                startTimer();
                startAnimationNow();

                openSocket();

            }

            txvChampionMatchProfile.setText(matchInfoObject.getLive_dep());
            txvCommintMatchProfile.setText(matchInfoObject.getLive_comm());
            // A stadium value of "1" hides the stadium row; any other value is shown as text.
            if(!matchInfoObject.getLive_stad().equals("1")) {
                const_staduim.setVisibility(View.VISIBLE);
                txv_playground_match_profile.setText(matchInfoObject.getLive_stad());
            }
            else
            {
                const_staduim.setVisibility(View.GONE);
            }
            txvTvMatchProfile.setText(matchInfoObject.getLive_tv());
            String date = Methods.increaseTimeArabicPM(hour + ":" + matchInfoObject.getLive_m() + " " + matchInfoObject.getLive_pam().replace(" ", ""),
                    (int) SharedPreferensessClass.getInstance(getContext()).getTimeZone()
            );
            // Keeps the morning or evening word found in the converted time, with morning as the
            // default. It strips both words and appends the kept one after the time and before the
            // zone suffix.
            String zone = "صباحاً";
            if (date.contains("مساءً")) {
                zone = "مساءً";
            }
            // The stored zone is divided by 60, 60 and then 1000, which is 3,600,000 in all;
            // 10,800,000 gives 3.0 for setCurrentTimeZoneArabic.
            float deff = SharedPreferensessClass.getInstance(getContext()).getTimeZone();
            deff /= 60;
            deff /= 60;
            date = date.replace("مساءً", "").replace("صباحاً", "");
            txvCardTimeMatchProfile.setText(date + zone + " (" + Methods.setCurrentTimeZoneArabic((float) (deff / 1000.0)) + ") ");
            try {
                // Slashes become dashes both for the day-name lookup and for the date in brackets.
                // A ParseException is only logged, so the date row keeps its old text.
                txvDateMatchProfile.setText(Methods.getNameOfDay(matchInfoObject.getLive_date().replace("/", "-"))
                        + " ( " + matchInfoObject.getLive_date().replace("/", "-") + " )"
                );
            } catch (ParseException e) {
                e.printStackTrace();
            }


        } catch (Exception ignored) {

        }
        try {
            // The round row shows only for a non-null, non-empty getLive_role.
            if (matchInfoObject.getLive_role() != null && !matchInfoObject.getLive_role().equals("")) {
                round.setVisibility(View.VISIBLE);
                txvRound.setText(matchInfoObject.getLive_role());
            } else {
                round.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }

        try {
            // A null getLive_home throws and is swallowed, so the row keeps its previous
            // visibility.
            if (!matchInfoObject.getLive_home().equals("")) {
                String matchResult = matchInfoObject.getLive_home();
                System.out.println("THERESULTIS: " + matchInfoObject.getLive_home());
                txvFirstMatchResult.setText(matchResult);
                constFistMatch.setVisibility(View.VISIBLE);
            } else {
                constFistMatch.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        try {

            // A positive id makes the row open another MatchProfileActivity with that id as its
            // "live_id" extra. A later call with an id of 0 or less does not remove a listener set
            // earlier.
            if (matchInfoObject.getLive_home_id() > 0) {
                System.out.println("THEMATCHHOMEID: " + matchInfoObject.getLive_home_id());

                constFistMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(getActivity(), MatchProfileActivity.class);
                        intent.putExtra("live_id", matchInfoObject.getLive_home_id());
                        startActivity(intent);

                    }
                });
            }


            // The note row shows only for a non-null, non-empty getLive_note.
            if (matchInfoObject.getLive_note() != null && !matchInfoObject.getLive_note().equals("")) {
                txvNote.setVisibility(View.VISIBLE);
                txvNote.setText(matchInfoObject.getLive_note());
            } else {
                txvNote.setVisibility(View.GONE);
            }


        } catch (Exception ignored) {
        }
    }
}
