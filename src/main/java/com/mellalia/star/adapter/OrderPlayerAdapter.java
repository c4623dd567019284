/*
 * Lists leagues as reorderable rows, each with a name and an optional logo, and keeps the order
 * the user picks. A drag helper calls onItemMove through ItemTouchHelperAdapterInterface; it moves
 * the item in the list, notifies the RecyclerView and writes the whole list to
 * SharedPreferensessClass. A tap opens OrderPlayerDetailsActivity for that league with a slide
 * animation. Each bind slides the row in from below or from above, depending on the direction of
 * scrolling.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.mellalia.star.activity.OrderPlayerDetailsActivity;
import com.mellalia.star.dragAndDropRecyclerview.ItemTouchHelperAdapterInterface;
import com.mellalia.star.model.SortLeagueObject;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class OrderPlayerAdapter extends RecyclerView.Adapter<OrderPlayerAdapter.OrderHolder> implements ItemTouchHelperAdapterInterface {
    Context context;
    ArrayList<SortLeagueObject> leagues_arraylist ;
    Activity activity;
    /**
     * The position bound most recently, compared with the next bound position to choose the slide
     * direction.
     */
    private int lastPosition = -1;
    /**
     * Static, so all instances of this adapter share it.
     */
    private static boolean animation = true;


    public OrderPlayerAdapter(Context mCtx, ArrayList<SortLeagueObject> leagues_arraylist,  Activity activity) {
        this.context = mCtx;
        this.leagues_arraylist = leagues_arraylist;
        this.activity = activity;
    }

    /**
     * Only swaps the reference; the RecyclerView is not notified here, so the caller must refresh
     * it.
     */
    public void setLeagues_arraylist(ArrayList<SortLeagueObject> leagues_arraylist) {
        this.leagues_arraylist = leagues_arraylist;
    }


    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.rec_order_league, parent, false);
        return new OrderHolder(v);


    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, final int position) {
        holder.txtviewName.setText( leagues_arraylist.get(position).getLeague_name());

        // The same logo test is used for the click extra below: non-null, not the text "null", and
        // longer than two characters. The club drawable serves as both placeholder and error
        // image.
        if (leagues_arraylist.get(position).getDep_logo() != null && !leagues_arraylist.get(position).getDep_logo().equals("null") && leagues_arraylist.get(position).getDep_logo().length() > 2) {
            System.out.println("LEAGUELOGO: " + leagues_arraylist.get(position).getDep_logo());

            holder.imgview.setVisibility(View.VISIBLE);
            Glide.with(context).
                    load(leagues_arraylist.get(position).getDep_logo()).apply(new RequestOptions().placeholder(R.drawable.club).error(R.drawable.club)).
                    into(holder.imgview);
        } else {
            holder.imgview.setVisibility(View.GONE);
        }


        // The listener reads getAdapterPosition when tapped rather than the bound position, so
        // after drags it still finds the item now in that row; if the holder has no position, the
        // lookup throws and the catch drops the tap.
        holder.itemView.setOnClickListener(v -> {
            try {
                System.out.println(" : " + holder.getAdapterPosition());
                System.out.println("THEPOSITIONIS2: " + position);
                System.out.println("THEPOSITIONIS3: " + leagues_arraylist.get(holder.getAdapterPosition()).getLeague_name());

                Intent intent = new Intent(context, OrderPlayerDetailsActivity.class);
                intent.putExtra("extra_dep_id", leagues_arraylist.get(holder.getAdapterPosition()).getLeague_id());
                intent.putExtra("extra_dep_name", leagues_arraylist.get(holder.getAdapterPosition()).getLeague_name());
                if (leagues_arraylist.get(holder.getAdapterPosition()).getDep_logo() != null && !leagues_arraylist.get(holder.getAdapterPosition()).getDep_logo().equals("null") && leagues_arraylist.get(holder.getAdapterPosition()).getDep_logo().length() > 2) {
                    intent.putExtra("extra_dep_logo", leagues_arraylist.get(holder.getAdapterPosition()).getDep_logo());

                } else {
                    // A logo that fails the test is sent as an empty string, so the receiving
                    // activity always gets a string for this key.
                    intent.putExtra("extra_dep_logo", "");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // Custom slide enter and exit animations replace the default window transition
                // when the activity starts.
                Bundle bndlanimation =
                        ActivityOptionsCompat.makeCustomAnimation(context, R.anim.anim_slide_in_left,
                                R.anim.anim_slide_out_left).toBundle();


                activity.startActivity(intent, bndlanimation);

            } catch (Exception e) {

            }
        });

        // Here you apply the animation when the view is bound
        if (animation) {
                Animation animation ;
                // Example: binding position 6 right after 5 uses the from-bottom animation;
                // scrolling back and binding 2 after 6 uses the from-top one.
                if(position>lastPosition)
                   animation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_bottom2);
               else
                   animation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_top2);
                holder.itemView.startAnimation(animation);
                // Updated after every bind, so the direction is judged against the last row bound,
                // not the highest one.
                lastPosition= position;

        }

    }

    @Override
    public void onViewDetachedFromWindow(OrderHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try{
            holder.itemView.clearAnimation();
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        return leagues_arraylist.size();
    }




    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        System.out.println("FROMPOSITIN: "+fromPosition+" _ TOPOSITION: "+toPosition);
        // Removing and then inserting at toPosition moves one item: [A, B, C] moved from 0 to 2
        // becomes [B, C, A].
        SortLeagueObject league = leagues_arraylist.remove(fromPosition);
        leagues_arraylist.add(toPosition, league);
        notifyItemMoved(fromPosition, toPosition);
        // The whole list is saved on each move step, so the stored order follows the drag while it
        // happens.
        SharedPreferensessClass.getInstance(context).setLeaguesOrders(leagues_arraylist);
    }

    /**
     * A swipe dismissal does nothing, so items are never removed through this adapter.
     */
    @Override
    public void onItemDismiss(int position) {

    }
    /**
     * The holder's own onClick is empty; row taps are handled by the listener set in
     * onBindViewHolder.
     */
    public class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imgview;
        private TextView txtviewName;

        OrderHolder(View itemView) {
            super(itemView);
            imgview=  itemView.findViewById(R.id.imgview);
            txtviewName=  itemView.findViewById(R.id.txtview_league);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
