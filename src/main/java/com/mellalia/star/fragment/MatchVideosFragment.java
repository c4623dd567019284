/*
 * Shows the video list of the match whose live_id the hosting MatchProfileActivity holds. The list
 * is fetched only when the page is visible and already has a view. setUserVisibleHint and
 * onCreateView can each start that first load, whichever call finds the other condition already
 * met, and the static isDataLoaded flag keeps it to one load. A load signs in through
 * Methods.signIn, points Common at the stored link, then enqueues getVideos with a VideosCallback,
 * which refills dataArray and calls setAdapter(false). Pull-to-refresh takes the same path without
 * the shimmer placeholder, and setAdapter or the error paths clear the spinner and the shimmer at
 * the end.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.MatchProfileActivity;
import com.mellalia.star.adapter.VideoAdapter;
import com.mellalia.star.model.VideoObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelVideos;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import retrofit2.Call;

@SuppressLint("ValidFragment")

public class MatchVideosFragment extends Fragment {

    private RecyclerView recycleVideos;
    private TextView txvAllNoData;
    VideoAdapter videoAdapter;

    SwipeRefreshLayout swip;
    /**
     * Filled in place by VideosCallback and handed to the adapter when it is created, so it
     * survives view recreation and lets setAdapter(true) reattach without a new request.
     */
    ArrayList<VideoObject> dataArray = new ArrayList<>();
    ShimmerFrameLayout shimmerViewContainer;

    /**
     * Static, so every instance shares it; each constructor call resets it to false, so a newly
     * built page loads again.
     */
    static Boolean isDataLoaded = false;

    public MatchVideosFragment() {
        isDataLoaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume use shimmerViewContainer, which is set in onCreateView, so they
        // rely on the view having been created first.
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
     * Last value from setUserVisibleHint; onCreateView reads it to decide whether the deferred
     * first load starts there.
     */
    private boolean visibleNow = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_video_match, container, false);

        recycleVideos = rootView.findViewById(R.id.recycleVideos);
        txvAllNoData = rootView.findViewById(R.id.txvAllNoData);
        swip = rootView.findViewById(R.id.swip);
        shimmerViewContainer = rootView.findViewById(R.id.shimmer_view_container);
        swip.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorImageViewTint);


        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycleVideos.setLayoutManager(layoutManager);
        recycleVideos.setLayoutManager(layoutManager);

        // A visible page that never loaded starts the first load with the shimmer. Otherwise
        // whatever dataArray already holds is shown, and with an empty list setAdapter(true)
        // fetches only while visibleNow is true.
        if (visibleNow && !isDataLoaded) {
            isDataLoaded = true;
            getData(false);
        } else {
            try {
                // isAttach true re-attaches any existing adapter to the freshly inflated
                // RecyclerView.
                setAdapter(true);
            } catch (Exception er) {

            }
        }

        swip.setOnRefreshListener(() -> {
            updateScreenWithLatestData();
        });

        return rootView;
    }

    private void updateScreenWithLatestData() {
        // While the shimmer shows, a load is already running, so the pull only stops the spinner
        // instead of starting a second request.
        if (shimmerViewContainer.getVisibility() != View.VISIBLE)
            getData(true);
        else
            swip.setRefreshing(false);
    }

    /**
     * isRefresh false is a first load with the shimmer placeholder; true is a pull where the swipe
     * spinner is the indicator, so the shimmer is hidden. After sign-in the shimmer shows in both
     * modes.
     */
    private void getData(boolean isRefresh) {
        if (!isRefresh) {
            shimmerViewContainer.setVisibility(View.VISIBLE);
            shimmerViewContainer.startShimmer();
        } else {
            shimmerViewContainer.setVisibility(View.GONE);
            shimmerViewContainer.stopShimmer();
        }
        // The host must be a MatchProfileActivity, since its activ_containre is passed here and
        // getInfo reads its live_id; any other host makes the cast throw.
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                shimmerViewContainer.setVisibility(View.VISIBLE);
                shimmerViewContainer.startShimmer();
                getInfo(token);

            }

            @Override
            public void faild(String string) {
                shimmerViewContainer.stopShimmer();
                shimmerViewContainer.setVisibility(View.GONE);
                swip.setRefreshing(false);
            }
        }, getContext(), ((MatchProfileActivity) getActivity()).activ_containre, null, true, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleNow = isVisibleToUser;
        // visibleNow is recorded even when nothing is fetched, so a later onCreateView can start
        // the deferred load, as it does when this is called before the view exists.
        if (visibleNow && !isDataLoaded && shimmerViewContainer != null) {
            System.out.println("VISIBLEIS0044: ");
            getData(false);
            isDataLoaded = true;
        }
    }

    private void getInfo(final String token) {

        // The request is built only after Common.setUrl reports success with the stored link; on
        // failure the indicators are cleared and nothing is fetched.
        Common.setUrl(getContext(), SharedPreferensessClass.getInstance(getContext()).getLink(), worked -> {
            if (worked) {
                Call<ResultModelVideos> call = Common.retrofit.create(Common.api_interface.class)
                        .getVideos(token, 1, ((MatchProfileActivity) getActivity()).live_id);
                call.enqueue(new VideosCallback(this));

            } else {
                shimmerViewContainer.stopShimmer();
                shimmerViewContainer.setVisibility(View.GONE);
                swip.setRefreshing(false);
            }
        });
    }

    /**
     * isAttach true means view (re)creation, where the new RecyclerView needs setAdapter. false
     * means fresh network data, where an existing adapter is only notified.
     */
    final void setAdapter(boolean isAttach) {
        // Empty data creates no adapter; otherwise an adapter is created once and afterwards only
        // reattached or notified.
        if (!dataArray.isEmpty()) {
            try {
                recycleVideos.setVisibility(View.VISIBLE);
                if (videoAdapter == null) {
                    videoAdapter = new VideoAdapter(getContext(), dataArray);
                    recycleVideos.setAdapter(videoAdapter);
                } else {
                    if (isAttach) {
                        recycleVideos.setAdapter(videoAdapter);
                    } else {
                        videoAdapter.notifyDataSetChanged();
                    }
                }

            } catch (Exception e) {
                System.out.println("ERRORISCATCHH12: " + e.getMessage());
                e.printStackTrace();
                try {
                    recycleVideos.setAdapter(videoAdapter);
                } catch (Exception g) {

                }
            }
        }

        // The no-data text shows only after a network result that came back empty, never on view
        // recreation.
        if (!isAttach && dataArray.isEmpty()) {
            txvAllNoData.setVisibility(View.VISIBLE);
        } else {
            txvAllNoData.setVisibility(View.GONE);
        }

        // A recreated, visible page with nothing loaded fetches again as a refresh, so no shimmer
        // is shown first.
        if (visibleNow && isAttach && dataArray.isEmpty()) {
            getData(true);
        }

        // Clears both indicators on every call, which ends a first load and a pull alike.
        swip.setRefreshing(false);
        shimmerViewContainer.stopShimmer();
        shimmerViewContainer.setVisibility(View.GONE);
    }
}
