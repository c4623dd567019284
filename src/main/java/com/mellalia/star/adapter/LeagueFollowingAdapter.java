package com.mellalia.star.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.model.LeagueObject;
import com.mellalia.star.model.LeagueRoomObject;
import com.mellalia.star.utility.DateBaseClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Rows of LeagueFollowingActivity: league logo, name and a follow switch. Switching on stores the
 * league as followed, switching off as not followed; each write opens DateBaseClass afresh, as
 * the write commits the transaction getInstance begins.
 */
public class LeagueFollowingAdapter extends RecyclerView.Adapter<LeagueFollowingAdapter.OrderHolder> {
    Context context;
    List<LeagueRoomObject> leagues;
    /**
     * Follow state per row, kept up to date by the switches so a rebound row shows its own state.
     */
    List<Boolean> follow;

    public LeagueFollowingAdapter(Context context, List<LeagueRoomObject> leagues, List<Boolean> follow) {
        this.context = context;
        this.leagues = leagues;
        this.follow = follow;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_league_following, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        LeagueRoomObject league = leagues.get(position);
        holder.txvLeagueName.setText(league.getDep_name());
        Glide.with(context)
                .load(league.getDep_logo())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_league_default)
                        .error(R.drawable.img_league_default))
                .into(holder.imgLeagueLogo);

        // The listener is removed before the state is restored, so binding writes nothing.
        holder.switchFollow.setOnCheckedChangeListener(null);
        holder.switchFollow.setChecked(follow.get(position));
        holder.switchFollow.setOnCheckedChangeListener((compoundButton, checked) -> {
            follow.set(position, checked);
            if (checked)
                DateBaseClass.getInstance().addFollowLeague(new LeagueObject(league.getDep_id(), league.getDep_name()));
            else
                DateBaseClass.getInstance().addNotFollowLeague(new LeagueObject(league.getDep_id(), league.getDep_name()));
        });
    }

    @Override
    public int getItemCount() {
        return leagues.size();
    }

    public class OrderHolder extends RecyclerView.ViewHolder {
        TextView txvLeagueName;
        ImageView imgLeagueLogo;
        Switch switchFollow;

        OrderHolder(View view) {
            super(view);
            txvLeagueName = view.findViewById(R.id.txvLeagueNameFollowing);
            imgLeagueLogo = view.findViewById(R.id.imgLeagueLogoFollowing);
            switchFollow = view.findViewById(R.id.switchLeagueFollowing);
        }
    }
}
