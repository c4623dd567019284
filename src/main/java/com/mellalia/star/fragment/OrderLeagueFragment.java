/*
 * Shows a league's standings in a vertical list, loaded from the server once a sign-in token
 * arrives. A page opened with fromOrderActivity loads every time its view is made. Any other page
 * waits until setUserVisibleHint reports it visible, and isDataLoaded stops that hint from
 * starting a second load. getData shows the shimmer placeholder and gets a token, getTeams
 * requests the standings for depId, and setAdapter turns the rows into the displayed list. It puts
 * a header row before each group and ranks teams within the group. When built for a match profile,
 * the group holding either given team is moved to the top.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.adapter.OrderLeagueDetailsAdapter;
import com.mellalia.star.model.LeagueStandingModel;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelStanding;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint check is silenced because the class has constructors with parameters; onCreate copies
 * their values into the arguments bundle.
 */
@SuppressLint("ValidFragment")
public class OrderLeagueFragment extends Fragment {


    /**
     * Last visibility passed to setUserVisibleHint. It is updated only when fromOrderActivity is
     * false, so it stays false for pages opened from the order activity.
     */
    Boolean visibleNow = false;

    /**
     * Raw rows of the latest response, empty until one arrives; each response replaces the list
     * rather than adding to it.
     */
    ArrayList<LeagueStandingModel> dataArray = new ArrayList<>();

    /**
     * Sent as text in the standings request; a null value becomes the text "null" there.
     */
    private String depId;

    /**
     * Each instance has its own flag, so one page's first load does not stand for another's.
     */
    Boolean isDataLoaded = false;
    /**
     * When true, the page loads every time its view is made and visibility hints are ignored.
     */
    boolean fromOrderActivity;
    /**
     * Cleared by each response so that setAdapter rebuilds the grouped list. It is kept when the
     * view is recreated so the page can reattach it.
     */
    OrderLeagueDetailsAdapter depsadapter;


    /* views */
    private RecyclerView recycle;
    private ShimmerFrameLayout shimmerViewContainer;
    private NestedScrollView nestedOrder;

    /**
     * Ids of the teams to look for in the table; both are -1 when built through the shorter
     * constructor.
     */
    int teamId_1;
    int teamId_2;

    /**
     * Turns on moving the group that holds teamId_1 or teamId_2 to the top of the list.
     */
    boolean fromMatchProfile;



    /**
     * Fields then come only from the arguments bundle, read back in onCreate.
     */
    public OrderLeagueFragment() {
        // Required empty public constructor
    }


    /**
     * Leaves fromMatchProfile false, so no group is moved to the top.
     */
    public OrderLeagueFragment(String depId, boolean fromOrderActivity) {
        this.depId = depId;
        isDataLoaded = false;
        this.fromOrderActivity = fromOrderActivity;

        this.teamId_1 = -1;
        this.teamId_2 = -1;
    }

    public OrderLeagueFragment(String depId, boolean fromOrderActivity, int teamId_1, int teamId_2,boolean fromMatchProfile) {
        this.depId = depId;
        isDataLoaded = false;
        this.fromOrderActivity = fromOrderActivity;

        this.teamId_1 = teamId_1;
        this.teamId_2 = teamId_2;
        this.fromMatchProfile = fromMatchProfile;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having set shimmerViewContainer. The animation restarts even when
        // a finished load has already set the placeholder to GONE.
        this.shimmerViewContainer.startShimmer();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.shimmerViewContainer.stopShimmer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor's values are kept in the arguments, which a fragment recreated through
        // the empty constructor gets back.
        if (getArguments() == null) {
            setArguments(new Bundle());
            getArguments().putString("depId", depId);
            getArguments().putBoolean("fromOrderActivity", fromOrderActivity);
            getArguments().putInt("teamId_1", teamId_1);
            getArguments().putInt("teamId_2", teamId_2);
            getArguments().putBoolean("fromMatchProfile", fromMatchProfile);
        }
        // Read back in both cases, so a recreated fragment ends up with the same values as the one
        // its constructor built.
        depId = getArguments().getString("depId");
        fromOrderActivity = getArguments().getBoolean("fromOrderActivity");
        teamId_1 = getArguments().getInt("teamId_1");
        teamId_2 = getArguments().getInt("teamId_2");
        fromMatchProfile = getArguments().getBoolean("fromMatchProfile");
    }

