/*
 * Settings screen that binds notification switches, ringtone pickers, league following and a
 * time-zone list to values held by SharedPreferensessClass, alongside a side navigation drawer.
 * onCreate calls init, which finds the views, loads each switch from preferences and wires
 * listeners that write changes straight back. init then starts setTimeAdapter to fill the
 * time-zone RecyclerView from the times.json asset off the UI thread. Ringtone picks come back
 * through onActivityResult, keyed by request codes 5 and 6. The drawer stays locked closed except
 * while open, and the DrawerListener callbacks slide the content and switch that lock.
 */
package com.mellalia.star.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.adapter.SettingAdapter;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.model.SettingTimeModel;
import com.mellalia.star.utility.AdsHelper;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own navigation-item listener and drawer listener, so drawer events land in the
 * callbacks near the end of the class.
 */
public class SettingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {
    private Button btnOption;
    private LinearLayout linearLayout;
    private Switch switchNotificationSetting, switchMatchRemind,
            switchMuteSetting, switchMuteNewsSetting;

    private RelativeLayout notificationSound, notificationNewsSound, notificationleague;
    /**
     * Login/logout entry of the drawer menu. Its title is set in init, refreshed in onResume, and
     * the item is passed to Methods.navigationClick.
     */
    private MenuItem nav_gallery;
    /**
     * Time-zone list, hidden until the time-zone row is tapped or the activity is opened with the
     * time-zone extra.
     */
    private RecyclerView recycleSetting;
    private RelativeLayout timeZone;

    ConstraintLayout conts;
    private NestedScrollView nested;
    /**
     * Main content that onDrawerSlide shifts sideways as the drawer moves.
     */
    CoordinatorLayout activ_containre;
    ImageView time_zone_icon;
    TextView time_zone_selected;
    /**
     * Shared by init, the drawer callbacks and onNavigationItemSelected. It is assigned in init,
     * so those callbacks rely on init having run.
     */
    DrawerLayout drawer;
    private RelativeLayout container;
    private LinearLayout linearSetting;


