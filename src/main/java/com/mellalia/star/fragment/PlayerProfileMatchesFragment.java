/*
 * Loads a player's matches and shows them in three sections, current, next and finished, each with
 * a label, a RecyclerView and a shimmer placeholder. A load starts from setUserVisibleHint or
 * onViewCreated, whichever finds the fragment visible while the static isDataLoaded flag is still
 * false. getData signs in through Methods.signIn, getInfo sets the base URL and requests the
 * matches, and an AsyncTask sorts them by live_stu. onPostExecute refills the three shared lists
 * in place and calls setAdapter, which builds each adapter once and later either notifies it or
 * reattaches it to a rebuilt view. The lists, adapters and allMatchesList outlive the view, and
 * the host must be a PlayerProfileActivity carrying the player model.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.activity.PlayerProfileActivity;
import com.mellalia.star.adapter.mainCurrentMatchsadapter;
import com.mellalia.star.adapter.mainDoneMatchsadapter;
import com.mellalia.star.adapter.mainNextMatchsadapter;
import com.mellalia.star.model.matchObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelMatches;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.UpdateCurrentAndNextEveryMinute;
import com.mellalia.star.utility.getTokenInterface;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


@SuppressLint("ValidFragment")
public class PlayerProfileMatchesFragment extends Fragment   {
    /**
     * Static, so one flag covers every instance; the constructor clears it so that each new
     * fragment can load again once visible.
     */
    static Boolean isDataLoaded = false;

    /**
     * Null until the first response is handled in onPostExecute; setAdapter needs it non-null.
     */
    ArrayList<matchObject> allMatchesList;

    /**
     * These three objects are handed to the adapters and are never replaced, only cleared and
     * refilled. setAdapter may add a null entry to next or done as an ad slot.
     */
    public ArrayList<matchObject> currentMatches = new ArrayList<>();
    public ArrayList<matchObject> nextMatches = new ArrayList<>();
    public ArrayList<matchObject> doneMatches = new ArrayList<>();
    /**
     * Created lazily by setAdapter and kept across view recreation, so a rebuilt view reattaches
     * them instead of building new ones.
     */
    public mainCurrentMatchsadapter mainCurrentMatchsadapter;
    public mainNextMatchsadapter mainNextMatchsadapter;
    public mainDoneMatchsadapter mainDoneMatchsadapter;
    Boolean visibleNow = false;
    RecyclerView recycleNowMain, recycleNextMain, recycleDoneMain;
    /**
     * Passed unchanged to every adapter constructor; this class never assigns them, so they hold
     * false, false and null.
     */
    boolean hasStanding = false;
    boolean hasPlayers = false;
    String itemId;
    ShimmerFrameLayout shimmerViewContainerNow, shimmerViewContainerNext, shimmerViewContainerDone;
    private TextView txv_all_no_data;
    private boolean updated = false;
    LinearLayout container_main, current_label, next_label, done_label;


    public PlayerProfileMatchesFragment() {
        isDataLoaded = false;
    }


    @Override
    public void onPause() {
        super.onPause();

        // Shimmers run only while the fragment is resumed, and onResume starts them again.
        shimmerViewContainerDone.stopShimmer();
        shimmerViewContainerNext.stopShimmer();
        shimmerViewContainerNow.stopShimmer();

    }


    @Override
    public void onResume() {
        // The timer is restarted only once a current-matches adapter exists, which setAdapter
        // creates the first time data holds a current match.
        if (mainCurrentMatchsadapter != null) {
            UpdateCurrentAndNextEveryMinute.getInstance().startTimer(mainCurrentMatchsadapter);
        }


        // This runs even when the shimmers are hidden, because setAdapter stops them and sets them
        // GONE after the data is shown.
        shimmerViewContainerDone.startShimmer();
        shimmerViewContainerNext.startShimmer();
        shimmerViewContainerNow.startShimmer();

        super.onResume();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_player_detailes, container, false);
        txv_all_no_data = view.findViewById(R.id.txv_all_no_data);
        recycleNowMain = view.findViewById(R.id.recycle_now_main);
        recycleNextMain = view.findViewById(R.id.recycle_next_main);
        recycleDoneMain = view.findViewById(R.id.recycle_done_main);
        container_main = view.findViewById(R.id.container_main);
        current_label = view.findViewById(R.id.current_label);
        next_label = view.findViewById(R.id.next_label);
        done_label = view.findViewById(R.id.done_label);
        shimmerViewContainerNow = view.findViewById(R.id.shimmer_now);
        shimmerViewContainerNext = view.findViewById(R.id.shimmer_next);
        shimmerViewContainerDone = view.findViewById(R.id.shimmer_done);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each RecyclerView needs its own LayoutManager, since one instance cannot serve two of
        // them.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        LinearLayoutManager lm2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        LinearLayoutManager lm3 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recycleNowMain.setLayoutManager(lm);
        recycleNextMain.setLayoutManager(lm2);
        recycleDoneMain.setLayoutManager(lm3);

        // Nested scrolling is switched off on each list, both directly and through ViewCompat, so
        // the lists take no part in nested scrolling with a scrolling parent.
        recycleNowMain.setNestedScrollingEnabled(false);
        recycleNextMain.setNestedScrollingEnabled(false);
        recycleDoneMain.setNestedScrollingEnabled(false);

        ViewCompat.setNestedScrollingEnabled(recycleNowMain, false);
        ViewCompat.setNestedScrollingEnabled(recycleNextMain, false);
        ViewCompat.setNestedScrollingEnabled(recycleDoneMain, false);


        // Fixed size lets each list skip re-measuring itself when its contents change. Up to 20
        // off-screen rows per list are kept for reuse without rebinding.
        recycleNowMain.setHasFixedSize(true);
        recycleNextMain.setHasFixedSize(true);
        recycleDoneMain.setHasFixedSize(true);

        recycleNowMain.setItemViewCacheSize(20);
        recycleNextMain.setItemViewCacheSize(20);
        recycleDoneMain.setItemViewCacheSize(20);

        recycleNowMain.setDrawingCacheEnabled(true);
        recycleNextMain.setDrawingCacheEnabled(true);
        recycleDoneMain.setDrawingCacheEnabled(true);
        recycleNowMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleNextMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleDoneMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        // Loads when the fragment is already visible on its first view. Otherwise it reattaches
        // whatever was loaded earlier; for an instance with no response yet, allMatchesList is
        // null, setAdapter throws on it, and the catch below logs it.
        if (visibleNow && !isDataLoaded) {
            isDataLoaded = true;
            System.out.println("VISIBLEIS003: ");
            getData(false);
        } else {
            try {
                // isAttach is true here because the adapters outlive the view while the
                // RecyclerViews are new, so the adapters must be reattached rather than notified.
                setAdapter(allMatchesList, currentMatches, nextMatches, doneMatches, true);
            } catch (Exception e) {
                System.out.println("VISIBLEIS002ERROR: " + e.getMessage());
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visibleNow = isVisibleToUser;
        // The flag is set after getData returns, but getData only starts an asynchronous sign-in,
        // so no data has arrived at that point.
        if (visibleNow && !isDataLoaded) {
            System.out.println("VISIBLEIS0044: ");
            getData(false);
            isDataLoaded = true;
        }

    }


    /**
     * Only the sign-in runs here: the shimmers are shown and started when a token arrives, and
     * stopped if sign-in fails.
     */
    private void getData(final boolean stopLoading) {


        final getTokenInterface getTokenInterface = new getTokenInterface() {
            @Override
            public void finish(String token) {

                shimmerViewContainerDone.startShimmer();
                shimmerViewContainerNext.startShimmer();
                shimmerViewContainerNow.startShimmer();
                shimmerViewContainerDone.setVisibility(View.VISIBLE);
                shimmerViewContainerNext.setVisibility(View.VISIBLE);
                shimmerViewContainerNow.setVisibility(View.VISIBLE);
                getInfo(token);

            }

            @Override
            public void faild(String m) {

                shimmerViewContainerDone.stopShimmer();
                shimmerViewContainerNext.stopShimmer();
                shimmerViewContainerNow.stopShimmer();

            }
        };
        // The cast assumes the host is a PlayerProfileActivity; its activ_containre view is passed
        // to the sign-in call.
        Methods.signIn(getTokenInterface, getActivity(), ((PlayerProfileActivity) getActivity()).activ_containre, null, false, true);
    }


    /**
     * Needs a token from getData. Every exception thrown directly in this method, before the
     * request is queued, is swallowed by the outer catch.
     */
    private void getInfo(final String token) {

        try {

            // A missing player model finishes the host activity.
            if (((PlayerProfileActivity) getActivity()).sortPlayersModel != null) {

            } else {
                getActivity().finish();
            }
            System.out.println("PLAYERINFOID: " + ((PlayerProfileActivity) getActivity()).sortPlayersModel.getPlayer_id());

            // The base URL is set from the stored link first. Only when that reports success is
            // the matches request built on Common.retrofit; otherwise the shimmers stop.
            Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), load -> {
                    if (load) {
                        Common.retrofit.create(Common.api_interface.class)
                                .getPlayerMatches(token, 1, ((PlayerProfileActivity) getActivity()).sortPlayersModel.getPlayer_id())
                                .enqueue(new Callback<ResultModelMatches>() {
                                    @Override
                                    public void onResponse(Call<ResultModelMatches> call, final Response<ResultModelMatches> response) {

                                        // A non-2xx response fails as a failed request does: the
                                        // lists keep their contents and the shimmers stop.
                                        if (response.isSuccessful()) {

                                            System.out.println("PLAYERSUCCESS");


                                            try {
                                                // Sorting runs in doInBackground into three local
                                                // lists, which are copied into the shared ones only
                                                // in onPostExecute on the main thread.
                                                new AsyncTask<Void, Void, ArrayList<matchObject>>() {
                                                    // Sorted here off the main thread, while the
                                                    // adapters still show the shared lists.
                                                    final ArrayList<matchObject> current = new ArrayList<>(), next = new ArrayList<>(), done = new ArrayList<>();

                                                    @Override
                                                    protected ArrayList<matchObject> doInBackground(Void... voids) {

                                                        try {
                                                            if (response.body().getItems().size() > 0) {


                                                                for (matchObject model : response.body().getItems()) {

                                                                    // live_stu is parsed as an int: 0 goes to finished,
                                                                    // 1 to next, 2 to current, and any other number is
                                                                    // dropped. Example: values "2", "0", "7" give one
                                                                    // current match, one finished and nothing for the
                                                                    // third. A non-numeric value throws, which ends the
                                                                    // loop with the earlier matches already sorted.
                                                                    switch (Integer.parseInt(model.getLive_stu())) {

                                                                        case 0:

                                                                            done.add(model);

                                                                            break;
                                                                        case 1:


                                                                            next.add(model);
                                                                            break;
                                                                        case 2:

                                                                            current.add(model);
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }


                                                            }

                                                        } catch (Exception e) {
                                                            // On a sorting failure a toast is posted to the main
                                                            // thread. getActivity() may return null once the
                                                            // fragment is detached, and the inner catch absorbs
                                                            // that.
                                                            try {

                                                                System.out.println("ERRORINGETDSATA: " + e.getMessage());
                                                                final Activity activity = getActivity();
                                                                activity.runOnUiThread(() -> Toast.makeText(activity, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show());
                                                            } catch (Exception ex) {

                                                            }

                                                        }

                                                        // The full item list is returned whatever the
                                                        // sorting did; onPostExecute uses it for
                                                        // allMatchesList and for the empty-result checks.
                                                        return response.body().getItems();
                                                    }

                                                    @Override
                                                    protected void onPostExecute(ArrayList<matchObject> items) {
                                                        // A null list leaves the shared lists, adapters and
                                                        // shimmers as they were.
                                                        if (items == null) {
                                                            System.out.println("RETURNNULL");
                                                            return;
                                                        }

                                                        allMatchesList = items;
                                                        // The adapters were built on these same list
                                                        // objects, so the lists are refilled in place on
                                                        // the main thread and then notified.
                                                        currentMatches.clear();
                                                        nextMatches.clear();
                                                        doneMatches.clear();
                                                        currentMatches.addAll(current);
                                                        nextMatches.addAll(next);
                                                        doneMatches.addAll(done);

                                                        // isAttach false means existing adapters are
                                                        // notified instead of reattached.
                                                        setAdapter(allMatchesList, currentMatches, nextMatches, doneMatches, false);
                                                        // setAdapter has already stopped and hidden the
                                                        // shimmers, so these calls only repeat the stop.
                                                        shimmerViewContainerDone.stopShimmer();
                                                        shimmerViewContainerNext.stopShimmer();
                                                        shimmerViewContainerNow.stopShimmer();

                                                        super.onPostExecute(items);
                                                    }


                                                }.execute();
                                            } catch (Exception e) {
                                                System.out.println("ERRORINPLAYER22: " + e.getMessage());
                                            }

                                        } else {
                                            onFailure(call, new Exception("HTTP " + response.code()));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResultModelMatches> call, Throwable t) {
                                        try {

                                            // Showing a toast without an activity throws, and the
                                            // error is ignored here.
                                            Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {

                                        }
                                        System.out.println("ERRORINPLAYER33: " + t.getMessage());
                                        shimmerViewContainerDone.stopShimmer();
                                        shimmerViewContainerNext.stopShimmer();
                                        shimmerViewContainerNow.stopShimmer();

                                    }

                                });


                    } else {
                        shimmerViewContainerDone.stopShimmer();
                        shimmerViewContainerNext.stopShimmer();
                        shimmerViewContainerNow.stopShimmer();
                    }

            });


        } catch (Exception e) {

        }


    }

    /**
     * isAttach true means the view was recreated and adapters are reattached. False means fresh
     * data arrived and adapters are notified. allMatchesList must be non-null.
     */
    public void setAdapter(final ArrayList<matchObject> allMatchesList, final ArrayList<matchObject> currentMatches, final ArrayList<matchObject> nextMatches, final ArrayList<matchObject> doneMatches, final boolean isAttach) {

        // A non-empty overall list first shows all three sections, then hides each section whose
        // list is empty, toggling the label and the list together.
        if (!allMatchesList.isEmpty()) {
            recycleNextMain.setVisibility(View.VISIBLE);
            recycleNowMain.setVisibility(View.VISIBLE);
            recycleDoneMain.setVisibility(View.VISIBLE);
            current_label.setVisibility(View.VISIBLE);
            next_label.setVisibility(View.VISIBLE);
            done_label.setVisibility(View.VISIBLE);

            // current matches start
            System.out.println("CCCCCCCCCCCCCCCCCCCC: " + currentMatches.size());
            System.out.println("CCCCCCCCCCCCCCCCCCCC: " + nextMatches.size());
            System.out.println(doneMatches.size());
            if (currentMatches.isEmpty()) {
                current_label.setVisibility(View.GONE);
                recycleNowMain.setVisibility(View.GONE);

            } else {


                try {
                    // The first current-matches adapter also starts the minute timer. After that,
                    // isAttach decides between reattaching and notifying.
                    if (mainCurrentMatchsadapter == null) {
                        mainCurrentMatchsadapter = new mainCurrentMatchsadapter(getActivity(), currentMatches, getActivity(), hasStanding, hasPlayers, itemId);
                        recycleNowMain.setAdapter(mainCurrentMatchsadapter);
                        UpdateCurrentAndNextEveryMinute.getInstance().startTimer(mainCurrentMatchsadapter);
                    } else {

                        if (isAttach) {
                            recycleNowMain.setAdapter(mainCurrentMatchsadapter);

                        } else {

                            mainCurrentMatchsadapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    // If building, attaching or notifying throws, attaching the existing adapter
                    // is tried once more, and a second failure is ignored.
                    try {

                        recycleNowMain.setAdapter(mainCurrentMatchsadapter);
                    } catch (Exception ee) {

                    }

                }

                recycleNowMain.setVisibility(View.VISIBLE);
                current_label.setVisibility(View.VISIBLE);
                // current matches end


            }
            // true when there are no next matches, so the finished list carries the ads
            boolean noNextMatches = false;
            //next matches start
            if (nextMatches.isEmpty()) {
                noNextMatches = true;
                next_label.setVisibility(View.GONE);
                recycleNextMain.setVisibility(View.GONE);

            } else {


                // A trailing null marks the ad slot in next matches, and the check keeps repeat
                // calls from adding more. Example: [A, B] becomes [A, B, null], and a later call
                // sees null last and leaves the list alone. On the very first call the adapter is
                // still null, so setDisplayAds throws and is ignored.
                if (nextMatches.get((nextMatches.size() - 1)) != null) {
                    nextMatches.add(nextMatches.size(), null);
                    try {

                        mainNextMatchsadapter.setDisplayAds(true);
                    } catch (Exception e) {

                    }
                }

                try {
                    if (mainNextMatchsadapter == null) {
                        // The fourth constructor argument is always true here, while the
                        // finished-list adapter gets noNextMatches in that position.
                        mainNextMatchsadapter = new mainNextMatchsadapter(getActivity(), nextMatches, getActivity(), true, hasStanding, hasPlayers, itemId);
                        recycleNextMain.setAdapter(mainNextMatchsadapter);
                    } else {

                        if (isAttach) {
                            recycleNextMain.setAdapter(mainNextMatchsadapter);

                        } else {

                            mainNextMatchsadapter.notifyDataSetChanged();
                        }
                    }


                } catch (Exception e) {
                    try {
                        recycleNextMain.setAdapter(mainNextMatchsadapter);
                    } catch (Exception ee) {

                    }

                }


                recycleNextMain.setVisibility(View.VISIBLE);
                next_label.setVisibility(View.VISIBLE);


                // next matches end


            }

            //finished matches start
            if (doneMatches.isEmpty()) {
                done_label.setVisibility(View.GONE);
                recycleDoneMain.setVisibility(View.GONE);

            } else {


                // With no next matches the ad slot goes into the finished list instead: at index 4
                // when it holds at least five entries, otherwise at the end. Example: d0..d6
                // becomes d0..d3, null, d4..d6, and d0..d2 becomes d0, d1, d2, null. A null
                // already at that spot prevents a second insertion.
                if (noNextMatches) {

                    if (doneMatches.size() >= 5) {
                        if (doneMatches.get(4) != null) {

                            doneMatches.add(4, null);

                            try {
                                mainDoneMatchsadapter.setDisplayAds(true);
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        if (doneMatches.get(doneMatches.size() - 1) != null) {
                            doneMatches.add(doneMatches.size(), null);
                            try {
                                mainDoneMatchsadapter.setDisplayAds(true);
                            } catch (Exception e) {

                            }
                        }
                    }

                }

                try {
                    if (mainDoneMatchsadapter == null) {
                        mainDoneMatchsadapter = new mainDoneMatchsadapter(getActivity(), doneMatches, getActivity(), noNextMatches, hasStanding, hasPlayers, itemId);
                        recycleDoneMain.setAdapter(mainDoneMatchsadapter);
                    } else {

                        // Kept in step with noNextMatches, since next matches may appear or
                        // disappear between calls.
                        mainDoneMatchsadapter.setDisplayAds(noNextMatches);
                        if (isAttach) {
                            recycleDoneMain.setAdapter(mainDoneMatchsadapter);

                        } else {

                            mainDoneMatchsadapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    try {
                        recycleDoneMain.setAdapter(mainDoneMatchsadapter);
                    } catch (Exception ee) {

                    }

                }


                recycleDoneMain.setVisibility(View.VISIBLE);
                done_label.setVisibility(View.VISIBLE);

                // done matches end


            }


            txv_all_no_data.setVisibility(View.GONE);
            container_main.setVisibility(View.VISIBLE);

            // Reached when the server returned matches but none had live_stu 0, 1 or 2. Every
            // section is then empty, so the no-data text replaces the container.
            if (currentMatches.isEmpty() && nextMatches.isEmpty() && doneMatches.isEmpty()) {
                txv_all_no_data.setVisibility(View.VISIBLE);
                container_main.setVisibility(View.GONE);

            }

        } else {
            // An empty overall list hides the no-data text here. The check below shows it again
            // for fresh data, but not on reattach.
            txv_all_no_data.setVisibility(View.GONE);
        }
        if (!isAttach) {
            if (allMatchesList.isEmpty()) {
                txv_all_no_data.setVisibility(View.VISIBLE);

            }

        }

        // Reattaching a visible fragment whose last response was empty starts a new load.
        if (isVisible() && isAttach && allMatchesList.isEmpty()) {
            getData(false);

        }


        // Shimmers are stopped and hidden at the end of every call, whichever branch ran.
        shimmerViewContainerDone.stopShimmer();
        shimmerViewContainerDone.setVisibility(View.GONE);
        shimmerViewContainerNext.stopShimmer();
        shimmerViewContainerNext.setVisibility(View.GONE);
        shimmerViewContainerNow.stopShimmer();
        shimmerViewContainerNow.setVisibility(View.GONE);

    }


}
