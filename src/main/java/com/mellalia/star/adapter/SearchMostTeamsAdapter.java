/*
 * Shows most-searched teams as logo tiles with optional names, and on a logo tap swaps the
 * SearchActivity's content for a team detail fragment. The adapter is declared without a holder
 * type, so binding casts the generic holder to OrderHolder. That cast holds because
 * onCreateViewHolder creates nothing else. The activity passed in must be a SearchActivity, whose
 * public views the click handler hides and shows directly.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.SearchActivity;
import com.mellalia.star.fragment.SearchSelectedTeamDetailFragment;
import com.mellalia.star.model.teamObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SearchMostTeamsAdapter extends RecyclerView.Adapter {

    Context context;
    List<teamObject> arraylist;
    Activity activity;
    boolean displayName;

    /**
     * context inflates rows and drives Glide, while activity is cast to SearchActivity and
     * supplies the fragment manager.
     */
    public SearchMostTeamsAdapter(Context context, List<teamObject> arraylist,Activity activity, boolean displayName) {
        this.arraylist = arraylist;
        this.context = context;
        this.activity = activity;
        this.displayName=displayName;

    }

    @Override
    public SearchMostTeamsAdapter.OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.rec_search_most_team, parent, false);

        return new SearchMostTeamsAdapter.OrderHolder(itemView);

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        getItemViewType(position);
        teamObject teamObject=arraylist.get(position);

        // Both branches set the name's visibility, so a recycled tile never keeps the previous
        // item's state.
        if (displayName){
            OrderHolder teamHolder = (OrderHolder) holder;
            teamHolder.Name.setText(teamObject.getTeam_name());
            teamHolder.Name.setVisibility(View.VISIBLE);
        }else {
            OrderHolder teamHolder = (OrderHolder) holder;
            teamHolder.Name.setVisibility(View.GONE);
        }

        // The logo request is inside a try, so a failure while starting it leaves the tile without
        // an image instead of stopping the bind.
        try {
            Glide.with(context)
                    .load(teamObject.getTeam_logo())
                    .apply(new RequestOptions()
                            .override(300, 300)
                            .placeholder(R.drawable.ic_news_place_holder)
                            .error(R.drawable.ic_user_account))
                    .into(((OrderHolder) holder).imgviewLogo);
        }catch (Exception e){}


        ((OrderHolder) holder).imgviewLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the logo responds to taps, not the whole row. Before the detail fragment
                // goes in, the search lists, shimmer and no-data views are hidden and the detail
                // container is shown.
                System.out.println("CLICCCCCCCCCCCCCCCCCKEd");
                ((SearchActivity)activity).setResultDisplay();

               ((SearchActivity)activity).containerSearchResult.setVisibility(View.GONE);
               ((SearchActivity)activity).linearNoData.setVisibility(View.GONE);
                ((SearchActivity)activity).recycleMostSearch.setVisibility(View.GONE);
                ((SearchActivity)activity).mShimmerViewContainer.setVisibility(View.GONE);
                ((SearchActivity)activity).txvLastSearchNoData.setVisibility(View.GONE);

                ((SearchActivity)activity).linearFirstDispaly.setVisibility(View.VISIBLE);
                // The team is read by getAdapterPosition at click time. The replace goes on the
                // back stack under "search", so Back removes the detail and restores the previous
                // content.
                SearchSelectedTeamDetailFragment fragment=new SearchSelectedTeamDetailFragment(arraylist.get(holder.getAdapterPosition()));
                activity.getFragmentManager().beginTransaction().replace(R.id.container, fragment,"search").addToBackStack("search").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

            }
        });
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    /**
     * Caches the logo and name views found once per created row; rec_search_most_team must define
     * both ids.
     */
    public class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imgviewLogo;
        private TextView Name;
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
