/*
 * Shows a ranked list of players for one item id and type, loaded from the server once a sign-in
 * token arrives. A page opened with fromOrderActivity loads every time its view is made. Any other
 * page waits for the first visible hint, and isDataLoaded stops that hint from repeating the load.
 * getData shows the shimmer placeholder and gets a token, getPlayers sends the request, and
 * setAdapter passes the rows unchanged to an adapter together with the two team ids. A recreated
 * view reattaches the adapter it already has.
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
import com.mellalia.star.adapter.OrderPlayersDetailsAdapter;
import com.mellalia.star.model.SortPlayersModel;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelSortPlayers;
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
public class OrderPlayersFragment extends Fragment {


    /**
     * Last visibility passed to setUserVisibleHint; it stays false for pages opened from the order
     * activity.
     */
    Boolean visibleNow = false;

    /**
     * Rows of the latest response. The adapter is given this same list, and each response replaces
     * it with a new one.
     */
    ArrayList<SortPlayersModel> dataArray = new ArrayList<>();

    /**
     * Sent in the request as text; a null value becomes the text "null" there.
     */
    private String itemId;
    /**
     * Sent with the request as given.
     */
    private String type;

    /**
     * Each instance has its own flag, so one page's first load does not stand for another's.
     */
    Boolean isDataLoaded = false;
    /**
     * When true, the page loads every time its view is made and visibility hints are ignored.
     */
    boolean fromOrderActivity;
    /**
     * Cleared by each response so that setAdapter creates a new adapter; kept when the view is
     * recreated.
     */
    OrderPlayersDetailsAdapter playersAdapter;


    /* views */
    private RecyclerView recycle;
    private ShimmerFrameLayout shimmerViewContainer;
    private NestedScrollView nestedOrder;

    /**
     * Team ids passed on to the adapter; both are -1 from the shorter constructor.
     */
    int teamId_1;
    int teamId_2;


    public OrderPlayersFragment() {
        // Required empty public constructor
    }


    public OrderPlayersFragment(String itemId, boolean fromOrderActivity, String type) {
        this.itemId = itemId;
        isDataLoaded = false;
        this.fromOrderActivity = fromOrderActivity;
        this.teamId_1 = -1;
        this.teamId_2 = -1;
        this.type = type;
    }

    public OrderPlayersFragment(String itemId, boolean fromOrderActivity, int teamId_1, int teamId_2,String type) {
        this.itemId = itemId;
        isDataLoaded = false;
        this.fromOrderActivity = fromOrderActivity;

        this.teamId_1 = teamId_1;
        this.teamId_2 = teamId_2;
        this.type = type;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having set shimmerViewContainer. The animation restarts even when
        // the placeholder is already GONE.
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
            getArguments().putString("itemId", itemId);
            getArguments().putBoolean("fromOrderActivity", fromOrderActivity);
            getArguments().putInt("teamId_1", teamId_1);
            getArguments().putInt("teamId_2", teamId_2);
            getArguments().putString("type", type);
        }
        // Read back in both cases, so a recreated fragment ends up with the constructor's values.
        itemId = getArguments().getString("itemId");
        fromOrderActivity = getArguments().getBoolean("fromOrderActivity");
        teamId_1 = getArguments().getInt("teamId_1");
        teamId_2 = getArguments().getInt("teamId_2");
        type = getArguments().getString("type");
    }

    // inflate your layout.xml
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        System.out.println(":TESSSSST::ONCREATEVIEWWWWWWW: "+itemId);
        View view = inflater.inflate(R.layout.order_items_fragment_with_mark, container,false);
        // Mirrors the view horizontally unless the host activity's simple class name is exactly
        // this one.
        if (!getActivity().getClass().getSimpleName().equals("OrderPlayerDetailsActivity"))
            view.setRotationY(180);
        recycle = view.findViewById(R.id.order_recyle_inorder);
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container_teams);
        nestedOrder = view.findViewById(R.id.nested_order_result_mark);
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

        // An order-activity page always loads here. A visible page that has not loaded loads here
        // too. Otherwise the kept rows and adapter are attached again.
        if(fromOrderActivity){
            getData();
        }else{
            if (visibleNow && !isDataLoaded) {
                System.out.println("VISIBLEIS003: ");
                getData();
                isDataLoaded = true;
            } else {
                try{
                    // If the page is visible and no rows have arrived yet, setAdapter starts a
                    // load itself.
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
                // A hint that comes before onCreateView makes getData throw on the null shimmer.
                // The throw is caught here before isDataLoaded is set, so onViewCreated loads
                // later.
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
     * Dereferences shimmerViewContainer at once, so it must run after onCreateView. The token from
     * Methods.signIn goes to getPlayers.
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

                getPlayers(token);
            }

            @Override
            public void faild(String message) {
                // On sign-in failure the animation stops, but the placeholder stays visible and no
                // request is sent.
                shimmerViewContainer.stopShimmer();
            }
        }, getActivity(), null, null, false, true);


    }

    private void getPlayers(String token) {
        System.out.println("THEDEPIDNOWIS: "+itemId);
        // The request is made only if setting the base address from the saved link reports
        // success.
        Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), state -> {
            if (state) {
                // Arguments go in the order: constant 1, token, itemId as text, type.
                retrofit2.Call<ResultModelSortPlayers> listCall = Common.retrofit.create(Common.api_interface.class).getItemPlayersDetailed(1,
                        token,
                        "" +
                                itemId,
                        type);
                listCall.enqueue(new Callback<ResultModelSortPlayers>() {

                    @Override
                    public void onResponse(retrofit2.Call<ResultModelSortPlayers> call
                            , Response<ResultModelSortPlayers> response) {

                        try {

                            // A null body or a null item list ends in this catch and shows the
                            // error toast unless the fragment has left its activity. Fresh rows
                            // get a new adapter on the current list view.
                            dataArray = response.body().getItems();
                            // Cleared so that setAdapter creates a new adapter over the new rows
                            // instead of refreshing the old one.
                            playersAdapter = null;

                            setAdapter(dataArray, false);


                        } catch (NullPointerException e) {
                            System.out.println(" error is22 : " + e.getMessage());

                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();

                        }


                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<ResultModelSortPlayers> call, @NonNull Throwable t) {


                        try {
                            // Wrapped because getActivity() may be null by the time a failure
                            // arrives. The shimmer keeps running on this path.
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
     * With rows, this creates an adapter when none exists, reattaches the kept one when isAttach
     * is true, and otherwise refreshes it. With no rows, the list and placeholder stay as they
     * were.
     */
    void setAdapter(ArrayList<SortPlayersModel> dataArray, boolean isAttach) {

        if (!dataArray.isEmpty()) {
            recycle.setVisibility(View.VISIBLE);
            nestedOrder.setVisibility(View.VISIBLE);

            System.out.println("SSSSSSSSSSSIIIIII: " + dataArray.size());

            recycle.animate().alpha(1.0f).setDuration(300);

            try {
                // The adapter is created while none exists, as for each fetched response. A
                // reattach reuses that adapter and its list.
                if (playersAdapter
                        == null) {


                    playersAdapter = new OrderPlayersDetailsAdapter(getActivity(), dataArray, getActivity(), teamId_1,teamId_2);
                    recycle.setAdapter(playersAdapter);
                    recycle.setVisibility(View.VISIBLE);
                    //Stop Shymmer effect and gone
                    shimmerViewContainer.stopShimmer();
                    shimmerViewContainer.setVisibility(View.GONE);


                }else if(isAttach){
                    // Taken when the view is recreated, so the kept adapter is set on the new
                    // RecyclerView.
                    recycle.setAdapter(playersAdapter);
                    //Stop Shymmer effect and gone
                    shimmerViewContainer.stopShimmer();
                    shimmerViewContainer.setVisibility(View.GONE);
                }else {
                    // Reached only when an adapter exists and isAttach is false. getPlayers clears
                    // the adapter before calling, so its calls never land here.
                    playersAdapter.notifyDataSetChanged();
                    //Stop Shymmer effect and gone
                    shimmerViewContainer.stopShimmer();
                    shimmerViewContainer.setVisibility(View.GONE);
                }
            }  catch (Exception e) {
                // Any failure still tries to attach whatever adapter exists and hide the
                // placeholder.
                System.out.println("ERRORISCATCHH: "+e.getMessage());
                e.printStackTrace();
                try{
                    recycle.setAdapter(playersAdapter);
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

}
