/*
 * Shows a ranking of users that grows one page at a time from getAllUsers. Paginate calls
 * onLoadMore, which runs getData. getData signs in through Methods.signIn for a token, then
 * getUsers sets the base URL with Common.setUrl and requests page currentPage + 1. A good answer
 * appends its items, takes pages_count as totalPages and advances currentPage. Every failure on
 * the way ends in stopPaging, which makes hasLoadedAllItems true. loadingInProgress is set when a
 * page is requested and cleared on each path shown, so only one page is fetched at a time.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.adapter.BestUserAdapter;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.model.UserObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelUsers;
import com.mellalia.star.pagination.CustomLoadingListItemCreator;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;
import com.paginate.Paginate;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Users ranking from getAllUsers, one page at a time. Paginate asks for the next page when the
 * list is scrolled near its end, until pages_count pages are in.
 */
public class BestUserActivity extends AppCompatActivity {
    RecyclerView recycleBestUser;
    LinearLayout containerBestUser;
    BestUserAdapter adapter;
    /**
     * The same list instance is held by the adapter, so appending here and then calling
     * notifyDataSetChanged is enough to show new rows.
     */
    ArrayList<UserObject> users = new ArrayList<>();
    /**
     * Returned to Paginate as isLoading; while it is true, scrolling to the end asks for no
     * further page.
     */
    boolean loadingInProgress = false;
    /**
     * Count of pages loaded so far; the request asks for currentPage + 1, so the first request
     * asks for page 1.
     */
    int currentPage = 0;
    /**
     * Unknown until the first page answers; 1 lets Paginate ask for that first page.
     */
    int totalPages = 1;
    Paginate pagination;

    @Override
    protected void attachBaseContext(Context newBase) {
        // setArabicForOreo may give null; newBase is then used, and either one is wrapped by
        // Calligraphy.
        Context arabicBase = Methods.setArabicForOreo(newBase);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(arabicBase != null ? arabicBase : newBase));
    }

    @Override
    protected void onResume() {
        // Registers this screen with AppMain each time it comes to the front.
        AppMain.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The right-to-left direction is set before super.onCreate and setContentView; from API 17
        // on the View method is used, and below that ViewCompat is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            ViewCompat.setLayoutDirection(getWindow().getDecorView(), ViewCompat.LAYOUT_DIRECTION_RTL);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_user);

        containerBestUser = findViewById(R.id.containerBestUser);
        recycleBestUser = findViewById(R.id.recycleBestUser);
        recycleBestUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BestUserAdapter(this, users);
        recycleBestUser.setAdapter(adapter);

        // The adapter must be set before Paginate wraps it. Paginate asks for page 1 at once,
        // since the list is empty.
        pagination = Paginate.with(recycleBestUser, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                getData();
            }

            @Override
            public boolean isLoading() {
                return loadingInProgress;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Before any answer this compares 0 with 1, so it is false; after page 3 of 3,
                // currentPage 3 >= totalPages 3 makes it true.
                return currentPage >= totalPages;
            }
        })
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(new CustomLoadingListItemCreator())
                .build();
    }

    private void getData() {
        // This is set before the token is awaited, so Paginate does not start a second load during
        // sign-in.
        loadingInProgress = true;
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                getUsers(token);
            }

            @Override
            public void faild(String data) {
                stopPaging();
            }
        }, this, containerBestUser, null, false, true);
    }

    private void getUsers(String token) {
        // Common.retrofit is used only after setUrl reports that the stored link worked; otherwise
        // paging stops.
        Common.setUrl(this, SharedPreferensessClass.getInstance(this).getLink(), worked -> {
            if (worked) {
                Call<ResultModelUsers> call = Common.retrofit.create(Common.api_interface.class).getAllUsers(token, 1, currentPage + 1);
                call.enqueue(new Callback<ResultModelUsers>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultModelUsers> call, @NonNull Response<ResultModelUsers> response) {
                        try {
                            // A null body or a null item list throws here and goes to the catch.
                            // currentPage is only advanced after the items and pages_count are
                            // both read, so a failed answer does not count as a loaded page.
                            users.addAll(response.body().getItems());
                            totalPages = response.body().getPages_count();
                            currentPage++;
                            loadingInProgress = false;
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Toast.makeText(BestUserActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                            stopPaging();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultModelUsers> call, @NonNull Throwable t) {
                        Toast.makeText(BestUserActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                        stopPaging();
                    }
                });
            } else {
                stopPaging();
            }
        });
    }

    /**
     * After a failed page nothing more is asked for, and the loading row goes.
     */
    private void stopPaging() {
        // After two good pages, a failure sets totalPages to 2, and 2 >= 2 then ends paging; a
        // failure on the first page sets it to 0.
        totalPages = currentPage;
        loadingInProgress = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unbinds Paginate from the list, so it stops asking for pages for this screen.
        pagination.unbind();
        super.onDestroy();
    }

    /**
     * Handler that receives the tapped view; it acts like the system back button.
     */
    public void back(View view) {
        onBackPressed();
    }
}
