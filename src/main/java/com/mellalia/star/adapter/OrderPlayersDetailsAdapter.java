/*
 * Shows a player ranking, where each SortPlayersModel is a row with rank, name, team, goals,
 * penalty counts and an optional photo. Rows whose team matches either of the two team ids given
 * at construction are tinted, and the others alternate grey and white by position. A tap turns the
 * row's model into JSON with Gson and starts PlayerProfileActivity with it as an extra. On
 * Lollipop and later the photo is used as a shared element.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.PlayerProfileActivity;
import com.mellalia.star.model.SortPlayersModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OrderPlayersDetailsAdapter extends RecyclerView.Adapter<OrderPlayersDetailsAdapter.OrderHolder> {
    Context context;
    ArrayList<SortPlayersModel>  playersList;
    Activity activity;
    /**
     * Teams whose players are highlighted; this adapter has no flag to turn highlighting off.
     */
    int teamId_1,teamId_2;
    private int lastPosition = -1;
    private static boolean animation = true;


    public OrderPlayersDetailsAdapter(Context mCtx, ArrayList<SortPlayersModel> playersList,  Activity activity,int teamId_1,int teamId_2) {
        this.context = mCtx;
        this.playersList = playersList;
        this.activity = activity;
        this.teamId_1 = teamId_1;
        this.teamId_2= teamId_2;

    }



    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // One layout serves every row, because getItemViewType is not overridden.
        View v = LayoutInflater.from(context).inflate(R.layout.rec_team_standing_players, parent, false);
        return new OrderHolder(v);


    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {




            // Example: with teamId_1 = 7 and teamId_2 = 9, a player of team 9 at position 4 is
            // tinted rather than grey.
            if(playersList.get(position).getTeam_id()==teamId_1||playersList.get(position).getTeam_id()==teamId_2)
            {
                holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.colorTranparentTopGradient));
            }
            else
            {
                // Position 0 is grey, 1 white, 2 grey, and so on, for rows that are not
                // highlighted.
                if(position % 2 == 0){

                    holder.itemView.setBackgroundResource(R.drawable.grey_item_background);
                }
                else{
                    holder.itemView.setBackgroundResource(R.drawable.white_item_background);

                }

            }

            // The rank is always the list position plus one, so the list must already be in
            // ranking order when passed in.
            holder.txviewIndex.setText(""+(position+1));

            holder.txvPlayerName.setText(playersList.get(position).getName());
            holder.txviewTeam.setText(playersList.get(position).getTeam_name());
            // Counts are concatenated onto an empty string because an int passed to setText is
            // read as a string resource id.
            holder.txviewGoals.setText(""+playersList.get(position).getGoals());
            holder.txviewPenaltySuccess.setText(""+playersList.get(position).getScored_penalty());
            holder.txviewPenaltyFailed.setText(""+playersList.get(position).getMissed_penalty());
            // The image loads only for a non-null value that is not "null" and longer than 2
            // characters; otherwise it is hidden, as a recycled row may show another player's.
            if (playersList.get(position).getPlayer_image() != null && !playersList.get(position).getPlayer_image().equals("null") && playersList.get(position).getPlayer_image().length() > 2) {
                System.out.println("LEAGUELOGO: " + playersList.get(position).getPlayer_image());

                holder.imgview.setVisibility(View.VISIBLE);
                // Glide shows the club drawable while loading and teamlast if the load fails.
                Glide.with(context).
                        load(playersList.get(position).getPlayer_image()).apply(new RequestOptions().placeholder(R.drawable.club).error(R.drawable.teamlast)).
                        into(holder.imgview);
            } else {
                holder.imgview.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any exception during serialization or while starting the activity is caught
                    // and ignored, so a failed tap does nothing visible.
                    try {

                        Intent intent = new Intent(context, PlayerProfileActivity.class);

                        Gson gson = new Gson();
                        // The TypeToken makes Gson serialize with the SortPlayersModel type; the
                        // extra is a JSON string, which the receiver has to parse back into that
                        // model.
                        Type type = new TypeToken<SortPlayersModel>() {
                        }.getType();
                        // getAdapterPosition is read at tap time, so the item now held by this row
                        // is sent; a holder with no position makes the lookup throw, and the catch
                        // swallows that.
                        intent.putExtra("player_data_extra", gson.toJson(playersList.get(holder.getAdapterPosition()), type));


                        // On Lollipop and later the photo view gets the transition name
                        // "currentMatchimag1" and is handed over as the shared element; earlier
                        // versions start the activity without options.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)

                        {

                            holder.imgview.setTransitionName("currentMatchimag1");
                            ViewCompat.setTransitionName(holder.imgview, "currentMatchimag1");
                            ActivityOptionsCompat options = ActivityOptionsCompat.
                                    makeSceneTransitionAnimation(activity, holder.imgview, ViewCompat.getTransitionName(holder.imgview));
                            activity.startActivity(intent, options.toBundle());
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                    catch (Exception e)
                    {

                    }


                }
            });

    }

    @Override
    public void onViewDetachedFromWindow(OrderHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try{
            // Stops any animation still running on a row that leaves the window, and swallows any
            // exception from that.
            holder.itemView.clearAnimation();
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        // The count follows the list reference given to the constructor, so later changes to that
        // list need a notify call from the caller.
        return playersList.size();
    }

    /**
     * Each view is found once by id when the holder is made; binding then uses the text views and
     * imgview.
     */
    public class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView  txviewIndex,txvPlayerName,txviewTeam,txviewGoals,txviewPenaltySuccess,txviewPenaltyFailed;
        private LinearLayout linearHeader,linearHeaderTop;
        private ImageView imgview;
        private View divider;

        OrderHolder(View itemView) {
            super(itemView);
            linearHeaderTop =  itemView.findViewById(R.id.linear_validate_three_header_top);
            linearHeader=  itemView.findViewById(R.id.linear_validate_three_header);
            txviewIndex=  itemView.findViewById(R.id.txv_index);
            imgview=  itemView.findViewById(R.id.imgview);
            txvPlayerName=  itemView.findViewById(R.id.txv_player_firstname);
            txviewTeam=itemView.findViewById(R.id.txv_team_name);
            txviewGoals=itemView.findViewById(R.id.txv_player_goals);
            txviewPenaltySuccess=itemView.findViewById(R.id.txv_player_penalty_score);
            txviewPenaltyFailed=itemView.findViewById(R.id.txv_player_penalty_missed);
            divider = itemView.findViewById(R.id.divider);


        }

        @Override
        public void onClick(View v) {

        }
    }

}
