package com.mellalia.star.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.Viewpager.FavoriteViewPager;
import com.mellalia.star.adapter.favouriteFavouriteadapter;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.dialog.DialogFavourite;
import com.mellalia.star.fragment.FavouriteAllFragment;
import com.mellalia.star.fragment.FavouriteBestFragment;
import com.mellalia.star.fragment.FavouriteFavouriteFragment;
import com.mellalia.star.model.teamObject;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.TabLayout;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Favourite teams screen: the three pages of FavoriteViewPager (favourite, best and all teams)
 * under custom tabs. The rows of every page call saveFavourite. Started with the boolean extra
 * "first_time", it shows DialogFavourite first.
 */
public class FavouriteActivity extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    FavoriteViewPager viewPag;

    @Override
    protected void attachBaseContext(Context newBase) {
        Context arabicBase = Methods.setArabicForOreo(newBase);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(arabicBase != null ? arabicBase : newBase));
    }

    @Override
    protected void onResume() {
        AppMain.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            ViewCompat.setLayoutDirection(getWindow().getDecorView(), ViewCompat.LAYOUT_DIRECTION_RTL);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        viewPager = findViewById(R.id.viewpagerFavourite);
        tabLayout = findViewById(R.id.tabsFavourite);
        viewPag = new FavoriteViewPager(getSupportFragmentManager(), getBaseContext(), this);
        viewPager.setAdapter(viewPag);
        tabLayout.setupWithViewPager(viewPager);

        // FavoriteViewPager gives no page titles, so each tab gets a custom view.
        String[] titles = {"المفضلة", "الأفضل", "كل الفرق"};
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.customtab, null);
            tab.setText(titles[i]);
            tabLayout.getTabAt(i).setCustomView(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.txvCustomTab)).setTextColor(ContextCompat.getColor(getBaseContext(), R.color.COLOR11));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.txvCustomTab)).setTextColor(ContextCompat.getColor(getBaseContext(), R.color.COLOR8));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting tab 1 and then tab 0 colours every tab through the listener above.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getBaseContext(), R.color.COLOR4));
        tabLayout.setSelectedTabIndicatorHeight(8);
        // Pages are kept once made (FavoriteViewPager.destroyItem does nothing), so a page is
        // reloaded from Room whenever it is selected, to show stars changed on another page;
        // a page whose search box holds text keeps the list filtered by it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Class<?> shown = position == 0 ? FavouriteFavouriteFragment.class
                        : position == 1 ? FavouriteBestFragment.class : FavouriteAllFragment.class;
                for (Fragment page : getSupportFragmentManager().getFragments())
                    if (shown.isInstance(page) && ((TextView) page.getView().findViewById(R.id.edtSearchFavourite)).length() > 0)
                        return;
                if (position == 0)
                    FavouriteFavouriteFragment.GetData.getInstance(FavouriteActivity.this).execute();
                else if (position == 1)
                    FavouriteBestFragment.GetData.getInstance(FavouriteActivity.this).execute();
                else
                    FavouriteAllFragment.GetData.getInstance(FavouriteActivity.this).execute();
            }
        });

        if (getIntent().getBooleanExtra("first_time", false) && savedInstanceState == null) {
            new DialogFavourite().show(getFragmentManager(), "DialogFavourite");
        }
    }

    /**
     * Called by favouriteFavouriteadapter for a row tap and a star tap. In both cases the star
     * still shows the team's old state, so it is flipped here together with is_faved, and the new
     * state is stored by Methods.saveFavourite.
     */
    public void saveFavourite(Context context, int position, favouriteFavouriteadapter.OrderHolder holder,
                              List<teamObject> teams_arraylist, byte from) {
        ShineButton button = holder.imgviewFavouriteRowFavourite;
        teamObject team = teams_arraylist.get(position);
        if (button.isChecked()) {
            button.setChecked(false);
            team.setIs_faved(0);
        } else {
            button.setChecked(true, true);
            team.setIs_faved(1);
        }
        Methods.saveFavourite(context, button, team.getTeam_id());
    }

    public void back(View view) {
        onBackPressed();
    }
}
