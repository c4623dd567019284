/*
 * Lets the user see which stored leagues are followed. GetLeagues reads every league from Room on
 * a worker thread. Its onPostExecute asks DateBaseClass for each league's follow state on the main
 * thread. It then gives LeagueFollowingAdapter the leagues with a parallel list of booleans. The
 * no-data text shows when Room has no leagues or the read fails.
 */
package com.mellalia.star.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.adapter.LeagueFollowingAdapter;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.model.LeagueObject;
import com.mellalia.star.model.LeagueRoomObject;
import com.mellalia.star.utility.AppDatabase;
import com.mellalia.star.utility.DateBaseClass;
import com.mellalia.star.utility.Methods;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lets the user choose the leagues whose matches are listed: every league stored in Room, each
 * with a switch showing whether DateBaseClass counts it as followed. The match lists skip the
 * leagues switched off here.
 */
public class LeagueFollowingActivity extends AppCompatActivity {
    RecyclerView recycleLeagues;
    TextView txvNoData;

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
        setContentView(R.layout.activity_league_following);

        recycleLeagues = findViewById(R.id.recycleLeagueFollowing);
        txvNoData = findViewById(R.id.txvNoDataLeagueFollowing);
        recycleLeagues.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Started after the layout manager is set, because onPostExecute only sets the adapter.
        new GetLeagues().execute();
    }

    /**
     * Reads the leagues off the main thread (Room refuses the main thread); the follow states are
     * read on the main thread, where DateBaseClass's realm lives.
     */
    class GetLeagues extends AsyncTask<Void, Void, List<LeagueRoomObject>> {
        @Override
        protected List<LeagueRoomObject> doInBackground(Void... voids) {
            try {
                // If the read throws, the message is printed and an empty list is returned, so the
                // screen shows its no-data text.
                return AppDatabase.getInstance(getBaseContext()).leagueDao().loadAllLeague();
            } catch (Exception e) {
                System.out.println("ERRORLEAGUEFOLLOWING: " + e.getMessage());
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<LeagueRoomObject> leagues) {
            List<Boolean> follow = new ArrayList<>();
            DateBaseClass.getInstance();
            for (LeagueRoomObject league : leagues) {
                // One boolean is added per league in the same order, so follow.get(i) belongs to
                // leagues.get(i). The LeagueObject is built with id 0, and only the league's
                // dep_name comes from Room.
                follow.add(DateBaseClass.isFollowleague(new LeagueObject(0, league.getDep_name())));
            }
            recycleLeagues.setAdapter(new LeagueFollowingAdapter(LeagueFollowingActivity.this, leagues, follow));
            // The no-data text is set in both directions: shown for an empty list and gone
            // otherwise.
            txvNoData.setVisibility(leagues.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
