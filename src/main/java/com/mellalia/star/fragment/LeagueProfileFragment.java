/*
 * Shows one league's matches in three vertical lists (in progress, upcoming, finished), with
 * shimmer placeholders while loading and a no-data message when nothing comes back. A fetch starts
 * once the fragment is both visible and has a view: getData signs in for a token, getInfo sets the
 * base URL and requests the league profile, and the response fills the host activity's header
 * before a background task sorts the matches by live status. onPostExecute refills the three
 * shared lists in place and calls setAdapter, which shows or hides each section, builds or
 * refreshes its adapter, inserts a null ad marker and wires the favourite toggle.
 * setAdapterWithoutAds later strips those markers again. Every path casts getActivity() to
 * LeagueProfileActivity, so the fragment only works inside that host.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.mellalia.star.activity.LeagueProfileActivity;
import com.mellalia.star.adapter.mainCurrentMatchsadapter;
import com.mellalia.star.adapter.mainDoneMatchsadapter;
import com.mellalia.star.adapter.mainNextMatchsadapter;
import com.mellalia.star.model.LeagueObject;
import com.mellalia.star.model.LeagueProfileObject;
import com.mellalia.star.model.matchObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelLeagueProfile;
import com.mellalia.star.utility.DateBaseClass;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.UpdateCurrentAndNextEveryMinute;
import com.mellalia.star.utility.getTokenInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needed because of the three-argument constructor below, which lint flags for fragments.
 */
@SuppressLint("ValidFragment")
public class LeagueProfileFragment extends Fragment {
    /**
     * Shown when there is nothing to list; setAdapter decides its visibility on every call.
     */
    private TextView txv_all_no_data;
    public mainCurrentMatchsadapter mainCurrentMatchsadapter;
    public mainNextMatchsadapter mainNextMatchsadapter;
    public mainDoneMatchsadapter mainDoneMatchsadapter;
    /**
     * These three lists are handed to the adapters by reference and are only ever refilled in
     * place, so an adapter built once keeps seeing new data after notifyDataSetChanged.
     */
    public ArrayList<matchObject> currentMatches = new ArrayList<matchObject>();
    /**
     * May end with one null entry, the ad slot added by setAdapter.
     */
    public ArrayList<matchObject> nextMatches = new ArrayList<matchObject>();
    /**
     * May hold one null ad slot, at index 4 or at the end, inserted by setAdapter.
     */
    public ArrayList<matchObject> doneMatches = new ArrayList<matchObject>();
    /**
     * Items from the last successful response; empty until then. A redraw with it still empty
     * makes setAdapter start a new fetch if the fragment is visible.
     */
    public ArrayList<LeagueProfileObject> dataArray = new ArrayList<LeagueProfileObject>();
    RecyclerView recycleNowMain,recycleNextMain,recycleDoneMain;
    LinearLayout container_main;
    LinearLayout current_label,next_label,done_label;
    /**
     * Static, so one flag is shared by every instance of this fragment; both constructors reset
     * it. It is set to true just before a fetch starts, not when one succeeds, so a failed fetch
     * is not retried by visibility changes alone.
     */
    static Boolean isDataLoaded = false;

