/*
 * Shows one team's matches in three lists (current, next and done) and fills the host activity's
 * country text and favorite toggle. onCreateView binds the lists and shimmer placeholders, then
 * starts a chain of steps: sign-in yields a token, getInfo sets the server address, a Retrofit
 * call fetches the team profile, its matches are sorted by status into three lists, and setAdapter
 * shows them. The adapters and shimmer views are fields shared by the lifecycle methods and these
 * async callbacks, so the views must be bound before getData runs. The host must be a
 * TeamProfileActivity, because several steps cast getActivity() to it.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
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
import com.mellalia.star.activity.TeamProfileActivity;
import com.mellalia.star.adapter.mainCurrentMatchsadapter;
import com.mellalia.star.adapter.mainDoneMatchsadapter;
import com.mellalia.star.adapter.mainNextMatchsadapter;
import com.mellalia.star.model.LeagueObject;
import com.mellalia.star.model.matchObject;
import com.mellalia.star.model.teamObject;
import com.mellalia.star.model.teamProfileObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelTeamProfile;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.DateBaseClass;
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
public class TeamProfileFragment extends Fragment {
    /**
     * Read by getInfo as the id sent with the profile request; stays 0 if the fragment was created
     * without arguments.
     */
    int team_id ;

    /**
     * team_id is also kept in the arguments, so when the framework re-creates the fragment through
     * the no-argument constructor, onCreate reads it back.
     */
    public TeamProfileFragment(int team_id) {
        this.team_id = team_id;
        Bundle args = new Bundle();
        args.putInt("team_id", team_id);
        setArguments(args);
    }

    public TeamProfileFragment() {

    }

    /**
     * Bound in onCreateView; the three lists are hidden with their labels whenever their match
     * list is empty.
     */
    private RecyclerView recycleNowMain, recycleNextMain, recycleDoneMain;
    LinearLayout current_label, next_label, done_label, container_main;
    private TextView txv_all_no_data;
    /**
     * Each adapter stays null until setAdapter first gets a non-empty list of its kind for the
     * current view.
     */
    mainNextMatchsadapter mainNextMatchsadapter;
    mainCurrentMatchsadapter mainCurrentMatchsadapter;
    mainDoneMatchsadapter mainDoneMatchsadapter;
    /**
     * Loading placeholders: started and shown in getData, stopped on each failure path, and hidden
     * only once setAdapter finishes.
     */
    ShimmerFrameLayout shimmerViewContainerNow,shimmerViewContainerDone,shimmerViewContainerNext;

    @Override
    public void onPause() {
        super.onPause();
        // These fields are assigned in onCreateView, which the lifecycle runs before onResume and
        // onPause.
        shimmerViewContainerDone.stopShimmer();
        shimmerViewContainerNext.stopShimmer();
        shimmerViewContainerNow.stopShimmer();
    }

    @Override
    public void onResume() {
        // The timer is restarted only if the current adapter exists, which means a response with
        // current matches has already been shown.
        if(mainCurrentMatchsadapter!=null) {
            UpdateCurrentAndNextEveryMinute.getInstance().startTimer(mainCurrentMatchsadapter);
        }
        shimmerViewContainerDone.startShimmer();
        shimmerViewContainerNext.startShimmer();
        shimmerViewContainerNow.startShimmer();
        super.onResume();

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, team_id keeps whatever value it already holds.
        if (getArguments() != null)
            team_id = getArguments().getInt("team_id");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragmant_team_profile, container, false);
        // Each list gets its own layout manager, because a RecyclerView layout manager can serve
        // only one RecyclerView.
        LinearLayoutManager layoutManagerNow = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManagerNext = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManagerDone = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        current_label = view.findViewById(R.id.current_label);
        next_label = view.findViewById(R.id.next_label);
        done_label = view.findViewById(R.id.done_label);
        recycleNextMain = view.findViewById(R.id.recycleNextMain);
        recycleDoneMain = view.findViewById(R.id.recycleDoneMain);
        txv_all_no_data = view.findViewById(R.id.txv_all_no_data);
        recycleNowMain = view.findViewById(R.id.recycleNowMain);
        container_main = view.findViewById(R.id.container_main);
        shimmerViewContainerNow = view.findViewById(R.id.shimmerViewContainerNow);
        shimmerViewContainerNext = view.findViewById(R.id.shimmerViewContainerNext);
        shimmerViewContainerDone = view.findViewById(R.id.shimmerViewContainerDone);
        recycleNowMain.setLayoutManager(layoutManagerNow);
        recycleNextMain.setLayoutManager(layoutManagerNext);
        recycleDoneMain.setLayoutManager(layoutManagerDone);
        // Nested scrolling is turned off on each list, both directly and through ViewCompat.
        recycleNowMain.setNestedScrollingEnabled(false);
        recycleNextMain.setNestedScrollingEnabled(false);
        recycleDoneMain.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recycleNowMain, false);
        ViewCompat.setNestedScrollingEnabled(recycleNextMain, false);
        ViewCompat.setNestedScrollingEnabled(recycleDoneMain, false);
        // setHasFixedSize tells each list that adapter content changes don't change the list's own
        // size, so it can skip a full layout pass on updates.
        recycleNowMain.setHasFixedSize(true);
        recycleNextMain.setHasFixedSize(true);
        recycleDoneMain.setHasFixedSize(true);
        // Up to 20 off-screen item views per list are kept before being recycled.
        recycleNowMain.setItemViewCacheSize(20);
        recycleNextMain.setItemViewCacheSize(20);
        recycleDoneMain.setItemViewCacheSize(20);
        recycleNowMain.setDrawingCacheEnabled(true);
        recycleNextMain.setDrawingCacheEnabled(true);
        recycleDoneMain.setDrawingCacheEnabled(true);
        recycleNowMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleNextMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleDoneMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A new view gets new adapters, built on the lists of its own response.
        mainCurrentMatchsadapter = null;
        mainNextMatchsadapter = null;
        mainDoneMatchsadapter = null;
        // Called last, after every view field is bound, because the callbacks below use the
        // shimmer fields and the lists.
        getData();
        return view;
    }

    private void getData() {
        // finish gets a token, restarts and shows the placeholders, then passes the token on to
        // getInfo; faild only stops the shimmer animation and makes no request.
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
                       }
                , getActivity(), ((TeamProfileActivity) getActivity()).activ_containre, null, false, true);

    }


    private void getInfo(String token) {
        System.out.println("TEEEEEEEEEEEEEEEEEMID: "+team_id);
        // Inside the anonymous Callback, this would mean the callback, so the fragment is kept
        // under its own name for team_id and setAdapter.
        TeamProfileFragment fragment = this;
        // Sets the base address from the stored link; on false no request is made and the
        // placeholders just stop animating.
        Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), sucsses -> {
                if (sucsses) {
                    // Retrofit delivers onResponse and onFailure on the Android main thread, so
                    // both can touch the views directly.
                    Call<ResultModelTeamProfile> call = Common.retrofit.create(Common.api_interface.class).getTeamInfo(token, 1, fragment.team_id);
                    call.enqueue(new Callback<ResultModelTeamProfile>() {
                        @Override
                        public void onResponse(Call<ResultModelTeamProfile> call, Response<ResultModelTeamProfile> response) {
                            try {
                                // A null body throws here and lands in the catch below, which
                                // shows the error toast and stops the placeholders. Zero items
                                // show the no-data text.
                                if (response.body().getItems().size() > 0) {
                                    ArrayList<matchObject> currentMatches = new ArrayList<matchObject>();
                                    ArrayList<matchObject> nextMatches = new ArrayList<matchObject>();
                                    ArrayList<matchObject> doneMatches = new ArrayList<matchObject>();
                                    // These prints write the response message and request URL to
                                    // standard output.
                                    System.out.println("WWWWWWWWWWWW: "+response.message());

                                    System.out.println("WWWWWWWWWWWW: "+call.request().url());
                                    // Only the first item's recent matches are sorted. Each kept
                                    // match goes into exactly one list by its live_stu status: 0
                                    // done, 1 next, 2 current.
                                    for (matchObject m : response.body().getItems().get(0).getRecent_matches()) {
                                        DateBaseClass dateBaseClass = DateBaseClass.getInstance();
                                        // A LeagueObject is built with id 0 and the match's
                                        // live_dep value; a match is kept only if isFollowleague
                                        // accepts that object.
                                        LeagueObject leagueObject = new LeagueObject(0, m.getLive_dep());
                                        if (dateBaseClass.isFollowleague(leagueObject)) {
                                            // A non-numeric status makes parseInt throw, which
                                            // sends the whole response to the catch below.
                                            // Statuses other than 0, 1 and 2 are dropped without
                                            // error.
                                            switch (Integer.parseInt(m.getLive_stu())) {
                                                case 0:
                                                    doneMatches.add(m);
                                                    break;
                                                case 1:
                                                    nextMatches.add(m);
                                                    break;
                                                case 2:
                                                    currentMatches.add(m);
                                                    break;

                                            }
                                        }

                                    }
                                    // The lists go to setAdapter even when all three are empty
                                    // after filtering; setAdapter then shows the no-data text.
                                    fragment.setAdapter(response.body().getItems(), currentMatches, nextMatches, doneMatches);
                                }
                                else
                                    fragment.setAdapter(response.body().getItems(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                            }
                            catch (Exception e){
                                System.out.println("ERRORNOW222: "+e.getMessage());
                                try {
                                    // getActivity() returns null once the fragment is detached.
                                    // The inner catch keeps a failing toast from skipping the
                                    // shimmer stops below.
                                    Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                                }
                                catch (Exception E){

                                }
                                // The placeholders stop animating but stay visible, because only
                                // setAdapter sets them to GONE.
                                shimmerViewContainerDone.stopShimmer();
                                shimmerViewContainerNext.stopShimmer();
                                shimmerViewContainerNow.stopShimmer();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultModelTeamProfile> call, Throwable t) {
                            System.out.println("ERRORNOW4444: "+t.getMessage());
                            try {
                                Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                            }
                            catch (Exception e){

                            }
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

    }

    /**
     * Adapters are created on the first call for a view. Later calls just notify the existing
     * adapter, and the done adapter also gets its display-ads flag refreshed.
     */
    void setAdapter(ArrayList<teamProfileObject> items, ArrayList<matchObject> currentMatches, ArrayList<matchObject> nextMatches, ArrayList<matchObject> doneMatches) {
        // set team info
        try {
            ((TeamProfileActivity)getActivity()).imgviewFavouriteRowFavourite.setVisibility(View.VISIBLE);
            // The favorite lookup queries the database in doInBackground, off the main thread, and
            // onPostExecute applies the result on the main thread.
            new AsyncTask<Void,Void,Boolean>(){
                @Override
                protected Boolean doInBackground(Void... voids) {
                    // If the query returns null, getTeam_id throws and the catch leaves isFavorite
                    // false. A non-null row makes it true.
                    boolean isFavorite = false;
                    try {
                        // This uses the activity's team_id, not the fragment's own field.
                        teamObject teamObject=AppDatabase.getInstance(getActivity()).teamDao().isThisTeamFavorite(((TeamProfileActivity)getActivity()).team_id);
                        System.out.println("CHECKFAVR: "+teamObject.getTeam_id());
                        isFavorite = true;

                    }
                    catch (Exception e){

                    }
                    // The result is also stored in the activity's favorited field: 1 if a row was
                    // found, else 0. The empty catch in onPostExecute keeps a detached fragment
                    // from crashing there.
                    return isFavorite;

                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    try {
                        if(!aBoolean){
                            ((TeamProfileActivity)getActivity()).imgviewFavouriteRowFavourite.setChecked(false,false);
                            ((TeamProfileActivity)getActivity()).favorited=0;
                        }
                        else {
                            ((TeamProfileActivity)getActivity()).imgviewFavouriteRowFavourite.setChecked(true,false);
                            ((TeamProfileActivity)getActivity()).favorited=1;
                        }
                    }
                    catch (Exception e){

                    }
                    super.onPostExecute(aBoolean);
                }
            }.execute();
            ((TeamProfileActivity) getActivity()).txvCountryTeamProfile.setText(items.get(0).getTeam_country());
        } catch (Exception e) {
        }
        ////////////////////////////////////////////// set Now Matche //////////////////////////////////////////////

        System.out.println("CCCCCCCCCCCCCCCCCCCC: "+currentMatches.size());
        // These prints write the list sizes to standard output.
        System.out.println("CCCCCCCCCCCCCCCCCCCC: "+nextMatches.size());
        System.out.println(doneMatches.size());
        // An empty list hides both its label and its RecyclerView, so a section never shows a
        // header with no rows.
        if (currentMatches.isEmpty()) {
            current_label.setVisibility(View.GONE);
            recycleNowMain.setVisibility(View.GONE);
        } else {
            if (mainCurrentMatchsadapter == null) {
                // The adapter is built on this call's currentMatches list, and the per-minute
                // timer is started with it right away.
                mainCurrentMatchsadapter = new mainCurrentMatchsadapter(getActivity(), currentMatches, getActivity(),false,false,"");
                recycleNowMain.setAdapter(mainCurrentMatchsadapter);
                UpdateCurrentAndNextEveryMinute.getInstance().startTimer(mainCurrentMatchsadapter);

            } else {
                // The adapter created earlier was built on an earlier list, and this call's
                // currentMatches list is not handed to it.
                mainCurrentMatchsadapter.notifyDataSetChanged();

            }
            recycleNowMain.setVisibility(View.VISIBLE);
            current_label.setVisibility(View.VISIBLE);

        }
        ////////////////////////////////////////////// set Next Matche //////////////////////////////////////////////
        boolean check_empty_next = true;
        if (nextMatches.isEmpty()) {
            next_label.setVisibility(View.GONE);
            recycleNextMain.setVisibility(View.GONE);

        } else {
            // check_empty_next stays true only when there are no next matches. It then decides
            // whether the done list gets a null entry and what the done adapter receives as its
            // flag.
            check_empty_next = false;

            // A null entry is appended unless the list already ends in null. For example, two next
            // matches become three entries with index 2 null.
            if (nextMatches.get(nextMatches.size() - 1) != null)
                nextMatches.add(nextMatches.size(), null);
            if (mainNextMatchsadapter == null) {
                mainNextMatchsadapter = new mainNextMatchsadapter(getActivity(), nextMatches, getActivity(),true,false,false,"");
                recycleNextMain.setAdapter(mainNextMatchsadapter);
            } else {
                mainNextMatchsadapter.notifyDataSetChanged();
            }
            recycleNextMain.setVisibility(View.VISIBLE);
            next_label.setVisibility(View.VISIBLE);
        }
        ////////////////////////////////////////////// set Done Matche ////////////////////////////////////////////////////////////////////
        if (doneMatches.isEmpty()) {
            done_label.setVisibility(View.GONE);
            recycleDoneMain.setVisibility(View.GONE);
        } else {
            if (check_empty_next) {
                // When there are no next matches, a null entry goes into the done list at index 4
                // if it holds 5 or more matches, or at the end otherwise. For example, 7 done
                // matches become 8 with null at index 4, and 3 become 4 with null at index 3.
                if (doneMatches.size() >= 5) {
                    // The null checks stop a second null entry being added where one already sits.
                    if (doneMatches.get(4) != null)
                        doneMatches.add(4, null);
                } else if (doneMatches.size() < 5) {
                    if (doneMatches.get(doneMatches.size() - 1) != null)
                        doneMatches.add(doneMatches.size(), null);
                }
            }
            if (mainDoneMatchsadapter == null) {
                // check_empty_next is passed to the done adapter, so that adapter gets true only
                // when the next section is hidden.
                mainDoneMatchsadapter = new mainDoneMatchsadapter(getActivity(), doneMatches, getActivity(),check_empty_next,false,false,"");
                recycleDoneMain.setAdapter(mainDoneMatchsadapter);
            } else {
                mainDoneMatchsadapter.setDisplayAds(check_empty_next);
                mainDoneMatchsadapter.notifyDataSetChanged();
            }
            recycleDoneMain.setVisibility(View.VISIBLE);
            done_label.setVisibility(View.VISIBLE);
        }
        // Both views are reset to the data state first, so an earlier no-data state does not stay
        // on screen after matches arrive.
        txv_all_no_data.setVisibility(View.GONE);
        container_main.setVisibility(View.VISIBLE);
        // After a null entry is added, the next or done list is no longer empty, so this holds
        // only when all three lists arrived with no matches.
        if (currentMatches.isEmpty() && nextMatches.isEmpty() && doneMatches.isEmpty()) {
            txv_all_no_data.setVisibility(View.VISIBLE);
            container_main.setVisibility(View.GONE);

        }

        // These are the only lines that hide the placeholders, and they run only when setAdapter
        // gets this far without an uncaught exception.
        shimmerViewContainerDone.stopShimmer();
        shimmerViewContainerDone.setVisibility(View.GONE);
        shimmerViewContainerNext.stopShimmer();
        shimmerViewContainerNext.setVisibility(View.GONE);
        shimmerViewContainerNow.stopShimmer();
        shimmerViewContainerNow.setVisibility(View.GONE);
    }

}
