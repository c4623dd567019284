/*
 * Receives the video list request of a MatchVideosFragment. A successful response replaces the
 * contents of the fragment's dataArray and calls setAdapter(false). An error status is wrapped in
 * HttpException and sent through onFailure, so both kinds of failure show a toast and clear the
 * shimmer and the swipe spinner.
 */
package com.mellalia.star.fragment;

import android.view.View;
import android.widget.Toast;

import com.mellalia.star.activity.MatchProfileActivity;
import com.mellalia.star.network.ResultModelVideos;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

class VideosCallback implements Callback<ResultModelVideos> {
    final MatchVideosFragment fragment;

    VideosCallback(MatchVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResultModelVideos> call, Response<ResultModelVideos> response) {
        // Only successful HTTP responses fill the list. Any other response is handled as a failure.
        if (response.isSuccessful()) {
            try {
                // A null body or a null item list throws here or in setAdapter and is handled
                // below. The list the adapter shows is refilled in place.
                fragment.dataArray.clear();
                fragment.dataArray.addAll(response.body().getItems());
                fragment.setAdapter(false);
            } catch (Exception e) {
                System.out.println("ERRORIS#@#@: " + e.getMessage());
                // getActivity is null once the fragment is detached, so instanceof is false and
                // null is logged instead of a cast failing.
                System.out.println("ERRORIS#@#@: " + (fragment.getActivity() instanceof MatchProfileActivity ? ((MatchProfileActivity) fragment.getActivity()).live_id : null));
                try {
                    // The toast is in its own try so the indicators below are cleared even if it
                    // cannot be shown.
                    Toast.makeText(fragment.getContext(), "خطأ في جلب البيانات 444", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
                fragment.shimmerViewContainer.stopShimmer();
                fragment.shimmerViewContainer.setVisibility(View.GONE);
                fragment.swip.setRefreshing(false);
            }
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<ResultModelVideos> call, Throwable t) {
        // As in onResponse, a toast failure is ignored so the indicators are still cleared.
        try {
            Toast.makeText(fragment.getContext(), "خطأ في جلب البيانات 555", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
        fragment.shimmerViewContainer.stopShimmer();
        fragment.shimmerViewContainer.setVisibility(View.GONE);
        fragment.swip.setRefreshing(false);
    }
}
