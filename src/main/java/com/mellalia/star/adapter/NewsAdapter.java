/*
 * Shows news rows and ad slots. A null list entry gets view type TYPE_ADS and an AdsHolder; every
 * other entry gets a NewsHolder from row_news. Binding loads the thumbnail, with a placeholder on
 * load and on error, and sets the title and date text. A click turns the item at the holder's
 * current position into Gson JSON and starts the detail screen from the activity.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.NewDetailActivity;
import com.mellalia.star.model.NewsObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * News rows. A null entry in the list is the ad slot: a banner row, shown while displayAds is
 * true. A row opens NewDetailActivity with the item as Gson JSON under "news_data".
 */
public class NewsAdapter extends RecyclerView.Adapter {
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_ADS = 1;
    private ArrayList<NewsObject> news_arraylist;
    Context context;
    Activity activity;
    boolean displayAds;

    public NewsAdapter(Context context, ArrayList<NewsObject> news_arraylist, Activity activity, boolean displayAds) {
        this.context = context;
        this.news_arraylist = news_arraylist;
        this.activity = activity;
        this.displayAds = displayAds;
    }

    /**
     * Rows already on screen keep their state until they are bound again.
     */
    public void setDisplayAds(boolean displayAds) {
        this.displayAds = displayAds;
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks an ad slot, so getItemCount includes ad rows.
        return news_arraylist.get(position) == null ? TYPE_ADS : TYPE_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADS)
            return new AdsHolder(parent);
        // Inflated with the parent's context, not the stored one.
        return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // An ad row returns before the list entry, which is null, is read.
        if (holder instanceof AdsHolder) {
            ((AdsHolder) holder).bind(displayAds);
            return;
        }

        NewsHolder newsHolder = (NewsHolder) holder;
        NewsObject news = news_arraylist.get(position);
        Glide.with(context).load(news.getImage_thumb())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_news_place_holder)
                        .error(R.drawable.ic_news_place_holder))
                .into(newsHolder.imgNewsRow);
        newsHolder.txvNewsTitleRow.setText(news.getPost_title());
        newsHolder.txvNewsDateRow.setText(news.getPost_date());

        // Set on each bind, replacing the listener a recycled holder had.
        newsHolder.itemView.setOnClickListener((View v) -> {
            try {
                Intent intent = new Intent(activity, NewDetailActivity.class);
                // The position is read at click time, so the item matches the row even after the
                // list shifts. A holder with no position throws inside the try, and nothing opens.
                intent.putExtra("news_data", new Gson().toJson(news_arraylist.get(holder.getAdapterPosition())));
                activity.startActivity(intent);
            } catch (Exception ex) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return news_arraylist.size();
    }

    public class NewsHolder extends RecyclerView.ViewHolder {
        private ImageView imgNewsRow;
        private TextView txvNewsTitleRow, txvNewsDateRow;

        NewsHolder(View view) {
            super(view);
            imgNewsRow = view.findViewById(R.id.imgNewsRow);
            txvNewsTitleRow = view.findViewById(R.id.txvNewsTitleRow);
            txvNewsDateRow = view.findViewById(R.id.txvNewsDateRow);
        }
    }
}
