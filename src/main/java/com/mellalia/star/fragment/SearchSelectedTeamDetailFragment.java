/*
 * Shows one team picked in search: its name and logo, a favourite toggle, and lists of news and
 * videos fetched by the team's name. The team comes in through the constructor. onCreateView binds
 * the views, fills in the labels, sets up both lists and the click handlers, and then calls
 * getData. getData gets a token and starts getNews and getVideos side by side. Each response
 * stores its list, or an empty one, in a shared field and calls setAdapter, which draws nothing
 * until both fields are non-null. The host activity must be a SearchActivity, because onCreateView
 * and getData cast to it.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import com.mellalia.star.activity.SearchActivity;
import com.mellalia.star.activity.TeamProfileActivity;
import com.mellalia.star.adapter.NewsAdapter;
import com.mellalia.star.adapter.VideoAdapter;
import com.mellalia.star.model.NewsObject;
import com.mellalia.star.model.VideoObject;
import com.mellalia.star.model.teamObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelNews;
import com.mellalia.star.network.ResultModelVideos;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sackcentury.shinebuttonlib.ShineButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint check is suppressed because of the one-argument constructor. A fragment built through
 * the no-argument constructor has a null teamObject, so onCreateView's first try block throws and
 * finishes the host activity.
 */
@SuppressLint("ValidFragment")
public class SearchSelectedTeamDetailFragment extends Fragment{
    private NestedScrollView nested;
    private ConstraintLayout teamItem;
    private ImageView imgviewTeamRowFavourite;
    private ShineButton imgviewFavouriteRowFavourite;
    private CircularProgressBar progressFav;
    private TextView txvTeamRowFavourite;
    private TextView txvAllNoData;
    private RecyclerView recycleNews;
    /**
     * The adapters are rebuilt on every complete setAdapter pass and never reused.
     */
    public NewsAdapter newsAdapter;
    public VideoAdapter videoAdapter;
    private RecyclerView recycleVideos;
    private LinearLayout containerMain;
    private ConstraintLayout containerSelecedFragment;
    private TextView txvSearchTeam;
    private LinearLayout newsLabel;
    private TextView txvNewsTeam;
    private LinearLayout videoLabel;
    private TextView txvVideoTeam;
    /**
     * Both lists stay null until their own response arrives. setAdapter uses null to mean the
     * request has not finished yet and an empty list to mean it finished with nothing.
     */
    public ArrayList<NewsObject> newsArray;
    public ArrayList<VideoObject> videosArray;
    /**
     * Every label, request, profile intent and favourite call reads this team, so it must be set
     * before onCreateView runs.
     */
    teamObject teamObject;
    ShimmerFrameLayout shimmerViewContainer ;
    private ShimmerFrameLayout shimmerViewContainerVideo ;
    public SearchSelectedTeamDetailFragment() {
    }

    /**
     * This is the only path that sets teamObject.
     */
    public SearchSelectedTeamDetailFragment(teamObject team) {
        teamObject=team;
    }

