/*
 * Shows a league's profile screen from the league id, names, logo URL and standings/players flags
 * passed as Intent extras, and builds a tabbed ViewPager whose tab count depends on those flags.
 * onCreate forces right-to-left layout, then init wires the navigation drawer, the header, a Glide
 * logo load, a banner ad and an interstitial counter. The selected tab's title, kept in
 * currentTapSelected, drives sharing: screenShot and getScreenShotNow ask the matching fragment to
 * redraw without ads, capture views, and a one-shot timer later restores the ads. Drawer callbacks
 * slide the content and switch the drawer lock.
 */
package com.mellalia.star.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.Viewpager.DetailsAndNewsProfileViewPager;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.dialog.DialogSelectShareType;
import com.mellalia.star.fragment.LeagueProfileFragment;
import com.mellalia.star.fragment.NewsFragment;
import com.mellalia.star.model.LeagueObject;
import com.mellalia.star.utility.AdsHelper;
import com.mellalia.star.utility.DateBaseClass;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.Screenshot;
import com.mellalia.star.utility.ShareTypeInterface;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.TabLayout;
import com.mellalia.star.utility.UpdateCurrentAndNextEveryMinute;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Registers itself as both the navigation item listener and the drawer listener, so the drawer
 * callbacks at the end of the class handle the content sliding and lock mode.
 */
public class LeagueProfileActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {

    public TextView txv_league_name;
    public TextView txvCountryLeagueProfile;
    public ImageView imgviewLogo;

    public ViewPager mViewPager;
    public TabLayout tabLayout;
    /**
     * Guards displayTabs so the adapter, tab views and selection listener are built only once per
     * activity instance.
     */
    public boolean tabsSets = false;
    public DetailsAndNewsProfileViewPager viewPag;
    private int league_id;
    RelativeLayout relativeLayout;
    /**
     * Holds the text of the selected tab's custom view, not an index; screenShot and
     * getScreenShotNow compare it against the exact label strings set in displayTabs, so those
     * labels must stay identical in both places.
     */
    String currentTapSelected = "المباريات";
    public ShineButton imgviewFavouriteRowFavourite;
    private MenuItem nav_gallery;
    private ConstraintLayout constraint;
    public CoordinatorLayout activ_containre;
    private Button btnOption;
    NestedScrollView nested;
    private LinearLayout linearHeaderOrder;
    DrawerLayout drawer;

    /**
     * A flag equal to 1 adds the matching tab; any other value, including the default 0 kept when
     * the extra is missing or not numeric, leaves it out.
     */
    private int has_standings = 0;
    private int has_players = 0;

    /**
     * Builds a page count of 2 plus one per flag equal to 1, so both flags set gives 4 pages:
     * matches, standings, scorers, news. Custom tab views are set in that same order, with
     * tabIndex advanced only for optional tabs that exist, so the news tab always lands at index
     * visible - 1, e.g. index 2 when only standings is present.
     */
    public void displayTabs() {

        if (!tabsSets) {
            int visible = 2;
            if (has_standings == 1) {
                visible += 1;
            }

            if (has_players == 1) {
                visible += 1;
            }
            System.out.println("LEAGUEIDDD2: " + league_id);
            // visible and the two boolean arguments are derived from the same two flags, so the
            // page count and the tabs the adapter is told about agree.
            viewPag = new DetailsAndNewsProfileViewPager(getSupportFragmentManager(), getBaseContext(), LeagueProfileActivity.this, "dep", league_id + "", league_id + "", visible, has_standings == 1, has_players == 1, false);
            mViewPager.setAdapter(viewPag);
            tabLayout.setupWithViewPager(mViewPager);
            int tabIndex = 0;

            TextView textView;


            // The selection listener looks up R.id.tab_title inside this view, so the layout's
            // root TextView is expected to carry that id; if the lookup fails, the listener's
            // catch swallows the error and the tab is neither recolored nor recorded.
            textView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_tab, null);

            textView.setText("المباريات");

            tabLayout.getTabAt(tabIndex).setCustomView(textView);


            if (has_standings == 1) {
                tabIndex += 1;
                textView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_tab, null);

                textView.setText("ترتيب الفرق");

                tabLayout.getTabAt(tabIndex).setCustomView(textView);

            }
            if (has_players == 1) {
                tabIndex += 1;
                textView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_tab, null);

