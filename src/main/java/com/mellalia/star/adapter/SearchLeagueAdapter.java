/*
 * Shows league search results as rows of a logo and an optional name, and opens a league's profile
 * screen when a row is tapped. The hosting Activity inflates rows and drives Glide. On click it is
 * cast to SearchActivity to record the search, so the adapter only works inside that screen. Each
 * bind sets the name's visibility, loads the logo and attaches a new click listener that reads the
 * item through the holder's current adapter position.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.LeagueProfileActivity;
import com.mellalia.star.activity.SearchActivity;
import com.mellalia.star.model.LeagueRoomObject;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SearchLeagueAdapter extends RecyclerView.Adapter<SearchLeagueAdapter.OrderHolder> {
    List<LeagueRoomObject> list;
    Activity context;

    /**
     * When false, every row hides its name so only the logo shows.
     */
    boolean displayName;


    public SearchLeagueAdapter(Activity context, List<LeagueRoomObject> list, boolean displayName) {
        this.context = context;
        this.list = list;
        this.displayName = displayName;
    }

    @Override
    public SearchLeagueAdapter.OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycle_team, parent, false);

        return new SearchLeagueAdapter.OrderHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchLeagueAdapter.OrderHolder holder, int position) {

        // Both branches set visibility, so a recycled row that had hidden its name shows it again
        // when needed, and the reverse.
        if (displayName) {
            holder.Name.setText(list.get(position).getDep_name());
            holder.Name.setVisibility(View.VISIBLE);
        } else {
            holder.Name.setVisibility(View.GONE);
        }

        // Decodes the logo at 300 by 300, showing the placeholder until it loads and the account
        // icon if loading fails.
        Glide.with(context).load(list.get(position).getDep_logo()).apply(new RequestOptions()
                .override(300, 300)
                .placeholder(R.drawable.ic_news_place_holder)
                .error(R.drawable.ic_user_account))
                .into(holder.imgviewLogo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tapped league is saved through SearchActivity and stored as the last search
                // before the intent is built, and that cast throws if the adapter is hosted
                // elsewhere. Items are looked up by getAdapterPosition rather than the bound
                // position, so they follow the row's current place.
                System.out.println("CLICCCCCCCCCCCCCCCCCKEd");
                ((SearchActivity)context).addSearchLeagueToFirebase(list.get(holder.getAdapterPosition()));
                SharedPreferensessClass.getInstance(context).setLastSearch(list.get(holder.getAdapterPosition()).getDep_name());
                Intent intent = new Intent(context, LeagueProfileActivity.class);
                System.out.println("THEIDNOWIS2232: "+list.get(holder.getAdapterPosition()).getDep_id());
                try {
                    // Extras are strings built by concatenation, so an id of 42 arrives as "42".
                    // The whole block is inside a try, so any exception here cancels the launch
                    // with no message.
                    intent.putExtra("league_id", ""+list.get(holder.getAdapterPosition()).getDep_id());
                    try {
                        // This extra and the players flag each have their own try, so a failure
                        // reading one only leaves that extra out and the launch still goes ahead.
                        intent.putExtra("has_standing", ""+list.get(holder.getAdapterPosition()).getHas_standings());
                    }catch (Exception e){
                    }

                    try {
                        intent.putExtra("has_players", ""+list.get(holder.getAdapterPosition()).getHas_players());
                    }catch (Exception e){
                    }

                    intent.putExtra("league_name", list.get(holder.getAdapterPosition()).getDep_name());
                    intent.putExtra("league_name_en",  list.get(holder.getAdapterPosition()).getDep_name_en());
                    intent.putExtra("league_logo",  ""+list.get(holder.getAdapterPosition()).getDep_logo());
                    // league_num is the only int extra, so the receiving screen must read it as an
                    // int.
                    intent.putExtra("league_num", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    System.out.println("THELOGOIS1: "+list.get(holder.getAdapterPosition()).getDep_logo());


                    // On API 21 and later the logo gets a transition name and is shared with the
                    // new activity, which must use the same name for the image to animate across.
                    // Older versions fall back to a plain fade.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.imgviewLogo.setTransitionName("currentMatchimag1");

                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation(context, holder.imgviewLogo, "currentMatchimag1");
                        context.startActivity(intent, options.toBundle());
                    } else {
                        Bundle bndlanimation =
                                ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                        context.startActivity(intent, bndlanimation);
                    }



                } catch (Exception e) {
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the name and logo views found once when the row is created. The inflated layout must
     * contain both ids or binding fails.
     */
    public class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView Name;
        private ImageView imgviewLogo;


        OrderHolder(View mview) {
            super(mview);

            Name=mview.findViewById(R.id.txvPlayerResultName);

            imgviewLogo=mview.findViewById(R.id.imgviewPlayerResult);

        }

        @Override
        public void onClick(View v) {


        }
    }

}