    /**
     * The shimmer fields are assigned in onCreateView, which the lifecycle runs before onResume.
     * Once setAdapter has hidden the shimmers, restarting them here has no visible effect.
     */
    @Override
    public void onResume() {
        super.onResume();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen and starts loading. The view is always returned, even when the team is
     * missing and the activity is being finished.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        System.out.println(":TESSSSST::ONCREATEVIEWWWWWWW");
        View view = inflater.inflate(R.layout.fragment_selected_team_in, container, false);

        recycleNews = view.findViewById(R.id.recycleNews);
        recycleVideos = view.findViewById(R.id.recycle_video);
        nested = view.findViewById(R.id.nested);
        containerMain =  view.findViewById(R.id.containerMain);
        teamItem =  view.findViewById(R.id.team_item);
        imgviewTeamRowFavourite =  view.findViewById(R.id.imgview_team_row_favourite);
        imgviewFavouriteRowFavourite = view.findViewById(R.id.imgview_favourite_row_favourite);
        progressFav =  view.findViewById(R.id.progress_fav);
        txvTeamRowFavourite =  view.findViewById(R.id.txv_team_row_favourite);
        newsLabel =  view.findViewById(R.id.news_label);
        recycleNews =  view.findViewById(R.id.recycleNews);
        videoLabel =  view.findViewById(R.id.video_label);
        recycleVideos  = view.findViewById(R.id.recycle_video);
        txvAllNoData  = view.findViewById(R.id.txv_all_no_data);
        txvSearchTeam  = view.findViewById(R.id.txv_search_team);
        txvNewsTeam  = view.findViewById(R.id.txv_news_team);
        txvVideoTeam = view.findViewById(R.id.txv_video_team);
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        shimmerViewContainerVideo = view.findViewById(R.id.shimmer_view_container_video);
        containerSelecedFragment = view.findViewById(R.id.container_selected_fragment);
        ((SearchActivity)getActivity()).recycleMostSearch.setVisibility(View.GONE);
        // If teamObject is null or its name cannot be read, the host activity is finished and the
        // view is returned unfilled.
        try {
            txvNewsTeam.setText(teamObject.getTeam_name());
            txvSearchTeam.setText(teamObject.getTeam_name());
            txvVideoTeam.setText(teamObject.getTeam_name());
            txvTeamRowFavourite.setText(teamObject.getTeam_name());
        } catch (Exception e) {
            getActivity().finish();
            return view;
        }

        // The lists do not scroll on their own, so they scroll together with the enclosing
        // NestedScrollView. Each one lays out every row.
        recycleNews.setNestedScrollingEnabled(false);
        recycleVideos.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recycleNews, false);
        ViewCompat.setNestedScrollingEnabled(recycleVideos, false);
        recycleNews.setHasFixedSize(true);
        recycleVideos.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows per list bound, so scrolling back does not rebind them.
        recycleNews.setItemViewCacheSize(20);
        recycleVideos.setItemViewCacheSize(20);
        recycleNews.setDrawingCacheEnabled(true);
        recycleVideos.setDrawingCacheEnabled(true);
        recycleNews.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleVideos.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        ViewCompat.setNestedScrollingEnabled(recycleNews, false);
        ViewCompat.setNestedScrollingEnabled(recycleVideos, false);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleNews.setLayoutManager(mLayoutManager1);

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleVideos.setLayoutManager(mLayoutManager2);

        // The button is initialised with the activity before its state is set.
        imgviewFavouriteRowFavourite.init(getActivity());
        // Only an is_faved of exactly 1 starts the button checked. Any other value leaves it
        // unchecked.
        if (teamObject.getIs_faved()==1) {
            imgviewFavouriteRowFavourite.setChecked(true, false);
        } else {
            imgviewFavouriteRowFavourite.setChecked(false);
        }
        // The click flips the button's checked state, and saveFavourite then reads the flipped
        // state to decide what to store.
        imgviewFavouriteRowFavourite.setOnClickListener(v -> {

            if (imgviewFavouriteRowFavourite.isChecked()) {
                imgviewFavouriteRowFavourite.setChecked(false);
            } else {

                imgviewFavouriteRowFavourite.setChecked(true, false);
            }
            saveFavourite(getActivity());
        });


        // Both the row and the logo open the same team profile.
        teamItem.setOnClickListener(v -> openTeamName());
        imgviewTeamRowFavourite.setOnClickListener(v -> openTeamName());

        // The logo is loaded at 300 by 300, and the same drawable is shown while loading and on
        // error. Any exception is ignored, so a bad logo never stops the screen from loading.
        try {
            Glide.with(getActivity()).load(teamObject.getTeam_logo()).apply(new RequestOptions()
                    .override(300, 300)
                    .placeholder(R.drawable.international)
                    .error(R.drawable.international))
                    .into(imgviewTeamRowFavourite);
        } catch (Exception e) {
        }

        // Loading starts before the last search is saved or the search is reported to the host.
        getData();
        try {
            // If saving the last search fails, the error is ignored.
            SharedPreferensessClass.getInstance(getActivity()).setLastSearch(teamObject.getTeam_name());
        } catch (Exception e) { }

        ((SearchActivity)getActivity()).addSearchTeamToFirebase(teamObject);


