/*
 * Shows a selected player's search result inside SearchActivity: a header row with the player's
 * name and image, then lists of news and videos found by searching that name. onCreateView binds
 * the views, fills the header from the SortPlayersModel, wires the image to open
 * PlayerProfileActivity and calls getData. getData gets a token through Methods.signIn, and then
 * getNews and getVideos each set the base URL and enqueue a page-1 search with that token. Each
 * callback stores its list in newsArray or videosArray, falling back to an empty list on most
 * failure paths, and then calls setAdapter. setAdapter acts only once both lists are non-null, and
 * only then does it stop and hide the shimmer placeholders that run during loading.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.activity.MatchProfileActivity;
import com.mellalia.star.activity.PlayerProfileActivity;
import com.mellalia.star.activity.SearchActivity;
import com.mellalia.star.adapter.NewsAdapter;
import com.mellalia.star.adapter.VideoAdapter;
import com.mellalia.star.model.NewsObject;
import com.mellalia.star.model.SortPlayersModel;
import com.mellalia.star.model.VideoObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelNews;
import com.mellalia.star.network.ResultModelVideos;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sackcentury.shinebuttonlib.ShineButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint suppression allows the extra constructor that takes a model; the framework recreates
 * fragments through the no-argument constructor, which leaves sortPlayersModel null.
 */
@SuppressLint("ValidFragment")

public class SearchSelectedPlayerDetailFragment extends Fragment {
    /**
     * The player whose name fills the three headings, is the query for both searches and is sent
     * as JSON to the profile screen; null when the fragment is built with the no-argument
     * constructor.
     */
    SortPlayersModel sortPlayersModel;
    public NewsAdapter newsAdapter;
    public VideoAdapter videoAdapter;
    /**
     * Both lists stay null until their response arrives, and setAdapter treats "both non-null" as
     * the signal that both results are in; this holds whether a list came from the server or is an
     * empty fallback.
     */
    public ArrayList<NewsObject> newsArray;
    public ArrayList<VideoObject> videosArray;

    private NestedScrollView nested;
    private LinearLayout containerMain;
    private LinearLayout newsLabel, videoLabel;
    private ConstraintLayout teamItem, containerSelecedFragment;
    private ImageView imgviewTeamRowFavourite;
    private ShineButton imgviewFavouriteRowFavourit;
    private CircularProgressBar progressFav;
    private TextView txvTeamRowFavourite, txvAllNoData;
    private RecyclerView recycleNews, recycleVideos;
    private TextView txvSearchTeam, txvNewsTeam, txvVideoTeam;
    ShimmerFrameLayout shimmerViewContainer;
    private ShimmerFrameLayout shimmerViewContainerVideo;


    public SearchSelectedPlayerDetailFragment() {
    }


    /**
     * Used to show a given player; the model is only stored here and is first read in
     * onCreateView.
     */
    public SearchSelectedPlayerDetailFragment(SortPlayersModel sortPlayersModel) {
        this.sortPlayersModel = sortPlayersModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both shimmers are assigned in onCreateView, which runs before onResume, so they are
        // bound here; onPause stops them again while the fragment is hidden.
        shimmerViewContainer.startShimmer();
        shimmerViewContainerVideo.startShimmer();

    }


