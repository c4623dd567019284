/*
 * Receives the news list request of a NewsFragment, refills its dataArray in place and hands it to
 * setAdapter(false). The response status is not checked; a response without a body, as Retrofit
 * gives for error statuses, throws NullPointerException and ends in the no-data state instead.
 */
package com.mellalia.star.fragment;

import android.view.View;

import com.mellalia.star.network.ResultModelNews;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsCallback implements Callback<ResultModelNews> {
    final NewsFragment fragment;

    NewsCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResultModelNews> call, Response<ResultModelNews> response) {

        try {
            fragment.dataArray.clear();
            fragment.dataArray.addAll(response.body().getItems());
            fragment.setAdapter(fragment.dataArray, false);
        } catch (NullPointerException ex) {
            System.out.println("ERRORNEWS: " + ex.getMessage());
            try {
                fragment.txvNoData.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                System.out.println("ERRORNEWS: " + ex.getMessage());
            }
            fragment.swip.setRefreshing(false);
            fragment.shimmerViewContainer.stopShimmer();
            fragment.shimmerViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<ResultModelNews> call, Throwable t) {
        System.out.println(" error is : " + t.getCause());
        System.out.println(" error is2 : " + t.getMessage());
        // The spinner and the shimmer are cleared on a network failure, so a pull fetches again.
        fragment.swip.setRefreshing(false);
        fragment.shimmerViewContainer.stopShimmer();
        fragment.shimmerViewContainer.setVisibility(View.GONE);
    }
}
