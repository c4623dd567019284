/*
 * Shows one news item's title, date, text and image through setData. When the intent holds
 * "news_data", the item is decoded from it and shown with no network call. Otherwise getData shows
 * the progress bar and signs in for a token. getNews then sets the base URL and asks getNewsByID
 * for the id. The first item of the answer goes to setData. Each failing path hides the progress
 * bar, and failed requests or unusable answers also show a toast.
 */
package com.mellalia.star.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.config.AppMain;
import com.mellalia.star.model.NewsObject;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelNews;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One news item. A news row hands the item itself as Gson JSON in "news_data"; a notification
 * hands its id as the int "news_id", and the item is then fetched with getNewsByID.
 */
public class NewDetailActivity extends AppCompatActivity {
    LinearLayout containerNewDetail;
    ImageView imgNewDetail;
    TextView txvTitleNewDetail, txvDateNewDetail, txvDetailsNewDetail;
    ProgressBar progressNewDetail;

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
        setContentView(R.layout.activity_new_detail);

        containerNewDetail = findViewById(R.id.containerNewDetail);
        imgNewDetail = findViewById(R.id.imgNewDetail);
        txvTitleNewDetail = findViewById(R.id.txvTitleNewDetail);
        txvDateNewDetail = findViewById(R.id.txvDateNewDetail);
        txvDetailsNewDetail = findViewById(R.id.txvDetailsNewDetail);
        progressNewDetail = findViewById(R.id.progressNewDetail);

        // Only the key's presence is tested; when it is there, its JSON string is decoded into a
        // NewsObject with Gson.
        if (getIntent().hasExtra("news_data")) {
            setData(new Gson().fromJson(getIntent().getStringExtra("news_data"), NewsObject.class));
        } else {
            // A missing "news_id" gives 0, and that id is still requested.
            getData(getIntent().getIntExtra("news_id", 0));
        }
    }

    private void getData(int newsId) {
        // The bar is shown before sign-in and hidden in each of the four outcomes: sign-in
        // failure, URL failure, response and network failure.
        progressNewDetail.setVisibility(View.VISIBLE);
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {
                getNews(token, newsId);
            }

            @Override
            public void faild(String data) {
                progressNewDetail.setVisibility(View.GONE);
            }
        }, this, containerNewDetail, null, false, true);
    }

    private void getNews(String token, int newsId) {
        Common.setUrl(this, SharedPreferensessClass.getInstance(this).getLink(), worked -> {
            if (worked) {
                // The token and the id from the intent go into the request, with 1 passed as the
                // other screens pass it.
                Call<ResultModelNews> call = Common.retrofit.create(Common.api_interface.class).getNewsByID(token, 1, newsId);
                call.enqueue(new Callback<ResultModelNews>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultModelNews> call, @NonNull Response<ResultModelNews> response) {
                        // Hidden before parsing, so the bar goes whether or not setData succeeds.
                        progressNewDetail.setVisibility(View.GONE);
                        // A null body, a null list or an empty list all end in the toast.
                        try {
                            // Only the first item is shown; any further items in the answer are
                            // ignored.
                            setData(response.body().getItems().get(0));
                        } catch (Exception e) {
                            Toast.makeText(NewDetailActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultModelNews> call, @NonNull Throwable t) {
                        progressNewDetail.setVisibility(View.GONE);
                        Toast.makeText(NewDetailActivity.this, "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                progressNewDetail.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared by both paths. The three texts are set as given, and Glide shows the news placeholder
     * drawable both while the image loads and when it fails.
     */
    void setData(NewsObject news) {
        txvTitleNewDetail.setText(news.getPost_title());
        txvDateNewDetail.setText(news.getPost_date());
        txvDetailsNewDetail.setText(news.getPost_details());
        Glide.with(this)
                .load(news.getImgUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_news_place_holder)
                        .error(R.drawable.ic_news_place_holder))
                .into(imgNewDetail);
    }

    /**
     * Handler that receives the tapped view; it acts like the system back button.
     */
    public void back(View view) {
        onBackPressed();
    }
}
