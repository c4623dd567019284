/*
 * Shows one league's scorers. The league name and logo come straight from the intent extras, with
 * no network call in this class. An OrderPlayersFragment built from the league id fills
 * containerOrderPlayerDetails.
 */
package com.mellalia.star.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.fragment.OrderPlayersFragment;
import com.mellalia.star.utility.Methods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Scorers of one league, opened from OrderPlayerAdapter with the int "extra_dep_id" and the
 * strings "extra_dep_name" and "extra_dep_logo". OrderPlayersFragment checks for this class's
 * simple name, so the name must stay as it is.
 */
public class OrderPlayerDetailsActivity extends AppCompatActivity {
    TextView txvLeagueNameOrderPlayer;
    ImageView imgLeagueLogoOrderPlayer;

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
        setContentView(R.layout.activity_order_player_details);

        // A missing "extra_dep_id" gives 0, which reaches the fragment as the string "0".
        int depId = getIntent().getIntExtra("extra_dep_id", 0);
        txvLeagueNameOrderPlayer = findViewById(R.id.txvLeagueNameOrderPlayer);
        imgLeagueLogoOrderPlayer = findViewById(R.id.imgLeagueLogoOrderPlayer);
        // A missing name extra leaves the text empty, since setText gets null.
        txvLeagueNameOrderPlayer.setText(getIntent().getStringExtra("extra_dep_name"));
        // The logo URL from the intent is loaded with Glide, showing the default league drawable
        // while loading and on error.
        Glide.with(this)
                .load(getIntent().getStringExtra("extra_dep_logo"))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_league_default)
                        .error(R.drawable.img_league_default))
                .into(imgLeagueLogoOrderPlayer);

        // Replaced on every creation, so the list is fetched afresh for the intent's league.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerOrderPlayerDetails, new OrderPlayersFragment(String.valueOf(depId), true, "dep"))
                .commit();
    }

    /**
     * Handler that receives the tapped view; it acts like the system back button.
     */
    public void back(View view) {
        onBackPressed();
    }
}
