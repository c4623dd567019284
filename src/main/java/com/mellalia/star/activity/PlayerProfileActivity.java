/*
 * Shows one player's profile from a SortPlayersModel that arrives as JSON in the launching Intent.
 * It fills the header views, loads images with Glide and builds a two-tab ViewPager, and it keeps
 * a start-side navigation drawer that opens only from buttons and pushes the main content aside as
 * it slides. Sharing runs screenShot then getScreenShotNow, and the field currentTapSelected,
 * written by the tab listener, chooses which layout is captured. For the matches tab, ads are
 * hidden in a LeagueProfileFragment before the capture and turned back on about three seconds
 * later. Permission request 123 re-enters the same share path once it is granted.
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
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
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
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.Viewpager.PlayerViewPager;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.dialog.DialogSelectShareType;
import com.mellalia.star.fragment.LeagueProfileFragment;
import com.mellalia.star.model.SortPlayersModel;
import com.mellalia.star.utility.AdsHelper;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sackcentury.shinebuttonlib.ShineButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity responsible for Player Profile with MATCHES and INFO fragments :)
 */
public class PlayerProfileActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {

    private CircleImageView imgviewLogo;
    private TextView txvPlayerNameEn;
    private TextView txvPlayerName;
    private TextView txvPlayerNumber;
    private ImageView imgviewCountry;
    private TextView txvCountry;
    private ImageView imgviewTeam;
    private TextView txvTeam;
    private Button btnOption;


    /**
     * Set in init; displayTabs gives it its adapter, and tabLayout is bound to it there.
     */
    public ViewPager mViewPager;
    public TabLayout tabLayout;
    public PlayerViewPager viewPag;

    /**
     * Parsed from the "player_data_extra" Intent extra in init and passed to PlayerViewPager; init
     * dereferences it without a null check, so the extra must hold valid JSON.
     */
    public SortPlayersModel sortPlayersModel;

    /**
     * Guard that makes displayTabs build the adapter, tab views and listener only once per
     * activity instance.
     */
    public boolean tabsSets = false;

    private ConstraintLayout constraint;
    public ShineButton imgviewFavouriteRowFavourite;
    RelativeLayout container;
    DrawerLayout drawer;
    /**
     * Shifted horizontally in onDrawerSlide so the content moves with the drawer.
     */
    public CoordinatorLayout activ_containre;
    /**
     * Its title shows one of two texts, picked by whether the stored user name is empty; it is
     * rechecked in onResume and passed to Methods.navigationClick.
     */
    private MenuItem nav_gallery;
    /**
     * Holds the text of the selected tab's custom view. It starts as the label given to tab 1, and
     * screenShot and getScreenShotNow compare it by exact string, so it must match the labels set
     * in displayTabs.
     */
    String currentTapSelected = "المباريات";
    AdView mAdView;

    /**
     * Set in init and looked up again in getScreenShotNow; a null value there skips the
     * ad-restoring timer.
     */
    NestedScrollView nested;
    /**
     * Builds a PlayerViewPager over sortPlayersModel, binds the tab layout to it and replaces each
     * tab's view with an inflated TextView. It must run after sortPlayersModel is parsed and the
     * views are found, which is why init calls it last among the setup steps.
     */
    public  void displayTabs() {
        if (!tabsSets) {
            viewPag = new PlayerViewPager(getSupportFragmentManager(), getBaseContext(), PlayerProfileActivity.this, sortPlayersModel);
            mViewPager.setAdapter(viewPag);


            tabLayout.setupWithViewPager(mViewPager);


            // The cast needs the layout root to be a TextView. Since a TextView has no children,
            // the R.id.textView lookup in the listener can only succeed if this root itself
            // carries that id.
            TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_background_tab, null);
            text.setText("تفاصيل");
            tabLayout.getTabAt(0).setCustomView(text);


            TextView text2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_background_tab, null);
            text2.setText("المباريات");
            tabLayout.getTabAt(1).setCustomView(text2);


