/*
 * Shows one day's matches in three lists: live, upcoming and finished. A date bar moves the day
 * with arrows, swipes or a date picker. Every date change goes through getData, which sets the
 * heading and placeholders and gets a token through Methods.signIn. getMatches then sets the base
 * URL, fetches the day and sorts items into three shared lists, and setAdapter binds them and
 * picks which sections or empty-state view to show. The static current_date holds the selected day
 * that every handler reads and shifts, and the navigation drawer stays locked closed unless opened
 * from its buttons.
 */
package com.mellalia.star.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.adapter.mainCurrentMatchsadapter;
import com.mellalia.star.adapter.mainDoneMatchsadapter;
import com.mellalia.star.adapter.mainNextMatchsadapter;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.model.LeagueObject;
import com.mellalia.star.model.matchObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelMatches;
import com.mellalia.star.utility.DateBaseClass;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.OnSwipeTouchListener;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.UpdateCurrentAndNextEveryMinute;
import com.mellalia.star.utility.getTokenInterface;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        DrawerLayout.DrawerListener, DatePickerDialog.OnDateSetListener {

    /**
     * Holds the in-flight matches request so getMatches can cancel it before starting a new one;
     * only the newest date's response then fills the lists.
     */
    private Call<ResultModelMatches> connection;

    private TextView txvDateMain, txvTodayMatchesMain;

    private ImageView imgviewRightMain;

    private ImageView imgviewLeftMain;

    private Button btnOptionMain;

    private RecyclerView recycleNowMain, recycleNextMain, recycleDoneMain;


    NestedScrollView nested;
    private TextView txv_all_no_data;

    /**
     * The three lists are refilled in place by onResponse and handed to the adapters when those
     * are first created, so later loads only need notifyDataSetChanged rather than a new adapter.
     */
    final ArrayList<matchObject> currentMatches = new ArrayList<>();
    final ArrayList<matchObject> nextMatches = new ArrayList<>();
    final ArrayList<matchObject> doneMatches = new ArrayList<>();

    LinearLayout container_main;
    LinearLayout current_label;
    LinearLayout done_label;
    LinearLayout next_label;

    SwipeRefreshLayout swipeRefreshLayout;
    CoordinatorLayout activ_containre;

    /**
     * Each adapter field is reset to null when its list comes back empty, and setAdapter builds a
     * new one from the shared list on the next non-empty load.
     */
    mainCurrentMatchsadapter mainCurrentMatchsadapter;
    mainNextMatchsadapter mainNextMatchsadapter;
    mainDoneMatchsadapter mainDoneMatchsadapter;

    private ConstraintLayout constNoDataUnfollow;
    /**
     * Set during onResponse when at least one match was skipped because its league is not
     * followed; setAdapter uses it to choose between the unfollowed-leagues view and the plain
     * no-data text when all three lists end up empty.
     */
    boolean existNotfollowing = false;

    @Override
    protected void onResume() {
        try {
            // Login state can change in other screens, so the drawer item title is recomputed on
            // every resume from whether the stored user name is empty.
            if (SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals(""))
                nav_gallery.setTitle("تسجيل دخول");
            else
                nav_gallery.setTitle("تسجيل خروج");

            try {
                // Restarts the per-minute updater for the live list only once an adapter exists;
                // before the first load with live matches it stays off.
                if (mainCurrentMatchsadapter != null)
                    UpdateCurrentAndNextEveryMinute.getInstance().startTimer(mainCurrentMatchsadapter);
            } catch (Exception e) {

            }

            AppMain.setCurrentActivity(MainActivity.this);
        } catch (Exception e) {
        }


        // Restarts the placeholder animations stopped in onPause; only the placeholders still
        // visible are seen animating.
        shimmerViewContainerDone.startShimmer();
        shimmerViewContainerNext.startShimmer();
        shimmerViewContainerNow.startShimmer();


        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The placeholders animate continuously, so they are stopped while the activity is not in
        // front.
        shimmerViewContainerDone.stopShimmer();
        shimmerViewContainerNext.stopShimmer();
        shimmerViewContainerNow.stopShimmer();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Methods.setArabicForOreo may return null, in which case the original context is used;
        // either way Calligraphy wraps the result so its font handling applies to the views this
        // activity inflates.
        Context newContext = Methods.setArabicForOreo(newBase);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newContext == null ? newBase : newContext));
    }

    DrawerLayout drawer;

    ShimmerFrameLayout shimmerViewContainerNow, shimmerViewContainerNext, shimmerViewContainerDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The RTL direction is set on the window before the layout is inflated, so the drawer,
        // toolbar and lists are laid out right-to-left from the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        else
            ViewCompat.setLayoutDirection(findViewById(R.id.drawer_layout), ViewCompat.LAYOUT_DIRECTION_RTL);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // An intent carrying the "finish" extra closes the activity through the overridden finish,
        // which plays the close animation.
        if (getIntent().hasExtra("finish"))
            finish();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.black_87));
        }

        init();
    }

    private MenuItem nav_gallery;

    /**
     * Binds views, wires every navigation and refresh control, starts the first load for today and
     * requests the banner ad; it must run after setContentView because every lookup uses the
     * inflated layout.
     */
    private void init() {

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is hidden, but the toolbar is still installed because
        // ActionBarDrawerToggle is built around it to sync the drawer state.
        getSupportActionBar().hide();

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(this);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        View headerView = navigationView.getHeaderView(0);
        ImageView nav_logo = headerView.findViewById(R.id.nav_logo);


        // Tapping the header logo starts MainActivity again with a fade; if the intent is
        // delivered to this instance, onNewIntent resets the screen to today.
        nav_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getBaseContext(), MainActivity.class);

                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(MainActivity.this.getBaseContext(),
                        android.R.anim.fade_in, android.R.anim.fade_out).toBundle();

                MainActivity.this.startActivity(intent, bundle);
            }
        });

        btnOptionMain = findViewById(R.id.btn_option_home);
        txvDateMain = findViewById(R.id.txvDateMain);
        txvTodayMatchesMain = findViewById(R.id.txvTodayMatchesMain);
        txv_all_no_data = findViewById(R.id.txv_all_no_data);
        imgviewRightMain = findViewById(R.id.imgviewRightMain);
        imgviewLeftMain = findViewById(R.id.imgviewLeftMain);
        recycleNowMain = findViewById(R.id.recycleNowMain);
        recycleNextMain = findViewById(R.id.recycleNextMain);
        recycleDoneMain = findViewById(R.id.recycleDoneMain);
        nested = findViewById(R.id.nested);
        container_main = findViewById(R.id.container_main);
        current_label = findViewById(R.id.current_label);
        next_label = findViewById(R.id.next_label);
        done_label = findViewById(R.id.done_label);
        activ_containre = findViewById(R.id.activ_containre);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        constNoDataUnfollow = findViewById(R.id.constNoDataUnfollow);
        shimmerViewContainerNow = findViewById(R.id.shimmer_view_container_now);
        shimmerViewContainerNext = findViewById(R.id.shimmer_view_container_next);
        shimmerViewContainerDone = findViewById(R.id.shimmer_view_container_done);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorImageViewTint);

        txvDateMain.setText(Methods.currentDate());

        recycleNowMain.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
        recycleNextMain.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
        recycleDoneMain.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));


        Methods.printHash(getBaseContext());


        // current_date must be set before any handler below runs, since the arrows, swipes and
        // date picker all start from it.
        current_date = Methods.currentDate();

        // The first load is a navigation load, so the placeholder matching today is shown while
        // data arrives.
        getData(Methods.currentDate(), false);

        findViewById(R.id.nav_frame).setOnClickListener(view -> {
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else
                drawer.openDrawer(GravityCompat.START);
        });

        // Locked closed so an edge swipe cannot open the drawer; onDrawerOpened unlocks it and
        // onDrawerClosed locks it again, so only the two menu buttons open it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        btnOptionMain.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else
                drawer.openDrawer(GravityCompat.START);
        });
        nav_gallery = navigationView.getMenu().findItem(R.id.nav_gallery);

        if (SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals(""))
            nav_gallery.setTitle("تسجيل دخول");
        else
            nav_gallery.setTitle("تسجيل خروج");

        // In this right-to-left layout the left arrow moves one day forward and the right arrow
        // one day back; the swipes below use the same mapping.
        imgviewLeftMain.setOnClickListener(v -> {
            current_date = increaseAndDecreaseDate(current_date, 1);
            txvDateMain.setText(current_date);
            getData(current_date, false);
        });

        imgviewRightMain.setOnClickListener(v -> {
            current_date = increaseAndDecreaseDate(current_date, -1);
            txvDateMain.setText(current_date);
            getData(current_date, false);
        });

        // Reloads the selected day without changing it, resetting the heading and placeholders.
        txvTodayMatchesMain.setOnClickListener(v -> {
            txvDateMain.setText(current_date);
            getData(current_date, false);
        });

        // This first dialog is built from today's date; the date-text click below replaces it with
        // one built from the selected day.
        final Calendar calendar = Calendar.getInstance();
        dpd = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setAccentColor(getResources().getColor(R.color.colorDatePiker));
        txvDateMain.setOnClickListener(v -> {
            // current_date is in dd/MM/yyyy, so index 0 is the day, 1 the month and 2 the year;
            // the month is reduced by one because Calendar months start at zero, e.g. "07/03/"
            // plus a year gives day 7 and month index 2.
            String[] currentdate = current_date.split("/");
            System.out.println("CURRENTDATESPLLIT: " + currentdate[2]);
            System.out.println("CURRENTDATESPLLIT: " + currentdate[1]);
            System.out.println("CURRENTDATESPLLIT: " + currentdate[0]);
            int year = Integer.parseInt(currentdate[2]);
            int month = Integer.parseInt(currentdate[1]) - 1;
            int day = Integer.parseInt(currentdate[0]);
            calendar.set(year, month, day);

            dpd = DatePickerDialog.newInstance(
                    this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setAccentColor(getResources().getColor(R.color.colorDatePiker));
            dpd.setLocale(Locale.US);
            try {

                dpd.show(MainActivity.this.getFragmentManager(), "Datepickerdialog");

            } catch (Exception e) {
            }
        });

        // A refresh keeps the lists on screen and only reloads data; while the finished-section
        // placeholder is visible a navigation load counts as still running, so the spinner is
        // simply stopped.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (shimmerViewContainerDone.getVisibility() != View.VISIBLE)
                getData(current_date, true);
            else
                swipeRefreshLayout.setRefreshing(false);
        });

        OnSwipeTouchListener onSwipeTouchListener = new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeRight() {
                current_date = increaseAndDecreaseDate(current_date, 1);
                txvDateMain.setText(current_date);
                getData(current_date, false);
            }

            @Override
            public void onSwipeLeft() {
                current_date = increaseAndDecreaseDate(current_date, -1);
                txvDateMain.setText(current_date);
                getData(current_date, false);
            }

            @Override
            public void onSwipeBottom() {

            }

            @Override
            public void onSwipeTop() {
            }
        };

        // Swipes are detected on the match container: a right swipe moves one day forward and a
        // left swipe one day back, each starting a navigation load.
        container_main.setOnTouchListener(onSwipeTouchListener);

        // The lists sit inside a NestedScrollView, so their own nested scrolling is turned off and
        // the outer view scrolls all three as one page.
        recycleNowMain.setNestedScrollingEnabled(false);
        recycleNextMain.setNestedScrollingEnabled(false);
        recycleDoneMain.setNestedScrollingEnabled(false);

        ViewCompat.setNestedScrollingEnabled(recycleNowMain, false);
        ViewCompat.setNestedScrollingEnabled(recycleNextMain, false);
        ViewCompat.setNestedScrollingEnabled(recycleDoneMain, false);

        recycleNowMain.setHasFixedSize(true);
        recycleNextMain.setHasFixedSize(true);
        recycleDoneMain.setHasFixedSize(true);

        // Up to 20 off-screen item views per list are kept ready for rebinding instead of going
        // back to the shared view pool.
        recycleNowMain.setItemViewCacheSize(20);
        recycleNextMain.setItemViewCacheSize(20);
        recycleDoneMain.setItemViewCacheSize(20);

        recycleNowMain.setDrawingCacheEnabled(true);
        recycleNextMain.setDrawingCacheEnabled(true);
        recycleDoneMain.setDrawingCacheEnabled(true);

        recycleNowMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleNextMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycleDoneMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);




        // Builds the ad request on a background thread and loads it into the banner on the UI
        // thread in onPostExecute; a failure there, such as a missing banner view, is swallowed by
        // the catch.
        AsyncTask<Void,Void,AdRequest> asyncTask = new AsyncTask<Void, Void, AdRequest>() {
            @Override
            protected AdRequest doInBackground(Void... voids) {
                return new AdRequest.Builder().build();
            }

            @Override
            protected void onPostExecute(AdRequest adRequest) {
                try {
                    AdView mAdView = findViewById(R.id.adView);
                    mAdView.loadAd(adRequest);
                }catch (Exception e){}

                super.onPostExecute(adRequest);
            }
        };

        asyncTask.execute();

        // Opens FavouriteActivity while the first-time flag or the world-cup flag is still set.
        // Both flags are written right after, so this runs once unless they are reset.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getFirstTime()||SharedPreferensessClass.getInstance(getBaseContext()).getFirstTimeForWorldCup()) {
            Intent intent = new Intent(getBaseContext(), FavouriteActivity.class);
            intent.putExtra("first_time",true);

            startActivity(intent);
            SharedPreferensessClass.getInstance(getBaseContext()).setFirstTimeFalse();
            SharedPreferensessClass.getInstance(getBaseContext()).setFirstTimeForWorldCup();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any new intent brings the screen back to today and starts a navigation load for it.
        current_date = Methods.currentDate();
        txvDateMain.setText(current_date);
        getData(current_date, false);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {

        // Back closes the open drawer first; only with the drawer closed does it finish the
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);


        } else {
            finish();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shifts a dd/MM/yyyy date by the given number of days using Calendar arithmetic, so month and
     * year roll over, e.g. the last day of a month plus 1 gives 01 of the next month. If parsing
     * fails the calendar keeps the current time, so the result is today shifted by increase.
     */
    String increaseAndDecreaseDate(String current, int increase) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(current));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.add(Calendar.DATE, increase);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Static, so the selected day is shared by every instance of this activity; init, onNewIntent
     * and DayMatches reset it to today.
     */
    static String current_date;

    DatePickerDialog dpd;


    /**
     * Starts a load for date. With isRefresh false it is a navigation load that hides the lists
     * and shows a placeholder for the expected section; with true it is a pull-to-refresh that
     * keeps the current lists until new data arrives. The date goes to Methods.getNameOfDay with
     * dashes for the heading, and the token from Methods.signIn leads into getMatches.
     */
    void getData(String date, boolean isRefresh) {

        try {
            String dayName = Methods.getNameOfDay(date.replace("/", "-"));
            // If the day name already contains the prefix text it is not added again, so the
            // heading never carries it twice.
            if (dayName.contains("ال"))
                txvTodayMatchesMain.setText("مباريات " + dayName);
            else
                txvTodayMatchesMain.setText("مباريات ال" + dayName);

        } catch (ParseException e) {
            Toast.makeText(this, "error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }


        if (!isRefresh) {
            recycleNowMain.setVisibility(View.GONE);
            recycleNextMain.setVisibility(View.GONE);
            recycleDoneMain.setVisibility(View.GONE);

            current_label.setVisibility(View.GONE);
            done_label.setVisibility(View.GONE);
            next_label.setVisibility(View.GONE);

            shimmerViewContainerNow.setVisibility(View.GONE);
            shimmerViewContainerDone.setVisibility(View.GONE);
            shimmerViewContainerNext.setVisibility(View.GONE);

            shimmerViewContainerNow.stopShimmer();
            shimmerViewContainerDone.stopShimmer();
            shimmerViewContainerNext.stopShimmer();


            // The placeholder depends on the date: today shows only the upcoming placeholder
            // without its label, a date for which isDate1Greater2 returns true against today shows
            // the upcoming label and placeholder, and any other date shows the finished label and
            // placeholder.
            if (date.equals(Methods.currentDate())) {
                shimmerViewContainerNext.setVisibility(View.VISIBLE);
                shimmerViewContainerNext.startShimmer();
            } else if (Methods.isDate1Greater2(date, Methods.currentDate(), getBaseContext())) {
                next_label.setVisibility(View.VISIBLE);
                shimmerViewContainerNext.setVisibility(View.VISIBLE);
                shimmerViewContainerNext.startShimmer();

            } else {
                done_label.setVisibility(View.VISIBLE);
                shimmerViewContainerDone.setVisibility(View.VISIBLE);
                shimmerViewContainerDone.startShimmer();
            }

            // A navigation load stops the refresh spinner right away. A refresh keeps it until
            // setAdapter runs or the load fails.
            swipeRefreshLayout.setRefreshing(false);
        } else {
            // A refresh hides every placeholder but leaves the lists and labels as they were, so
            // the old data stays visible under the spinner.
            shimmerViewContainerDone.setVisibility(View.GONE);
            shimmerViewContainerNext.setVisibility(View.GONE);
            shimmerViewContainerNow.setVisibility(View.GONE);
        }
        txv_all_no_data.setVisibility(View.GONE);
        // Every load fetches a token first; on success the placeholders animate while getMatches
        // runs, and on failure they are stopped and hidden and the spinner ends, leaving the lists
        // untouched.
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                shimmerViewContainerDone.startShimmer();
                shimmerViewContainerNext.startShimmer();
                shimmerViewContainerNow.startShimmer();

                getMatches(token,date);
            }

            @Override
            public void faild(String message) {
                shimmerViewContainerDone.stopShimmer();
                shimmerViewContainerNext.stopShimmer();
                shimmerViewContainerNow.stopShimmer();
                shimmerViewContainerDone.setVisibility(View.GONE);
                shimmerViewContainerNext.setVisibility(View.GONE);
                shimmerViewContainerNow.setVisibility(View.GONE);
                try {
                    swipeRefreshLayout.setRefreshing(false);
                }catch (Exception e){}
            }
        }, getBaseContext(), container_main, null, true, true);




    }

    /**
     * Binds the three sorted lists and decides visibility: every placeholder is hidden, each
     * section shows only when its list has items, and when all are empty the match container is
     * hidden in favour of one of two empty-state views. It also ends the refresh spinner and
     * scrolls back to the top.
     */
    void setAdapter(ArrayList<matchObject> currentMatches, ArrayList<matchObject> nextMatches, ArrayList<matchObject> doneMatches) {
        System.out.println("CCCCCCCCCCCCCCCCCCCC: " + currentMatches.size());
        System.out.println("CCCCCCCCCCCCCCCCCCCC: " + nextMatches.size());
        System.out.println("CCCCCCCCCCCCCCCCCCCC: " + doneMatches.size());


        shimmerViewContainerDone.stopShimmer();
        shimmerViewContainerDone.setVisibility(View.GONE);

        shimmerViewContainerNext.stopShimmer();
        shimmerViewContainerNext.setVisibility(View.GONE);

        shimmerViewContainerNow.stopShimmer();
        shimmerViewContainerNow.setVisibility(View.GONE);


        if (currentMatches.isEmpty()) {
            // The live adapter is detached from its view and dropped, so the next non-empty load
            // creates a new one bound to the same list.
            mainCurrentMatchsadapter = null;
            recycleNowMain.setAdapter(mainCurrentMatchsadapter);
            current_label.setVisibility(View.GONE);
            recycleNowMain.setVisibility(View.GONE);
            shimmerViewContainerNow.setVisibility(View.GONE);

        } else {
            if (mainCurrentMatchsadapter == null) {
                mainCurrentMatchsadapter = new mainCurrentMatchsadapter(getBaseContext(), currentMatches, MainActivity.this,false,false,"");
                recycleNowMain.setAdapter(mainCurrentMatchsadapter);
            } else {
                // The adapter already holds the shared list object, which onResponse refilled in
                // place, so a data-change notice is enough.
                mainCurrentMatchsadapter.notifyDataSetChanged();
                recycleNowMain.scrollTo(0, 0);
            }

            // The per-minute updater is pointed at the live adapter each time live matches are
            // shown.
            UpdateCurrentAndNextEveryMinute.getInstance().startTimer(mainCurrentMatchsadapter);

            current_label.setVisibility(View.VISIBLE);
            recycleNowMain.setVisibility(View.VISIBLE);

        }


        if (nextMatches.isEmpty()) {
            mainNextMatchsadapter = null;
            next_label.setVisibility(View.GONE);
            recycleNextMain.setVisibility(View.GONE);
            shimmerViewContainerNext.setVisibility(View.GONE);

        } else {
            // True whenever the selected day is not today, whether past or future; only then are
            // ads shown and the ad slot inserted.
            boolean isMoreThanCurrent = !current_date.equals(Methods.currentDate());
            // a null entry at position 4 marks the ad slot
            if (isMoreThanCurrent&&nextMatches.size()>=5&&nextMatches.get(4)!=null)
                nextMatches.add(4, null);
            if (mainNextMatchsadapter == null) {
                mainNextMatchsadapter = new mainNextMatchsadapter(getBaseContext(), nextMatches, MainActivity.this, isMoreThanCurrent,false,false,"");
                recycleNextMain.setAdapter(mainNextMatchsadapter);
            } else {
                // The reused adapter is told again whether to show ads, because the selected day
                // may have switched between today and another day.
                mainNextMatchsadapter.setDisplayAds(isMoreThanCurrent);
                mainNextMatchsadapter.notifyDataSetChanged();
                recycleNextMain.scrollTo(0, 0);
            }

            next_label.setVisibility(View.VISIBLE);
            recycleNextMain.setVisibility(View.VISIBLE);

        }

        if (doneMatches.isEmpty()) {
            mainDoneMatchsadapter = null;
            done_label.setVisibility(View.GONE);
            shimmerViewContainerDone.setVisibility(View.GONE);

            recycleDoneMain.setVisibility(View.GONE);

        } else {
            boolean isMoreThanCurrent = !current_date.equals(Methods.currentDate());
            // Same ad-slot rule as the upcoming list, applied to finished matches.
            if (isMoreThanCurrent&&doneMatches.size()>=5&&doneMatches.get(4)!=null)
                doneMatches.add(4, null);
            if (mainDoneMatchsadapter == null) {
                mainDoneMatchsadapter = new mainDoneMatchsadapter(getBaseContext(), doneMatches, MainActivity.this, isMoreThanCurrent,false,false,"");
                recycleDoneMain.setAdapter(mainDoneMatchsadapter);
            } else {
                mainDoneMatchsadapter.setDisplayAds(isMoreThanCurrent);
                mainDoneMatchsadapter.notifyDataSetChanged();
                recycleDoneMain.scrollTo(0, 0);
            }

            done_label.setVisibility(View.VISIBLE);
            recycleDoneMain.setVisibility(View.VISIBLE);

        }


        txv_all_no_data.setVisibility(View.GONE);
        constNoDataUnfollow.setVisibility(View.GONE);



        nested.scrollTo(0, 0);


        container_main.setVisibility(View.VISIBLE);

        // When nothing is shown, constNoDataUnfollow appears if at least one match was filtered
        // out by league, otherwise the plain no-data text; the match container is hidden in both
        // cases.
        if (currentMatches.isEmpty() && nextMatches.isEmpty() && doneMatches.isEmpty()) {
            if (existNotfollowing)
                constNoDataUnfollow.setVisibility(View.VISIBLE);
            else
                txv_all_no_data.setVisibility(View.VISIBLE);

            container_main.setVisibility(View.GONE);

        }

        // Ends the spinner for a refresh load; a navigation load already ended it in getData.
        swipeRefreshLayout.setRefreshing(false);
        nested.scrollTo(0, 0);
    }

    /**
     * Sets the base URL from the stored link, then requests the matches for token and date. The
     * response is filtered by followed leagues, split into the three lists and passed to
     * setAdapter. Failures other than a cancelled call stop the placeholders and the spinner.
     */
    private void getMatches(String token, String date) {
        System.out.println("DATEIS: " + date);
        Common.setUrl(getBaseContext(), SharedPreferensessClass.getInstance(getBaseContext()).getLink(), success -> {
            if (success) {
                Common.api_interface api_interface = Common.retrofit.create(Common.api_interface.class);
                // Cancelling the previous call makes Retrofit report it to onFailure as cancelled,
                // so a slow reply for an older date can no longer overwrite the newer date's
                // lists.
                if (connection != null) {
                    try {
                        connection.cancel();
                        connection = null;
                    } catch (Exception e) {
                    }
                }

                connection = api_interface.getMatches(token, date, 1);
                connection.enqueue(new Callback<ResultModelMatches>() {
                    @Override
                    public void onResponse(Call<ResultModelMatches> call, Response<ResultModelMatches> response) {
                        try {
                            System.out.println("WWWWWWWWWWWW: " + response.message());
                            System.out.println("WWWWWWWWWWWW: " + call.request().url());
                            // The lists and the unfollowed flag are reset before sorting because
                            // they are the same objects the adapters hold.
                            currentMatches.clear();
                            nextMatches.clear();
                            doneMatches.clear();
                            existNotfollowing = false;


                            for (int a = 0; a < response.body().getItems().size(); a++) {
                                matchObject match = response.body().getItems().get(a);
                                // Matches whose league is not followed are skipped, and the flag
                                // records that something was hidden so the empty state can point
                                // to league following.
                                if (!DateBaseClass.getInstance().isFollowleague(new LeagueObject(0, match.getLive_dep())))
                                {
                                    existNotfollowing = true;
                                    continue;
                                }


                                DateBaseClass.getInstance().realm.close();

                                // live_stu picks the section: 0 finished, 1 upcoming, 2 live; any
                                // other value drops the match.
                                switch (Integer.parseInt(match.getLive_stu())) {
                                    case 0:
                                        doneMatches.add(match);
                                        break;
                                    case 1:
                                        nextMatches.add(match);
                                        break;
                                    case 2:
                                        currentMatches.add(match);
                                        break;
                                }
                            }

                            setAdapter(currentMatches, nextMatches, doneMatches);
                        } catch (NullPointerException e) {
                            System.out.println("EEEEEEEEEEEEE: " + e.getMessage());
                            Toast.makeText(MainActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();

                            shimmerViewContainerDone.stopShimmer();
                            shimmerViewContainerNext.stopShimmer();
                            shimmerViewContainerNow.stopShimmer();
                            shimmerViewContainerDone.setVisibility(View.GONE);
                            shimmerViewContainerNext.setVisibility(View.GONE);
                            shimmerViewContainerNow.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultModelMatches> call, Throwable t) {
                        System.out.println(" error is : " + t.getCause());
                        System.out.println(" error is2 : " + t.getMessage());
                        // A call cancelled for a newer request leaves the placeholders and the
                        // spinner to that request.
                        if (call.isCanceled()) return;
                        shimmerViewContainerDone.stopShimmer();
                        shimmerViewContainerNext.stopShimmer();
                        shimmerViewContainerNow.stopShimmer();
                        shimmerViewContainerDone.setVisibility(View.GONE);
                        shimmerViewContainerNext.setVisibility(View.GONE);
                        shimmerViewContainerNow.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            } else {
                // When setUrl reports failure, loading ends with no request made and the lists
                // untouched.
                shimmerViewContainerDone.stopShimmer();
                shimmerViewContainerNext.stopShimmer();
                shimmerViewContainerNow.stopShimmer();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }


    /**
     * Resets to today and starts a navigation load; its public View signature lets a layout bind
     * it as an onClick handler.
     */
    public void DayMatches(View view) {
        current_date = Methods.currentDate();
        txvDateMain.setText(current_date);
        getData(current_date, false);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // The picker gives a zero-based month, so one is added, and day and month are zero-padded
        // to match dd/MM/yyyy, e.g. day 5 and month index 2 give "05/03/" followed by the year.
        if (dayOfMonth < 10)
            if (month < 9)
                current_date = "0" + dayOfMonth + "/0" + (month + 1) + "/" + year;
            else
                current_date = "0" + dayOfMonth + "/" + (month + 1) + "/" + year;
        else if (month < 9)
            current_date = dayOfMonth + "/0" + (month + 1) + "/" + year;
        else
            current_date = dayOfMonth + "/" + (month + 1) + "/" + year;
        txvDateMain.setText(current_date);
        getData(current_date, false);
        System.out.println("CCCCCCCCCCCCCCCC: " + current_date);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Methods.navigationClick handles every drawer item, receiving nav_gallery and the drawer;
        // returning true shows the item as selected.
        Methods.navigationClick(this, item.getItemId(), nav_gallery, drawer);

        return true;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Moves the content opposite the drawer by the revealed width, e.g. a 300-pixel drawer at
        // half-open shifts the content 150 pixels left.
        float slideX = drawerView.getWidth() * slideOffset;
        activ_containre.setTranslationX(-slideX);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        supportInvalidateOptionsMenu();
        try {
            // While open the drawer is unlocked so it can be dragged shut; onDrawerClosed locks it
            // again.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        supportInvalidateOptionsMenu();
        try {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one from onBackPressed and the "finish" extra, plays the
        // custom close animation.
        overridePendingTransition(R.anim.close_next, R.anim.close_main);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the per-minute updater that setAdapter and onResume started.
        UpdateCurrentAndNextEveryMinute.getInstance().stopTimer();
    }

    public void notFollow(View view) {

        // Opens league following with a custom transition; the public View signature lets a layout
        // bind it as an onClick handler.
        startActivity(new Intent(getBaseContext(), LeagueFollowingActivity.class),
                ActivityOptionsCompat.makeCustomAnimation(getBaseContext(), R.anim.close_exit, R.anim.exit).toBundle());
    }

    public void search(View view) {
        // Opens search with the same custom transition as notFollow, also as a layout onClick
        // handler.
        startActivity(new Intent(getBaseContext(), SearchActivity.class),
                ActivityOptionsCompat.makeCustomAnimation(getBaseContext(), R.anim.close_exit, R.anim.exit).toBundle());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }
}