    /**
     * Last value passed to setUserVisibleHint; onCreateView reads it to decide whether to fetch.
     */
    Boolean visibleNow=false;
    /**
     * League id sent with the request and passed to every adapter.
     */
    String itemId;
    /**
     * Passed unchanged into each adapter constructor.
     */
    boolean hasStanding = false,hasPlayers=false;
    /**
     * Placeholders for the three sections; started while loading and stopped and hidden at the end
     * of setAdapter.
     */
    ShimmerFrameLayout shimmerViewContainerNow,shimmerViewContainerNext,shimmerViewContainerDone;
    /**
     * Used when the framework recreates the fragment; itemId and the flags are then restored in
     * onCreate from the arguments Bundle.
     */
    public LeagueProfileFragment()
    {
        isDataLoaded = false;
    }
    /**
     * These arguments are also kept in the arguments Bundle, so an instance recreated by the
     * framework through the no-arg constructor reads them back in onCreate.
     */
    public LeagueProfileFragment(String _itemId,boolean hasStanding,boolean hasPlayers)
    {
        itemId = _itemId;
        this.hasStanding = hasStanding;
        this.hasPlayers= hasPlayers;
        isDataLoaded = false;
        Bundle args = new Bundle();
        args.putString("itemId", _itemId);
        args.putBoolean("hasStanding", hasStanding);
        args.putBoolean("hasPlayers", hasPlayers);
        setArguments(args);
    }
    @Override
    public void onPause() {
        super.onPause();

        // The shimmer fields are assigned in onCreateView, which always runs before the fragment
        // pauses.
        shimmerViewContainerDone.stopShimmer();
        shimmerViewContainerNext.stopShimmer();
        shimmerViewContainerNow.stopShimmer();
    }
    @Override
    public void onResume() {
        // The adapter exists only once a response had in-progress matches, so the per-minute
        // refresh restarts only for a populated list.
        if(mainCurrentMatchsadapter!=null) {
            UpdateCurrentAndNextEveryMinute.getInstance().startTimer(mainCurrentMatchsadapter);
        }
        // Restarts the animation only; once setAdapter has run the containers are GONE, so nothing
        // shows.
        shimmerViewContainerDone.startShimmer();
        shimmerViewContainerNext.startShimmer();
        shimmerViewContainerNow.startShimmer();
        super.onResume();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, so itemId stays null.
        if (getArguments() != null) {
            itemId = getArguments().getString("itemId");
            hasStanding = getArguments().getBoolean("hasStanding");
            hasPlayers = getArguments().getBoolean("hasPlayers");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.main_fragment, container, false);

        // One manager per list, because a RecyclerView layout manager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager  mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        txv_all_no_data = view.findViewById(R.id.txv_all_no_data);
        recycleNowMain = view.findViewById(R.id.recycle_now_main);
        recycleNextMain = view.findViewById(R.id.recycle_next_main);
        recycleDoneMain = view.findViewById(R.id.recycle_done_main);
        container_main = view.findViewById(R.id.container_main);
        current_label = view.findViewById(R.id.current_label);
        next_label = view.findViewById(R.id.next_label);
        done_label = view.findViewById(R.id.done_label);
        shimmerViewContainerNow = view.findViewById(R.id.shimmer_view_container_now);
        shimmerViewContainerNext = view.findViewById(R.id.shimmer_view_container_next);
        shimmerViewContainerDone = view.findViewById(R.id.shimmer_view_container_done);
        recycleNowMain.setLayoutManager(mLayoutManager);
        recycleNextMain.setLayoutManager(mLayoutManager1);
        recycleDoneMain.setLayoutManager(mLayoutManager2);
        // Turned off both on the view and through ViewCompat, so the three lists do not take part
        // in nested scrolling with their parent.
        recycleNowMain.setNestedScrollingEnabled(false);
        recycleNextMain.setNestedScrollingEnabled(false);
        recycleDoneMain.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recycleNowMain, false);
        ViewCompat.setNestedScrollingEnabled(recycleNextMain, false);
        ViewCompat.setNestedScrollingEnabled(recycleDoneMain, false);
        // Tells RecyclerView its size does not depend on adapter contents, so changes to items do
        // not force a relayout of the list itself.
        recycleNowMain.setHasFixedSize(true);
        recycleNextMain.setHasFixedSize(true);
        recycleDoneMain.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views per list ready for reuse before they are recycled.
        recycleNowMain.setItemViewCacheSize(20);
        recycleNextMain.setItemViewCacheSize(20);
        recycleDoneMain.setItemViewCacheSize(20);
        recycleNowMain.setDrawingCacheEnabled(true);
        recycleNextMain.setDrawingCacheEnabled(true);
        recycleDoneMain.setDrawingCacheEnabled(true);
        recycleNowMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleNextMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleDoneMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Fetches only when the visibility hint arrived before the view existed and no fetch has
        // started. Otherwise the lists are redrawn from the cached fields with isAttach true; for
        // example, after the view is destroyed and rebuilt, dataArray still holds the last
        // response, so no request is sent, and if dataArray is empty setAdapter itself may fetch.
        if( visibleNow && !isDataLoaded)
        {
            // Set before the request is sent, so a second visibility hint during the request does
            // not start another one.
            isDataLoaded = true;
            System.out.println("VISIBLEIS003: ");
            getData(false);
        }
        else
        {
            try {
                // Wrapped because setAdapter casts the host activity and touches its views; a
                // failure is only logged and the view is still returned.
                setAdapter(dataArray,currentMatches,nextMatches,doneMatches,true);
            }
            catch (Exception e)
            {
                System.out.println("VISIBLEIS002ERROR: "+e.getMessage());
            }
        }
        return view;
    }
 /**
  * Can arrive before onCreateView. The stored value decides whether onCreateView starts a fetch;
  * once the view exists, this starts it itself.
  */
 @Override
 public void setUserVisibleHint(boolean isVisibleToUser) {
     super.setUserVisibleHint(isVisibleToUser);
     visibleNow = isVisibleToUser;
     // The getView check leaves the fetch to onCreateView when the view does not exist yet, since
     // getData and setAdapter use views found there.
     if (visibleNow && !isDataLoaded && getView() != null) {
         isDataLoaded = true;
         getData(false);
     }

 }
    /**
     * The token comes from Methods.signIn through a callback; only on success do the placeholders
     * become visible and getInfo run. On failure the animations stop but the placeholders keep
     * their visibility. The cast in the last argument line throws if the host is not
     * LeagueProfileActivity.
     */
    private void getData(boolean showPg)
    {
        Methods.signIn(new getTokenInterface() {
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
            public void faild(String message) {
                shimmerViewContainerDone.stopShimmer();
                shimmerViewContainerNext.stopShimmer();
                shimmerViewContainerNow.stopShimmer();
            }
        },getActivity(),((LeagueProfileActivity)getActivity()).activ_containre,null,false,true);


    }
    private boolean updated = false;
    /**
     * Base URL first, then the request: Common.setUrl reports through its callback whether the
     * stored link could be applied, and only then is Retrofit used. Each failure path ends with
     * the shimmers stopped.
     */
    private void getInfo(String token)
    {
        Common.setUrl(getActivity(),SharedPreferensessClass.getInstance(getActivity()).getLink(),success ->
                {
                    if(success)
                    {
                        // Retrofit on Android delivers these callbacks on the main thread, so the
                        // views can be touched directly here.
                        Common.retrofit.create(Common.api_interface.class).
                                getLeagueProfileObject(token,1,itemId).enqueue(new Callback<ResultModelLeagueProfile>() {
                            @Override
                            public void onResponse(Call<ResultModelLeagueProfile> call, final Response<ResultModelLeagueProfile> response) {
                                // Non-2xx replies are sent on to onFailure, so they get the same
                                // toast and shimmer stop as a network error.
                                if (response.isSuccessful()) {
                                    try
                                    {
                                        // League name for the header comes from the first item
                                        // only; an empty list leaves the header text unchanged.
                                        if (!response.body().getItems().isEmpty())
                                            ((LeagueProfileActivity)getActivity()).txvCountryLeagueProfile.setText(response.body().getItems().get(0).getDep_name_en());

                                        // Own try block, so a failure here, for example get(0) on
                                        // an empty item list, is only logged and the match sorting
                                        // below still runs.
                                        try{

                                            String logo = response.body().getItems().get(0).getDep_logo();


                                            System.out.println("THELOGOHEREIS1: " + logo);
                                            // The logo view is hidden until Glide reports a loaded
                                            // image; a null or empty logo keeps it hidden.
                                            if(logo!=null && !logo.equals("")) {


                                                ((LeagueProfileActivity) getActivity()).imgviewLogo.setVisibility(View.GONE);
                                                Glide.with(getActivity()).load(logo).apply(new RequestOptions().placeholder(R.drawable.default_3_ex).error(R.drawable.default_3_ex)).listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        // Returning false lets Glide put the error drawable
                                                        // into the view, which stays GONE, so nothing shows.
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        ((LeagueProfileActivity) getActivity()).imgviewLogo.setVisibility(View.VISIBLE);
                                                        // Returning false lets Glide set the drawable
                                                        // itself; this listener only reveals the view.
                                                        return false;
                                                    }
                                                }).into(((LeagueProfileActivity) getActivity()).imgviewLogo);
                                            }
                                            else
                                            {
                                                ((LeagueProfileActivity) getActivity()).imgviewLogo.setVisibility(View.GONE);
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            System.out.println("THELOGOHEREIS133: "+e.getMessage());
                                        }
                                        System.out.println("DDDDDDDDDDDDDDD: " + response.body().getItems().size());
                                        // The three lists below belong to this task alone, so
                                        // sorting never touches the lists the adapters are
                                        // drawing.
                                        new AsyncTask<Void, Void, ArrayList<LeagueProfileObject>>() {
                                            // Sorted here off the main thread, while the adapters
                                            // still show the shared lists.
                                            final ArrayList<matchObject> current = new ArrayList<>(), next = new ArrayList<>(), done = new ArrayList<>();

                                            @Override
                                            protected ArrayList<LeagueProfileObject> doInBackground(Void... voids) {
                                                try {

                                                    // Only the first item's recent matches are sorted;
                                                    // any further items are kept in dataArray but not
                                                    // listed.
                                                    if (response.body().getItems().size() > 0) {
                                                        for (matchObject model : response.body().getItems().get(0).getRecent_matches()) {
                                                            // live status: 0 finished, 1 upcoming, 2 in progress
                                                            switch (Integer.parseInt(model.getLive_stu())) {
                                                                // Any other status number is dropped at default. A
                                                                // status that is not a number throws
                                                                // NumberFormatException, which ends the loop at that
                                                                // match: matches already sorted are kept, the toast
                                                                // is shown and the partial result is still
                                                                // displayed.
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
                                                    try {
                                                        System.out.println("ERRORINGETDSATA: " + e.getMessage());

                                                        // doInBackground runs off the main thread, so the
                                                        // toast is posted to the UI thread; if the fragment
                                                        // is detached, getActivity() is null and the inner
                                                        // catch swallows the failure.
                                                        final Activity activity = getActivity();
                                                        activity.runOnUiThread(() -> Toast.makeText(activity, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show());

                                                    } catch (Exception es) {

                                                    }

                                                }
                                                // Returned even after an error, so whatever was
                                                // sorted before it still reaches onPostExecute.
                                                return response.body().getItems();
                                            }

                                            @Override
                                            protected void onPostExecute(ArrayList<LeagueProfileObject> mainObjects) {
                                                // Null only when the body had no item list; the
                                                // placeholders then keep running until another path
                                                // stops them.
                                                if(mainObjects==null)
                                                {
                                                    System.out.println("RETURNNULL");
                                                    return;
                                                }
                                                // Cached so a later onCreateView can redraw with
                                                // isAttach true, without a new request.
                                                dataArray = mainObjects;
                                                // The adapters were built on these same list
                                                // objects, so the lists are refilled in place on the
                                                // main thread, where a repeat response also cannot
                                                // add matches twice.
                                                currentMatches.clear();
                                                nextMatches.clear();
                                                doneMatches.clear();
                                                currentMatches.addAll(current);
                                                nextMatches.addAll(next);
                                                doneMatches.addAll(done);
                                                // isAttach false marks this as a fresh response, so
                                                // adapters are notified and the favourite state is
                                                // read again.
                                                setAdapter(mainObjects, currentMatches, nextMatches, doneMatches,false);
                                                shimmerViewContainerDone.stopShimmer();
                                                shimmerViewContainerNext.stopShimmer();
                                                shimmerViewContainerNow.stopShimmer();
                                                super.onPostExecute(mainObjects);
                                            }
                                        }.execute();
                                    }
                                    catch (Exception e)
                                    {
                                    }

                                }
                                else
                                {
                                    // The status code becomes the message of the Throwable passed
                                    // to onFailure.
                                    onFailure(call, new Exception("HTTP " + response.code()));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultModelLeagueProfile> call, Throwable t) {
                                try {
                                    // Wrapped because getActivity() is null once the fragment is
                                    // detached, and Toast.makeText needs a context.
                                    Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                                } catch (Exception s) {

                                }

                                shimmerViewContainerDone.stopShimmer();
                                shimmerViewContainerNext.stopShimmer();
                                shimmerViewContainerNow.stopShimmer();

                            }
                        });
                    }
                    else
                    {
                        // Reached when Common.setUrl reports failure; no request is made.
                        shimmerViewContainerDone.stopShimmer();
                        shimmerViewContainerNext.stopShimmer();
                        shimmerViewContainerNow.stopShimmer();
                    }

                }
        );
    }
    /**
     * Callers pass the fragment's own list fields, so the null ad markers inserted here land in
     * the shared lists the adapters hold. An empty mainObjects skips the whole section layout. On
     * a redraw it may trigger getData, and on a fresh response it shows the no-data message. Every
     * call ends with all placeholders stopped and hidden.
     */
    public void setAdapter( ArrayList<LeagueProfileObject> mainObjects,ArrayList<matchObject> currentMatches, ArrayList<matchObject> nextMatches,ArrayList<matchObject> doneMatches,boolean isAttach)
    {
        // All sections are shown first, then each empty one is hidden below.
        if(!mainObjects.isEmpty())
        {
            recycleNextMain.setVisibility(View.VISIBLE);
            recycleNowMain.setVisibility(View.VISIBLE);
            recycleDoneMain.setVisibility(View.VISIBLE);
            current_label.setVisibility(View.VISIBLE);
            next_label.setVisibility(View.VISIBLE);
            done_label.setVisibility(View.VISIBLE);

            // isAttach true means a redraw from cached fields after the view was recreated.
            // isAttach false means a fresh server response, which alone refreshes the favourite
            // toggle.
            if(!isAttach)
            {
                try {
                    ((LeagueProfileActivity) getActivity()).imgviewFavouriteRowFavourite.setOnCheckStateChangeListener(null);
                    ((LeagueProfileActivity) getActivity()).imgviewFavouriteRowFavourite.setVisibility(View.VISIBLE);
                    // Followed state is looked up by the first item's id and name.
                    if (DateBaseClass.getInstance().isFollowleague(new LeagueObject(mainObjects.get(0).getDep_id(), mainObjects.get(0).getDep_name())))
                    {
                        ((LeagueProfileActivity) getActivity()).imgviewFavouriteRowFavourite.setChecked(true, false);
                    }
                    else {
                        ((LeagueProfileActivity) getActivity()).imgviewFavouriteRowFavourite.setChecked(false, false);
                    }
                }
                catch (Exception e)
                {

                }

            }
            System.out.println("CCCCCCCCCCCCCCCCCCCC: "+ currentMatches.size());
            System.out.println("CCCCCCCCCCCCCCCCCCCC: "+ nextMatches.size());
            System.out.println(doneMatches.size());
            // An empty section hides both its label and its list.
            if (currentMatches.isEmpty())
            {
                current_label.setVisibility(View.GONE);
                recycleNowMain.setVisibility(View.GONE);
            }
            else
            {
                try{
                    // Each adapter is built once and kept. After that, a fresh response only
                    // notifies it, while a redraw attaches it to the newly inflated RecyclerView.
                    if(mainCurrentMatchsadapter==null)
                    {
                        mainCurrentMatchsadapter = new mainCurrentMatchsadapter(getActivity(), currentMatches, getActivity(),hasStanding,hasPlayers,itemId);
                        recycleNowMain.setAdapter(mainCurrentMatchsadapter);
                        // The per-minute refresh is started right when the in-progress adapter is
                        // created; onResume restarts it later.
                        UpdateCurrentAndNextEveryMinute.getInstance().startTimer(mainCurrentMatchsadapter);
                    }

                    else  if(!isAttach) {
                        mainCurrentMatchsadapter.notifyDataSetChanged();
                    }
                    else {
                        recycleNowMain.setAdapter(mainCurrentMatchsadapter);
                    }
                } catch (Exception e) {
                    try {
                        // On any failure above, the existing adapter is still attached so the list
                        // is not left empty.
                        recycleNowMain.setAdapter(mainCurrentMatchsadapter);
                    } catch (Exception o) {

                    }

                }
                recycleNowMain.setVisibility(View.VISIBLE);
                current_label.setVisibility(View.VISIBLE);
            }
            // true when the upcoming list carries the ad slot
            boolean isFirstAds = false;
            if (nextMatches.isEmpty())
            {
                next_label.setVisibility(View.GONE);
                recycleNextMain.setVisibility(View.GONE);
            }
            else
            {
                // a trailing null entry marks the ad slot
                if(nextMatches.get(nextMatches.size()-1)!=null)
                {
                    nextMatches.add(nextMatches.size(),null);
                    try {
                        // On the first fill the adapter is still null and this throws; the new
                        // adapter gets its ad setting from the constructor instead.
                        mainNextMatchsadapter.setDisplayAds(true);
                    }catch (Exception e){}
                }
                try {

                    if (mainNextMatchsadapter == null) {
                        mainNextMatchsadapter = new mainNextMatchsadapter(getActivity(), nextMatches, getActivity(), true,hasStanding,hasPlayers,itemId);
                        recycleNextMain.setAdapter(mainNextMatchsadapter);


                    } else  if(!isAttach) {

                        mainNextMatchsadapter.notifyDataSetChanged();
                    }
                    else {
                        recycleNextMain.setAdapter(mainNextMatchsadapter);
                    }
                } catch (Exception e) {
                    try {
                        recycleNextMain.setAdapter(mainNextMatchsadapter);
                    } catch (Exception o) {

                    }

                }
                recycleNextMain.setVisibility(View.VISIBLE);
                next_label.setVisibility(View.VISIBLE);
                // The ad slot is now in the upcoming list, so the finished list gets none.
                isFirstAds = true;
            }
            if (doneMatches.isEmpty())
            {
                done_label.setVisibility(View.GONE);
                recycleDoneMain.setVisibility(View.GONE);
            }

            else {
                try {
                    if (!isFirstAds) {
                        {
                            // With five or more finished matches the marker goes at index 4,
                            // before the fifth match; with fewer it is appended. Example: seven
                            // matches d0 to d6 become d0, d1, d2, d3, null, d4, d5, d6; three
                            // matches become d0, d1, d2, null. Either check skips the insert when
                            // a marker is already in that spot.
                            if (doneMatches.size() >= 5 && doneMatches.get(4) != null) {
                                doneMatches.add(4, null);
                                try {
                                    mainDoneMatchsadapter.setDisplayAds(true);
                                } catch (Exception e) {
                                }
                            } else if (doneMatches.size() < 5 && doneMatches.get(doneMatches.size() - 1) != null) {
                                doneMatches.add(doneMatches.size(), null);
                                try {
                                    mainDoneMatchsadapter.setDisplayAds(true);
                                } catch (Exception e) {
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                }
                try {
                    if (mainDoneMatchsadapter == null) {

                        // Ads in this list are on only when the upcoming list carries none.
                        mainDoneMatchsadapter = new mainDoneMatchsadapter(getActivity(), doneMatches, getActivity(), !isFirstAds,hasStanding,hasPlayers,itemId);
                        recycleDoneMain.setAdapter(mainDoneMatchsadapter);

                    } else {

                        // The ad setting is refreshed on every call, because the upcoming list may
                        // have gained or lost matches since the adapter was built.
                        mainDoneMatchsadapter.setDisplayAds(!isFirstAds);
                        if(!isAttach) {
                            mainDoneMatchsadapter.notifyDataSetChanged();
                        }
                        else {
                            recycleDoneMain.setAdapter(mainDoneMatchsadapter);
                        }
                    }

                } catch (Exception e) {
                    try {
                        recycleDoneMain.setAdapter(mainDoneMatchsadapter);
                    } catch (Exception o) {

                    }

                }
                recycleDoneMain.setVisibility(View.VISIBLE);
                done_label.setVisibility(View.VISIBLE);
            }


            // The container stays visible unless all three lists are empty; a list that holds an
            // ad marker also holds at least one match.
            txv_all_no_data.setVisibility(View.GONE);
            container_main.setVisibility(View.VISIBLE);
            if (currentMatches.isEmpty() && nextMatches.isEmpty() && doneMatches.isEmpty())
            {
                txv_all_no_data.setVisibility(View.VISIBLE);
                container_main.setVisibility(View.GONE);
            }
            try{
                ((LeagueProfileActivity)getActivity()).imgviewFavouriteRowFavourite.setOnCheckStateChangeListener((v, isChecked) -> {
                    ((LeagueProfileActivity) getActivity()).saveFollow(mainObjects.get(0).getDep_id(),mainObjects.get(0).getDep_name());

                });
            }
            catch (Exception e)
            {}

        }
        else
        {
            // No items: the message is hidden here and only shown below when this call follows a
            // fresh response.
            txv_all_no_data.setVisibility(View.GONE);
        }
        // A fresh response with no items shows the no-data message. A redraw with no cached items
        // fetches again, but only while the fragment is visible.
        if(!isAttach && mainObjects.isEmpty()) {
            txv_all_no_data.setVisibility(View.VISIBLE);
        }
        else if(isVisible() && isAttach && mainObjects.isEmpty())
        {
            getData(false);
        }
        // Runs on every path, so the placeholders end stopped and hidden whatever the result.
        shimmerViewContainerDone.stopShimmer();
        shimmerViewContainerDone.setVisibility(View.GONE);
        shimmerViewContainerNext.stopShimmer();
        shimmerViewContainerNext.setVisibility(View.GONE);
        shimmerViewContainerNow.stopShimmer();
        shimmerViewContainerNow.setVisibility(View.GONE);
    }

    // type 0: keep only finished matches, 1: keep only upcoming matches, 100: drop ads from both
    public void setAdapterWithoutAds(byte type)
    {
        // Any type other than 0, 1 or 100 does nothing. The adapters may still be null, so each
        // call is wrapped, and a failure is printed while the list change already made stays.
        switch (type)
        {
            case 0:
                // Only views are hidden here; the in-progress and upcoming lists keep their data.
                recycleNextMain.setVisibility(View.GONE);
                recycleNowMain.setVisibility(View.GONE);
                current_label.setVisibility(View.GONE);
                next_label.setVisibility(View.GONE);
                if(!doneMatches.isEmpty())
                {
                    // List.remove(Object) removes only the first null, which is the single ad
                    // marker setAdapter inserts.
                    doneMatches.remove(null);
                    try {
                        mainDoneMatchsadapter.setDisplayAds(false);
                        mainDoneMatchsadapter.notifyDataSetChanged();
                    }
                    catch ( Exception e)
                    {
                        System.out.println("ERRORISCATCHH: "+e.getMessage());
                        e.printStackTrace();
                    }
                }

                break;
            case 1:
                // The finished list keeps its data; only its label and view are hidden.
                recycleDoneMain.setVisibility(View.GONE);
                done_label.setVisibility(View.GONE);
                if(!nextMatches.isEmpty())
                {
                    nextMatches.remove(null);
                    try {

                        mainNextMatchsadapter.setDisplayAds(false);
                        mainNextMatchsadapter.notifyDataSetChanged();
                    }
                    catch ( Exception e)
                    {
                        System.out.println("ERRORISCATCHH: "+e.getMessage());
                        e.printStackTrace();
                    }
                }

                break;
            case 100:
                // Removes the markers from both lists but leaves every section's visibility as it
                // was.
                if(!nextMatches.isEmpty())
                {
                    nextMatches.remove(null);
                    try {

                        mainNextMatchsadapter.setDisplayAds(false);
                        mainNextMatchsadapter.notifyDataSetChanged();
                    }
                    catch ( Exception e)
                    {
                        System.out.println("ERRORISCATCHH: "+e.getMessage());
                        e.printStackTrace();
                    }
                }
                if(!doneMatches.isEmpty())
                {
                    doneMatches.remove(null);
                    try {
                        mainDoneMatchsadapter.setDisplayAds(false);
                        mainDoneMatchsadapter.notifyDataSetChanged();
                    }
                    catch ( Exception e)
                    {
                        System.out.println("ERRORISCATCHH: "+e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
