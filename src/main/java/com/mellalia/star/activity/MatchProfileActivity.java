/*
 * Shows one football match: team names and logos, score, status and minute, plus a tab pager whose
 * pages depend on what the match offers. Match data comes in through the launching intent, either
 * as a JSON object under "match_data", drawn at once, or as a "live_id". Either path calls
 * getData, which gets a token, points Common at the stored link and fetches the match. A
 * successful response replaces matchInfoObject and live_id and calls setData, which builds the
 * tabs once through displayTabs and then fills the header. Tab selection records the label in
 * currentTapSelected, which screenShot later switches on to choose which scroll view to capture.
 */
package com.mellalia.star.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.Viewpager.MatchProfileViewPager;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.fragment.NewsFragment;
import com.mellalia.star.model.matchObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelMatchesProfile;
import com.mellalia.star.utility.AdsHelper;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.Screenshot;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.TabLayout;
import com.mellalia.star.utility.getTokenInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own drawer listener, so slide offsets move the content and open or close events
 * switch the drawer's lock mode, while navigation item clicks go to Methods.navigationClick.
 */
public class MatchProfileActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        DrawerLayout.DrawerListener {

    /**
     * The match id sent with the match-info request; it is set from the "match_data" JSON, from a
     * "live_id" extra, or from the server response, whichever comes last.
     */
    public int live_id;
    public TextView txvTitleMatchProfile1, txvTitleMatchProfile2, txvTimeMatchProfile2, txv_remine_match_profile;
    public ImageView imgviewTeam1MatchProfile, imgviewTeam2MatchProfile;
    public TextView txvGoalsTeam1MatchProfile, txvGoalsTeam2MatchProfile;
    public TextView txvTimeMatchProfile, txvTimeMatchCurrentStateProfile, txvTimeMatchCurrentNowProfile;
    public CoordinatorLayout activ_containre;
    DrawerLayout drawer;
    public TextView txv_done;
    public ViewPager mViewPager;
    /**
     * Starts out null and is replaced on each successful response; setData, displayTabs and both
     * logo click handlers read it, and those handlers wrap their reads in try/catch.
     */
    public matchObject matchInfoObject;
    AdView mAdView;
    TabLayout tabLayout;
    /**
     * Holds the label of the selected tab, set by the tab listener; screenShot switches on it, so
     * its first value is the same text given to tab 0 in displayTabs.
     */
    String currentTapSelected = "التفاصيل";
    /**
     * Guards displayTabs so the adapter and tab views are built only on the first setData call;
     * later calls, such as the network refresh after "match_data", leave the tabs as they are.
     */
    private boolean tabsSets = false;
    public MatchProfileViewPager viewPag;
    /**
     * Page count handed to MatchProfileViewPager; displayTabs resets it to 2 and adds one for each
     * of video, standings and players.
     */
    int countPage = 3;
    NestedScrollView nested;
    private Button btnOption;
    private RelativeLayout relative;
    private LinearLayout linearHeaderOrder;


    private MenuItem nav_gallery;
    private ConstraintLayout container;

