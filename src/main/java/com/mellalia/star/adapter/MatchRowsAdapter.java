/*
 * Builds the shared part of the two match lists. getItemViewType maps a null entry to TYPE_ADS,
 * and onCreateViewHolder returns an AdsHolder for it or an OrderHolder from the subclass's
 * rowLayout(). onBindViewHolder then sets the ad banner, or loads both logos, calls bindRow and
 * sets the team names and a click listener. A click turns the match into Gson JSON and starts
 * MatchProfileActivity from the activity. On Lollipop and later, it also runs a shared transition
 * on the two logos.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.MatchProfileActivity;
import com.mellalia.star.model.matchObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The upcoming and finished match lists, in mainCurrentMatchsadapter's form. A null entry in the
 * list is the ad slot: a banner row, shown while displayAds is true. A row opens
 * MatchProfileActivity with the extras mainCurrentMatchsadapter sends; each list fills the rest of
 * its row in bindRow.
 */
abstract class MatchRowsAdapter extends RecyclerView.Adapter {
    private static final int TYPE_MATCH = 0;
    private static final int TYPE_ADS = 1;
    /**
     * Held by reference; null entries are ad slots, so the list's size counts them too.
     */
    private ArrayList<matchObject> matches_arraylist;
    Context context;
    Activity activity;
    boolean displayAds;
    boolean hasStanding = false;
    boolean hasPlayers = false;
    String dep_id;

    MatchRowsAdapter(Context context, ArrayList<matchObject> matches_arraylist, Activity activity, boolean displayAds, boolean hasStanding, boolean hasPlayers, String dep_id) {
        this.context = context;
        this.matches_arraylist = matches_arraylist;
        this.activity = activity;
        this.displayAds = displayAds;
        this.hasStanding = hasStanding;
        this.hasPlayers = hasPlayers;
        this.dep_id = dep_id;
    }

    /**
     * Only rows bound after this call see the new value; visible ad rows change once the owner
     * notifies the adapter.
     */
    public void setDisplayAds(boolean displayAds) {
        this.displayAds = displayAds;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the only thing that makes a row an ad row.
        return matches_arraylist.get(position) == null ? TYPE_ADS : TYPE_MATCH;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADS)
            return new AdsHolder(parent);
        // The subclass's layout must contain the four views OrderHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout(), parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Checks the holder's class instead of the view type; an ad row returns before any match
        // field is read.
        if (holder instanceof AdsHolder) {
            ((AdsHolder) holder).bind(displayAds);
            return;
        }

        OrderHolder matchHolder = (OrderHolder) holder;
        matchObject match = matches_arraylist.get(position);
        Glide.with(context).load(match.getTeam_logo_a())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder2)
                        .error(R.drawable.placeholder2))
                .into(matchHolder.imgviewTeam1RowMain);
        Glide.with(context).load(match.getTeam_logo_b())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder2)
                        .error(R.drawable.placeholder2))
                .into(matchHolder.imgviewTeam2RowMain);
        // The subclass looks up its own views on the row each time, since OrderHolder keeps only
        // the team views.
        bindRow(matchHolder.itemView, match);
        matchHolder.txvTeam1RowMain.setText(match.getLive_team1());
        matchHolder.txvTeam2RowMain.setText(match.getLive_team2());

        // Each bind replaces the listener of a recycled holder, so a click always acts on this
        // binding's holder.
        matchHolder.itemView.setOnClickListener((View v) -> {

            try {

                Gson gson = new Gson();

                Type type = new TypeToken<matchObject>() {
                }.getType();

                // Reads the position at click time instead of the captured one, so the JSON is for
                // the match now in this row. If the holder has no position, get throws and the
                // catch below stops the launch.
                String json = gson.toJson(matches_arraylist.get(holder.getAdapterPosition()), type);

                Intent intent = new Intent(context, MatchProfileActivity.class);
                // Lets the start go through even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("match_data", json);
                // The concatenation sends a null dep_id as the text "null" rather than as a null
                // extra.
                intent.putExtra("extra_dep_id", "" + dep_id);
                // Each flag extra is added, with value 1, only when its flag is true.
                if (hasStanding)
                    intent.putExtra("sureThereIsStanding", 1);
                if (hasPlayers)
                    intent.putExtra("sureThereIsPlayers", 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // All rows use the same two names, but only the clicked pair goes into the
                    // options, so the names stay unique within one transition.
                    matchHolder.imgviewTeam1RowMain.setTransitionName("currentMatchimag1");
                    matchHolder.imgviewTeam2RowMain.setTransitionName("currentMatchimag2");
                    Pair<View, String> p1 = Pair.create(matchHolder.imgviewTeam1RowMain, matchHolder.imgviewTeam1RowMain.getTransitionName());

                    Pair<View, String> p2 = Pair.create(matchHolder.imgviewTeam2RowMain, matchHolder.imgviewTeam2RowMain.getTransitionName());

                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity, p1, p2);
                    // Started from the activity, since the scene transition options are built from
                    // it.
                    activity.startActivity(intent, options.toBundle());
                } else {
                    activity.startActivity(intent);
                }
            } catch (Exception ex) {

            }
        });
    }

    /** The row layout of this list. */
    abstract int rowLayout();

    /** Fills what this list's row shows beside the teams: the kick-off time or the score. */
    abstract void bindRow(View row, matchObject match);

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // Stops any running animation on a row leaving the screen, so a recycled view does not
            // come back mid-animation.
            holder.itemView.clearAnimation();
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return matches_arraylist.size();
    }

    public class OrderHolder
            extends RecyclerView.ViewHolder {
        private ImageView imgviewTeam1RowMain, imgviewTeam2RowMain;
        private TextView txvTeam1RowMain, txvTeam2RowMain;

        OrderHolder(View view) {
            super(view);

            imgviewTeam1RowMain = view.findViewById(R.id.imgviewTeam1RowMain);
            imgviewTeam2RowMain = view.findViewById(R.id.imgviewTeam2RowMain);
            txvTeam2RowMain = view.findViewById(R.id.txvTeam2RowMain);
            txvTeam1RowMain = view.findViewById(R.id.txvTeam1RowMain);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the row's slot rather than the match in it.
        return position;
    }

}