            // Covers text drawn by the tab layout itself; the custom TextViews get their colours
            // from the listener below.
            tabLayout.setTabTextColors(ContextCompat.getColor(getBaseContext(), R.color.Tab_Not_Selected_Text), ContextCompat.getColor(getBaseContext(), R.color.Tab_Selected_Text));

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Any failure, such as a tab with no custom view, is swallowed, leaving
                    // currentTapSelected unchanged.
                    try {
                        TextView tv = tab.getCustomView().findViewById(R.id.textView);


                        currentTapSelected = tv.getText().toString();
                        tv.setTextColor(getResources().getColor(R.color.Tab_Selected_Text));


                    } catch (Exception e) {

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        TextView tv = tab.getCustomView().findViewById(R.id.textView);
                        tv.setTextColor(getResources().getColor(R.color.Tab_Not_Selected_Text));

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Selecting tab 1 and then tab 0 runs the listener for both tabs. Tab 1 ends with the
            // not-selected colour, tab 0 with the selected colour, and currentTapSelected ends as
            // tab 0's label.
            tabLayout.getTabAt(1).select();
            tabLayout.getTabAt(0).select();
            //Change tab indicator color//
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.Tab_Indiactor_color));
            tabLayout.setSelectedTabIndicatorHeight(8);


            // Set last, so an exception above leaves the flag false and a later call would rebuild
            // the tabs.
            tabsSets = true;
        }
    }

    /**
     * Refreshes the drawer item title whenever the activity returns to the foreground, because the
     * stored user name may have changed in another screen. It also registers this activity with
     * AppMain; any exception is dropped before super.onResume runs.
     */
    @Override
    protected void onResume() {

        try {
            if (SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals("")) {
                nav_gallery.setTitle("تسجيل دخول");
            } else {
                nav_gallery.setTitle("تسجيل خروج");
            }

            AppMain.setCurrentActivity(this);
        } catch (Exception e) {

        }
        super.onResume();

    }

    /**
     * Methods.setArabicForOreo may return null, in which case the original context is used. The
     * result is then wrapped by Calligraphy so that inflated views get its font handling.
     */
    @Override
    protected void attachBaseContext(Context base) {
        Context newBase = Methods.setArabicForOreo(base);
        if (newBase == null) {
            newBase = base;
        }
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Forces right-to-left layout before the content is set, which places the START drawer on
        // the right edge.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(android.view.View.LAYOUT_DIRECTION_RTL);
        else
            ViewCompat.setLayoutDirection(findViewById(R.id.drawer_layout), ViewCompat.LAYOUT_DIRECTION_RTL);

        super.onCreate(savedInstanceState);
        // The slide animation is used only below API 21, where the shared element transition set
        // in init is not available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        }
        setContentView(R.layout.activity_player_profile);

        // init needs the content view, so it must follow setContentView.
        init();
    }

    /**
     * Used to init the main UI and settings
     */
    private void init() {

        // The toolbar becomes the support action bar so ActionBarDrawerToggle can attach to it,
        // and it is then hidden. The activity itself, not the toggle, is registered as the drawer
        // listener.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();
        container = findViewById(R.id.container);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(this);

        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colours.
        navigationView.setItemIconTintList(null);
        ImageView btnClose_N = navigationView.getHeaderView(0).findViewById(R.id.btnClose_N);
        // The header close button opens MainActivity with a fade and does not finish this
        // activity.
        btnClose_N.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                Bundle bndlanimation =
                        ActivityOptionsCompat.makeCustomAnimation(getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                startActivity(intent, bndlanimation);
            }
        });

        nav_gallery = navigationView.getMenu().findItem(R.id.nav_gallery);

        // An empty stored user name selects the first title and any other value selects the
        // second, the same rule used in onResume.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals("")) {
            nav_gallery.setTitle("تسجيل دخول");
        } else {
            nav_gallery.setTitle("تسجيل خروج");
        }


        txvPlayerNameEn = findViewById(R.id.txvPlayerNameEn);
        imgviewLogo = findViewById(R.id.imgviewLogo);
        txvPlayerNumber = findViewById(R.id.txvPlayerNumber);
        txvPlayerName = findViewById(R.id.txvPlayerName);

        imgviewCountry = findViewById(R.id.imgviewCountry);
        txvCountry = findViewById(R.id.txvCountry);

        imgviewTeam = findViewById(R.id.imgviewTeam);
        txvTeam = findViewById(R.id.txvTeam);
        mViewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        constraint = findViewById(R.id.root);
        btnOption = findViewById(R.id.btnOption);
        nested = findViewById(R.id.nested);

        activ_containre = findViewById(R.id.activ_containre);
        imgviewFavouriteRowFavourite = findViewById(R.id.imgviewFavouriteRowFavourite);
        // relativeLayout and container both refer to the R.id.container view.
        relativeLayout = findViewById(R.id.container);
        Gson gson = new Gson();


        String passedData = getIntent().getStringExtra("player_data_extra");

        // Gson returns null for a null string, so a missing extra leaves sortPlayersModel null.
        sortPlayersModel = gson.fromJson(passedData, new TypeToken<SortPlayersModel>() {
        }.getType());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.player_trans));
            imgviewLogo.setVisibility(View.VISIBLE);
        }
        // A player image is loaded only when its URL is non-null and non-empty; otherwise the logo
        // view is removed from the layout.
        if(sortPlayersModel.getPlayer_image()!=null&&!sortPlayersModel.getPlayer_image().equals("")) {
            System.out.println("PLAYERIMAGE: " + sortPlayersModel.getPlayer_image());
            Glide.with(getBaseContext()).load(sortPlayersModel.getPlayer_image()).apply(new RequestOptions().placeholder(R.drawable.noimage).centerCrop().dontAnimate().error(R.drawable.noimage)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on to show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    imgviewLogo.setVisibility(View.VISIBLE);
                    // Returning false lets Glide put the drawable into imgviewLogo itself; the
                    // listener only makes the view visible.
                    return false;
                }
            }).into(imgviewLogo);
        }else{
            imgviewLogo.setVisibility(View.GONE);
        }


        txvPlayerNameEn.setText(sortPlayersModel.getName_en());
        // For example, name "A" and place "B" show as "A (B)"; a null part is printed as the text
        // "null".
        txvPlayerName.setText(sortPlayersModel.getName()+" ("+sortPlayersModel.getPlace()+")");
        // Appending an empty string makes the argument a String, so the setText(CharSequence)
        // overload is used whatever type the getter returns.
        txvPlayerNumber.setText(sortPlayersModel.getPlayer_no() + "");


        txvTeam.setText(sortPlayersModel.getTeam_name());
        txvCountry.setText(sortPlayersModel.getNational_team());

        // Team and national-team images are decoded at a fixed 300x200 size, and both fall back to
        // the noimage drawable.
        Glide.with(getBaseContext()).load(sortPlayersModel.getTeam_image()).apply(new RequestOptions().override(300, 200).placeholder(R.drawable.noimage).error(R.drawable.noimage)).into(imgviewTeam);
        Glide.with(getBaseContext()).load(sortPlayersModel.getNational_team_image()).apply(new RequestOptions().override(300, 200).placeholder(R.drawable.noimage).error(R.drawable.noimage)).into(imgviewCountry);

        displayTabs();
        FrameLayout frameMenu = findViewById(R.id.frameMenu);
        // Toggles the drawer from the menu frame. openDrawer still works while the drawer is
        // locked closed, because the lock only blocks swipe gestures.
        frameMenu.setOnClickListener(v -> {
            DrawerLayout drawer_out = findViewById(R.id.drawer_layout);
            if (drawer_out.isDrawerOpen(Gravity.START)) {
                drawer_out.closeDrawer(Gravity.START);
            } else {
                drawer_out.openDrawer(Gravity.START);
            }
        });
        // Locked closed so the drawer cannot be swiped open; onDrawerOpened and onDrawerClosed
        // change the lock mode afterwards.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btnOption.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);

            } else {
                drawer.openDrawer(Gravity.START);
            }
        });

        // The stored counter counts profile openings. At exactly 20, AdsHelper.displayInterest
        // runs and the counter is reset; otherwise it goes up by one. For example, 19 becomes 20
        // with no ad, and the next opening shows the ad.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getAdsTimes() == 20) {
            AdsHelper.displayInterest(this);
            SharedPreferensessClass.getInstance(getBaseContext()).ResetAdsTimes();
        } else {
            SharedPreferensessClass.getInstance(getBaseContext()).IncreaseAdsTimes();
        }
        // The banner ad is loaded on every creation, whatever the counter says.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Back first closes an open drawer, then pops the framework fragment back stack if it has
     * entries, and only then leaves the activity.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);

        } else {

            int backStackCount = getFragmentManager().getBackStackEntryCount();

            if (backStackCount > 0) {

                getFragmentManager().popBackStack();

            } else {
                super.onBackPressed();
                // Called after finishing so the exit slides in the reverse direction of the entry
                // animation.
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        }
    }

    /**
     * No menu is inflated, so the options menu stays empty.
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
     * Its signature fits an android:onClick handler. It closes the drawer, then hands over to
     * onBackPressed.
     */
    public void back(View view) {
        DrawerLayout drawer_out = findViewById(R.id.drawer_layout);
        if (drawer_out.isDrawerOpen(Gravity.START)) {
            drawer_out.closeDrawer(Gravity.START);
        }
        onBackPressed();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the UpdateCurrentAndNextEveryMinute singleton's timer when this activity is
        // destroyed.
        UpdateCurrentAndNextEveryMinute.getInstance().stopTimer();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // All drawer item handling is delegated to Methods.navigationClick, which gets the login
        // item and the drawer; returning true marks the item as handled.
        Methods.navigationClick(this, item.getItemId(), nav_gallery, drawer);
        return true;
    }

    RelativeLayout relativeLayout;

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

        // slideOffset runs from 0 (closed) to 1 (open). For a 300 px wide drawer at offset 0.5,
        // the content moves -150 px; with the right-side drawer, a negative shift pushes the
        // content away from it.
        activ_containre.setTranslationX(-slideOffset * drawerView.getWidth());


    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // While open, the drawer is unlocked so the user can swipe it shut; onDrawerClosed locks
        // it again.
        supportInvalidateOptionsMenu();
        try {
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

    /**
     * Code 123 is the screenshot permission. When it is granted, the share flow resumes through
     * screenShot; when refused, a short toast is shown. An empty grantResults array throws on
     * index 0 and is swallowed by the catch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        try {
            if(requestCode==123) {//SCREEN SHOT PERMISSION REQUEST
           if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
               screenShot();
           }else{
               Toast.makeText(this, "فشل في الحصول على الصلاحية", Toast.LENGTH_SHORT).show();
           }
            }else{
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        } catch (Exception e) {
        }

    }

    /**
     * On tab 1, the user first picks a share type in a dialog that cannot be cancelled. Choice 1
     * passes type 1, choice 2 passes type 0 and any other choice passes 100. On any other tab, the
     * capture runs at once with type 0.
     */
    private void screenShot() {
        if(currentTapSelected.equals("المباريات")) {
            try {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                DialogSelectShareType dialog = new DialogSelectShareType(new ShareTypeInterface() {
                    @Override
                    public void select(byte shareType) {
                        if (shareType == 1) {
                            getScreenShotNow((byte) 1);
                        } else if (shareType == 2) {
                            getScreenShotNow((byte) 0);
                        } else {
                            getScreenShotNow((byte) 100);
                        }


                    }
                });
                dialog.show(ft, "dialog_share");
                dialog.setCancelable(false);
            } catch (Exception e) {

            }
        }else{
            getScreenShotNow((byte) 0);
        }

    }

    /**
     * The type chooses which adapter's ads are hidden before the capture and turned back on
     * afterwards. Type 100 matches neither case in the restore switch, so no adapter's ads are
     * turned back on, although setAdapter still runs.
     */
    private void getScreenShotNow(final byte type){

        final List<Fragment> fragments = getSupportFragmentManager().getFragments();

        switch (currentTapSelected) {
            case "المباريات":


                // Looked up again so the capture uses the current scroll view.
                nested = findViewById(R.id.nested);

                    if (fragments != null) {
                        // Only the first LeagueProfileFragment found among the support fragments
                        // is changed.
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof LeagueProfileFragment) {
                                ((LeagueProfileFragment) fragment).setAdapterWithoutAds(type);
                                break;
                            }
                        }
                    }
                // On tab 1, the capture passes the root constraint layout and the nested scroll
                // view.
                Screenshot.takeScreenShot(this, mAdView, constraint, true, nested, true);
                break;

            case "تفاصيل":

                // On tab 0, the capture passes the container layout and no scroll view.
                Screenshot.takeScreenShot(PlayerProfileActivity.this, mAdView, container, false, null, true);

                break;
        }



        // nested is normally set by init, so the restore timer is also scheduled after a tab 0
        // capture; its tab 0 case does nothing.
        if(nested==null){
            return;
        }



        // Restore the ads in the list once the screenshot has been taken
        Timer timer = new Timer();
        // The first run comes 3000 ms after the capture. timer.cancel() inside it stops the 1000 ms
        // repeats and the timer's thread, so the restore runs exactly once and on the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                PlayerProfileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // The tab is read again when the timer fires, so switching tabs within
                            // the three seconds changes which case runs.
                            switch (currentTapSelected) {
                                case "المباريات":

                                    if (fragments != null) {
                                        for (Fragment fragment : fragments) {
                                            if (fragment instanceof LeagueProfileFragment) {

                                                // Type 1 turns ads back on in the next-matches
                                                // adapter and type 0 in the done-matches adapter.
                                                // Then setAdapter rebuilds the lists from the
                                                // fragment's stored arrays, with true as the last
                                                // argument.
                                                switch (type) {
                                                    case 1:
                                                        ((LeagueProfileFragment) fragment).mainNextMatchsadapter.setDisplayAds(true);
                                                        break;
                                                    case 0:
                                                        ((LeagueProfileFragment) fragment).mainDoneMatchsadapter.setDisplayAds(true);
                                                        break;
                                                }

                                                ((LeagueProfileFragment) fragment).setAdapter(((LeagueProfileFragment) fragment).dataArray, ((LeagueProfileFragment) fragment).currentMatches,  ((LeagueProfileFragment) fragment).nextMatches,  ((LeagueProfileFragment) fragment).doneMatches,true);
                                                break;
                                            }
                                        }
                                    }

                                    break;

                                case "تفاصيل":


                                    break;
                            }
                        } catch (Exception e) {

                        }


                    }
                });
                timer.cancel();
            }
        }, 3000, 1000);
    }

    /**
     * Goes straight to screenShot; the permission result for code 123 reaches the same method once
     * the permission is granted.
     */
    public void share(View view) {
        screenShot();
    }
}