    /**
     * Re-reads the stored user name on every resume, so the drawer item shows the login title when
     * the name is empty and the logout title otherwise; any exception is swallowed.
     */
    @Override
    protected void onResume() {
        try {
            if (SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals("")) {
                nav_gallery.setTitle("تسجيل دخول");
            } else {
                nav_gallery.setTitle("تسجيل خروج");
            }
            AppMain.setCurrentActivity(MatchProfileActivity.this);
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Methods.setArabicForOreo may return null, in which case the original base is used; the
     * result is then wrapped by Calligraphy so its font injection applies to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context base) {
        Context context = Methods.setArabicForOreo(base);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context != null ? context : base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Forces right-to-left layout before the content view is set; API 17 and higher set it on
        // the window's decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Make sure Jellybean or higher!
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            // If not... direct access to the View.
            ViewCompat.setLayoutDirection(findViewById(R.id.drawer_layout), ViewCompat.LAYOUT_DIRECTION_RTL);
        }

        super.onCreate(savedInstanceState);

        // Pre-Lollipop devices get a slide-in animation here, while Lollipop and higher get the
        // shared-element transition set up in init.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            overridePendingTransition(R.anim.slide_from_left, R.anim.o_nothing);
        setContentView(R.layout.activity_match_profile);

        // When a video URL extra is present, the full-screen video screen starts on top, and this
        // screen still goes on to build itself underneath.
        if (getIntent().hasExtra("extra_video_url")) {
            Intent i = new Intent(MatchProfileActivity.this.getApplicationContext(), VideoFullScreenActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("extra_video_url", this.getIntent().getStringExtra("extra_video_url"));
            i.putExtra("extra_image_url", this.getIntent().getStringExtra("extra_image_url"));
            startActivity(i);
        }

        init();
    }

    private void init() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar is set as action bar only to feed the drawer toggle and is then hidden; the
        // drawer opens through layout_btn_right and btnOption instead.
        getSupportActionBar().hide();

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The activity, not the toggle, is registered as drawer listener, so toggle animations are
        // not driven by slides and syncState only sets its initial state.
        drawer.addDrawerListener(this);
        toggle.syncState();
        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colours instead of tinting them all alike.
        navigationView.setItemIconTintList(null);
        ImageView imgv_header_logo = navigationView.getHeaderView(0).findViewById(R.id.imgv_header_logo);
        imgv_header_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                Bundle bundle = activityOptionsCompat.toBundle();
                startActivity(intent, bundle);
            }
        });

        // This menu item doubles as login or logout, with the same empty-name test that onResume
        // repeats.
        nav_gallery = navigationView.getMenu().findItem(R.id.nav_gallery);
        //set menu Name
        if (SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals(""))
            nav_gallery.setTitle("تسجيل دخول");
        else nav_gallery.setTitle("تسجيل خروج");

        btnOption = findViewById(R.id.btnOption);

        txvTitleMatchProfile1 = findViewById(R.id.txvTitleMatchProfile1);
        txvTitleMatchProfile2 = findViewById(R.id.txvTitleMatchProfile2);

        imgviewTeam1MatchProfile = findViewById(R.id.imgviewTeam1MatchProfile);
        imgviewTeam2MatchProfile = findViewById(R.id.imgviewTeam2MatchProfile);
        container = findViewById(R.id.container);

        txvTimeMatchProfile = findViewById(R.id.txvTimeMatchProfile);
        txvTimeMatchCurrentStateProfile = findViewById(R.id.txvTimeMatchCurrentStateProfile);
        txvTimeMatchCurrentNowProfile = findViewById(R.id.txvTimeMatchCurrentNowProfile);
        txvTimeMatchProfile2 = findViewById(R.id.txvTimeMatchProfile2);

        txvGoalsTeam2MatchProfile = findViewById(R.id.txvGoalsTeam2MatchProfile);
        txvGoalsTeam1MatchProfile = findViewById(R.id.txvGoalsTeam1MatchProfile);
        progress = findViewById(R.id.progress);
        txv_remine_match_profile = findViewById(R.id.txv_remine_match_profile);
        txv_done = findViewById(R.id.txv_done);
        mViewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        relative = findViewById(R.id.relative);
        activ_containre = findViewById(R.id.activ_containre);

        // The two transition names give the team logos identities for the shared-element enter
        // transition and are reused below as the shared views when opening a team profile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setSharedElementEnterTransition(TransitionInflater.from(getBaseContext()).inflateTransition(R.transition.transition));
            imgviewTeam1MatchProfile.setTransitionName("currentMatchimag1");
            imgviewTeam2MatchProfile.setTransitionName("currentMatchimag2");
        }

        {
            // Up to three blocks may fire: "match_data" draws at once and then refreshes, an int
            // "live_id" fetches, and the loop parses a "live_id" of any type, so "57" as String
            // becomes 57; an int extra triggers both of the last two blocks and so two fetches.
            if (getIntent().hasExtra("match_data")) {
                String jsonMyObject = getIntent().getStringExtra("match_data");
                Gson gson = new Gson();
                matchInfoObject = gson.fromJson(jsonMyObject, new TypeToken<matchObject>() {
                }.getType());
                live_id = matchInfoObject.getLive_id();
                setData();
                getData();
            }
            if (getIntent().hasExtra("live_id")) {
                live_id = getIntent().getIntExtra("live_id", 0);
                getData();
            }
            if (getIntent().getExtras() != null) {
                for (String key : getIntent().getExtras().keySet()) {
                    Object value = getIntent().getExtras().get(key);
                    Log.e("MYDATANOWIS", "Key: " + key + " Value: " + value);
                    if (key.equals("live_id") && value != null) {
                        live_id = Integer.parseInt("" + value);
                        progress.setVisibility(View.VISIBLE);
                        getData();
                        break;
                    }
                }
            }
        }

        // Opens the first team's profile with its id, name, logo, league id and team_num 1;
        // putExtra on "sureThereIsStanding" twice leaves only the later int 1, since a second put
        // replaces the first.
        imgviewTeam1MatchProfile.setOnClickListener(v -> {

            try {
                Intent intent = new Intent(getBaseContext(), TeamProfileActivity.class);
                intent.putExtra("team_id", "" + matchInfoObject.getTeam_id_a());
                if (matchInfoObject.getHas_standings() == 1)
                    intent.putExtra("sureThereIsStanding", "" + matchInfoObject.getDep_id());

                intent.putExtra("extra_dep_id", "" + matchInfoObject.getDep_id());
                intent.putExtra("team_name", "" + matchInfoObject.getLive_team1());
                intent.putExtra("team_logo", "" + matchInfoObject.getTeam_logo_a());
                intent.putExtra("team_num", 1);

                if (matchInfoObject.getTeam_a_hasPlayers() == 1)
                    intent.putExtra("sureThereIsPlayers", 1);

                if (matchInfoObject.getHas_standings() == 1)
                    intent.putExtra("sureThereIsStanding", 1);

                // On Lollipop and higher the team logo is shared with the next screen through its
                // transition name; older devices start the activity plainly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(MatchProfileActivity.this,
                            imgviewTeam1MatchProfile, ViewCompat.getTransitionName(imgviewTeam1MatchProfile)).toBundle());
                else startActivity(intent);
            } catch (Exception e) {
            }
        });

        // Mirrors the first team's handler with the second team's id, name, logo, player flag and
        // team_num 2.
        imgviewTeam2MatchProfile.setOnClickListener(v -> {

            try {
                Intent intent = new Intent(getBaseContext(), TeamProfileActivity.class);
                intent.putExtra("team_id", "" + matchInfoObject.getTeam_id_b());

                if (matchInfoObject.getHas_standings() == 1)
                    intent.putExtra("sureThereIsStanding", "" + matchInfoObject.getDep_id());

                intent.putExtra("extra_dep_id", "" + matchInfoObject.getDep_id());
                intent.putExtra("team_name", "" + matchInfoObject.getLive_team2());
                intent.putExtra("team_logo", "" + matchInfoObject.getTeam_logo_b());
                intent.putExtra("team_num", 2);
                if (matchInfoObject.getTeam_b_hasPlayers() == 1)
                    intent.putExtra("sureThereIsPlayers", 1);

                if (matchInfoObject.getHas_standings() == 1)
                    intent.putExtra("sureThereIsStanding", 1);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(MatchProfileActivity.this,
                            imgviewTeam2MatchProfile, ViewCompat.getTransitionName(imgviewTeam2MatchProfile)).toBundle());
                else startActivity(intent);
            } catch (Exception e) {
            }
        });

        // Toggles the start drawer by hand, because the drawer is locked closed and the hidden
        // toolbar offers no toggle button.
        FrameLayout menuButton = findViewById(R.id.layout_btn_right);
        menuButton.setOnClickListener(view -> {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                drawer.openDrawer(Gravity.START);
            }
        });
        // Locked closed so edge swipes cannot open it; openDrawer from the buttons still works,
        // and onDrawerOpened and onDrawerClosed switch the lock back and forth.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btnOption.setOnClickListener(view -> {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                drawer.openDrawer(Gravity.START);
            }
        });

        // Counts visits to this screen in preferences: when the stored count reads exactly 20 an
        // interstitial is shown and the count reset, otherwise it is incremented.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getAdsTimes() == 20) {
            AdsHelper.displayInterest(this);
            SharedPreferensessClass.getInstance(getBaseContext()).ResetAdsTimes();
        } else SharedPreferensessClass.getInstance(getBaseContext()).IncreaseAdsTimes();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds the pager and tab headers from matchInfoObject; it must run after matchInfoObject is
     * set, and only its first call does anything because of tabsSets.
     */
    private void displayTabs() {
        if (!tabsSets) {
            // Details and news are always present, hence 2; with video and standings but no
            // players the count becomes 4.
            countPage = 2;
            boolean hasVideo = false;
            try {
                // has_videos arrives as a string; a value that does not parse is treated as no
                // video.
                if (Integer.parseInt(matchInfoObject.getHas_videos()) == 1) {
                    hasVideo = true;
                    try {
                        countPage++;

                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
            }
            boolean hasStding = false;
            boolean hasPlayers = false;
            try {

                System.out.println("THEHASIS: " + matchInfoObject.getHas_standings());
                // Standings and players are each shown when either the intent carries the matching
                // "sureThereIs" extra or the match field equals 1; a player value that does not
                // parse just leaves players off.
                if (getIntent().hasExtra("sureThereIsStanding") || matchInfoObject.getHas_standings() == 1) {
                    hasStding = true;
                    countPage++;
                }
                try {
                    if (getIntent().hasExtra("sureThereIsPlayers") || Integer.parseInt(matchInfoObject.getHas_players()) == 1) {
                        hasPlayers = true;
                        countPage++;
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {

                System.out.println("THEHASISERROR: " + e.getMessage());

            }

            // When the intent carries "sureThereIsStanding", its "extra_dep_id" overrides the
            // match's own league id for the standings page.
            String stadingDepId = matchInfoObject.getDep_id();
            if (getIntent().hasExtra("sureThereIsStanding")) {
                stadingDepId = getIntent().getStringExtra("extra_dep_id");
            }
            // Team ids are parsed to int here; a non-numeric id throws out of displayTabs, which
            // in the network path the onResponse catch turns into an error toast.
            viewPag = new MatchProfileViewPager(getSupportFragmentManager(),
                    getBaseContext(), this, countPage,
                    live_id,
                    stadingDepId,
                    Integer.parseInt(matchInfoObject.getTeam_id_a()),
                    Integer.parseInt(matchInfoObject.getTeam_id_b()),
                    hasStding, hasPlayers, hasVideo);

            mViewPager.setAdapter(viewPag);

            tabLayout.setupWithViewPager(mViewPager);

            // Tab headers go in pager order: details at 0, video at 1 when present, then news,
            // standings and players; with video, news lands at 2, standings at 3 and players at 4,
            // without it at 1, 2 and 3.
            TextView txt = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_custom_layout, null);
            txt.setText("التفاصيل");
            tabLayout.getTabAt(0).setCustomView(txt);
            int currentTabPos;
            if (hasVideo) {
                currentTabPos = 3;

                LinearLayout root_video = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.video_img_tab_item, null);
                TextView txtTabContetnt = root_video.findViewById(R.id.txt_tab_content);
                txtTabContetnt.setText("الفيديو");
                ImageView img_lv_currentMatch_new_tag = root_video.findViewById(R.id.img_lv_currentMatch_new_tag);
                FrameLayout layout_live_now = root_video.findViewById(R.id.layout_live_now);
                Glide.with(getBaseContext()).asGif().load(R.drawable.newtagc).into(img_lv_currentMatch_new_tag);

                // The live badge on the video tab shows only when the status is "2" and the live
                // flag is "1".
                if (matchInfoObject.getLive_stu().equals("2") && matchInfoObject.getLive_islive().equals("1"))
                    layout_live_now.setVisibility(View.VISIBLE);
                else layout_live_now.setVisibility(View.GONE);
                tabLayout.getTabAt(1).setCustomView(root_video);

            } else currentTabPos = 2;
            {
                TextView txt3 = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_custom_layout, null);
                txt3.setText("الأخبار");
                tabLayout.getTabAt(currentTabPos - 1).setCustomView(txt3);
            }


            if (hasStding) {
                TextView txt2 = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_custom_layout, null);
                txt2.setText("الترتيب");
                tabLayout.getTabAt(currentTabPos).setCustomView(txt2);
                currentTabPos++;
            }
            if (hasPlayers) {
                TextView txt3 = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_custom_layout, null);
                txt3.setText("الهدافون");
                tabLayout.getTabAt(currentTabPos).setCustomView(txt3);
            }

            // Each custom header must be or contain a view with id txt_tab_content, since these
            // callbacks look it up to recolour the label and store its text in currentTapSelected.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TextView txt = tab.getCustomView().findViewById(R.id.txt_tab_content);
                    txt.setTextColor(getResources().getColor(R.color.color_white));
                    currentTapSelected = txt.getText().toString();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView txt = tab.getCustomView().findViewById(R.id.txt_tab_content);
                    txt.setTextColor(getResources().getColor(R.color.color_text_dark_theme));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Tab 0 is selected last, so the first tab is the one left selected after the listener
            // has been registered.
            tabLayout.getTabAt(1).select();
            tabLayout.getTabAt(0).select();
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_tab_indicator));
            tabLayout.setSelectedTabIndicatorHeight(8);
            // Set only after every tab view is in place, so later setData calls skip the whole
            // build.
            tabsSets = true;
        }
    }

    /**
     * Back closes the open drawer first, then pops the framework fragment manager's back stack
     * when it has entries, and otherwise finishes.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * All drawer item handling goes to Methods.navigationClick, which also receives the login item
     * and the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Methods.navigationClick(MatchProfileActivity.this,
                item.getItemId(),
                nav_gallery, drawer);
        return true;
    }

    /**
     * Called from the layout; closes the drawer if open and then runs the normal back logic.
     */
    public void back(View view) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
        onBackPressed();
    }

    CircularProgressBar progress;

    /**
     * Gets a token through Methods.signIn and only then requests the match; a sign-in failure does
     * nothing here.
     */
    private void getData() {
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(final String token) {
                getMatcheInfo(token);
            }

            @Override
            public void faild(String message) {
            }
        }, getBaseContext(), activ_containre, progress, false, true);
    }

    /**
     * Common.setUrl first applies the stored server link; only on success is the request enqueued,
     * and a failed setup just hides the progress bar.
     */
    private void getMatcheInfo(String token) {
        System.out.println("LIVEIDINMATCHP: " + live_id);

        Common.setUrl(getBaseContext(), SharedPreferensessClass.getInstance(getBaseContext()).getLink()
                , success -> {
                    if (success) {
                        Common.retrofit
                                .create(Common.api_interface.class)
                                .getMatchInfo(token, 1, live_id)
                                .enqueue(new Callback<ResultModelMatchesProfile>() {
                                    @Override
                                    public void onResponse(Call<ResultModelMatchesProfile> call, final Response<ResultModelMatchesProfile> response) {
                                        try {
                                            // Takes the first item of the response; a null body or
                                            // an empty list throws into the catch, which shows an
                                            // error toast and hides the progress bar.
                                            matchInfoObject = response.body().getItems().get(0);
                                            progress.setVisibility(View.GONE);
                                            // live_id is replaced by the server's value before
                                            // setData, so later requests use that id.
                                            live_id = matchInfoObject.getLive_id();
                                            setData();
                                        } catch (Exception e) {
                                            System.out.println("ERRORNOWIS: " + e.getMessage());
                                            Toast.makeText(getBaseContext(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                                            progress.setVisibility(View.GONE);
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ResultModelMatchesProfile> call, Throwable t) {
                                        Toast.makeText(getBaseContext(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                                        System.out.println(" error is : " + t.getCause());
                                        System.out.println(" error is2 : " + t.getMessage());
                                        progress.setVisibility(View.GONE);
                                    }
                                });
                    } else progress.setVisibility(View.GONE);
                });
    }

    /**
     * Calls displayTabs before filling the header, so the first call builds the pager from the
     * same matchInfoObject the header shows.
     */
    final void setData() {
        displayTabs();
        txvTitleMatchProfile1.setText(matchInfoObject.getLive_team1());
        txvTitleMatchProfile2.setText(matchInfoObject.getLive_team2());

        // Both logos are loaded at 300 by 200 with the team_logo drawable as placeholder and as
        // error image.
        Glide.with(getBaseContext())
                .load(matchInfoObject.getTeam_logo_a())
                .apply(new RequestOptions().override(300, 200).placeholder(R.drawable.team_logo).error(R.drawable.team_logo))
                .into(imgviewTeam1MatchProfile);

        Glide.with(getBaseContext())
                .load(matchInfoObject.getTeam_logo_b())
                .apply(new RequestOptions().override(300, 200).placeholder(R.drawable.team_logo).error(R.drawable.team_logo))
                .into(imgviewTeam2MatchProfile);

        txvGoalsTeam1MatchProfile.setText("" + matchInfoObject.getLive_re1());
        txvGoalsTeam2MatchProfile.setText("" + matchInfoObject.getLive_re2());

        // A penalty result is assumed when regular goals are equal and either penalty value is not
        // "0"; for 1–1 with penalties "4" and "3" txv_done is hidden and penalties becomes true.
        boolean penalties = false;
        if (matchInfoObject.getLive_re1().equals(matchInfoObject.getLive_re2())) {

            if (!matchInfoObject.getLive_pe1().equals("0") ||
                    !matchInfoObject.getLive_pe2().equals("0")) {
                txvGoalsTeam1MatchProfile.setText("" + matchInfoObject.getLive_re1());
                txvGoalsTeam2MatchProfile.setText("" + matchInfoObject.getLive_re2());
                txv_done.setVisibility(View.GONE);
                penalties = true;
            }
        }

        // Both kickoff views start hidden and only the status "1" branch shows them again.
        txvTimeMatchProfile2.setVisibility(View.GONE);
        txv_remine_match_profile.setVisibility(View.GONE);

        // Pads single-digit hours, turning "7" into "07"; a non-numeric hour throws a
        // NumberFormatException out of setData.
        String hour = matchInfoObject.getLive_h();

        if (Integer.parseInt(hour) < 10)
            hour = "0" + hour;

        // Status "1" hides the score and shows the kickoff time shifted by the stored time-zone
        // offset. Status "0" shows txv_done, unless penalties decided the match, and hides all time
        // views. Status "2" is handled below.
        if (matchInfoObject.getLive_stu().equals("1")) {
            txvGoalsTeam1MatchProfile.setVisibility(View.GONE);
            txvGoalsTeam2MatchProfile.setVisibility(View.GONE);

            String kickoffTime = Methods.increaseTimeArabicPM(hour + ":" + matchInfoObject.getLive_m() + " " + matchInfoObject.getLive_pam().replace(" ", ""), (int) SharedPreferensessClass.getInstance(getBaseContext()).getTimeZone());

            txvTimeMatchProfile.setText(kickoffTime);
            txvTimeMatchProfile2.setVisibility(View.VISIBLE);
            txv_remine_match_profile.setVisibility(View.VISIBLE);
            txvTimeMatchProfile2.setText(kickoffTime);
        } else if (matchInfoObject.getLive_stu().equals("0")) {
            if (!penalties)
                txv_done.setVisibility(View.VISIBLE);
            txvTimeMatchProfile.setVisibility(View.GONE);

            txvTimeMatchCurrentNowProfile.setVisibility(View.GONE);
            txvTimeMatchCurrentStateProfile.setVisibility(View.GONE);

        }

        // Status "2" is a match in progress: the elapsed minute is computed from date, hour,
        // minute and period plus any added minutes in live_m3, which default to 0 when unparsable.
        if (matchInfoObject.getLive_stu().equals("2")) {
            txvTimeMatchProfile.setVisibility(View.VISIBLE);
            txvTimeMatchCurrentStateProfile.setVisibility(View.VISIBLE);

            int extraMinutes = 0;
            try {
                extraMinutes = Integer.parseInt(matchInfoObject.getLive_m3());

            } catch (Exception e) {

            }
            long diff = Methods.getMinuteDifference(matchInfoObject.getLive_date() + " " + hour + ":" + matchInfoObject.getLive_m() + matchInfoObject.getLive_pam(), getBaseContext(), extraMinutes);
            // Appends the Arabic fatha mark U+064E after the minute count.
            String time = diff + "\u064e";
            txvTimeMatchProfile.setText(time);
            // Boundaries run strictly around 45: 30 gives first half, exactly 45 gives the break
            // label, 67 gives second half, and above 90, such as 93, the extra-time label replaces
            // it.
            if (diff < 45) {
                txvTimeMatchCurrentStateProfile.setText("الشوط الاول");
                txvTimeMatchCurrentNowProfile.setVisibility(View.VISIBLE);
            } else if (diff > 45) {
                txvTimeMatchCurrentStateProfile.setText("الشوط الثاني");
                txvTimeMatchCurrentNowProfile.setVisibility(View.VISIBLE);
                if (diff > 90)
                    txvTimeMatchCurrentStateProfile.setText("الأوقات الإضافية");
            } else {
                txvTimeMatchCurrentStateProfile.setText("استراحة");
            }
        }
        // Hides the progress bar on every path that reaches the end, including the one fed by
        // intent data only.
        hideProgress();
    }

    private void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Moves the content left by the drawer's visible width, so a 300 px drawer at offset 0.5
     * shifts it to -150 px.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Shift the main content along with the sliding drawer
        activ_containre.setTranslationX(-slideOffset * drawerView.getWidth());
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Invalidate the options menu
        supportInvalidateOptionsMenu();

        try {

            // Unlocked while open so the user can swipe or tap the drawer closed.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);


        } catch (Exception e) {
        }

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Invalidate the options menu
        supportInvalidateOptionsMenu();
        try {

            // Relocked once closed so swipes cannot reopen it; only the buttons can.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Called from the layout to open the best users screen.
     */
    public void bestUsers(View view) {
        Intent intent = new Intent(getApplicationContext(), BestUserActivity.class);

        startActivity(intent);
    }

    /**
     * Only request code 123 is handled here: a granted first result retries screenShot, a denial
     * shows a toast, and an empty result array throws into the silent catch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    screenShot();
                } else
                    Toast.makeText(this, "فشل في الحصول على الصلاحية", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called from the layout; shares by taking a screenshot of the current tab.
     */
    public void share(View view) {
        screenShot();
    }

    /**
     * Picks the scroll view to capture by the stored tab label; standings and players also pass
     * their header row to takeScreenShotForThree, and the news case first rebinds the list without
     * ads.
     */
    private void screenShot() {
        List<Fragment> fragments =
                getSupportFragmentManager().getFragments();
        switch (currentTapSelected) {
            case "التفاصيل":
                nested = findViewById(R.id.nested_match_details);
                Screenshot.takeScreenShot(this, mAdView, container, true, nested, true);
                break;
            case "الفيديو":
                nested = findViewById(R.id.nested_match_video);
                Screenshot.takeScreenShot(this, mAdView, container, true, nested, true);

                break;
            case "الأخبار":
                nested = findViewById(R.id.nested_match_news);

                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof NewsFragment) {
                            ((NewsFragment) fragment).setAdapterWithoutAds();
                            break;
                        }
                    }
                }
                Screenshot.takeScreenShot(this, mAdView, container, true, nested, true);
                break;
            case "الترتيب":
                nested = findViewById(R.id.nested_match_order);
                linearHeaderOrder = findViewById(R.id.linear_header_order);
                Screenshot.takeScreenShotForThree(this, mAdView, container, linearHeaderOrder, nested);
                break;
            case "الهدافون":
                nested = findViewById(R.id.nested_players);
                linearHeaderOrder = findViewById(R.id.linear_header_players);
                Screenshot.takeScreenShotForThree(this, mAdView, container, linearHeaderOrder, nested);
                break;
        }
        // nested is a field, so a label matching no case keeps the previous capture's view; the
        // early return covers only the case where none was ever set.
        if (nested == null) return;

        // Restore the news ads once the screenshot has been taken
        final Timer timer = new Timer();
        // The task runs once after 3000 ms on the UI thread and then cancels the timer, so the 1000
        // ms period never repeats and the timer's thread ends. Ads are restored only if the news
        // tab is still the selected one at that moment.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            switch (currentTapSelected) {

                                case "الأخبار":
                                    // The first NewsFragment found gets ads switched back on and
                                    // its stored data rebound, undoing setAdapterWithoutAds from
                                    // the capture.
                                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                                    if (fragments != null) {
                                        for (Fragment fragment : fragments) {
                                            if (fragment instanceof NewsFragment) {
                                                ((NewsFragment) fragment).newsAdapter.setDisplayAds(true);
                                                ((NewsFragment) fragment).setAdapter(((NewsFragment) fragment).dataArray, true);
                                                break;
                                            }
                                        }
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Cancelling after posting stops the fixed-rate repeat, while the already posted
                // UI task still runs.
                timer.cancel();
            }
        }, 3000, 1000);
    }
}