    // inflate your layout.xml
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        System.out.println(":TESSSSST::ONCREATEVIEWWWWWWW: "+depId);
        View view = inflater.inflate(R.layout.order_items_fragment, container,false);
        // Mirrors the whole view horizontally unless the host activity's simple class name is
        // exactly this one.
        if (!getActivity().getClass().getSimpleName().equals("OrderLeagueDetailsActivity"))
            view.setRotationY(180);
        recycle = view.findViewById(R.id.order_recyle_inorder);
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container_teams);
        nestedOrder = view.findViewById(R.id.nested_order_result);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycle.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recycle, false);
        recycle.setHasFixedSize(true);
        recycle.setItemViewCacheSize(20);
        recycle.setDrawingCacheEnabled(true);
        recycle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(mLayoutManager);
        System.out.println("VISIBLEIS002: " + isDataLoaded);
        System.out.println("VISIBLEIS0021: " + isVisible());

        // There are three ways in. An order-activity page always loads here. A pager page loads
        // here if it was already reported visible before its view existed and has not loaded.
        // Otherwise the adapter and rows kept from an earlier view are attached again.
        if(fromOrderActivity){
            getData();
        }else{
            if (visibleNow && !isDataLoaded) {
                System.out.println("VISIBLEIS003: ");
                getData();
                isDataLoaded = true;
            } else {
                try{
                    // isAttach is true, so if the page is visible and no rows have arrived yet,
                    // setAdapter starts a load itself in its last step.
                    setAdapter(dataArray, true);
                }catch (Exception e2){
                    System.out.println("VISIBLEIS002ERROR: "+e2.getMessage());
                }

            }
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Order-activity pages ignore hints; they load from onViewCreated instead.
        if (!fromOrderActivity) {
            visibleNow = isVisibleToUser;
            try {
                // The hint can come before onCreateView. In that case getData throws on the null
                // shimmerViewContainer and this catch takes it, but isDataLoaded stays false, so
                // onViewCreated makes the load later.
                if (visibleNow && !isDataLoaded) {
                    System.out.println("VISIBLEIS003: ");
                    getData();
                    isDataLoaded = true;
                }
            } catch (Exception e) {
                System.out.println("ERRORLEAGUEORder22: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * Dereferences shimmerViewContainer at once, so it throws NullPointerException if called
     * before onCreateView. The token from Methods.signIn goes to getTeams.
     */
    public void getData() {

        // Show the shimmer placeholder while content loads
        shimmerViewContainer.startShimmer();
        shimmerViewContainer.setVisibility(View.VISIBLE);

        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                shimmerViewContainer.startShimmer();
                shimmerViewContainer.setVisibility(View.VISIBLE);

                getTeams(token);
            }

            @Override
            public void faild(String message) {
                // On sign-in failure the animation stops, but the placeholder stays visible and no
                // request is sent.
                shimmerViewContainer.stopShimmer();
            }
        }, getActivity(), null, null, false, true);


    }

    private void getTeams(String token) {
        System.out.println("THEDEPIDNOWIS: "+depId);
        // The base address is set from the saved link first; the request is built only if that
        // reports success.
        Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), state -> {
            if (state) {

                // The standings call takes the token, the constant 1 and depId as text.
                retrofit2.Call<ResultModelStanding> listCall = Common.retrofit.create(Common.api_interface.class).getDepStandings(token,
                        1,"" +
                                depId);
                // The callbacks run later, possibly after the fragment has left its activity.
                listCall.enqueue(new Callback<ResultModelStanding>() {

                    @Override
                    public void onResponse(retrofit2.Call<ResultModelStanding> call
                            , Response<ResultModelStanding> response) {

                        try {

                            // A null body throws NullPointerException here, and a null item list
                            // throws it inside setAdapter. Both land in this catch and show the
                            // error toast unless the fragment has left its activity. Fresh rows
                            // get a new grouped adapter on the current list view.
                            dataArray = response.body().getItems();
                            depsadapter = null;

                            setAdapter(dataArray, false);


                        } catch (NullPointerException e) {

                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();

                        }


                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<ResultModelStanding> call, @NonNull Throwable t) {


                        try {
                                // Wrapped because getActivity() may be null by the time a failure
                                // arrives. The shimmer is not stopped on this path.
                                Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {

                        }

                        System.out.println(" error is : " + t.getCause());
                        System.out.println(" error is2 : " + t.getMessage());


                    }
                });


            } else {
                // When the address cannot be set, only the animation stops.
                shimmerViewContainer.stopShimmer();
            }
        });

    }


    /**
     * With rows, this builds a new adapter when none exists, reattaches the kept one when isAttach
     * is true, and otherwise refreshes it. With no rows, the list and placeholder stay as they
     * were.
     */
    void setAdapter(ArrayList<LeagueStandingModel> dataArray, boolean isAttach) {

        if (!dataArray.isEmpty()) {
            recycle.setVisibility(View.VISIBLE);
            nestedOrder.setVisibility(View.VISIBLE);

            System.out.println("SSSSSSSSSSSIIIIII: " + dataArray.size());

            recycle.animate().alpha(1.0f).setDuration(300);

            try {
                // The grouped list is built only while no adapter exists, as for each fetched
                // response. A reattach reuses the adapter and the list it was created with.
                if (depsadapter
                        == null) {


                    ArrayList<LeagueStandingModel> newDataArray = new ArrayList<>();

                    // Starts at 0, so the first grouped row whose group_no is not 0 opens a group
                    // and gets a header.
                    int currentGroup =0;
                    int currentIndex = 0;

                    int tempPts = 0;
                    int tempDiff = 0;

                    int neededGroup = 0;

                    // Rows are expected in group order and sorted within each group. A group
                    // number seen again after another group opens a new header.
                    for(LeagueStandingModel item : dataArray){
                        // Rows whose has_groups is not 1 are copied as they are, with no header
                        // and no index.
                        if(item.getHas_groups() == 1) {
                            if (item.getGroup_no() != currentGroup){
                                currentGroup = item.getGroup_no();
                                currentIndex = 1;

                                item.setIndex(currentIndex);
                                tempDiff = item.getGoals_diff();
                                tempPts = item.getPoints();


                                // A header row is marked by group_no -10, which the reordering
                                // below uses to find it; its team name holds the group label.
                                LeagueStandingModel newHeader = new LeagueStandingModel();
                                newHeader.setTeam_name(getGroupNameFromNumber(item.getGroup_no()));
                                newHeader.setGroup_no(-10);

                                newDataArray.add(newHeader);
                                newDataArray.add(item);

                                if(fromMatchProfile) {
                                    if (item.getTeam_id() == teamId_1 || item.getTeam_id() == teamId_2) {
                                        //For Order The List
                                        neededGroup = currentGroup;
                                    }
                                }

                                // The row is already added after its header, so the shared add at
                                // the end of the loop is skipped.
                                continue;
                            }else{
                                // Tied rows share a rank and the next row gets the following
                                // number. For example, rows with points and goal difference (9,4),
                                // (9,4), (7,2) get indexes 1, 1, 2.
                                if(item.getPoints() != tempPts || item.getGoals_diff() != tempDiff){
                                    //Increase the index
                                    currentIndex++;
                                }

                                item.setIndex(currentIndex);
                                tempDiff = item.getGoals_diff();
                                tempPts = item.getPoints();

                                if(fromMatchProfile) {
                                    if (item.getTeam_id() == teamId_1 || item.getTeam_id() == teamId_2) {
                                        //For Order The List
                                        neededGroup = currentGroup;
                                    }
                                }

                            }
                        }

                        newDataArray.add(item);

                    }


                    // neededGroup is the last group found holding either team, and it stays 0 when
                    // neither team is found.
                    if(neededGroup > 0 && fromMatchProfile){
                        //Order The List

                        ArrayList<LeagueStandingModel> listToOrder = new ArrayList<>();

                        // A header replaces listToOrder while it holds at most one entry, so it
                        // always ends up holding the needed group's header followed by its rows.
                        // For needed group 2, the list goes [H1], then [H2], then [H2, rows of
                        // group 2]. Later headers are skipped because the list has grown past one
                        // entry.
                        for(LeagueStandingModel leagueItem : newDataArray){

                            if(leagueItem.getGroup_no() == -10 && listToOrder.size() <= 1) {
                                listToOrder.clear();
                                listToOrder.add(leagueItem);
                                continue;
                            }else if(leagueItem.getGroup_no() == neededGroup){

                                listToOrder.add(leagueItem);
                            }
                        }

                        // The chosen header and rows are taken out and put back at the front in
                        // the same order.
                        if(listToOrder.size() > 0) {
                            newDataArray.removeAll(listToOrder);
                            newDataArray.addAll(0, listToOrder);
                        }
                    }

                    // The adapter gets the grouped newDataArray, while the field dataArray keeps
                    // the raw response rows.
                    depsadapter = new OrderLeagueDetailsAdapter(getActivity(), newDataArray, getActivity(), teamId_1,teamId_2,fromOrderActivity);
                    recycle.setAdapter(depsadapter);
                    recycle.setVisibility(View.VISIBLE);
                    //Stop Shymmer effect and gone
                    shimmerViewContainer.stopShimmer();
                    shimmerViewContainer.setVisibility(View.GONE);


                }else if(isAttach){
                    recycle.setAdapter(depsadapter);
                    //Stop Shymmer effect and gone
                    shimmerViewContainer.stopShimmer();
                    shimmerViewContainer.setVisibility(View.GONE);
                }else {
                    depsadapter.notifyDataSetChanged();
                    //Stop Shymmer effect and gone
                    shimmerViewContainer.stopShimmer();
                    shimmerViewContainer.setVisibility(View.GONE);
                }
            }  catch (Exception e) {
                System.out.println("ERRORISCATCHH: "+e.getMessage());
                e.printStackTrace();
                try{
                    recycle.setAdapter(depsadapter);
                    //Stop Shymmer effect and gone
                    shimmerViewContainer.stopShimmer();
                    shimmerViewContainer.setVisibility(View.GONE);
                }catch (Exception e2){

                }

            }
        }


        // After Set the Adapter Check For Visible With No Data at the First Time
        if (visibleNow && isAttach && dataArray.isEmpty()) {

            getData();

        }
    }


    /**
     * Maps 1 to 26 to a group label ending in the letters A to Z. Any other number gives an empty
     * string, so the header shows no name.
     */
    private String getGroupNameFromNumber(int number){
        String groupName = "";
        switch(number){
            case 1:
                groupName = "المجموعة A";
                break;
            case 2:
                groupName = "المجموعة B";
                break;
            case 3:
                groupName = "المجموعة C";
                break;
            case 4:
                groupName = "المجموعة D";
                break;
            case 5:
                groupName = "المجموعة E";
                break;
            case 6:
                groupName = "المجموعة F";
                break;
            case 7:
                groupName = "المجموعة G";
                break;
            case 8:
                groupName = "المجموعة H";
                break;
            case 9:
                groupName = "المجموعة I";
                break;
            case 10:
                groupName = "المجموعة J";
                break;
            case 11:
                groupName = "المجموعة K";
                break;
            case 12:
                groupName = "المجموعة L";
                break;
            case 13:
                groupName = "المجموعة M";
                break;
            case 14:
                groupName = "المجموعة N";
                break;
            case 15:
                groupName = "المجموعة O";
                break;
            case 16:
                groupName = "المجموعة P";
                break;
            case 17:
                groupName = "المجموعة Q";
                break;
            case 18:
                groupName = "المجموعة R";
                break;
            case 19:
                groupName = "المجموعة S";
                break;
            case 20:
                groupName = "المجموعة T";
                break;
            case 21:
                groupName = "المجموعة U";
                break;
            case 22:
                groupName = "المجموعة V";
                break;
            case 23:
                groupName = "المجموعة W";
                break;
            case 24:
                groupName = "المجموعة X";
                break;
            case 25:
                groupName = "المجموعة Y";
                break;
            case 26:
                groupName = "المجموعة Z";
                break;
        }
        return groupName;
    }
}
