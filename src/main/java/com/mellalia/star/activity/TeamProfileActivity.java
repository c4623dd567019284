/*
 * Shows one team's profile screen: it reads the team id, department id, name and logo from the
 * launching intent, loads the logo, and builds a tab pager whose page count depends on optional
 * extras. A background database lookup decides the initial state of the favourite button, and the
 * tabs are built once that lookup finishes. A navigation drawer, locked closed except while open,
 * is toggled by two buttons and shifts the content sideways as it slides. Back navigation either
 * returns normally or opens the favourites screen, depending on how the screen was launched. Each
 * visit also bumps a shared counter that shows a full-screen ad when it reaches 20.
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
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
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
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.Viewpager.DetailsAndNewsProfileViewPager;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.model.teamObject;
import com.mellalia.star.utility.AdsHelper;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.TabLayout;
import com.mellalia.star.utility.UpdateCurrentAndNextEveryMinute;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sackcentury.shinebuttonlib.ShineButton;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TeamProfileActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {
    public ViewPager mViewPager;
    public CoordinatorLayout activ_containre;
    /**
     * Pager adapter created once in displayTabs; null until the favourite lookup has finished.
     */
    public DetailsAndNewsProfileViewPager viewPag;
    TabLayout tabLayout;
    /**
     * Guards displayTabs so the adapter and custom tab views are built only on the first call.
     */
    private boolean tabsSets = false;
    private ImageView imgviewTeamPicTeamProfile;
    private TextView txv_team_name;
    private MenuItem nav_gallery;
    /**
     * Number of pager pages: 2 for matches and news, plus 1 each for standings and players when
     * their extras are present.
     */
    private int countPage;
    DrawerLayout drawer;
    private Button btnOption;
    public TextView txvCountryTeamProfile;
    public ShineButton imgviewFavouriteRowFavourite;
    /**
     * Department id parsed from the intent; tabs beyond the first two are added only when it is
     * above zero.
     */
    public int dep_id;
    String logo;
    /**
     * False only when the launcher passed team_num 5; then back opens the favourites screen
     * instead of returning with the shared-element animation.
     */
    boolean withTransaction = true;

    /**
     * Refreshes the login/logout drawer title, since the user may have signed in or out on another
     * screen while this one was paused.
     */
    @Override
    protected void onResume() {
        try{
            if(SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals(""))
                nav_gallery.setTitle("تسجيل دخول");
            else
                nav_gallery.setTitle("تسجيل خروج");
            UpdateCurrentAndNextEveryMinute.getInstance().stopTimer();
            AppMain.setCurrentActivity(this);
        }catch (Exception ex){

        }
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Falls back to the original context when the Arabic helper returns null, so the
        // Calligraphy wrapper always gets a non-null base.
        Context arabicBase = Methods.setArabicForOreo(newBase);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(arabicBase != null ? arabicBase : newBase));
    }
    public int team_id;
    public int favorited;

    /**
     * Forces right-to-left layout on the decor view before super.onCreate and setContentView, so
     * the whole view tree inflates mirrored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){ //for Jellybean
            getWindow().getDecorView()
                    .setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else{ //Below Jellybean
            ViewCompat.setLayoutDirection(findViewById(R.id.drawer_layout), ViewCompat.LAYOUT_DIRECTION_RTL);
        }
        super.onCreate(savedInstanceState);
        // Shared-element transitions need Lollipop, so older devices get a plain slide animation
        // instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            overridePendingTransition(R.anim.from_middle_to_left, R.anim.from_right_to_middle);
        setContentView(R.layout.activity_team_profile);
        init();
    }

    /**
     * Wires the toolbar, drawer and buttons, reads the intent extras, starts the favourite lookup
     * (which later builds the tabs), then updates the ad counter and loads the banner ad.
     */
    private void init(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is kept only as the anchor for the drawer toggle; the action bar itself is
        // hidden.
        getSupportActionBar().hide();
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(this);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        View hView =  navigationView.getHeaderView(0);
        ImageView hamburger= hView.findViewById(R.id.hamburger);
        hamburger.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getBaseContext(), android.R.anim.fade_in,  android.R.anim.fade_out).toBundle();
                startActivity(intent, bundle);
            }
        });
        nav_gallery = navigationView.getMenu().findItem(R.id.nav_gallery);
        mViewPager = findViewById(R.id.viewpagGeneralNews);
        tabLayout = findViewById(R.id.tablayout2);
        // An empty stored user name means nobody is signed in, so the item offers login; any other
        // value offers logout.
        if(SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals(""))
            nav_gallery.setTitle("تسجيل دخول");
        else
            nav_gallery.setTitle("تسجيل خروج");
        btnOption = findViewById(R.id.btnOptionTeamProfile);
        txvCountryTeamProfile = findViewById(R.id.txvCountryTeamProfile);
        imgviewTeamPicTeamProfile = findViewById(R.id.imgviewTeamPicTeamProfile);
        txv_team_name = findViewById(R.id.txv_team_name);
        activ_containre = findViewById(R.id.activ_containre);
        imgviewFavouriteRowFavourite = findViewById(R.id.imgviewFavouriteRowFavourite);
        // Without a team_id extra the screen has nothing to show and closes.
        if(!getIntent().hasExtra("team_id")){
            Toast.makeText(this, "finish", Toast.LENGTH_SHORT).show();
            finish();
        }
        else{
            team_id = Integer.parseInt(getIntent().getStringExtra("team_id"));
            dep_id = Integer.parseInt(getIntent().getStringExtra("extra_dep_id"));
            System.out.println("TEAMIDDD: "+team_id );
            System.out.println("DEPIDINTEAMPROFILE: "+dep_id );
            txv_team_name.setText(getIntent().getStringExtra("team_name"));

            // team_num tells which image the launcher animated from: 1 and other values pick one
            // of two transition names, which must equal the name on the launching view for the
            // image to animate in.
            if(getIntent().getIntExtra("team_num", 0) == 5)
                withTransaction = false;
            else {
                withTransaction = true;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.change_image_transform_set));
                    if(getIntent().getIntExtra("team_num", 0) == 1)
                        imgviewTeamPicTeamProfile.setTransitionName("currentMatchimag1");
                    else
                        imgviewTeamPicTeamProfile.setTransitionName("currentMatchimag2");
                }
            }
            try{
                logo = getIntent().getStringExtra("team_logo");
            }
            catch (Exception ex){
                logo = "";
            }
            System.out.println("THELOGOHEREIS: "+logo);
            // Loads the logo scaled to 300 by 200, showing the splash image while loading and if
            // the load fails.
            Glide.with(getBaseContext())
                    .load(logo)
                    .apply(new RequestOptions().override(300, 200).placeholder(R.mipmap.spl_screen).error(R.mipmap.spl_screen))
                    .into(imgviewTeamPicTeamProfile);
        }
        FrameLayout btnOpenCloseMenu = findViewById(R.id.fragment_container_navigation_menu);
        btnOpenCloseMenu.setOnClickListener(view -> {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                drawer.openDrawer(Gravity.START);
            }
        });
        // Locked closed so a swipe cannot open the drawer; it opens only through the two buttons
        // below, and onDrawerOpened unlocks it while open.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btnOption.setOnClickListener(view -> {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                drawer.openDrawer(Gravity.START);
            }
        });
        // Checks the favourites table off the main thread; the Boolean result drives the favourite
        // button once the task finishes.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                teamObject favouriteTeam;
                try{
                    favouriteTeam = AppDatabase.getInstance(getBaseContext())
                            .teamDao().isThisTeamFavorite(team_id);
                }
                catch (Exception ex){
                    // If the query itself throws, the result is true and the button starts
                    // checked.
                    return true;
                }
                try{
                    // fails when the team is not stored as favourite
                    System.out.println("CHECKFAVR: "+favouriteTeam.getTeam_id());
                }
                catch (Exception ex){
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean isFavourite) {
                try{
                    // Tabs are built here, after the lookup, so the pager appears together with
                    // the final favourite state.
                    displayTabs();
                    if(!isFavourite)
                        imgviewFavouriteRowFavourite.setChecked(false);
                    else
                        imgviewFavouriteRowFavourite.setChecked(true, false);
                    // The click listener is attached only after the initial state is set, so
                    // setting that state never triggers a save.
                    imgviewFavouriteRowFavourite.setOnClickListener(v -> {
                        saveAfavourite();
                    });
                }
                catch (Exception ex){

                }
                super.onPostExecute(isFavourite);
            }
        }.execute();
        // Counts screen openings in shared preferences: the opening that finds the counter at 20
        // shows an interstitial and resets it, every other opening adds one.
        if(SharedPreferensessClass.getInstance(getBaseContext()).getAdsTimes() == 20){
            AdsHelper.displayInterest(this);
            SharedPreferensessClass.getInstance(getBaseContext()).ResetAdsTimes();
        }
        else
            SharedPreferensessClass.getInstance(getBaseContext()).IncreaseAdsTimes();
        AdView mAdView = findViewById(R.id.adViewTeamProfile);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Delegates to the shared helper with the button and team id, letting it toggle the stored
     * favourite and the button state.
     */
    final void saveAfavourite(){
        Methods.saveFavourite(getBaseContext(), imgviewFavouriteRowFavourite, team_id);
    }

    @Override public void finish() {
        super.finish();
    }

    /**
     * Back is handled in order: close an open drawer, else pop a framework fragment back-stack
     * entry, else leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
        else{
            System.out.println("WITHTRE: "+withTransaction);
            if(getFragmentManager().getBackStackEntryCount() >0){
                getFragmentManager().popBackStack();
            }
            else{
                // With a shared-element launch the default back runs the reverse transition;
                // otherwise the favourites screen is started with a custom animation and this one
                // is finished so it leaves the stack.
                if(withTransaction){
                    super.onBackPressed();
                }
                else{
                    Intent intent = new Intent(getBaseContext(), FavouriteActivity.class);
                    Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getBaseContext(), R.anim.from_right_to_middle,  2130771994).toBundle();
                    startActivity(intent, bundle);
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty.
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

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The helper receives the login item and drawer so it can handle login or logout and close
        // the drawer; returning true marks the item as selected.
        Methods.navigationClick(this,item.getItemId(), nav_gallery, drawer);
        return true;
    }
    /**
     * Click handler for a back button: closes the drawer if open, then runs the same back logic as
     * the system key.
     */
    public void back(View v){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawer(Gravity.START);
        onBackPressed();
    }

    //for shift left rigth
    @Override
    public void onDrawerSlide(@NonNull View view, float slideOffset) {
        // Shifts the content by the drawer width times the slide offset. With a drawer 300 px wide
        // at half open (offset 0.5), the content moves 150 px to the left, making room for the drawer
        // at START, which is the right edge in this RTL layout.
        activ_containre.setTranslationX(-1 * view.getWidth() * slideOffset);
    }

    /**
     * Unlocks while open so the user can swipe the drawer shut; onDrawerClosed locks it again.
     */
    @Override
    public void onDrawerOpened(@NonNull View view) {
        supportInvalidateOptionsMenu();
        try{
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }catch(Exception ex){}
    }

    @Override
    public void onDrawerClosed(@NonNull View view) {
        supportInvalidateOptionsMenu();
        try{
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }catch(Exception ex){}
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Builds the pager and custom tab views. Page order is matches (0), news (1), then standings
     * (2) if present, then players. With both extras and dep_id 5, countPage is 4 and players sits
     * at index 3; with only the players extra, countPage is 3 and players sits at index 2.
     */
    final void displayTabs(){
        if(!tabsSets){
            countPage = 2;
            boolean forStanding = false;
            // Both the extra and a positive dep_id are required; with dep_id 0 the standings page
            // is left out even when the extra is set.
            if(getIntent().hasExtra("sureThereIsStanding") && dep_id > 0){
                countPage++;
                forStanding = true;
            }
            boolean forPlayers = false;
            if(getIntent().hasExtra("sureThereIsPlayers") && dep_id > 0){
                countPage++;
                forPlayers = true;
            }
            // team_id and dep_id are passed as strings along with the page count and the standings
            // flag.
            viewPag = new DetailsAndNewsProfileViewPager(getSupportFragmentManager(), getBaseContext(), this, "team", team_id+"", dep_id+"", countPage, forStanding, false, true);
            mViewPager.setAdapter(viewPag);
            tabLayout.setupWithViewPager(mViewPager);
            // Each tab gets an inflated text view so its label colour can be set by the listener
            // below.
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.customtab, null);
            tabOne.setText("المباريات");
            tabLayout.getTabAt(0).setCustomView(tabOne);
            TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.customtab, null);
            tabTwo.setText("اخر الأخبار");
            tabLayout.getTabAt(1).setCustomView(tabTwo);
            if(forStanding){
                TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.customtab, null);
                tabThree.setText("الترتيب");
                tabLayout.getTabAt(2).setCustomView(tabThree);
            }
            if(forPlayers){
                int playersTab = 2;
                if(forStanding)
                    playersTab = 3;
                TextView tabFout = (TextView) LayoutInflater.from(this).inflate(R.layout.customtab, null);
                tabFout.setText("اللاعبون");
                tabLayout.getTabAt(playersTab).setCustomView(tabFout);
            }
            tabLayout.setTabTextColors(
                    ContextCompat.getColor(getBaseContext(), R.color.COLOR8),
                    ContextCompat.getColor(getBaseContext(), R.color.COLOR11)
            );
            // Recolours the custom label on each selection change, since these tabs show custom
            // views.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    ((TextView) tab.getCustomView().findViewById(R.id.txvCustomTab)).setTextColor(getResources().getColor(R.color.COLOR11));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    ((TextView) tab.getCustomView().findViewById(R.id.txvCustomTab)).setTextColor(getResources().getColor(R.color.COLOR8));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Selecting tab 1 and then tab 0 fires the listener for both, so the first two labels
            // get their selected and unselected colours and the pager ends on the matches page.
            tabLayout.getTabAt(1).select();
            tabLayout.getTabAt(0).select();
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.COLOR4));
            // Indicator height is given in pixels.
            tabLayout.setSelectedTabIndicatorHeight(8);
            tabsSets = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared per-minute updater again when the screen is destroyed, in case it was
        // restarted after onResume.
        UpdateCurrentAndNextEveryMinute.getInstance().stopTimer();
    }
}
