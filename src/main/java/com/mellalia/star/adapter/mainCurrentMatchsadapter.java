/*
 * Shows live matches as rows: both team logos, a computed match minute, the team names and the
 * scores, with penalties shown when the game is level. The constructor fixes the department id and
 * the standing and player flags, and every row passes them on. Tapping a row serialises its
 * matchObject to JSON with Gson and opens MatchProfileActivity. On Lollipop and later both logos
 * animate across as shared elements.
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
import com.mellalia.star.utility.Methods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Uses the raw adapter type, so every bind casts the holder to OrderHolder.
 */
public class mainCurrentMatchsadapter extends RecyclerView.Adapter {
    private ArrayList<matchObject> matches_arraylist;
    Context context;
    Activity activity;
    /**
     * These flags are the same for every row and decide only which extras the click intent
     * carries.
     */
    boolean hasStanding = false;
    boolean hasPlayers = false;
    String dep_id;
    private int count = 0;

    public mainCurrentMatchsadapter(Context context, ArrayList<matchObject> matches_arraylist, Activity activity, boolean hasStanding, boolean hasPlayers, String dep_id) {
        this.context = context;
        this.matches_arraylist = matches_arraylist;
        this.activity = activity;
        this.hasStanding = hasStanding;
        this.hasPlayers = hasPlayers;
        this.dep_id = dep_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_matches_row,parent,false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        OrderHolder matchHolder = (OrderHolder)holder;
        Glide.with(context).load(matches_arraylist.get(position).getTeam_logo_a())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder2)
                        .error(R.drawable.placeholder2))
                .into(matchHolder.imgviewTeam1RowMain);
        Glide.with(context).load(matches_arraylist.get(position).getTeam_logo_b())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder2)
                        .error(R.drawable.placeholder2))
                .into(matchHolder.imgviewTeam2RowMain);
        // Hours below ten get a leading zero, so "7" becomes "07" while "12" stays the same.
        String hr = matches_arraylist.get(position).getLive_h();
        // A missing or non-numeric hour leaves the minute empty instead of failing the row.
        try {
            if (Integer.parseInt(hr) < 10)
                hr = "0" + hr;

            // A live_m3 that is missing or not numeric falls back to 0, so the minute is still
            // computed.
            int live_m3 = 0;
            try {
                live_m3 = Integer.parseInt(matches_arraylist.get(position).getLive_m3());
            } catch (Exception ex) {
            }
            // The time string is the date, a space, the padded hour, a colon and the minute, with
            // pam appended directly, so hour "7" and minute "05" give "<date> 07:05" followed by
            // pam. Methods.getMinuteDifference receives this string and live_m3.
            long minutes = Methods.getMinuteDifference(matches_arraylist.get(position).getLive_date() + " " + hr + ":"
                    + matches_arraylist.get(position).getLive_m() + matches_arraylist.get(position).getLive_pam(), context, live_m3);
            System.out.println("CCCCCCCCCCCRRRR: " + minutes);
            // A fixed suffix character is appended after the minute count.
            matchHolder.txvTimeRowMain.setText(minutes + "\u064e");
        } catch (Exception ex) {
            matchHolder.txvTimeRowMain.setText("");
        }

        matchHolder.txvTeam1RowMain.setText(matches_arraylist.get(position).getLive_team1());
        matchHolder.txvTeam2RowMain.setText(matches_arraylist.get(position).getLive_team2());

        // Concatenating with "" makes the score a String, so a null score shows as "null".
        matchHolder.txvGoalsTeam1RowMain.setText(matches_arraylist.get(position).getLive_re1() + "");
        matchHolder.txvGoalsTeam2RowMain.setText(matches_arraylist.get(position).getLive_re2() + "");
        boolean hasPenalty = false;
        // Penalties count only when the two scores are equal and at least one penalty value is not
        // "0". For example, scores "1" and "1" with penalties "4" and "3" show "1(4)" and "(3)1":
        // each penalty sits on the inner side of its score.
        if (matches_arraylist.get(position).getLive_re1().equals(matches_arraylist.get(position).getLive_re2()) &&
                (!matches_arraylist.get(position).getLive_pe1().equals("0")
                        || !matches_arraylist.get(position).getLive_pe2().equals("0")))
            hasPenalty = true;
        if (hasPenalty) {
            matchHolder.txvGoalsTeam1RowMain.setText(matches_arraylist.get(position).getLive_re1() + "(" + matches_arraylist.get(position).getLive_pe1() + ")");
            matchHolder.txvGoalsTeam2RowMain.setText("(" + matches_arraylist.get(position).getLive_pe2() + ")" + matches_arraylist.get(position).getLive_re2());
        }

        matchHolder.itemView.setOnClickListener((View v) -> {

            try {

                Gson gson = new Gson();

                Type type = new TypeToken<matchObject>() {
                }.getType();

                // Reads the adapter position at click time rather than the bind-time position; if
                // the row is gone, the lookup fails inside the try and the click does nothing.
                String json = gson.toJson(matches_arraylist.get(holder.getAdapterPosition()), type);

                Intent intent = new Intent(context, MatchProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("match_data", json);
                intent.putExtra("extra_dep_id", "" + dep_id);
                // The extras are added only when their flag is set, and they are int 1, whereas
                // the favourites adapter sends them as String team ids.
                if (hasStanding)
                    intent.putExtra("sureThereIsStanding", 1);
                if (hasPlayers)
                    intent.putExtra("sureThereIsPlayers", 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The two logos need different transition names so both pairs can be matched
                    // in one transition.
                    matchHolder.imgviewTeam1RowMain.setTransitionName("currentMatchimag1");
                    matchHolder.imgviewTeam2RowMain.setTransitionName("currentMatchimag2");
                    Pair<View, String> p1 = Pair.create(matchHolder.imgviewTeam1RowMain, matchHolder.imgviewTeam1RowMain.getTransitionName());

                    Pair<View, String> p2 = Pair.create(matchHolder.imgviewTeam2RowMain, matchHolder.imgviewTeam2RowMain.getTransitionName());

                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity, p1, p2);
                    activity.startActivity(intent, options.toBundle());
                } else {
                    // Before Lollipop the activity starts without any transition options.
                    activity.startActivity(intent);
                }
            } catch (Exception ex) {

            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // Clears any animation left on a row as it leaves the window, so recycled views start
            // clean.
            holder.itemView.clearAnimation();
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        System.out.println("FFFFFFFFFFFF: " + matches_arraylist.size());
        // Returns the size of the list passed in, held by reference.
        return matches_arraylist.size();
    }

    public class OrderHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private ImageView imgviewTeam1RowMain, imgviewTeam2RowMain;
        private TextView txvTimeRowMain, txvTeam1RowMain, txvTeam2RowMain,
                txvGoalsTeam1RowMain, txvGoalsTeam2RowMain;

        OrderHolder(View view) {
            super(view);

            imgviewTeam1RowMain = view.findViewById(R.id.imgviewTeam1RowMain);
            imgviewTeam2RowMain = view.findViewById(R.id.imgviewTeam2RowMain);
            txvTimeRowMain = view.findViewById(R.id.txvTimeRowMain);
            txvGoalsTeam1RowMain = view.findViewById(R.id.txvGoalsTeam1RowMain);
            txvGoalsTeam2RowMain = view.findViewById(R.id.txvGoalsTeam2RowMain);
            txvTeam2RowMain = view.findViewById(R.id.txvTeam2RowMain);
            txvTeam1RowMain = view.findViewById(R.id.txvTeam1RowMain);
        }

        @Override
        public void onClick(View view) {

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
