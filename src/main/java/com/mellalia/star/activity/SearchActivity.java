/*
 * Runs a right-to-left search screen over teams, leagues and players. On start it loads every
 * team, every league and a best-team list from the Room database in background tasks. It also
 * fills three most-searched rows from Firebase counters and a last-search list from shared
 * preferences. Each change to the search text either restores that first display, when the text is
 * empty, or filters the cached teams and leagues and asks a remote API for players, filling each
 * result section as its work finishes. The addSearch…ToFirebase methods raise the counters that
 * feed the most-searched rows.
 */
package com.mellalia.star.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.adapter.SearchLastAdapter;
import com.mellalia.star.adapter.SearchLeagueAdapter;
import com.mellalia.star.adapter.SearchMostTeamsAdapter;
import com.mellalia.star.adapter.SearchPlayerAdapter;
import com.mellalia.star.adapter.SearchResultTeamAdapter;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.model.LeagueRoomObject;
import com.mellalia.star.model.SearchCountModel;
import com.mellalia.star.model.SortPlayersModel;
import com.mellalia.star.model.teamObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelSortPlayers;
import com.mellalia.star.utility.AdsHelper;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own navigation and drawer listener, so drawer slides move the content and menu taps
 * go to the shared navigation handler in Methods.
 */
public class SearchActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {

    public CoordinatorLayout container;
    public AppCompatEditText edtSearch;
    public RecyclerView recycleResults;
    public LinearLayout linearFirstDispaly;
    public RecyclerView recycleMostSearch;
    public RecyclerView recycleMostPlayerSearch;
    public RecyclerView recycleMostLeagueSearch;
    private RecyclerView recycleLastSearch;
    /**
     * Room caches replaced by GetTeamsData, GetLeaguesData and GetBestTeam. They start empty, so
     * text typed before a load finishes is matched against an empty list, and onNewIntent reloads
     * any list that is still empty.
     */
    private List<teamObject> arraylistAllTeams = new ArrayList<>();
    private List<LeagueRoomObject> arraylistAllLeagues = new ArrayList<>();
    private List<teamObject> arraylistBest = new ArrayList<>();
    /**
     * Last searches in display order, newest first, as built by getLastSearch; updateLastSearch
     * writes this list back to preferences.
     */
    private List<String> arraylistLast = new ArrayList<>();
    private LinearLayout titleLastSearch;
    /**
     * Latest team and league results. Each search task replaces them with a new list, and
     * setNoDataDisplay reads them to decide whether every section came back empty.
     */
    ArrayList<teamObject> teamList;
    ArrayList<LeagueRoomObject> leagueList;
    public RelativeLayout containerSearch;
    public LinearLayout containerSearchResult;
    public ScrollView linearNoData;
    private LinearLayout titleMostSearch;
    private LinearLayout titleMostPlayerSearch;
    private LinearLayout titleMostLeagueSearch;
    public TextView txvLastSearchNoData;
    /**
     * The player request in flight, kept so the next keystroke can cancel it before starting its
     * own.
     */
    Call<ResultModelSortPlayers> playerCall;
    /**
     * Last player result. It changes only when a response body arrives, so a failed request leaves
     * the previous result in place for setNoDataDisplay.
     */
    ArrayList<SortPlayersModel> playersSearchArray = new ArrayList<>();
    /**
     * Set at the start of searchForPlayers and cleared when its request ends. While it is set,
     * setNoDataDisplay does nothing, so empty team or league results cannot hide the screen before
     * the player answer arrives.
     */
    boolean playerSearching = false;
    public ShimmerFrameLayout mShimmerViewContainer;
    public ShimmerFrameLayout mShimmerViewPlayerContainer;
    public ShimmerFrameLayout mShimmerViewLeagueContainer;
    DrawerLayout drawer;

    @Override
    protected void onResume() {
        // Registers this screen with AppMain before the super call. Only the team shimmer is
        // restarted here, matching onPause, which stops only that one.
        AppMain.setCurrentActivity(this);
        super.onResume();

        mShimmerViewContainer.startShimmer();

    }

    @Override
    public void onPause() {
        super.onPause();
        mShimmerViewContainer.stopShimmer();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // setArabicForOreo may return null; the original base context is then kept. Either way the
        // context is wrapped by Calligraphy before being attached.
        Context context = Methods.setArabicForOreo(base);
        if (context != null) {
            base = context;
        }
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Forces right-to-left layout on the window's decor view from API 17 on. Older releases
        // take the compat call on the drawer layout instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            ViewCompat.setLayoutDirection(findViewById(R.id.drawer_layout), ViewCompat.LAYOUT_DIRECTION_RTL);
        }

