/*
 * Lists team search results with a logo and a name, and opens a team detail fragment on a row tap.
 * Unlike the most-searched adapters, it always shows the name. On click it also hides every list
 * and shimmer view of the SearchActivity, including the player and league ones, without calling
 * setResultDisplay. Rows leaving the window have any running animation cleared.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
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

public class SearchResultTeamAdapter extends RecyclerView.Adapter<SearchResultTeamAdapter.OrderHolder>{

    Context context;
    List<teamObject> teams_arraylist;
    Activity activity;

    /**
     * activity must be a SearchActivity, since the click handler casts it for its views and
     * fragment manager.
     */
    public SearchResultTeamAdapter(Context context, List<teamObject> teams_arraylist,Activity activity) {
        this.context = context;
        this.teams_arraylist =teams_arraylist;
        this.activity =activity;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycle_team, parent, false);

        return new OrderHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        System.out.println("IMAAAAAAAAAAAAAAGE: "+teams_arraylist.get(position).getTeam_logo());

            // The logo is decoded within 300 wide by 200 high, with a placeholder while loading
            // and the account icon on failure.
            Glide.with(context)
                    .load(teams_arraylist.get(position).getTeam_logo())
                    .apply(new RequestOptions()
                            .override(300, 200)
                            .placeholder(R.drawable.ic_news_place_holder)
                            .error(R.drawable.ic_user_account))
                    .into(holder.imgviewLogo);
        holder.Name.setText(teams_arraylist.get(position).getTeam_name());

       // The whole row is clickable, and the handler hides every search list and shimmer before
       // showing the detail container.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               ((SearchActivity)activity).containerSearchResult.setVisibility(View.GONE);
               ((SearchActivity)activity).linearNoData.setVisibility(View.GONE);
               ((SearchActivity)activity).txvLastSearchNoData.setVisibility(View.GONE);
               ((SearchActivity)activity).mShimmerViewContainer.setVisibility(View.GONE);
               ((SearchActivity)activity).mShimmerViewPlayerContainer.setVisibility(View.GONE);
               ((SearchActivity)activity).mShimmerViewLeagueContainer.setVisibility(View.GONE);

               ((SearchActivity)activity).recycleMostSearch.setVisibility(View.GONE);
               ((SearchActivity)activity).recycleMostPlayerSearch.setVisibility(View.GONE);
               ((SearchActivity)activity).recycleMostLeagueSearch.setVisibility(View.GONE);

               ((SearchActivity)activity).linearFirstDispaly.setVisibility(View.VISIBLE);


               // The team is read by getAdapterPosition so it matches the row's current place. The
               // replace goes on the back stack as "search", so Back returns to the results.
               SearchSelectedTeamDetailFragment fragment=new SearchSelectedTeamDetailFragment(teams_arraylist.get(holder.getAdapterPosition()));
               activity.getFragmentManager().beginTransaction().replace(R.id.container, fragment,"search").addToBackStack("search").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();


           }
       });
    }
    /**
     * Clearing here keeps an animation from carrying over when the view is reused for another
     * item. Any exception from it is ignored.
     */
    @Override
    public void onViewDetachedFromWindow(OrderHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            holder.itemView.clearAnimation();
        }catch (Exception e){
        }
    }


    @Override
    public int getItemCount() {
        System.out.println("THESIZEIS: "+teams_arraylist.size());
        return teams_arraylist.size();
    }

    /**
     * Caches the name and logo views found once per created row.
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
