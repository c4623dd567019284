/*
 * Shows a news list for one itemId and type, loaded once the page is visible, with a null entry
 * inserted into the list as a slot for an ad. As in the video page, setUserVisibleHint and
 * onCreateView can both start the first load, guarded by this instance's isDataLoaded. getData
 * signs in, getNews points Common at the stored link and enqueues getItemNews, and NewsCallback
 * writes the result into dataArray and calls setAdapter(false). setAdapterWithoutAds later drops
 * the ad slot and tells the adapter to stop showing ads.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.adapter.NewsAdapter;
import com.mellalia.star.model.NewsObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelNews;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import retrofit2.Call;

@SuppressLint("ValidFragment")

public class NewsFragment extends Fragment {

    /**
     * The framework recreates fragments through this constructor, which leaves itemId and type
     * null.
     */
    public NewsFragment() {
    }

    private RecyclerView recycle;
    public NewsAdapter newsAdapter;
    TextView txvNoData;
    SwipeRefreshLayout swip;
    /**
     * Shared with the adapter and NewsCallback; after setAdapter it can hold one null entry for
     * the ad slot.
     */
    public ArrayList<NewsObject> dataArray = new ArrayList<>();
    ShimmerFrameLayout shimmerViewContainer;
    /**
     * Each instance has its own flag, so one page's first load does not stand for another's.
     */
    Boolean isDataLoaded = false;
    String itemId, type;

    public NewsFragment(String itemId, String type) {
        isDataLoaded = false;
        this.itemId = itemId;
        this.type = type;
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmerViewContainer.stopShimmer();
    }

    @Override
    public void onResume() {
        shimmerViewContainer.startShimmer();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Last value from setUserVisibleHint, read by onCreateView and setAdapter to decide whether to
     * fetch.
     */
    Boolean visibleNow = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        System.out.println(":TESSSSST::ONCREATEVIEWWWWWWW");
        View rootView = inflater.inflate(R.layout.fragment_latest_news, container, false);
        recycle = rootView.findViewById(R.id.recycle);
        shimmerViewContainer = rootView.findViewById(R.id.shimmer_view_container);
        txvNoData = rootView.findViewById(R.id.txvNoData);
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorImageViewTint);


        recycle.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recycle, false);

        recycle.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views before they are recycled.
        recycle.setItemViewCacheSize(20);
        recycle.setDrawingCacheEnabled(true);
        recycle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(layoutManager);

        System.out.println("VISIBLEIS002: " + isDataLoaded);
        System.out.println("VISIBLEIS0021: " + isVisible());
        // A visible page that never loaded starts here. Otherwise the retained dataArray is
        // reattached, which fetches again only if it is empty and the page is visible.
        if (visibleNow && !isDataLoaded) {
            isDataLoaded = true;
            System.out.println("VISIBLEIS003: ");
            getData(false);
        } else {
            try {
                setAdapter(dataArray, true);
            } catch (Exception e) {
                System.out.println("VISIBLEIS002ERROR: " + e.getMessage());
            }
        }

        swip.setOnRefreshListener(() -> {
            updateScreenWithLatestData();
        });

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleNow = isVisibleToUser;
        // Before onCreateView, shimmerViewContainer is null, so getData throws before isDataLoaded
        // is set. The exception is caught and the load is left to onCreateView, which sees
        // visibleNow true.
        try {

            if (visibleNow && !isDataLoaded) {
                System.out.println("VISIBLEIS003: ");
                getData(false);
                isDataLoaded = true;
            }
        } catch (Exception e) {
            System.out.println("ERRORNEWIS22: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void updateScreenWithLatestData() {
        // A running first load shows the shimmer, so a pull during it only stops the spinner.
        if (shimmerViewContainer.getVisibility() != View.VISIBLE)
            getData(true);
        else
            swip.setRefreshing(false);
    }

    /**
     * isRefresh true is a pull, where the swipe spinner replaces the shimmer. After sign-in the
     * shimmer is shown again in both modes until setAdapter or a failure path hides it.
     */
    public void getData(boolean isRefresh) {
        if (!isRefresh) {
            shimmerViewContainer.setVisibility(View.VISIBLE);
            shimmerViewContainer.startShimmer();
        } else {
            shimmerViewContainer.setVisibility(View.GONE);
            shimmerViewContainer.stopShimmer();
        }
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                shimmerViewContainer.setVisibility(View.VISIBLE);
                shimmerViewContainer.startShimmer();
                getNews(token);

            }

            @Override
            public void faild(String string) {
                shimmerViewContainer.stopShimmer();
                shimmerViewContainer.setVisibility(View.GONE);
                swip.setRefreshing(false);
            }
        }, getActivity(), null, null, true, true);
    }

    private void getNews(final String token) {
        System.out.println("TYPENEWSIS: " + type);
        System.out.println("TYPENEWSIS2: " + itemId);
        Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), worked -> {
            if (worked) {
                // Asks for page 1 of the news for itemId and type; itemId + "" turns a null itemId
                // into the text null.
                Call<ResultModelNews> call = Common.retrofit.create(Common.api_interface.class).getItemNews(token, 1, itemId + "", type);
                call.enqueue(new NewsCallback(this));

            } else {
                shimmerViewContainer.stopShimmer();
                shimmerViewContainer.setVisibility(View.GONE);
                swip.setRefreshing(false);
            }
        });
    }

    /**
     * The list passed in is modified in place. isAttach true means a new view needs the adapter
     * attached. false means fresh network data.
     */
    public void setAdapter(ArrayList<NewsObject> dataArray, boolean isAttach) {
        System.out.println("VISIBLEIS0077: items: " + dataArray.size() + " :" + isAttach);

        recycle.setVisibility(View.VISIBLE);

        // The ad slot goes at index 4 in a list of five or more, else at the end, and checking for
        // an existing null keeps repeated calls from adding a second slot. For example, 8 items
        // become 9 with null at index 4, and 3 items become 4 with null at index 3. A 4-item list
        // grows to 5, and a later call then finds null at index 4 and adds nothing.
        if (!dataArray.isEmpty()) {
            // reserve a null slot for the ad item
            if (dataArray.size() >= 5 && dataArray.get(4) != null) {
                dataArray.add(4, null);
            } else if (dataArray.size() < 5 && dataArray.get(dataArray.size() - 1) != null) {
                dataArray.add(null);
            }

            try {
                // The adapter is built once over this list; later calls reattach it to a new
                // RecyclerView or notify it of new contents.
                if (newsAdapter == null) {
                    newsAdapter = new NewsAdapter(getActivity(), dataArray, getActivity(), true);
                    recycle.setAdapter(newsAdapter);
                } else {
                    if (isAttach) {
                        recycle.setAdapter(newsAdapter);
                    } else {
                        newsAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                System.out.println("ERRORISCATCHH: " + e.getMessage());
                e.printStackTrace();
                try {
                    recycle.setAdapter(newsAdapter);
                } catch (Exception ex) {

                }
            }
        }

        // The no-data text is hidden first and shown again only for an empty network result.
        txvNoData.setVisibility(View.GONE);

        if (!isAttach && dataArray.isEmpty()) {
            txvNoData.setVisibility(View.VISIBLE);
        }
        // A recreated, visible page with no data fetches with the shimmer; the lines below run
        // after getData returns and clear the indicators.
        if (visibleNow && isAttach && dataArray.isEmpty()) {
            getData(false);
        }

        swip.setRefreshing(false);
        shimmerViewContainer.setVisibility(View.GONE);
        shimmerViewContainer.stopShimmer();
    }

    /**
     * Removes only the first null, the one ad slot setAdapter adds, then switches the adapter off
     * ads and redraws. Without an adapter the call throws and is only logged, leaving the list
     * changed.
     */
    public void setAdapterWithoutAds() {
        if (!dataArray.isEmpty()) {
            System.out.println("THESIZEISNOWHere1: " + dataArray.size());
            dataArray.remove(null);
            try {
                newsAdapter.setDisplayAds(false);
                newsAdapter.notifyDataSetChanged();
                System.out.println("THESIZEISNOWHere2: " + dataArray.size());
            } catch (Exception e) {
                System.out.println("ERRORISCATCHH: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

}
