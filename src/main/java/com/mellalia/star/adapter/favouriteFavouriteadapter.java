/*
 * Shows the user's favourite teams as list rows and sends every favourite toggle to the hosting
 * activity, which must be a FavouriteActivity because each click casts to it. Binding loads the
 * team logo with Glide, sets the name and sets the heart button's checked state from is_faved. A
 * tap on the row or on the button calls saveFavourite with the bound position, the holder, the
 * shared list and the from byte. A tap on the logo opens TeamProfileActivity with a shared-element
 * transition. When enabled, rows slide in from a direction chosen against the last position bound.
 * Any exception while binding is swallowed, so a row can be left partly filled.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.FavouriteActivity;
import com.mellalia.star.activity.TeamProfileActivity;
import com.mellalia.star.model.teamObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sackcentury.shinebuttonlib.ShineButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class favouriteFavouriteadapter
        extends RecyclerView.Adapter<favouriteFavouriteadapter.OrderHolder> {

    /**
     * The constructor stores the list by reference, so the count and rows follow later changes
     * made by the caller once it notifies the adapter.
     */
    Context context;
    /**
     * Opaque to this adapter: it is only handed on unchanged to saveFavourite.
     */
    byte from;
    List<teamObject> teams_arraylist;
    Activity activity;
    boolean animation;
    /**
     * Starts at -1 so the first row bound, position 0, counts as scrolling down and gets
     * up_from_bottom.
     */
    private int lastPosition = -1;

    public favouriteFavouriteadapter(Context context,
                                     List<teamObject> teams_arraylist,
                                     Activity activity, boolean animation, byte from) {
        this.context = context;
        this.teams_arraylist = teams_arraylist;
        this.activity = activity;
        this.animation = animation;
        this.from = from;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_list_favorite,parent,false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        try {
            System.out.println("IMAAAAAAAAAAAAAAGE: " + teams_arraylist.get(position).getTeam_logo());
            // The decoded image is capped at 300x200 and the load gives up after 5000 ms; the same
            // placeholder is shown while loading and on error.
            Glide.with(context)
                    .load(teams_arraylist.get(position).getTeam_logo())
                    .apply(new RequestOptions()
                            .override(300, 200)
                            .timeout(5000)
                            .placeholder(R.drawable.placeholder2)
                            .error(R.drawable.placeholder2))
                    .into(holder.imgviewTeamRowFavourite);

            holder.txvTeamRowFavourite.setText(teams_arraylist.get(position).getTeam_name());


                // Called on every bind, so a recycled holder's button is set up again with the
                // activity.
                holder.imgviewFavouriteRowFavourite.init(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                }


             // Only is_faved == 1 counts as favourite; the else branch is needed so a recycled row
             // does not keep the previous team's checked state.
             if (teams_arraylist.get(position).getIs_faved() == 1) {
                 holder.imgviewFavouriteRowFavourite.setChecked(true, false);
             } else {
                 holder.imgviewFavouriteRowFavourite.setChecked(false);
            }


            // The lambda captures the position from bind time, not the holder's current adapter
            // position.
            holder.itemView.setOnClickListener((View v) -> {
                ((FavouriteActivity) activity).saveFavourite(context, position, holder, teams_arraylist, from);
            });

            holder.imgviewFavouriteRowFavourite.setOnClickListener((View v) -> {
                // The button's visual state is flipped first, so saveFavourite receives a holder
                // that already shows the new state.
                if (holder.imgviewFavouriteRowFavourite.isChecked())
                    holder.imgviewFavouriteRowFavourite.setChecked(false);
                else
                    holder.imgviewFavouriteRowFavourite.setChecked(true, false);
                ((FavouriteActivity) activity).saveFavourite(context, position, holder, teams_arraylist, from);

            });

            //When cover (Image) is clicked
            holder.imgviewTeamRowFavourite.setOnClickListener((View v) -> {
                Intent intent = new Intent(context, TeamProfileActivity.class);

                    System.out.println("DEPIDINFAVORITE: " + teams_arraylist.get(position).getDep_id());
                    intent.putExtra("team_id", "" + teams_arraylist.get(position).getTeam_id());
                    // Both the standing and player extras are added only when has_standings is 1,
                    // and each carries the team id as a string.
                    if (teams_arraylist.get(position).getHas_standings() == 1) {
                        intent.putExtra("sureThereIsStanding",
                                "" + teams_arraylist.get(position).getTeam_id());
                        intent.putExtra("sureThereIsPlayers",
                                "" + teams_arraylist.get(position).getTeam_id());
                    }
                    // Prefixing with "" turns each value into a String extra, so a null value
                    // arrives as the text "null".
                    intent.putExtra("extra_dep_id", "" + teams_arraylist.get(position).getDep_id());
                    intent.putExtra("team_name", "" +  teams_arraylist.get(position).getTeam_name());
                    intent.putExtra("team_logo", "" + teams_arraylist.get(position).getTeam_logo());
                    intent.putExtra("team_num", 1);
                    //debug
                    System.out.println("THEIDIS: " + teams_arraylist.get(position).getTeam_id());

                //Start Activity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    // The same name is given to the view and to makeSceneTransitionAnimation,
                    // which pairs the logo as the shared element.
                    holder.imgviewTeamRowFavourite.setTransitionName("currentMatchimag1");
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, holder.imgviewTeamRowFavourite, "currentMatchimag1");
                    activity.startActivity(intent, options.toBundle());
                }
                else
                {
                    // Before Lollipop there are no shared elements, so the enter and exit
                    // animations are passed as two literal resource ids.
                    Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(context, 2130771980, 2130771991).toBundle();
                    activity.startActivity(intent, bundle);
                }

            });


            if (animation) {
                // The local Animation shadows the boolean field. For example, position 5 after
                // lastPosition 3 uses up_from_bottom, and position 2 after 5 uses down_from_top.
                Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
                holder.itemView.startAnimation(animation);
                lastPosition = position;
            }
        }catch (Exception ex)
        {

        }
    }

    @Override
    public void onViewDetachedFromWindow(OrderHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // Stops an entry animation that is still running when the row scrolls off, so the
            // recycled view does not carry it into its next bind.
            holder.itemView.clearAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        System.out.println("THESIZEIS: " + teams_arraylist.size());
        return teams_arraylist.size();
    }

    public class OrderHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        private TextView txvTeamRowFavourite;
        private ImageView imgviewTeamRowFavourite;
        /**
         * Public, unlike the other views, so code outside the adapter that receives the holder can
         * reach the button.
         */
        public ShineButton imgviewFavouriteRowFavourite;
        CircularProgressBar progress_fav;

        OrderHolder(View view){
            super(view);
            imgviewTeamRowFavourite = view.findViewById(R.id.imgviewTeamRowFavourite);
            txvTeamRowFavourite = view.findViewById(R.id.txvTeamRowFavourite);
            imgviewFavouriteRowFavourite = view.findViewById(R.id.imgviewFavouriteRowFavourite);
            progress_fav = view.findViewById(R.id.progress_fav);
        }
        @Override
        public void onClick(View view) {

        }
    }
}