        // The direction is set before setContentView, so the views inflated there inherit it from
        // the decor view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reuses this instance, so any Room list that failed to load or came back
        // empty gets another load attempt here.
        if (arraylistAllTeams.isEmpty()) {
            new GetTeamsData().execute();
        }
        if (arraylistAllLeagues.isEmpty()) {
            new GetLeaguesData().execute();
        }
        if (arraylistBest.isEmpty()) {
            new GetBestTeam().execute();
        }
        super.onNewIntent(intent);
    }

    private Button btnOption;
    private CircularProgressBar progress;

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar backs the drawer toggle but stays hidden. The drawer is opened from the menu
        // frame and the option button set up below.
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary));
        }
        // Every view field is bound here. The later methods dereference these fields without
        // checks, so they rely on init having run first.
        btnOption = findViewById(R.id.option_btn);
        progress = findViewById(R.id.progress);
        container = findViewById(R.id.container);
        edtSearch = findViewById(R.id.edt_search);
        recycleResults = findViewById(R.id.recycle_results);
        linearFirstDispaly = findViewById(R.id.linear_first_dispaly);
        recycleMostSearch = findViewById(R.id.recycle_most_search);
        recycleMostPlayerSearch = findViewById(R.id.recycle_most_player_search);
        recycleMostLeagueSearch = findViewById(R.id.recycle_most_league_search);
        titleLastSearch = findViewById(R.id.title_last_search);
        recycleLastSearch = findViewById(R.id.recycle_last_search);
        linearNoData = findViewById(R.id.linear_no_data);
        titleMostSearch = findViewById(R.id.title_most_search);
        titleMostPlayerSearch = findViewById(R.id.title_most_player_search);
        titleMostLeagueSearch = findViewById(R.id.title_most_league_search);
        txvNoData = findViewById(R.id.txv_no_data);
        txvLastSearchNoData = findViewById(R.id.txv_last_search_no_data);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_Search_container);
        mShimmerViewPlayerContainer = findViewById(R.id.shimmer_view_Player_container);
        mShimmerViewLeagueContainer = findViewById(R.id.shimmer_view_League_container);
        containerSearch = findViewById(R.id.container_search);
        containerSearchResult = findViewById(R.id.container_search_result);
        recyclePlayers = findViewById(R.id.recycle_players);
        recycleLeague = findViewById(R.id.recycle_League);
        shimmerViewContainerSearchPlayer = findViewById(R.id.shimmer_view_Search_Player_container);
        shimmerViewContainerSearchLeague = findViewById(R.id.shimmer_view_League_Search_container);
        txvNoPlayersSearch = findViewById(R.id.txv_no_player_search);
        txvNoLeagueSearch = findViewById(R.id.txv_no_league_search);
        txvNoTeamSearch = findViewById(R.id.txv_no_team_search);

        // This For Drawer
        drawer = findViewById(R.id.drawer_layout);
        // The toggle is only synced, not registered as a listener. This activity receives the
        // drawer callbacks itself.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(this);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // The close icon in the drawer header starts MainActivity with a fade rather than just
        // closing the drawer.
        View hView = navigationView.getHeaderView(0);
        ImageView close = hView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                Bundle bndlanimation =
                        ActivityOptionsCompat.makeCustomAnimation(getBaseContext(), android.R.anim.fade_in,
                                android.R.anim.fade_out).toBundle();
                startActivity(intent, bndlanimation);
            }
        });
        FrameLayout imgMenu = findViewById(R.id.img_menu_Activity);
        // Toggles the drawer from the menu frame; it looks the drawer up again instead of using
        // the field, with the same result.
        imgMenu.setOnClickListener(v -> {
            DrawerLayout drawer1 = findViewById(R.id.drawer_layout);
            if (drawer1.isDrawerOpen(GravityCompat.START)) {
                drawer1.closeDrawer(GravityCompat.START);
            } else {
                drawer1.openDrawer(GravityCompat.START);
            }
        });
        // Locked closed, so the drawer cannot be swiped open. onDrawerOpened unlocks it and
        // onDrawerClosed locks it again, so only the two buttons open it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btnOption.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        Menu menu = navigationView.getMenu();
        nav_gallery = menu.findItem(R.id.nav_gallery);
        // The sign-in menu item gets one of two fixed titles, chosen by whether the stored user
        // name is empty.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals("")) {
            nav_gallery.setTitle("تسجيل دخول");
        } else {
            nav_gallery.setTitle("تسجيل خروج");
        }

        // The last-search list scrolls vertically; every other row, results and most-searched
        // alike, scrolls horizontally.
        recycleLastSearch.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                RecyclerView.VERTICAL, false));
        recycleResults.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                RecyclerView.HORIZONTAL, false));
        recycleMostSearch.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                RecyclerView.HORIZONTAL, false));
        recycleMostPlayerSearch.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                RecyclerView.HORIZONTAL, false));
        recycleMostLeagueSearch.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                RecyclerView.HORIZONTAL, false));
        recyclePlayers.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                RecyclerView.HORIZONTAL, false));
        recycleLeague.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                RecyclerView.HORIZONTAL, false));
        // Nested scrolling is turned off so this list moves with its scrolling parent instead of
        // scrolling on its own. Up to 20 off-screen item views are kept for reuse.
        recycleLastSearch.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recycleLastSearch, false);
        recycleLastSearch.setHasFixedSize(true);
        recycleLastSearch.setItemViewCacheSize(20);
        recycleLastSearch.setDrawingCacheEnabled(true);
        recycleLastSearch.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The Room loads, the three Firebase reads and the preference read all start together and
        // finish in any order. Each one fills its own section when it completes.
        new GetTeamsData().execute();
        new GetLeaguesData().execute();
        new GetBestTeam().execute();
        getMostTeamsSearch();
        getMostPlayersSearch();
        getMostLeagueSearch();
        getLastSearch();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // pop the full list first
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); ++i) {
                        getFragmentManager().popBackStack();
                    }
                }
                System.out.println("ERRRRRRRRRRR99: " + s);
                // Empty text restores the first display. Otherwise all three searches start and
                // the result layout is shown at once, before any of them has finished; shimmers
                // cover the sections until results arrive.
                if (s.length() == 0) {
                    System.out.println("ERRRRRRRRRRR55 updatenow");
                    setFistDisplay();
                } else {
                    searchForPlayers(s);
                    searchForTeams(s);
                    searchForLeagues(s);
                    setResultDisplay();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit, a tap on the field closes the keyboard. closeKeyboard then
                // swaps in a listener that reopens it, so taps alternate until the next edit.
                edtSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeKeyboard();
                    }
                });
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key only hides the keyboard and consumes the event. The
                // search itself already ran on each text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchActivity.this.closeKeyboard();
                    return true;
                }
                return false;
            }
        });
        // Counts screen openings in preferences. When the count reads 20, an interstitial is shown
        // and the count is reset; otherwise it is incremented. Example: a stored 19 becomes 20
        // with no ad, and the next opening shows the ad.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getAdsTimes() == 20) {
            AdsHelper.displayInterest(this);
            SharedPreferensessClass.getInstance(getBaseContext()).ResetAdsTimes();
        } else {
            SharedPreferensessClass.getInstance(getBaseContext()).IncreaseAdsTimes();
        }
        // The banner loads with a default request on every creation, independent of the
        // interstitial counter.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Clears focus and hides the soft keyboard using the field's window token. It then sets the
     * field's click listener to open the keyboard on the next tap.
     */
    private void closeKeyboard() {
        edtSearch.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openKeyboard();
            }
        });
    }

    /**
     * Takes focus back before asking the input manager to show the keyboard for the field.
     */
    private void openKeyboard() {
        edtSearch.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edtSearch, 0);
    }

    /**
     * Filters the cached team list in the background and shows the result. Each keystroke starts a
     * new task; the teamList field is replaced by the task that runs last.
     */
    private void searchForTeams(final CharSequence key) {
        new AsyncTask<Void, Void, List<teamObject>>() {
            @Override
            protected List<teamObject> doInBackground(Void... params) {
                teamList = new ArrayList<>();
                for (teamObject team : arraylistAllTeams) {
                    // The Arabic name is matched as typed, and the English name is matched
                    // case-insensitively. Example: key "sta" matches an English name "Blue Stars"
                    // through the lowered comparison.
                    if (team.getTeam_name().contains(key) || team.getTeam_name_en().toLowerCase().contains(key.toString().toLowerCase())) {
                        teamList.add(team);
                    }
                }
                return teamList;
            }

            @Override
            protected void onPostExecute(List<teamObject> teams) {
                super.onPostExecute(teams);
                // The shared no-data text names the searched key only when the team list is empty.
                // The league and player searches leave this text untouched.
                if (teamList.isEmpty()) {
                    txvNoData.setText("لا تتوفر نتائج بحث عن " + key);
                }
                System.out.println("SIZEOFTEAMS: " + teamList.size());
                setTeamResultAdapter(teamList);
            }
        }.execute();
    }

    /**
     * Works like searchForTeams over the league cache, matching on the Arabic and English league
     * names. The league shimmer runs until setLeagueResultAdapter stops it.
     */
    private void searchForLeagues(final CharSequence key) {
        shimmerViewContainerSearchLeague.startShimmer();
        new AsyncTask<Void, Void, ArrayList<LeagueRoomObject>>() {
            @Override
            protected ArrayList<LeagueRoomObject> doInBackground(Void... params) {
                leagueList = new ArrayList<>();
                for (LeagueRoomObject league : arraylistAllLeagues) {
                    if (league.getDep_name().contains(key) || league.getDep_name_en().toLowerCase().contains(key.toString().toLowerCase())) {
                        leagueList.add(league);
                    }
                }
                return leagueList;
            }

            @Override
            protected void onPostExecute(ArrayList<LeagueRoomObject> leagues) {
                super.onPostExecute(leagues);
                System.out.println("SIZEOFLeagues: " + leagueList.size());
                setLeagueResultAdapter(leagueList);
            }
        }.execute();
    }

    /**
     * Fetches players from the remote API. The chain first gets a token through Methods.signIn,
     * then sets the base address through Common.setUrl, and only then sends the request. Every
     * failure path clears playerSearching and calls setNoDataDisplay.
     */
    private void searchForPlayers(CharSequence key) {
        playerSearching = true;
        shimmerViewContainerSearchPlayer.startShimmer();
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(final String token) {
                // The stored link becomes the base address for Common.retrofit. The callback's
                // flag reports whether that setup succeeded, and only then is a request sent.
                Common.setUrl(getBaseContext(), SharedPreferensessClass.getInstance(getBaseContext()).getLink(), connect -> {
                    if (connect) {
                        // Only the most recent keystroke's request is kept running. Cancelling a
                        // Retrofit call still reports to its onFailure, which then leaves
                        // playerSearching to the newer request.
                        if (playerCall != null) {
                            playerCall.cancel();
                        }
                        playerCall = Common.retrofit.create(Common.api_interface.class).searchPlayers(token, 1, key.toString());
                        playerCall.enqueue(new Callback<ResultModelSortPlayers>() {
                            @Override
                            public void onResponse(Call<ResultModelSortPlayers> call, Response<ResultModelSortPlayers> response) {
                                playerSearching = false;
                                try {

                                    // A null body throws NullPointerException here. The catch
                                    // treats it like a failed request, showing a toast and running
                                    // the no-data check.
                                    playersSearchArray = response.body().getItems();
                                    setPlayerSearchAdapter(playersSearchArray);

                                } catch (NullPointerException e) {
                                    Log.e("ERRORINSEARSH0", e.getMessage());
                                    System.out.println(" error is22 : " + e.getMessage());
                                    Toast.makeText(getBaseContext(), "خطأ في جلب البيانات2", Toast.LENGTH_SHORT).show();
                                    setNoDataDisplay();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultModelSortPlayers> call, Throwable t) {
                                // A cancelled call belongs to an older keystroke. It returns
                                // before touching the flag, so the newer request still owns
                                // playerSearching.
                                if (call.isCanceled()) return;
                                playerSearching = false;
                                setNoDataDisplay();
                                Log.e("ERRORINSEARSH", t.getMessage());
                                System.out.println(" error is : " + t.getCause());
                                System.out.println(" error is2 : " + t.getMessage());
                            }
                        });
                    } else {
                        // With no connection the shimmer is stopped here, because
                        // setPlayerSearchAdapter, which normally stops it, is never reached.
                        shimmerViewContainerSearchPlayer.stopShimmer();
                        playerSearching = false;
                        setNoDataDisplay();
                    }
                });
            }

            @Override
            public void faild(String error) {
                shimmerViewContainerSearchPlayer.stopShimmer();
                playerSearching = false;
                setNoDataDisplay();
            }
        }, getBaseContext(), null, null, false, true);
    }

    /**
     * An empty result shows the per-section message and also runs the overall no-data check.
     */
    final void setPlayerSearchAdapter(ArrayList<SortPlayersModel> players) {
        System.out.println("THEPLAYERSIZEIS: " + players.size());
        // The adapter is replaced even for an empty list, so rows from an earlier search never
        // remain. The shimmer is stopped and hidden in both cases.
        recyclePlayers.setAdapter(new SearchPlayerAdapter(this, players, true));
        shimmerViewContainerSearchPlayer.stopShimmer();
        shimmerViewContainerSearchPlayer.setVisibility(View.GONE);
        if (players.isEmpty()) {
            txvNoPlayersSearch.setVisibility(View.VISIBLE);
            recyclePlayers.setVisibility(View.GONE);
            setNoDataDisplay();
        } else {
            recyclePlayers.setVisibility(View.VISIBLE);
            txvNoPlayersSearch.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the team most-searched counters once. It shows the matching Room teams in descending
     * count order, or the best-team list when Firebase returns no usable entries.
     */
    private void getMostTeamsSearch() {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("mostSearch");


        // Ordering by count and keeping the last 20 gives the 20 highest counts, delivered in
        // ascending order; getTeamsFromDataBase sorts them descending later.
        mDatabase.orderByChild("count").limitToLast(20).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<SearchCountModel> list = new ArrayList<>();
                List<Integer> listID = new ArrayList<>();
                try {
                    System.out.println("THEDATAIGOTIS: " + dataSnapshot.toString());
                    int count = 0;
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        // Stops after 20 decoded entries. A child that fails to decode shows a
                        // toast, is skipped and is not counted.
                        if (count == 20) {
                            break;
                        }
                        try {
                            System.out.println("THEDATAIS: " + child.getValue().toString());

                            // Trying to get SearchCountModel object from snapshot
                            SearchCountModel searchCountModel = child.getValue(SearchCountModel.class);
                            list.add(searchCountModel);
                            listID.add((int) searchCountModel.getId());
                            count++;

                        } catch (Exception e) {
                            Toast.makeText(SearchActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                            System.out.println("THEERRORINCATCHIS: " + e.getMessage());
                        }
                    }
                    // The fallback shows whatever GetBestTeam has loaded when Firebase answers,
                    // which may still be the empty starting list.
                    if (list.isEmpty()) {
                        setMostSearchAdapter(arraylistBest);
                    } else {
                        getTeamsFromDataBase(list, listID);
                    }
                } catch (Exception e) {
                    System.out.println("ERRORNOWC: " + e.getMessage());
                }
                // Removing the listener after the first delivery turns the live listener into a
                // one-time read, so later counter changes do not redraw the row.
                mDatabase.removeEventListener(this);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }


    /**
     * Reads all player counters in ascending count order. It reverses them and keeps at most 20
     * for the most-searched player row. Each stored entry is a full player model, so no Room
     * lookup is needed.
     */
    private void getMostPlayersSearch() {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("mostPlayerSearch");


        mDatabase.orderByChild("count").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<SortPlayersModel> list = new ArrayList<>();
                try {
                    System.out.println("THEDATAIGOTISPlayer: " + dataSnapshot.toString());
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        try {
                            System.out.println("THEDATAISPlayer: " + child.getValue().toString());

                            // Trying to get SortPlayersModel object from snapshot
                            SortPlayersModel player = child.getValue(SortPlayersModel.class);
                            list.add(player);


                        } catch (Exception e) {
                            Toast.makeText(SearchActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                            System.out.println("THEERRORINCATCHISPlayer: " + e.getMessage());
                        }
                    }
                    // Reversal makes the order descending. Example: counts 3, 7, 9 become 9, 7, 3,
                    // and the loop keeps the first 20 of those.
                    Collections.reverse(list);
                    List<SortPlayersModel> listMost = new ArrayList<>();
                    int count = 0;
                    for (SortPlayersModel p : list) {
                        if (count == 20) {
                            break;
                        }
                        listMost.add(p);
                        count++;
                    }
                    setMostPlayerSearchAdapter(listMost);

                } catch (Exception e) {
                    System.out.println("ERRORNOWCPlayer: " + e.getMessage());
                }
                mDatabase.removeEventListener(this);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }

    /**
     * Reads all league counters, reverses them to descending order, keeps at most 20, and resolves
     * them to Room leagues through getLeaguesFromDataBase.
     */
    private void getMostLeagueSearch() {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("mostLeagueSearch");


        mDatabase.orderByChild("count").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<SearchCountModel> list = new ArrayList<>();
                List<Integer> listID = new ArrayList<>();
                try {
                    System.out.println("THEDATAIGOTIS22: " + dataSnapshot.toString());
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        try {
                            System.out.println("THEDATAIS22: " + child.getValue().toString());

                            // Trying to get SearchCountModel object from snapshot
                            SearchCountModel searchCountModel = child.getValue(SearchCountModel.class);
                            list.add(searchCountModel);
                            listID.add((int) searchCountModel.getId());

                        } catch (Exception e) {
                            Toast.makeText(SearchActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                            System.out.println("THEERRORINCATCHIS22: " + e.getMessage());
                        }
                    }
                    Collections.reverse(list);
                    List<SearchCountModel> listMost = new ArrayList<>();
                    int count = 0;
                    for (SearchCountModel c : list) {
                        if (count == 20) {
                            break;
                        }
                        listMost.add(c);
                        count++;
                    }
                    // listID holds the ids of every decoded child, but only the entries in
                    // listMost are matched. Leagues beyond the first 20 are loaded from Room but
                    // not shown.
                    getLeaguesFromDataBase(listMost, listID);
                } catch (Exception e) {
                    System.out.println("ERRORNOWC: " + e.getMessage());
                }
                mDatabase.removeEventListener(this);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }


    /**
     * Loads the best-team list from Room in the background. Any exception is swallowed and leaves
     * the previous list in place.
     */
    public class GetBestTeam extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                arraylistBest = AppDatabase.getInstance(getBaseContext()).teamDao().loadAllBestTeam();
            } catch (Exception ignored) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Each of the three loaders hides the shared progress bar, so the first one to
                // finish hides it.
                progress.setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Loads every team into the cache that searchForTeams filters. A failure leaves the old list,
     * and onNewIntent retries while it is empty.
     */
    public class GetTeamsData extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                arraylistAllTeams = AppDatabase.getInstance(getBaseContext()).teamDao().loadAllTeam();
            } catch (Exception ignored) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                progress.setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Loads every league into the cache that searchForLeagues filters, with the same failure
     * handling as GetTeamsData.
     */
    public class GetLeaguesData extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                arraylistAllLeagues = AppDatabase.getInstance(getBaseContext()).leagueDao().loadAllLeague();
            } catch (Exception ignored) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                progress.setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Looks up the Room teams for the counter ids, then orders them by the counters' values. It
     * sorts teamTemp in place on the background thread.
     */
    private void getTeamsFromDataBase(List<SearchCountModel> teamTemp, List<Integer> ids) {

        new AsyncTask<Void, Void, List<teamObject>>() {

            @Override
            protected List<teamObject> doInBackground(Void... voids) {
                List<teamObject> list = AppDatabase.getInstance(getBaseContext()).teamDao().getTeamObjectByIds(ids);

                List<teamObject> temp = new ArrayList<>();
                Collections.sort(teamTemp, new Comparator<SearchCountModel>() {
                    @Override
                    public int compare(SearchCountModel lhs, SearchCountModel rhs) {
                        // Subtracting left from right sorts by count, highest first. Example:
                        // counts 2 and 8 compare as 8 - 2 = 6, so the entry with 8 comes first.
                        return (int) (rhs.getCount() - lhs.getCount());
                    }
                });
                // For each counter, in descending order, the first Room team with the same id is
                // appended. Ids missing from Room are skipped, so the result can be shorter than
                // the counter list.
                for (SearchCountModel model : teamTemp) {
                    list.remove(temp);
                    for (teamObject obj : list) {
                        if (model.getId() == obj.getTeam_id()) {
                            temp.add(obj);
                            break;
                        }
                    }
                }
                return temp;
            }

            @Override
            protected void onPostExecute(List<teamObject> teamObjects) {
                setMostSearchAdapter(teamObjects);
                super.onPostExecute(teamObjects);
            }
        }.execute();
    }

    /**
     * Same id lookup and descending ordering as getTeamsFromDataBase, applied to the league
     * counters and Room leagues.
     */
    private void getLeaguesFromDataBase(List<SearchCountModel> leagueTemp, List<Integer> ids) {

        new AsyncTask<Void, Void, List<LeagueRoomObject>>() {

            @Override
            protected List<LeagueRoomObject> doInBackground(Void... voids) {
                List<LeagueRoomObject> list =
                        AppDatabase.getInstance(getBaseContext()).leagueDao().getLeagueRoomObjectByIds(ids);

                List<LeagueRoomObject> temp = new ArrayList<>();
                Collections.sort(leagueTemp, new Comparator<SearchCountModel>() {
                    @Override
                    public int compare(SearchCountModel lhs, SearchCountModel rhs) {
                        return (int) (rhs.getCount() - lhs.getCount());
                    }
                });
                for (SearchCountModel model : leagueTemp) {
                    list.remove(temp);
                    for (LeagueRoomObject obj : list) {
                        if (model.getId() == obj.getDep_id()) {
                            temp.add(obj);
                            break;
                        }
                    }
                }
                return temp;
            }

            @Override
            protected void onPostExecute(List<LeagueRoomObject> leagueObjects) {
                setMostLeagueSearchAdapter(leagueObjects);
                super.onPostExecute(leagueObjects);
            }
        }.execute();
    }

    /**
     * Rebuilds arraylistLast from the stored string and shows either the list or the no-data text.
     */
    private void getLastSearch() {
        arraylistLast.clear();
        // Entries are joined by "___". Empty pieces are dropped, and split already discards
        // trailing empties. Example: "a___b___" yields [a, b], which is then reversed to [b, a]
        // for display.
        String[] stringArray = SharedPreferensessClass.getInstance(getBaseContext()).getLastSearch().split("___");
        for (int i = 0; i < stringArray.length; i++) {
            if (!stringArray[i].equals("")) {
                arraylistLast.add(stringArray[i]);
            }
        }
        if (arraylistLast.isEmpty()) {
            txvLastSearchNoData.setVisibility(View.VISIBLE);
            recycleLastSearch.setVisibility(View.GONE);
        } else {
            // Reversing puts the newest search first. updateLastSearch depends on this order when
            // it writes the list back.
            Collections.reverse(arraylistLast);
            recycleLastSearch.setAdapter(new SearchLastAdapter(getBaseContext(), arraylistLast, this));
            txvLastSearchNoData.setVisibility(View.GONE);
            recycleLastSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always replaces the team adapter. Empty results swap the list for its per-section message
     * and run the overall no-data check.
     */
    private void setTeamResultAdapter(ArrayList<teamObject> teams) {
        recycleResults.setAdapter(new SearchResultTeamAdapter(getBaseContext(), teams, this));
        if (!teams.isEmpty()) {
            recycleResults.setVisibility(View.VISIBLE);
            txvNoTeamSearch.setVisibility(View.GONE);
            return;
        }

        recycleResults.setVisibility(View.GONE);
        txvNoTeamSearch.setVisibility(View.VISIBLE);
        setNoDataDisplay();
    }

    private void setLeagueResultAdapter(ArrayList<LeagueRoomObject> leagues) {
        recycleLeague.setAdapter(new SearchLeagueAdapter(SearchActivity.this, leagues, true));
        shimmerViewContainerSearchLeague.stopShimmer();
        shimmerViewContainerSearchLeague.setVisibility(View.GONE);
        // The list is made visible before the empty check; the empty branch below hides it again.
        recycleLeague.setVisibility(View.VISIBLE);
        if (!leagues.isEmpty()) {
            recycleLeague.setVisibility(View.VISIBLE);
            txvNoLeagueSearch.setVisibility(View.GONE);
            return;
        }

        txvNoLeagueSearch.setVisibility(View.VISIBLE);
        recycleLeague.setVisibility(View.GONE);
        setNoDataDisplay();
    }

    /**
     * Result-section views bound in init and used by the three result adapters and
     * setNoDataDisplay.
     */
    ShimmerFrameLayout shimmerViewContainerSearchPlayer;
    private RecyclerView recyclePlayers;
    private TextView txvNoPlayersSearch;
    private TextView txvNoLeagueSearch;
    private RecyclerView recycleLeague;
    private ShimmerFrameLayout shimmerViewContainerSearchLeague;
    private TextView txvNoData;
    private TextView txvNoTeamSearch;

    /**
     * Restores the first display for empty search text. It also reloads the last-search list, so
     * searches recorded meanwhile appear.
     */
    private void setFistDisplay() {
        System.out.println("VISSSSSSSSSSSSS1: ");
        linearFirstDispaly.setVisibility(View.VISIBLE);
        titleLastSearch.setVisibility(View.VISIBLE);
        recycleLastSearch.setVisibility(View.VISIBLE);
        recycleMostSearch.setVisibility(View.VISIBLE);
        recycleMostPlayerSearch.setVisibility(View.VISIBLE);
        recycleMostLeagueSearch.setVisibility(View.VISIBLE);
        titleMostSearch.setVisibility(View.VISIBLE);
        titleMostPlayerSearch.setVisibility(View.VISIBLE);
        titleMostLeagueSearch.setVisibility(View.VISIBLE);
        containerSearchResult.setVisibility(View.GONE);
        linearNoData.setVisibility(View.GONE);
        getLastSearch();
    }

    /**
     * Hides every first-display section and shows the result container, which holds the team,
     * league and player sections.
     */
    public void setResultDisplay() {
        linearFirstDispaly.setVisibility(View.GONE);
        titleLastSearch.setVisibility(View.GONE);
        recycleLastSearch.setVisibility(View.GONE);
        recycleMostSearch.setVisibility(View.GONE);
        recycleMostPlayerSearch.setVisibility(View.GONE);
        recycleMostLeagueSearch.setVisibility(View.GONE);
        titleMostSearch.setVisibility(View.GONE);
        titleMostPlayerSearch.setVisibility(View.GONE);
        titleMostLeagueSearch.setVisibility(View.GONE);
        containerSearchResult.setVisibility(View.VISIBLE);
        txvLastSearchNoData.setVisibility(View.GONE);
        linearNoData.setVisibility(View.GONE);
    }

    /**
     * Shows the no-data panel only when no player request is pending and the team, league and
     * player results are all empty. Each section calls it after showing its own empty result, so
     * whichever empty section finishes last is the one that triggers the panel.
     */
    final void setNoDataDisplay() {
        if (!playerSearching) {
            if (playersSearchArray.isEmpty() && teamList.isEmpty() && leagueList.isEmpty()) {
                // The first-display container stays visible, but all its rows and titles are
                // hidden, leaving the no-data panel as the only content.
                linearFirstDispaly.setVisibility(View.VISIBLE);
                titleLastSearch.setVisibility(View.GONE);
                recycleLastSearch.setVisibility(View.GONE);
                recycleMostSearch.setVisibility(View.GONE);
                recycleMostPlayerSearch.setVisibility(View.GONE);
                recycleMostLeagueSearch.setVisibility(View.GONE);
                titleMostSearch.setVisibility(View.GONE);
                titleMostPlayerSearch.setVisibility(View.GONE);
                titleMostLeagueSearch.setVisibility(View.GONE);
                containerSearchResult.setVisibility(View.GONE);
                linearNoData.setVisibility(View.VISIBLE);
                txvLastSearchNoData.setVisibility(View.GONE);
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); ++i) {
                        getFragmentManager().popBackStack();
                    }
                }
            }
        }
        System.out.println("VISSSSSSSSSSSSS2: ");
    }

    /**
     * Writes arraylistLast back in stored order (it is shown newest first), each entry followed by
     * "___". Example: the shown [b, a] becomes "a___b___".
     */
    public void updateLastSearch() {
        // Inserting at index 0 reverses the display order. Example: for [b, a], the buffer is
        // "b___" after b and "a___b___" after a.
        StringBuffer convert = new StringBuffer();
        for (String s : arraylistLast) {
            convert.insert(0, "___");
            convert.insert(0, s);
        }
        SharedPreferensessClass.getInstance(getBaseContext()).resetLastSearch(convert.toString());
    }

    /**
     * Shows the most-searched teams and ends the team shimmer that onResume starts.
     */
    private void setMostSearchAdapter(List<teamObject> mostList) {
        recycleMostSearch.setAdapter(new SearchMostTeamsAdapter(SearchActivity.this, mostList, this, true));
        System.out.println("VISSSSSSSSSSSSS3: ");
        recycleMostSearch.setVisibility(View.VISIBLE);
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the most-searched players; the player shimmer is stopped and hidden here.
     */
    private void setMostPlayerSearchAdapter(List<SortPlayersModel> mostList) {
        recycleMostPlayerSearch.setAdapter(new SearchPlayerAdapter(SearchActivity.this, mostList, true));
        System.out.println("VISSSSSSSSSSSSS3: ");
        recycleMostPlayerSearch.setVisibility(View.VISIBLE);
        mShimmerViewPlayerContainer.stopShimmer();
        mShimmerViewPlayerContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the most-searched leagues; the league shimmer is stopped and hidden here.
     */
    private void setMostLeagueSearchAdapter(List<LeagueRoomObject> mostList) {
        recycleMostLeagueSearch.setAdapter(new SearchLeagueAdapter(SearchActivity.this, mostList, true));
        System.out.println("VISSSSSSSSSSSSS3: ");
        recycleMostLeagueSearch.setVisibility(View.VISIBLE);
        mShimmerViewLeagueContainer.stopShimmer();
        mShimmerViewLeagueContainer.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise it pops the fragment back stack, or finishes
        // the screen when the stack is empty.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); ++i) {
                getFragmentManager().popBackStack();
            }
            // Setting the text to itself fires the text watcher again, so the results for the
            // current text are rebuilt after the pop.
            edtSearch.setText(edtSearch.getText());
        } else {
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings action is consumed and does nothing; other items go to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private MenuItem nav_gallery;

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every drawer item goes to the shared handler, which receives the sign-in item and the
        // drawer as well.
        Methods.navigationClick(SearchActivity.this, id, nav_gallery, drawer);
        return true;
    }


    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Moves the content left by the open part of the drawer's width. Example: a 300px drawer
        // at offset 0.5 shifts the container by -150px.
        float move = drawerView.getWidth() * slideOffset;
        container.setTranslationX(-move);
    }


    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        supportInvalidateOptionsMenu();
        try {
            // Unlocked while open so it can be swiped closed; onDrawerClosed locks it closed
            // again.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } catch (Exception ignored) {
        }

    }


    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        supportInvalidateOptionsMenu();
        try {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } catch (Exception ignored) {

        }

    }


    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void finish() {
        // Every finish plays the slide animations instead of the default transition.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * Adds one to the team's counter under mostSearch. It reads the node once, then writes the
     * team id with the new count.
     */
    public void addSearchTeamToFirebase(teamObject team) {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("mostSearch").child("" + team.getTeam_id());


        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                System.out.println("THEDATAIGOTIS222: " + dataSnapshot.toString());
                // Starts at 1, so a team with no stored node, whose decode throws and is caught,
                // is written with count 1. Example: a stored count of 4 is written as 5.
                int count = 1;
                try {
                    SearchCountModel searchCountModel = dataSnapshot.getValue(SearchCountModel.class);
                    count += searchCountModel.getCount();
                } catch (Exception e) {
                    System.out.println("ERRRRRRRRRRRRRRRRRRRR: " + e.getMessage());
                }
                System.out.println("COUNTIS: " + count);
                mDatabase.setValue(new SearchCountModel(team.getTeam_id(), count)).addOnSuccessListener(status -> System.out.println("THESUBSCRIPTION2: done")).addOnFailureListener(e -> System.out.println("THESUBSCRIPTION2 " + e.getMessage()));
                // The listener is removed after the write, so the node is read only once per call.
                mDatabase.removeEventListener(this);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * Adds one to the player's counter under mostPlayerSearch. Unlike the team and league
     * versions, it writes the whole player model, which getMostPlayersSearch later reads back as
     * the row items.
     */
    public void addSearchPlayerToFirebase(SortPlayersModel searchPlayerModel) {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("mostPlayerSearch").child("" + searchPlayerModel.getPlayer_id());


        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                System.out.println("THEDATAIGOTIS222: " + dataSnapshot.toString());
                int count = 1;
                try {
                    SortPlayersModel storedPlayer = dataSnapshot.getValue(SortPlayersModel.class);
                    count += storedPlayer.getCount();
                } catch (Exception e) {
                    System.out.println("ERRRRRRRRRRRRRRRRRRRR: " + e.getMessage());
                }
                System.out.println("COUNTIS: " + count);
                // The passed model is changed in place; its count becomes the stored count plus
                // one, or 1 when nothing was stored.
                searchPlayerModel.setCount(count);
                mDatabase.setValue(searchPlayerModel).addOnSuccessListener(status -> System.out.println("THESUBSCRIPTION2: done")).addOnFailureListener(e -> System.out.println("THESUBSCRIPTION2 " + e.getMessage()));
                mDatabase.removeEventListener(this);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * Adds one to the league's counter under mostLeagueSearch, keyed by the league id, using the
     * same read-once-then-write steps as the team version.
     */
    public void addSearchLeagueToFirebase(LeagueRoomObject leagueModel) {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("mostLeagueSearch").child("" + leagueModel.getDep_id());


        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                System.out.println("THEDATAIGOTIS222: " + dataSnapshot.toString());
                int count = 1;
                try {
                    SearchCountModel searchCountModel = dataSnapshot.getValue(SearchCountModel.class);
                    count += searchCountModel.getCount();
                } catch (Exception e) {
                    System.out.println("ERRRRRRRRRRRRRRRRRRRR: " + e.getMessage());
                }
                System.out.println("COUNTIS: " + count);
                mDatabase.setValue(new SearchCountModel(leagueModel.getDep_id(), count)).addOnSuccessListener(status -> System.out.println("THESUBSCRIPTION2: done")).addOnFailureListener(e -> System.out.println("THESUBSCRIPTION2 " + e.getMessage()));
                mDatabase.removeEventListener(this);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }
}