        return view;
    }

    /**
     * Sends the team's id, department, name and logo to TeamProfileActivity as strings built by
     * concatenation, so an id of 12 becomes "12". The two standing and player extras are added
     * only when has_standings is 1, and each carries the team id as its value.
     */
    private void openTeamName() {
        Intent intent = new Intent(getActivity(), TeamProfileActivity.class);
        intent.putExtra("team_id", "" + teamObject.getTeam_id());
        if(teamObject.getHas_standings()==1)
        {
            intent.putExtra("sureThereIsStanding",""+ teamObject.getTeam_id());
            intent.putExtra("sureThereIsPlayers",""+teamObject.getTeam_id());

        }
        intent.putExtra("extra_dep_id", "" + teamObject.getDep_id());

        intent.putExtra("team_name","" + teamObject.getTeam_name());
        intent.putExtra("team_logo", ""+ teamObject.getTeam_logo());

        intent.putExtra("team_num", 1);

        System.out.println("THEIDIS: " + teamObject.getTeam_id());

        // From Lollipop on, the logo is a shared element under a fixed transition name. Older
        // versions use a slide animation instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imgviewTeamRowFavourite.setTransitionName("currentMatchimag1");
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(), imgviewTeamRowFavourite,
                            "currentMatchimag1");
            getActivity().startActivity(intent, options.toBundle());
        } else {
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            getActivity().startActivity(intent, bundle);
        }
    }
    /**
     * Inverts the button's current state and keeps is_faved in step with it: checked goes to
     * unchecked with 0, and unchecked goes to checked with 1. The button and the team id are then
     * passed to Methods.saveFavourite.
     */
    private void saveFavourite(final Context context) {
        if (imgviewFavouriteRowFavourite.isChecked()) {
            imgviewFavouriteRowFavourite.setChecked(false);
            teamObject.setIs_faved(0);

        } else {
            imgviewFavouriteRowFavourite.setChecked(true, true);
            teamObject.setIs_faved(1);


        }
        Methods.saveFavourite(context,imgviewFavouriteRowFavourite,teamObject.getTeam_id());

    }
    /**
     * Requests a token and, when it arrives, starts both fetches at once. On failure the shimmers
     * stop but stay visible, and both lists stay null, so setAdapter never draws anything.
     */
    public void getData() {
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                shimmerViewContainer.startShimmer();
                shimmerViewContainerVideo.startShimmer();

                getNews(token);
                getVideos(token);

            }

            @Override
            public void faild(String err) {
                System.out.println("FAILDNOINTERIII");
                shimmerViewContainer.stopShimmer();
                shimmerViewContainerVideo.stopShimmer();

            }
        },getActivity(),((SearchActivity)getActivity()).containerSearch,null,false,true);
    }
    /**
     * Sets the API base from the stored link, then searches page 1 of the news for the team's
     * name. If setting the URL reports failure, only the news shimmer stops, and newsArray stays
     * null, so setAdapter never completes.
     */
    private void getNews(final String token) {
        Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), ok -> {
            if (ok) {
                Call<ResultModelNews> call = Common.retrofit.create(Common.api_interface.class).searchNews(token,1,teamObject.getTeam_name());
                call.enqueue(new Callback<ResultModelNews>() {

                    @Override
                    public void onResponse(@NonNull Call<ResultModelNews> call, @NonNull Response<ResultModelNews> response) {
                        try {
                            // A null body, which Retrofit returns for non-2xx responses, throws
                            // here, and the catch counts the news as empty so the videos still
                            // show.
                            newsArray = response.body().getItems();
                            setAdapter();
                        } catch (NullPointerException e){
                            System.out.println("ERRORNEWS: " + e.getMessage());
                            try {
                                shimmerViewContainer.stopShimmer();
                            } catch (Exception ex) {
                                System.out.println("ERRORNEWS: " + e.getMessage());
                            }
                            // An empty list, unlike null, still lets setAdapter finish once the
                            // videos arrive.
                            newsArray = new ArrayList<>();
                            setAdapter();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultModelNews> call, @NonNull Throwable t) {
                        // The toast is inside a try, so a failure after the fragment has detached
                        // does not crash the callback.
                        try {
                            shimmerViewContainer.stopShimmer();
                            Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                        }catch (Exception e){}
                        System.out.println(" error is : " + t.getCause());
                        System.out.println(" error is2 : " + t.getMessage());
                        // A network failure is treated the same as no results, so the video list
                        // can still be drawn.
                        newsArray = new ArrayList<>();
                        setAdapter();
                    }
                });
            } else {
                shimmerViewContainer.stopShimmer();
            }
        });
    }
    /**
     * Mirrors getNews for videos, but checks the response status explicitly instead of relying on
     * a null body throwing.
     */
    private void getVideos(final String token) {
        Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), ok -> {
            if (ok) {
                Call<ResultModelVideos> call = Common.retrofit.create(Common.api_interface.class).searchVideos(token,1, teamObject.getTeam_name());
                call.enqueue(new Callback<ResultModelVideos>() {

                    @Override
                    public void onResponse(@NonNull Call<ResultModelVideos> call, @NonNull Response<ResultModelVideos> response) {

                        // An unsuccessful video response counts the videos as empty, so the news
                        // still show.
                        if (response.isSuccessful()) {
                            try {

                                // If reading the body throws here, videosArray keeps its earlier
                                // value, which is null on the first load. Only the video shimmer
                                // is stopped in that case.
                                videosArray=response.body().getItems();
                                setAdapter();
                            } catch (Exception e) {
                                System.out.println("ERRORIS#@#@: " + e.getMessage());
                                // The host's live_id is logged only when the host is a
                                // MatchProfileActivity.
                                if (getActivity() instanceof MatchProfileActivity) {
                                    System.out.println("ERRORIS#@#@: " + ((MatchProfileActivity) getActivity()).live_id);
                                }
                                try {
                                    Toast.makeText(getActivity(), "خطأ في جلب البيانات 444", Toast.LENGTH_SHORT).show();
                                }catch (Exception e1){}
                                shimmerViewContainerVideo.stopShimmer();
                            }
                        } else {
                            // A non-2xx response counts as an empty video list.
                            videosArray = new ArrayList<>();
                            setAdapter();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultModelVideos> call, @NonNull Throwable t) {
                        try {
                            Toast.makeText(getActivity(), "خطأ في جلب البيانات 555", Toast.LENGTH_SHORT).show();
                        }catch (Exception e){}
                        shimmerViewContainerVideo.stopShimmer();
                        // As in the news path, a network failure becomes an empty list so the
                        // other list can still show.
                        videosArray = new ArrayList<>();
                        setAdapter();
                    }
                });
            } else {
                shimmerViewContainerVideo.stopShimmer();
            }
        });
    }

    public void setAdapter(){
        // Both lists are fetched in parallel, so this runs once per response and only the second
        // one builds the adapters. A failed request or an error status counts its list as empty.
        if(newsArray!=null&&videosArray!=null) {
            if (!newsArray.isEmpty()) {
                // insert a null row at position 4, or at the end of shorter lists, unless one is already there
                if (newsArray.size() >= 5) {
                    if (newsArray.get(4) != null)
                        newsArray.add(4, null);
                } else if (newsArray.size() < 5) {
                    if (newsArray.get(newsArray.size() - 1) != null)
                        newsArray.add(null);
                }
                // The adapter receives the list together with its inserted null row.
                newsAdapter = new NewsAdapter(getActivity(), newsArray,getActivity(), true);
                recycleNews.setAdapter(newsAdapter);
                recycleNews.setVisibility(View.VISIBLE);
            }

            if (!videosArray.isEmpty()) {
                videoAdapter = new VideoAdapter(getActivity(), videosArray);
                recycleVideos.setAdapter(videoAdapter);
                recycleVideos.setVisibility(View.VISIBLE);
            }

            // Each label and its list are shown or hidden together, based only on whether that
            // list is empty.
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

            // This overrides the checks above when both lists are empty, leaving only the no-data
            // text visible.
            if(videosArray.isEmpty()&&newsArray.isEmpty()){
                newsLabel.setVisibility(View.GONE);
                recycleNews.setVisibility(View.GONE);
                videoLabel.setVisibility(View.GONE);
                recycleVideos.setVisibility(View.GONE);
                txvAllNoData.setVisibility(View.VISIBLE);
            }else {
                txvAllNoData.setVisibility(View.GONE);
            }

            // This is the only place the shimmers are both stopped and hidden. The error paths
            // only stop them.
            shimmerViewContainer.stopShimmer();
            shimmerViewContainerVideo.stopShimmer();
            // Hiding the shimmers makes the lists below them visible. The error paths that leave a
            // list null never reach this point.
            shimmerViewContainer.setVisibility(View.GONE);
            shimmerViewContainerVideo.setVisibility(View.GONE);
        }
    }
}