    @Override
    public void onPause() {
        super.onPause();
        shimmerViewContainer.stopShimmer();
        shimmerViewContainerVideo.stopShimmer();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        System.out.println(":TESSSSST::ONCREATEVIEWWWWWWW");
        View view = inflater.inflate(R.layout.fragment_selected_playes, container, false);

        recycleNews = view.findViewById(R.id.recycle_news);
        recycleVideos = view.findViewById(R.id.recycle_videos);
        nested = view.findViewById(R.id.nested);
        containerMain = view.findViewById(R.id.container_main);
        teamItem = view.findViewById(R.id.team_item);

        imgviewTeamRowFavourite = view.findViewById(R.id.imgview_team_row_favourite);
        imgviewFavouriteRowFavourit = view.findViewById(R.id.imgview_favourite_row_favourit);
        progressFav = view.findViewById(R.id.progress_fav);
        txvTeamRowFavourite = view.findViewById(R.id.txv_team_row_favourite);
        newsLabel = view.findViewById(R.id.news_label);
        recycleNews = view.findViewById(R.id.recycle_news);
        videoLabel = view.findViewById(R.id.video_label);
        recycleVideos = view.findViewById(R.id.recycle_videos);
        txvAllNoData = view.findViewById(R.id.txv_all_no_data);

        txvSearchTeam = view.findViewById(R.id.txv_search_team);
        txvNewsTeam = view.findViewById(R.id.txv_news_team);
        txvVideoTeam = view.findViewById(R.id.txv_video_team);
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        shimmerViewContainerVideo = view.findViewById(R.id.shimmer_view_container_video);
        containerSelecedFragment = view.findViewById(R.id.container_selecedFragment);

        ((SearchActivity) getActivity()).recycleMostSearch.setVisibility(View.GONE);
        // A null model here finishes the host activity, and the view is returned unfilled.
        try {
            // Reading the name is the first use of the model, so a null model throws here before
            // any listener or request is set up.
            txvNewsTeam.setText(sortPlayersModel.getName());
            txvSearchTeam.setText(sortPlayersModel.getName());
            txvVideoTeam.setText(sortPlayersModel.getName());
        } catch (Exception e) {
            getActivity().finish();
            return view;
        }

        // With nested scrolling turned off, the enclosing NestedScrollView does the scrolling and
        // both lists scroll together with the header.
        recycleNews.setNestedScrollingEnabled(false);
        recycleVideos.setNestedScrollingEnabled(false);

        ViewCompat.setNestedScrollingEnabled(recycleNews, false);
        ViewCompat.setNestedScrollingEnabled(recycleVideos, false);

        // setHasFixedSize tells RecyclerView that adapter changes don't change its own size, and
        // the cache of 20 keeps up to 20 off-screen item views without rebinding them.
        recycleNews.setHasFixedSize(true);
        recycleVideos.setHasFixedSize(true);

        recycleNews.setItemViewCacheSize(20);
        recycleVideos.setItemViewCacheSize(20);

        recycleNews.setDrawingCacheEnabled(true);
        recycleVideos.setDrawingCacheEnabled(true);

        recycleNews.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleVideos.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        ViewCompat.setNestedScrollingEnabled(recycleNews, false);
        ViewCompat.setNestedScrollingEnabled(recycleVideos, false);

        // Each list needs its own layout manager, because a LinearLayoutManager can be attached to
        // only one RecyclerView.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleNews.setLayoutManager(mLayoutManager);

        LinearLayoutManager videosLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleVideos.setLayoutManager(videosLayoutManager);

        txvTeamRowFavourite.setText(sortPlayersModel.getName());
        // The favourite button stays hidden on this screen; only the name and image of the row are
        // used.
        imgviewFavouriteRowFavourit.setVisibility(View.GONE);

        // Tapping the player image opens the player profile, and any exception while starting it
        // is swallowed, so a tap that fails does nothing.
        imgviewTeamRowFavourite.setOnClickListener((listener) -> {
            try {

                Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);

                Gson gson1 = new Gson();
                Type type1 = new TypeToken<SortPlayersModel>() {
                }.getType();
                // The model is serialized with Gson under the key player_data_extra so the
                // launched activity receives the player as a JSON string.
                intent.putExtra("player_data_extra", gson1.toJson(sortPlayersModel, type1));

                // Scene transitions need API 21 (Lollipop); on newer devices the image is given a
                // transition name and passed to makeSceneTransitionAnimation so it animates into
                // the new screen, and older devices get a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imgviewTeamRowFavourite.setTransitionName("currentMatchimag1");
                    ViewCompat.setTransitionName(imgviewTeamRowFavourite, "currentMatchimag1");
                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), imgviewTeamRowFavourite, ViewCompat.getTransitionName(imgviewTeamRowFavourite)).toBundle());
                } else {
                    startActivity(intent);
                }


            } catch (Exception e) {
            }

        });

        try {
            String url_img = sortPlayersModel.getPlayer_image();

            // Glide decodes the image at 300x300, and R.drawable.team is used both while loading
            // and when the load fails, so the row never shows an empty image.
            Glide.with(getActivity())
                    .load(url_img)
                    .apply(new RequestOptions().override(300, 300).placeholder(R.drawable.team).error(R.drawable.team))
                    .into(imgviewTeamRowFavourite);


        } catch (Exception ignore) {
        }


        // The requests are started only after the header and both layout managers are set, so
        // setAdapter can attach adapters as soon as the lists arrive.
        getData();
        // Stores the name as the last search and passes the model to the host; both casts to
        // SearchActivity need this fragment to be hosted there.
        SharedPreferensessClass.getInstance(getActivity()).setLastSearch(sortPlayersModel.getName());
        ((SearchActivity) getActivity()).addSearchPlayerToFirebase(sortPlayersModel);
        return view;
    }


    /**
     * The requests go out only after sign-in gives a token; on sign-in failure both shimmers stop
     * and both lists stay null, so setAdapter never runs.
     */
    public void getData() {
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {

                // The shimmers are restarted here because the token can arrive after onResume has
                // already started them, or after onPause has stopped them.
                shimmerViewContainer.startShimmer();
                shimmerViewContainerVideo.startShimmer();

                // News and videos are requested in parallel, and their callbacks can finish in
                // either order; setAdapter waits for the second one.
                getNews(token);
                getVideos(token);
            }

            @Override
            public void faild(String mess) {
                System.out.println("FAILDNOINTERIII");
                shimmerViewContainer.stopShimmer();
                shimmerViewContainerVideo.stopShimmer();
            }
        }, getActivity(), ((SearchActivity) getActivity()).containerSearch, null, false, true);
    }


    private void getNews(String token) {
        // Common.setUrl is given the link stored in preferences and reports through isLoaded
        // whether the base URL is ready; only then does Common.retrofit get used.
        Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), (isLoaded) -> {
            if (isLoaded) {
                Common.retrofit.create(Common.api_interface.class)
                        .searchNews(token, 1, sortPlayersModel.getName()).enqueue(new Callback<ResultModelNews>() {
                    @Override
                    public void onResponse(Call<ResultModelNews> call, Response<ResultModelNews> response) {

                        // A non-2xx response has a null body, so it lands in the
                        // NullPointerException branch, which counts the news as empty so the
                        // videos still show.
                        try {
                            // If the body is present but getItems returns null, newsArray stays
                            // null and setAdapter does nothing.
                            newsArray = response.body().getItems();
                            setAdapter();
                        } catch (NullPointerException e) {
                            System.out.println("ERRORNEWS: " + e.getMessage());
                            try {
                                shimmerViewContainer.stopShimmer();
                            } catch (Exception ignore) {
                                System.out.println("ERRORNEWS: " + e.getMessage());
                            }
                            newsArray = new ArrayList<>();
                            setAdapter();
                        }


                    }

                    @Override
                    public void onFailure(Call<ResultModelNews> call, Throwable t) {
                        try {
                            shimmerViewContainer.stopShimmer();

                            Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                        } catch (Exception ignore) {
                        }

                        System.out.println(" error is : " + t.getCause());
                        System.out.println(" error is2 : " + t.getMessage());
                        // A network failure counts as no news, so the videos can still be shown
                        // once they arrive.
                        newsArray = new ArrayList<>();
                        setAdapter();

                    }

                });
            } else {
                // If the URL could not be set, only the news shimmer stops; newsArray stays null,
                // so neither list is shown.
                shimmerViewContainer.stopShimmer();
            }
        });
    }


    private void getVideos(String token) {
        Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), (isLoaded) -> {
            if (isLoaded) {
                Common.retrofit.create(Common.api_interface.class).searchVideos(token, 1, sortPlayersModel.getName())
                        .enqueue(new Callback<ResultModelVideos>() {
                            @Override
                            public void onResponse(Call<ResultModelVideos> call, Response<ResultModelVideos> response) {

                                // A non-2xx response counts the videos as empty, so the news
                                // still show.
                                if (response.isSuccessful()) {
                                    try {
                                        // If the body or items are missing here, the catch below
                                        // stops only the video shimmer and leaves videosArray
                                        // unset, so setAdapter does not show either list.
                                        videosArray = response.body().getItems();
                                        setAdapter();
                                    } catch (Exception e) {
                                        System.out.println("ERRORIS#@#@: " + e.getMessage());
                                        if (getActivity() instanceof MatchProfileActivity) {
                                            System.out.println("ERRORIS#@#@: " + ((MatchProfileActivity) getActivity()).live_id);
                                        }
                                        try {
                                            Toast.makeText(getActivity(), "خطأ في جلب البيانات 444", Toast.LENGTH_SHORT).show();
                                        } catch (Exception ignore) {
                                        }

                                        shimmerViewContainerVideo.stopShimmer();
                                    }
                                } else {
                                    videosArray = new ArrayList<>();
                                    setAdapter();
                                }


                            }

                            @Override
                            public void onFailure(Call<ResultModelVideos> call, Throwable t) {
                                try {
                                    Toast.makeText(getActivity(), "خطأ في جلب البيانات 555", Toast.LENGTH_SHORT).show();
                                } catch (Exception ignore) {
                                }

                                shimmerViewContainerVideo.stopShimmer();
                                // As with news, a failed call counts as no videos, so the news
                                // list still gets shown.
                                videosArray = new ArrayList<>();
                                setAdapter();
                            }
                        });

            } else {
                // If the URL could not be set, videosArray stays null, so setAdapter never runs
                // and the news list is not shown either.
                shimmerViewContainerVideo.stopShimmer();
            }
        });


    }

    /**
     * Runs after each response, but the null check makes it act only once both lists exist; it
     * builds adapters for non-empty lists, sets label and list visibility, and ends loading.
     */
    public void setAdapter() {
        if (newsArray != null && videosArray != null) {
            if (!newsArray.isEmpty()) {

                // Insert a null item at position 4, or at the end of shorter lists
                if (newsArray.size() >= 5 && newsArray.get(4) != null) {

                    newsArray.add(4, null);
                } else if (newsArray.size() < 5 && newsArray.get(newsArray.size() - 1) != null) {
                    newsArray.add(null);

                }
                newsAdapter = new NewsAdapter(getActivity(), newsArray, getActivity(), true);
                recycleNews.setAdapter(newsAdapter);
                recycleNews.setVisibility(View.VISIBLE);
            }
            // An adapter is attached only for a non-empty list; an empty list keeps whatever
            // adapter was set before and is hidden below.
            if (!videosArray.isEmpty()) {

                videoAdapter = new VideoAdapter(getActivity(), videosArray);
                recycleVideos.setAdapter(videoAdapter);
                recycleVideos.setVisibility(View.VISIBLE);
            }

            // Visibility follows emptiness. Example: 3 news and 0 videos show the news label and
            // list, hide the video label and list, and hide the no-data text.
            if (newsArray.isEmpty()) {
                newsLabel.setVisibility(View.GONE);
                recycleNews.setVisibility(View.GONE);

            } else {
                newsLabel.setVisibility(View.VISIBLE);
                recycleNews.setVisibility(View.VISIBLE);

            }
            if (videosArray.isEmpty()) {
                videoLabel.setVisibility(View.GONE);
                recycleVideos.setVisibility(View.GONE);
            } else {
                videoLabel.setVisibility(View.VISIBLE);
                recycleVideos.setVisibility(View.VISIBLE);

            }

            // Only when both lists are empty do all sections hide and the single no-data message
            // appear.
            if (videosArray.isEmpty() && newsArray.isEmpty()) {
                newsLabel.setVisibility(View.GONE);
                recycleNews.setVisibility(View.GONE);
                videoLabel.setVisibility(View.GONE);
                recycleVideos.setVisibility(View.GONE);

                txvAllNoData.setVisibility(View.VISIBLE);
            } else {
                txvAllNoData.setVisibility(View.GONE);

            }

            // The shimmers are stopped and hidden only here, so they keep running until both
            // results are in.
            shimmerViewContainer.stopShimmer();
            shimmerViewContainerVideo.stopShimmer();
            shimmerViewContainer.setVisibility(View.GONE);
            shimmerViewContainerVideo.setVisibility(View.GONE);
        }


    }

}
