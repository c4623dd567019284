/*
 * Shows player search results as image tiles with optional names, and on a row tap replaces the
 * SearchActivity's content with a player detail fragment. Binding fills the name and image. The
 * click handler hides the result lists and shimmer, shows the detail container, then commits the
 * fragment.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.SearchActivity;
import com.mellalia.star.fragment.SearchSelectedPlayerDetailFragment;
import com.mellalia.star.model.SortPlayersModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SearchPlayerAdapter extends RecyclerView.Adapter<SearchPlayerAdapter.OrderHolder>{

    /**
     * Must be a SearchActivity, because the click handler casts it to reach its views and uses its
     * fragment manager.
     */
    Activity context;
    List<SortPlayersModel>list;
    boolean displayName;

    public SearchPlayerAdapter(Activity context, List<SortPlayersModel>list, boolean displayName) {
        this.context = context;
        this.list=list;
        this.displayName=displayName;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.rec_search_player, parent, false);

        return new OrderHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {

        // Visibility is set in both branches, so recycled rows match the flag.
        if (displayName){
            holder.Name.setText(list.get(position).getName());
            holder.Name.setVisibility(View.VISIBLE);
            System.out.println("THEPLAYERNAME: "+list.get(position).getName());
        }else {
            holder.Name.setVisibility(View.GONE);
        }

        // Decodes the player image at 300 by 300, with a placeholder while loading and the account
        // icon on failure.
        Glide.with(context)
                .load(list.get(position).getPlayer_image())
                .apply(new RequestOptions()
                        .override(300, 300)
                        .placeholder(R.drawable.ic_news_place_holder)
                        .error(R.drawable.ic_user_account))
                .into(holder.imgviewLogo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("CLICCCCCCCCCCCCCCCCCKEd");
                ((SearchActivity)context).setResultDisplay();

                ((SearchActivity)context).containerSearchResult.setVisibility(View.GONE);
                ((SearchActivity)context).linearNoData.setVisibility(View.GONE);
                ((SearchActivity)context).recycleMostSearch.setVisibility(View.GONE);
                ((SearchActivity)context).mShimmerViewContainer.setVisibility(View.GONE);
                ((SearchActivity)context).txvLastSearchNoData.setVisibility(View.GONE);

                ((SearchActivity)context).linearFirstDispaly.setVisibility(View.VISIBLE);
                // The player is taken from getAdapterPosition at click time, so it matches the
                // row's current place.
                SearchSelectedPlayerDetailFragment fragment=new SearchSelectedPlayerDetailFragment(list.get(holder.getAdapterPosition()));
                // The fragment is tagged "searchP" but pushed under the back-stack name "search".
                // Lookups by tag must use "searchP", and back-stack operations by name must use
                // "search".
                context.getFragmentManager().beginTransaction().replace(R.id.container, fragment,"searchP").addToBackStack("search").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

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
