/*
 * Shows a league standings table in a RecyclerView, where each LeagueStandingModel becomes either
 * a group header row or a team row. getItemViewType hands the model's group number to
 * onCreateViewHolder, which picks the group layout for -10 and the normal row layout otherwise,
 * and onBindViewHolder branches on that same value. Team rows get a striped or highlighted
 * background, a rank, their statistics and an optional logo. A tap on a row with a positive team
 * id opens TeamProfileActivity, with the logo as a shared element on Lollipop and later.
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
import com.mellalia.star.activity.TeamProfileActivity;
import com.mellalia.star.model.LeagueStandingModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class OrderLeagueDetailsAdapter extends RecyclerView.Adapter<OrderLeagueDetailsAdapter.OrderHolder> {
    Context context;
    ArrayList<LeagueStandingModel> leagues_arraylist;
    Activity activity;
    /**
     * Ids of the two teams whose rows are tinted instead of striped, unless fromOrderActivity is
     * true.
     */
    int teamId_1,teamId_2;
    private int lastPosition = -1;
    private static boolean animation = true;
    /**
     * When true, no row is highlighted and every team row uses the alternating backgrounds.
     */
    boolean fromOrderActivity;



    public OrderLeagueDetailsAdapter(Context mCtx, ArrayList<LeagueStandingModel> leagues_arraylist,  Activity activity,int teamId_1,int teamId_2,boolean fromOrderActivity) {
        this.context = mCtx;
        this.leagues_arraylist = leagues_arraylist;
        this.activity = activity;
        this.teamId_1 = teamId_1;
        this.teamId_2= teamId_2;
        this.fromOrderActivity= fromOrderActivity;

    }



    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The normal row is inflated first and replaced only for the header type, so every view
        // type other than -10 gets the team row layout.
        View v = LayoutInflater.from(context).inflate(R.layout.rec_team_standing_new2, parent, false);
        if(viewType==-10)
        {
            v = LayoutInflater.from(context).inflate(R.layout.rec_team_standing_new2group, parent, false);

        }

        return new OrderHolder(v);


    }

    @Override
    public int getItemViewType(int position) {

        // The group number doubles as the view type, so RecyclerView recycles holders per group
        // number, and only the value -10 is treated as a header.
        return leagues_arraylist.get(position).getGroup_no();

    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {


        // Header rows set only the name text, which here carries the group name; background,
        // statistics, logo and click listener are not set for them.
        if(holder.getItemViewType()==-10)
        {
            System.out.println("THEGROUPNAMEIS: "+leagues_arraylist.get(position).getTeam_name());
            holder.txvTeamName.setText(leagues_arraylist.get(position).getTeam_name());
        }
        else
        {

            // Example: with fromOrderActivity false and teamId_1 = 5, a row whose team id is 5
            // gets the tinted colour; with fromOrderActivity true the same row falls through to
            // striping.
            if(!fromOrderActivity&&(leagues_arraylist.get(position).getTeam_id()==teamId_1||leagues_arraylist.get(position).getTeam_id()==teamId_2))
            {
                holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.colorTranparentTopGradient));
            }
            else
            {
                // Even positions are grey and odd ones white, counted over the whole list with
                // header rows included, so the stripe pattern can shift after a header.
                if(position % 2 == 0){

                    holder.itemView.setBackgroundResource(R.drawable.grey_item_background);
                }
                else{
                    holder.itemView.setBackgroundResource(R.drawable.white_item_background);

                }
            }


            System.out.println("THEINDEXNOW: "+leagues_arraylist.get(position).getIndex());
            // A stored index above zero wins; otherwise the rank is the list position plus one, so
            // an item at position 3 with index 0 shows "4".
            if(leagues_arraylist.get(position).getIndex()>0)
                holder.txviewIndex.setText(""+leagues_arraylist.get(position).getIndex());
            else
                holder.txviewIndex.setText(""+(position+1));

            holder.txvTeamName.setText(leagues_arraylist.get(position).getTeam_name());
            // Each count is concatenated onto an empty string because an int passed to setText is
            // taken as a string resource id.
            holder.txvGames.setText(""+leagues_arraylist.get(position).getPlay());
            holder.txvEqual.setText(""+leagues_arraylist.get(position).getDraw());
            holder.txvLose.setText(""+leagues_arraylist.get(position).getLose());
            holder.txvWin.setText(""+leagues_arraylist.get(position).getWin());
            holder.goalDiff.setText(""+leagues_arraylist.get(position).getGoals_diff());
            holder.goalHas.setText(""+leagues_arraylist.get(position).getDep_for());
            holder.goalIn.setText(""+leagues_arraylist.get(position).getAgainst());
            holder.txviewPoints.setText( ""+leagues_arraylist.get(position).getPoints());
            // The logo loads only for a non-null value that is not the literal text "null" and has
            // more than two characters, so "ab" is hidden; hiding also keeps a recycled row from
            // showing an earlier team's logo.
            if (leagues_arraylist.get(position).getTeam_logo() != null && !leagues_arraylist.get(position).getTeam_logo().equals("null") && leagues_arraylist.get(position).getTeam_logo().length() > 2) {
                System.out.println("LEAGUELOGO: " + leagues_arraylist.get(position).getTeam_logo());

                holder.imgview.setVisibility(View.VISIBLE);
                // Glide shows the club drawable while loading and teamlast if the load fails.
                Glide.with(context).
                        load(leagues_arraylist.get(position).getTeam_logo()).apply(new RequestOptions().placeholder(R.drawable.club).error(R.drawable.teamlast)).
                        into(holder.imgview);
            } else {
                holder.imgview.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any exception thrown while building the intent or starting the activity is
                    // caught and ignored, so a failed tap does nothing visible.
                    try {


                        // Rows with a team id of zero or below do nothing on tap.
                        if (leagues_arraylist.get(position).getTeam_id() > 0) {
                            Intent intent = new Intent(context, TeamProfileActivity.class);
                            // Ids, name and logo are sent as strings built by concatenation, so a
                            // null logo arrives as the text "null"; team_num is the only int
                            // extra.
                            intent.putExtra("team_id", "" + leagues_arraylist.get(position).getTeam_id());
                            intent.putExtra("extra_dep_id", "" + leagues_arraylist.get(position).getDep_id());
                            intent.putExtra("team_name", "" + leagues_arraylist.get(position).getTeam_name());
                            intent.putExtra("team_logo", "" + leagues_arraylist.get(position).getTeam_logo());
                            intent.putExtra("team_num", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // On Lollipop and later the logo view gets the transition name
                            // "currentMatchimag1" and is passed as the shared element, which the
                            // started activity matches by that name; older versions start without
                            // options.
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

                    }
                    catch (Exception e)
                    {

                    }


                }
            });
        }



    }

    @Override
    public void onViewDetachedFromWindow(OrderHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try{
            // Stops any animation still running on the row when it leaves the window; an exception
            // here is swallowed.
            holder.itemView.clearAnimation();
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in at construction, so a caller that changes that list
        // has to notify the adapter.
        return leagues_arraylist.size();
    }

    /**
     * Each view is looked up once by id; which of them exist depends on the layout inflated for
     * the view type, and the header path uses only txvTeamName.
     */
    public class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView  txviewIndex,txvTeamName,txviewPoints,txvGames,txvWin,txvEqual,txvLose,goalHas,goalIn,goalDiff;
        private ImageView imgview;
        private View divider;
        private LinearLayout linearHeader;

        OrderHolder(View itemView) {
            super(itemView);
           linearHeader=itemView.findViewById(R.id.linear_validate_three_header);
            imgview=  itemView.findViewById(R.id.imgview);
            txvTeamName= itemView.findViewById(R.id.txv_legue_team_name);
            txvGames=  itemView.findViewById(R.id.txv_game);
            txvWin=  itemView.findViewById(R.id.txv_win);
            txvEqual=itemView.findViewById(R.id.txv_equal);
            txvLose=itemView.findViewById(R.id.txv_lose);
            goalHas=itemView.findViewById(R.id.goal_has);
            goalIn=itemView.findViewById(R.id.goal_in);
            goalDiff=itemView.findViewById(R.id.goal_sum);
            txviewPoints=  itemView.findViewById(R.id.points_number);
            txviewIndex=  itemView.findViewById(R.id.txv_index);
            divider = itemView.findViewById(R.id.divider);


        }

        @Override
        public void onClick(View v) {

        }
    }

}
