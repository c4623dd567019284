/*
 * Lists the leagues that have scorers and lets rows be dragged into a new order. onCreate wires
 * the list, the adapter and an ItemTouchHelper, then signs in. getLeagues sets the base URL, asks
 * getDepsWithPlayers, and appends the answer to leagues. It then sorts leagues by the places saved
 * in SharedPreferensessClass and refreshes the adapter. The progress bar goes to signIn and is
 * hidden on each network outcome.
 */
package com.mellalia.star.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.adapter.OrderPlayerAdapter;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.dragAndDropRecyclerview.SimpleItemTouchHelperCallback;
import com.mellalia.star.model.SortLeagueObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelSortLeague;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The leagues that have scorers (getDepsWithPlayers), reached from the drawer's scorers item. A
 * row opens that league's scorers; a long press drags a league to a new place, and the adapter
 * saves the new order, which this screen applies each time it loads the list.
 */
public class OrderPlayerActivity extends AppCompatActivity {
    RecyclerView recycleOrderPlayer;
    LinearLayout containerOrderPlayer;
    ProgressBar progressOrderPlayer;
    /**
     * The same list instance is held by the adapter, so sorting it in place reorders the rows once
     * notifyDataSetChanged runs.
     */
    ArrayList<SortLeagueObject> leagues = new ArrayList<>();
    OrderPlayerAdapter adapter;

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
        setContentView(R.layout.activity_order_player);

        containerOrderPlayer = findViewById(R.id.containerOrderPlayer);
        progressOrderPlayer = findViewById(R.id.progressOrderPlayer);
        recycleOrderPlayer = findViewById(R.id.recycleOrderPlayer);
        recycleOrderPlayer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderPlayerAdapter(this, leagues, this);
        recycleOrderPlayer.setAdapter(adapter);
        // The callback gets the adapter, so drag gestures on the list are passed to it.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter)).attachToRecyclerView(recycleOrderPlayer);

        // A sign-in failure does nothing further here.
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                getLeagues(token);
            }

            @Override
            public void faild(String data) {
            }
        }, this, containerOrderPlayer, progressOrderPlayer, false, true);
    }

    private void getLeagues(String token) {
        Common.setUrl(this, SharedPreferensessClass.getInstance(this).getLink(), worked -> {
            if (worked) {
                Call<ResultModelSortLeague> call = Common.retrofit.create(Common.api_interface.class).getDepsWithPlayers(token, 1);
                call.enqueue(new Callback<ResultModelSortLeague>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultModelSortLeague> call, @NonNull Response<ResultModelSortLeague> response) {
                        progressOrderPlayer.setVisibility(View.GONE);
                        try {
                            // A null body or a null item list throws and leads to the toast, with
                            // leagues left unchanged.
                            leagues.addAll(response.body().getItems());
                            // The saved places first; a league never placed keeps the
                            // backend's order after them (the sort is stable).
                            HashMap<Integer, Integer> orders = SharedPreferensessClass.getInstance(OrderPlayerActivity.this).getLeaguesOrders();
                            // Example: saved places {7: 0, 3: 1} and backend ids [3, 5, 7, 9] give
                            // keys [1, MAX, 0, MAX], so the order becomes [7, 3, 5, 9].
                            Collections.sort(leagues, (a, b) -> Integer.compare(
                                    orders.containsKey(a.getLeague_id()) ? orders.get(a.getLeague_id()) : Integer.MAX_VALUE,
                                    orders.containsKey(b.getLeague_id()) ? orders.get(b.getLeague_id()) : Integer.MAX_VALUE));
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Toast.makeText(OrderPlayerActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultModelSortLeague> call, @NonNull Throwable t) {
                        progressOrderPlayer.setVisibility(View.GONE);
                        Toast.makeText(OrderPlayerActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                progressOrderPlayer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handler that receives the tapped view; it acts like the system back button.
     */
    public void back(View view) {
        onBackPressed();
    }
}