                textView.setText("الهدافون");

                tabLayout.getTabAt(tabIndex).setCustomView(textView);

            }
            tabIndex += 1;
            textView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_tab, null);

            textView.setText("اخر الأخبار");

            tabLayout.getTabAt(tabIndex).setCustomView(textView);

            tabLayout.setTabTextColors(ContextCompat.getColor(getBaseContext(), R.color.tap_text_normal), ContextCompat.getColor(getBaseContext(), R.color.tap_text_green));
            // Selection stores the tab's title in currentTapSelected and turns it green;
            // unselection restores the normal color. Exceptions, such as a tab without a custom
            // view, are swallowed.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        TextView txt = tab.getCustomView().findViewById(R.id.tab_title);
                        currentTapSelected = txt.getText().toString();
                        txt.setTextColor(getResources().getColor(R.color.tap_text_green));

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        TextView txt = tab.getCustomView().findViewById(R.id.tab_title);
                        txt.setTextColor(getResources().getColor(R.color.tap_text_normal));

                    } catch (Exception e) {
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Tab 0 starts out selected, so selecting it directly would not fire the listener;
            // going through tab 1 first (which always exists, since visible is at least 2) makes
            // onTabSelected run for tab 0 and set currentTapSelected and its color.
            tabLayout.getTabAt(1).select();
            tabLayout.getTabAt(0).select();

            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_tap_header_league));
            // The height is a raw pixel value, not scaled by density.
            tabLayout.setSelectedTabIndicatorHeight(8);
            tabsSets = true;
        }

    }



    /**
     * Refreshes the login/logout title, since the stored user name can change while another screen
     * is in front, and records this activity as the current one; any exception is swallowed so
     * super.onResume still runs.
     */
    @Override
    protected void onResume() {
        try {
            if (SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals("")) {
                nav_gallery.setTitle("تسجيل دخول");
            } else {
                nav_gallery.setTitle("تسجيل خروج");
            }
            AppMain.setCurrentActivity(LeagueProfileActivity.this);
        } catch (Exception e) {

        }
        super.onResume();

    }


    /**
     * Falls back to the unmodified context when the Arabic locale helper returns null, then wraps
     * it with Calligraphy so its font handling applies to this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = Methods.setArabicForOreo(newBase);
        if (context == null)
            context = newBase;
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));

    }

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout direction is forced to right-to-left before super.onCreate and setContentView
        // so every view inflated later inherits it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            ViewCompat.setLayoutDirection(findViewById(R.id.drawer_layout),
                    ViewCompat.LAYOUT_DIRECTION_RTL);
        }
        super.onCreate(savedInstanceState);
        // Before Lollipop there is no shared-element transition, so a custom window animation is
        // used instead of the one set up in init.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
        }

        setContentView(R.layout.activity_league_profile);
        init();

    }

    /**
     * Looks up views, reads the Intent extras and then calls displayTabs; the views and the id and
     * flag fields must be set first because displayTabs and the Glide listener use them.
     */
    private void init() {
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        // The toolbar becomes the action bar only so ActionBarDrawerToggle can attach to it, then
        // is hidden; the drawer is opened through the frliv view and btnOption instead.
        getSupportActionBar().hide();
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, myToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(this);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        View hearMenu = navigationView.getHeaderView(0);
        ImageView imgHome = hearMenu.findViewById(R.id.imgHome);

        // Go to main
        imgHome.setOnClickListener(view -> {
            Intent mainIntent = new Intent(getBaseContext(), MainActivity.class);
            Bundle options = ActivityOptionsCompat.makeCustomAnimation(
                    getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle();

            startActivity(mainIntent, options);
        });

        nav_gallery = navigationView.getMenu().findItem(R.id.nav_gallery);
        // Same login/logout title rule as in onResume: an empty stored user name means no one is
        // logged in.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals("")) {


            nav_gallery.setTitle("تسجيل دخول");
        } else {
            nav_gallery.setTitle("تسجيل خروج");

        }
        txvCountryLeagueProfile =  findViewById(R.id.txvCountryLeagueProfile);

        imgviewLogo =  findViewById(R.id.imgviewLogo);
        txv_league_name = findViewById(R.id.txv_league_name);
        mViewPager = findViewById(R.id.viewpager);

        tabLayout = findViewById(R.id.tabs);
        constraint = findViewById(R.id.constraint);
        btnOption = findViewById(R.id.btn_drawer_toggle);
        nested = findViewById(R.id.nested);
        activ_containre = findViewById(R.id.activ_containre);
        imgviewFavouriteRowFavourite = findViewById(R.id.imgviewFavouriteRowFavourite);
        relativeLayout =findViewById(android.support.design.R.id.container);
        String league_name;
        String league_name_en;
        String img = "";

        // Every extra is read as a string; has_standing and has_players values that do not parse
        // keep their flag at 0, hiding those tabs.
        if (getIntent().hasExtra("league_id")) {


            try {
                this.league_id = Integer.parseInt(getIntent().getStringExtra("league_id"));
            } catch (Exception e) {
                finish();

            }
            try {
                this.has_standings = Integer.parseInt(getIntent().getStringExtra("has_standing"));
            } catch (Exception ignored) {

            }
            try {
                this.has_players = Integer.parseInt(getIntent().getStringExtra("has_players"));
            } catch (Exception ignored) {

            }
            System.out.println("LEAGUEIDDD: " + league_id);
            System.out.println("LEAGUEIDDD3: " + has_standings);
            System.out.println("LEAGUEIDDD4: " + has_players);
            league_name = getIntent().getStringExtra("league_name");
            league_name_en = getIntent().getStringExtra("league_name_en");
            img = getIntent().getStringExtra("league_logo");
            System.out.println("THELOGOIS2: " + img);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Transition changeTransform = TransitionInflater.from(this).
                        inflateTransition(R.transition.change_image_transform);
                getWindow().setSharedElementEnterTransition(changeTransform);
                // With league_num equal to 1 the logo gets the transition name used by the
                // shared-element enter transition; otherwise it stays hidden until Glide reports a
                // loaded image.
                if (getIntent().getIntExtra("league_num", 0) == 1) {
                    imgviewLogo.setVisibility(View.VISIBLE);
                    imgviewLogo.setTransitionName("currentMatchimag1");
                } else {
                    imgviewLogo.setVisibility(View.GONE);
                }
            } else {
                imgviewLogo.setVisibility(View.GONE);

            }

            if (img != null && !img.equals("")) {

                // Both listener methods return false, so Glide still places the placeholder, error
                // or loaded drawable itself; onResourceReady only makes the logo visible again,
                // undoing any GONE set above, while a failed load leaves visibility as it was.
                Glide.with(getBaseContext()).load(img).apply(new RequestOptions().placeholder(R.drawable.img_league_default).error(R.drawable.img_league_default)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imgviewLogo.setVisibility(View.VISIBLE);

                        return false;
                    }

                }).into(imgviewLogo);


            } else {
                imgviewLogo.setVisibility(View.GONE);


            }
            txv_league_name.setText(league_name);
            txvCountryLeagueProfile.setText(league_name_en);
            // Runs after league_id, has_standings and has_players are filled in, since the tab
            // count and adapter arguments come from them.
            displayTabs();

        } else {
            finish();
        }


        // Tapping frliv toggles the drawer on the start side, which is the right side under the
        // forced right-to-left layout.
        findViewById(R.id.frliv).setOnClickListener(view -> {
            DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);

            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                mDrawerLayout.closeDrawer(Gravity.START);
            else
                mDrawerLayout.openDrawer(Gravity.START);

        });

        // Locked closed so a swipe cannot open the drawer; onDrawerOpened unlocks it so it can be
        // swiped shut, and onDrawerClosed locks it again.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btnOption.setOnClickListener(view -> {
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);
            else
                drawer.openDrawer(Gravity.START);

        });


        // A launch counter kept in preferences: when it equals 20 the interstitial is shown and
        // the counter reset, otherwise the counter is increased and no interstitial is shown.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getAdsTimes() == 20) {
            AdsHelper.displayInterest(LeagueProfileActivity.this);
            SharedPreferensessClass.getInstance(getBaseContext()).ResetAdsTimes();


        } else {
            SharedPreferensessClass.getInstance(getBaseContext()).IncreaseAdsTimes();

        }
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * The ShineButton's checked state at call time decides the list: checked stores the league as
     * followed, unchecked as not followed; either way the confirmation snackbar follows.
     */
    public void saveFollow(int leagueId, String leagueName) {
        if (imgviewFavouriteRowFavourite.isChecked()) {
            DateBaseClass.getInstance().addFollowLeague(new LeagueObject(leagueId, leagueName));


        } else {
            DateBaseClass.getInstance().addNotFollowLeague(new LeagueObject(leagueId, leagueName));


        }

        displayFollowMessage();


    }

    /**
     * Anchored to the design library container found in init; the action opens
     * LeagueFollowingActivity with a fade, and the text size and line spacing are taken from
     * dimension resources so the long message fits.
     */
    private void displayFollowMessage() {
        Snackbar bar = Snackbar.make(relativeLayout, "تم تنفيذ طلبك. يمكنك التحكم بعرض البطولات من خلال الاعدادات", Snackbar.LENGTH_LONG)
                .setAction("الاعدادات", view -> startActivity(new Intent(getBaseContext(), LeagueFollowingActivity.class), ActivityOptionsCompat.makeCustomAnimation(getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle())).setActionTextColor(getResources().getColor(R.color.color_selected))
                .addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                    }
                });
        TextView textView = bar.getView().findViewById(R.id.snackbar_text);
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._8ssp));
        textView.setLineSpacing(getResources().getDimension(R.dimen._1ssp), 1);

        bar.show();
    }

    /**
     * Order matters: an open drawer is closed first, then entries on the framework fragment
     * manager's back stack (the one the share dialog uses) are popped, and only then does the
     * activity leave with its exit animation.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);

        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.pop_exit, 2130771994);

            }
        }
    }


    /**
     * Returns true without inflating any items, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View so it fits the android:onClick handler signature; it starts closing an open
     * drawer before running the normal back handling.
     */
    public void back(View view) {
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);

        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
        onBackPressed();
    }

    /**
     * Stops the minute-update timer held by the shared UpdateCurrentAndNextEveryMinute instance
     * when this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateCurrentAndNextEveryMinute.getInstance().stopTimer();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Menu handling is delegated to Methods.navigationClick, which also receives nav_gallery
        // and the drawer; returning true marks the item as handled.
        Methods.navigationClick(LeagueProfileActivity.this, menuItem.getItemId(), nav_gallery, drawer);
        return true;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Shifts the content by the slide fraction times the drawer width toward negative x, e.g.
        // an offset of 0.5 with a 300 px drawer moves it -150 px, so the content slides along with
        // the drawer.
        activ_containre.setTranslationX(-slideOffset * drawerView.getWidth());
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        supportInvalidateOptionsMenu();

        try {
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

    /**
     * Only request code 123 is handled here: a granted first result starts sharing, a denial shows
     * a toast. An empty grantResults array, as on a cancelled request, throws and is swallowed by
     * the catch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (requestCode == 123) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    screenShot();
                } else {
                    Toast.makeText(LeagueProfileActivity.this, "فشل في الحصول على الصلاحية", Toast.LENGTH_SHORT).show();

                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the matches tab asks which list to share: dialog choice 1 maps to type 1, choice 2 to
     * type 0, anything else to 100. Every other tab captures at once with type 0.
     */
    private void screenShot() {

        if (currentTapSelected.equals("المباريات")) {
            try {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                DialogSelectShareType dialogSelectShareType = new DialogSelectShareType(new ShareTypeInterface() {
                    @Override
                    public void select(byte type) {

                        if (type == 1) {
                            getScreenShotNow((byte) 1);
                        } else if (type == 2) {
                            getScreenShotNow((byte) 0);
                        } else {
                            getScreenShotNow((byte) 100);
                        }
                    }
                });
                // Shown on the framework fragment manager and made non-cancelable, so the user
                // must pick a share type before continuing.
                dialogSelectShareType.show(ft, "dialog_share");
                dialogSelectShareType.setCancelable(false);
            } catch (Exception ignored) {
            }
        } else {
            getScreenShotNow((byte) 0);

        }

    }

    /**
     * For each tab the nested field is pointed at that tab's scroll view before capture; matches
     * and news first ask the first matching fragment to redraw without ads, while standings and
     * scorers capture a header row plus list through takeScreenShotForThree. A label matching no
     * case leaves nested as it was.
     */
    private void getScreenShotNow(byte type) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        switch (currentTapSelected) {
            case "المباريات":
                nested = findViewById(R.id.nested);

                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof LeagueProfileFragment) {
                            ((LeagueProfileFragment) fragment).setAdapterWithoutAds(type);


                            break;
                        }
                    }
                }
                Screenshot.takeScreenShot(LeagueProfileActivity.this, mAdView, constraint, true, nested, true);
                break;

            case "اخر الأخبار":
                nested = findViewById(R.id.nestedNews);

                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof NewsFragment) {
                            ((NewsFragment) fragment).setAdapterWithoutAds();
                            break;
                        }
                    }
                }
                Screenshot.takeScreenShot(LeagueProfileActivity.this, mAdView, constraint, true, nested, true);
                break;

            case "ترتيب الفرق":
                nested = findViewById(R.id.standingDetailes);
                linearHeaderOrder = findViewById(R.id.linearHeaderOrder);
                Screenshot.takeScreenShotForThree(LeagueProfileActivity.this, mAdView, constraint, linearHeaderOrder, nested);

                break;
            case "الهدافون":
                nested = findViewById(R.id.nestedHodafon);
                linearHeaderOrder = findViewById(R.id.linearHeaderHodafon);

                Screenshot.takeScreenShotForThree(LeagueProfileActivity.this, mAdView, constraint, linearHeaderOrder, nested);

                break;
        }
        // Returns before scheduling the restore when the chosen scroll view was not found.
        if (nested == null) {
            return;
        }
        // Restore the ads in the lists once the screenshot has been taken
        Timer timer = new Timer();
        // The first run comes after 3000 ms. timer.cancel() inside run means it fires only
        // once, even though the timer is fixed-rate, and ends the timer's thread. The restore
        // reads currentTapSelected at that moment, not at capture time.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Undoes the ad removal per tab: type 0 re-enables ads on the
                            // finished-matches adapter, type 1 on the next-matches adapter, type
                            // 100 on neither, and the fragment then rebuilds its lists from its
                            // stored data. Standings and scorers need nothing restored.
                            switch (currentTapSelected) {
                                case "المباريات":
                                    if (fragments != null) {
                                        for (Fragment fragment : fragments) {
                                            if (fragment instanceof LeagueProfileFragment) {
                                                switch (type) {
                                                    case 0:
                                                        ((LeagueProfileFragment) fragment).mainDoneMatchsadapter.setDisplayAds(true);
                                                        break;
                                                    case 1:
                                                        ((LeagueProfileFragment) fragment).mainNextMatchsadapter.setDisplayAds(true);
                                                        break;
                                                    default:
                                                        break;
                                                }

                                                ((LeagueProfileFragment) fragment).setAdapter(((LeagueProfileFragment) fragment).dataArray, ((LeagueProfileFragment) fragment).currentMatches, ((LeagueProfileFragment) fragment).nextMatches, ((LeagueProfileFragment) fragment).doneMatches, true);

                                                break;
                                            }
                                        }
                                    }
                                    break;

                                case "اخر الأخبار":
                                    // Unlike the matches case, which reuses the list captured
                                    // before the screenshot, this case fetches the fragment list
                                    // again.
                                    List<Fragment> newsFragments = getSupportFragmentManager().getFragments();

                                    if (newsFragments != null) {
                                        for (Fragment fragment : newsFragments) {
                                            if (fragment instanceof NewsFragment) {
                                                ((NewsFragment) fragment).newsAdapter.setDisplayAds(true);
                                                ((NewsFragment) fragment).setAdapter(((NewsFragment) fragment).dataArray, true);
                                                break;
                                            }
                                        }
                                    }
                                    break;

                                case "ترتيب الفرق":
                                    break;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
                timer.cancel();
            }
        }, 3000
                , 1000);
    }

    /**
     * Entry point for the share button, with the View parameter an onClick handler needs; it runs
     * the same flow as a granted permission.
     */
    public void share(View view) {
        screenShot();
    }
}