    @Override
    protected void onResume() {
        // Refreshes the menu title each time the screen returns, because a login or logout in
        // another activity changes the stored user name after init ran. Any exception here is
        // swallowed so that resume still completes.
        try {
            if(SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals("")){
                nav_gallery.setTitle("تسجيل دخول");
            }else{
                nav_gallery.setTitle("تسجيل خروج");

            }
            // Registers this instance with AppMain as the current activity.
            AppMain.setCurrentActivity(this);
        }catch (Exception e){

        }
        super.onResume();
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Methods.setArabicForOreo may return null, in which case the unmodified base context is
        // wrapped instead. Either way the context is wrapped with CalligraphyContextWrapper for
        // font handling.
        Context context = Methods.setArabicForOreo(base);


        if (context != null) {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Forces a right-to-left layout before the content view is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            ViewCompat.setLayoutDirection(findViewById(R.id.drawer_layout), ViewCompat.LAYOUT_DIRECTION_RTL);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // init must run before the extra check below, because it assigns linearSetting,
        // recycleSetting and time_zone_icon.
        init();
        System.out.println("OPENSETTINGNOW55");
        // When opened with this extra, the screen hides the general settings block and shows the
        // time-zone list already expanded with the matching icon. This is the same state a tap on
        // the time-zone row produces.
        if (getIntent().hasExtra("extra_select_time_zone")) {
            linearSetting.setVisibility(View.GONE);
            // Visibility is switched in onAnimationStart so the list appears as the fade-in begins
            // rather than after it.
            recycleSetting.animate().translationY(0).alpha(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    recycleSetting.setVisibility(View.VISIBLE);
                }
            });
            time_zone_icon.setImageResource(R.drawable.ic_expand_more_black_24dp);

        }


    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar serves the ActionBarDrawerToggle but stays hidden; the drawer is opened from
        // btnOption and openmenu2 instead.
        getSupportActionBar().hide();
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // This activity, not the toggle, is registered as the drawer listener, so the toggle's
        // icon does not follow drawer movement. syncState only sets its initial state.
        drawer.addDrawerListener(this);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        View headerView = navigationView.getHeaderView(0);
        ImageView close = headerView.findViewById(R.id.close);
        // The header close icon opens MainActivity with a fade and leaves this activity on the
        // back stack.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), MainActivity.class);

                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeCustomAnimation(getBaseContext(),
                        android.R.anim.fade_in, android.R.anim.fade_out);
                Bundle bndlanimation = activityOptions.toBundle();
                startActivity(i, bndlanimation);
            }
        });
        Menu menus = navigationView.getMenu();
        nav_gallery = menus.findItem(R.id.nav_gallery);
        // One title is used when the stored user name is an empty string, the other when a user is
        // logged in.
        if(SharedPreferensessClass.getInstance(getBaseContext()).getUserName().equals("")){
            nav_gallery.setTitle("تسجيل دخول");
        }else{
            nav_gallery.setTitle("تسجيل خروج");

        }


        btnOption = findViewById(R.id.btn_option);
        linearLayout = findViewById(R.id.linear_layout);
        switchNotificationSetting = findViewById(R.id.switch_notification_setting);
        switchMatchRemind = findViewById(R.id.switch_match_remindSetting);
        switchMuteSetting = findViewById(R.id.switch_mute_setting);
        switchMuteNewsSetting = findViewById(R.id.switch_mute_news_setting);

        notificationSound = findViewById(R.id.notification_sound);
        notificationNewsSound = findViewById(R.id.notification_news_sound);
        notificationleague = findViewById(R.id.notification_league);
        timeZone = findViewById(R.id.time_zone);
        recycleSetting = findViewById(R.id.recycle_setting);
        time_zone_icon = findViewById(R.id.time_zone_icon);
        conts = findViewById(R.id.conts);
        time_zone_selected = findViewById(R.id.time_zone_selected);
        activ_containre = findViewById(R.id.activ_container);
        nested = findViewById(R.id.nested);
        linearSetting = findViewById(R.id.linear_setting);
        container = findViewById(R.id.container);

        // Each switch is loaded from preferences before its listener is attached below, so setting
        // the initial state neither writes back nor shows the reminder Snackbar.
        switchMatchRemind.setChecked(SharedPreferensessClass.getInstance(getBaseContext()).
                getMatchRemindEnable());

        switchNotificationSetting.setChecked(SharedPreferensessClass.getInstance(getBaseContext()).
                getNotificationEnable());

        switchMuteSetting.setChecked(SharedPreferensessClass.getInstance(getBaseContext()).
                getNotificationMute());

        switchMuteNewsSetting.setChecked(SharedPreferensessClass.getInstance(getBaseContext()).
                getNotificationMuteNews());


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recycleSetting.setLayoutManager(mLayoutManager);
        recycleSetting.setVisibility(View.GONE);
        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer view does the scrolling.
        recycleSetting.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recycleSetting, false);
        recycleSetting.setHasFixedSize(true);
        recycleSetting.setItemViewCacheSize(20);
        recycleSetting.setDrawingCacheEnabled(true);
        recycleSetting.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Loads the time-zone entries asynchronously. The adapter is attached only in
        // onPostExecute, so the list has no adapter until the asset is parsed.
        new setTimeAdapter().execute();


        switchNotificationSetting.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SharedPreferensessClass.getInstance(getBaseContext()).setNotificationEnable(isChecked);


        });
        // Saves the reminder setting. Only when the switch is turned on does it show a ten-second
        // Snackbar explaining the reminder; turning it off shows nothing.
        switchMatchRemind.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SharedPreferensessClass.getInstance(getBaseContext()).setMatchRemindEnable(isChecked);
            if(isChecked) {
                Snackbar snackbar = Snackbar.make(container, "تم تفعيل التذكير بالمباريات, سيصلك إشعار قبل 12 ساعة من بداية المباريات التي قمت بإضافتها في مفضلتك", 10000)
                        .setAction("موافق", view -> {
                        })
                        .setActionTextColor(getResources().getColor(R.color.gray_300))
                        .addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                            }
                        });
                // The longer reminder message is given up to five lines, with 5dp of extra line
                // spacing.
                TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setMaxLines(5);
                tv.setLineSpacing( TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5, getResources().getDisplayMetrics()),1);
                snackbar.show();
            }
        });
        switchMuteSetting.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SharedPreferensessClass.getInstance(getBaseContext()).setNotificationMute(isChecked);

        });
        switchMuteNewsSetting.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SharedPreferensessClass.getInstance(getBaseContext()).setNotificationMuteNews(isChecked);
        });
        // Toggles the list. When visible, it fades to alpha 0 over 500 ms and is set GONE at the
        // end. When hidden, it becomes VISIBLE as the animation starts and fades to alpha 1. The
        // icon flips in each branch.
        timeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recycleSetting.getVisibility() == View.VISIBLE) {
                    time_zone_icon.setImageResource(R.drawable.baseline_expand_less_black_24);

                    recycleSetting.animate().translationY(0).alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            recycleSetting.setVisibility(View.GONE);
                        }
                    });
                } else {

                    recycleSetting.animate().translationY(0).alpha(1).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            recycleSetting.setVisibility(View.VISIBLE);
                        }
                    });
                    time_zone_icon.setImageResource(R.drawable.ic_expand_more_black_24dp);

                }

            }
        });
        // Shows the stored offset as text once the list is wired.
        setCurrentTimeZone();


        // Opens the system ringtone picker for notification sounds, preselecting the stored sound
        // URI; the result returns with request code 5. The news-sound row below does the same with
        // code 6.
        notificationSound.setOnClickListener(v -> {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);// TYPE_NOTIFICATION, TYPE_ALARM or TYPE_ALL
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                    Uri.parse(SharedPreferensessClass.getInstance(getBaseContext()).getNotificationSound()));
            startActivityForResult(intent, 5);
        });
        notificationNewsSound.setOnClickListener(v -> {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);// TYPE_NOTIFICATION, TYPE_ALARM or TYPE_ALL
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                    Uri.parse(SharedPreferensessClass.getInstance(getBaseContext()).getNotificationSoundNews()));
            startActivityForResult(intent, 6);
        });

        notificationleague.setOnClickListener(v -> {
            Intent intent = new Intent(getBaseContext(), LeagueFollowingActivity.class);

            ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeCustomAnimation(getBaseContext(),
                    android.R.anim.fade_in, android.R.anim.fade_out);
            Bundle bndlanimation = activityOptions.toBundle();
            startActivity(intent, bndlanimation);
        });
        // openmenu2 and btnOption both toggle the drawer in code. This is needed because the
        // drawer is locked closed and cannot be swiped open.
        findViewById(R.id.openmenu2).setOnClickListener(v -> {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // Locked closed so the drawer opens only through the buttons; onDrawerOpened and
        // onDrawerClosed switch the lock.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btnOption.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);

            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // When the stored counter is exactly 20, an interstitial ad is shown and the counter is
        // reset; otherwise the counter is incremented. On other openings only the banner below
        // loads.
        if (SharedPreferensessClass.getInstance(getBaseContext()).getAdsTimes() == 20) {
            AdsHelper.displayInterest(this);
            SharedPreferensessClass.getInstance(getBaseContext()).ResetAdsTimes();
        } else {
            SharedPreferensessClass.getInstance(getBaseContext()).IncreaseAdsTimes();
        }
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * The stored offset is in milliseconds, and dividing by 60, 60 and 1000 gives hours. For
     * example, 10800000 becomes 3.0, which Methods.setCurrentTimeZone turns into display text.
     */
    public void setCurrentTimeZone() {
        float hours = SharedPreferensessClass.getInstance(getBaseContext()).getTimeZone() / 60f / 60f / 1000f;
        time_zone_selected.setText(Methods.setCurrentTimeZone(hours));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 5 stores the general notification sound and code 6 the news sound. A cancelled
        // picker or a null picked URI leaves the stored value unchanged.
        if (resultCode == RESULT_OK && requestCode == 5) {
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                SharedPreferensessClass.getInstance(getBaseContext()).setNotificationSound(uri.toString());
                System.out.println("COOOOOOSEIMAGE: " + uri.toString());
            }
        } else if (resultCode == RESULT_OK && requestCode == 6) {
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                SharedPreferensessClass.getInstance(getBaseContext()).setNotificationSoundNews(uri.toString());

                System.out.println("COOOOOOSEIMAGE: " + uri.toString());
            }
        }
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it finish the
     * activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // All drawer navigation is handled by Methods.navigationClick, which receives the login
        // item and the drawer. Returning true marks the item as handled.
        Methods.navigationClick( this,  item.getItemId(), nav_gallery, drawer);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no options menu items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.home) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Click handler bound from the layout. It closes the drawer if open, then follows the
     * back-press path.
     */
    public void back(View view) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        onBackPressed();

    }

    @Override
    public void finish() {
        // Every finish, including the one triggered by back, uses the slide-out transition.
        super.finish();
        overridePendingTransition(R.anim.slide_out_up, R.anim.slide_out_up2);

    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Shifts the content opposite to the drawer in proportion to how far it is open. For
        // example, slideOffset 0.5 with a 600 px drawer moves the content by -300 px.
        activ_containre.setTranslationX(-slideOffset * drawerView.getWidth());
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // While open, the drawer is unlocked so it can be swiped or tapped shut; any exception
        // from the lock call is ignored.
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
            // Relocks the drawer on close so it again opens only from the buttons.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Reads times.json in doInBackground and builds the model list and adapter on the UI thread in
     * onPostExecute.
     */
    public class setTimeAdapter extends AsyncTask<Void, Void, JSONArray> {


        @Override
        protected JSONArray doInBackground(Void... voids) {

            try {
                // Returns null on a JSON parse failure. onPostExecute then sets no adapter and the
                // list stays empty.
                return new JSONArray(Methods.loadJSONFromAsset(getBaseContext(), "times.json"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            try {
                List<SettingTimeModel> timeZones = new ArrayList<>();

                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry needs a "title" string and an integer "value". A missing key
                        // throws JSONException, which skips the adapter for the whole list. For
                        // example, value 3 becomes "10800000", the same millisecond form that
                        // setCurrentTimeZone divides back to hours.
                        JSONObject obj = jsonArray.getJSONObject(i);

                        // "value" is in hours; stored as milliseconds
                        timeZones.add(new SettingTimeModel(
                                obj.getString("title"),
                                "" + obj.getInt("value") * 60 * 60 * 1000));
                    }
                    SettingAdapter adapter = new SettingAdapter(SettingActivity.this, timeZones, true);
                    recycleSetting.setAdapter(adapter);


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(jsonArray);
        }
    }
}
