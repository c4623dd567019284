/*
 * Lists notification texts and opens the item each one points at. The sign of live_id picks the
 * target: a positive value opens MatchProfileActivity with that live_id, a negative value opens
 * NewDetailActivity with the news id made positive, and zero does nothing. Every bind plays an
 * entry animation whose direction depends on the last position bound. Click errors are swallowed.
 */
package com.mellalia.star.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.MatchProfileActivity;
import com.mellalia.star.activity.NewDetailActivity;
import com.mellalia.star.model.notificationObject;

import java.util.List;

public class notificationadapter
        extends RecyclerView.Adapter<notificationadapter.OrderHolder> {

    Context context;
    List<notificationObject> notifications_arraylist;
    /**
     * Starts at -1 so the first row bound counts as scrolling down.
     */
    private int lastPosition = -1;


    public notificationadapter(Context context,
                                     List<notificationObject> notifications_arraylist) {
        this.context = context;
        this.notifications_arraylist = notifications_arraylist;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_notification,parent,false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {

        holder.notificationName.setText(notifications_arraylist.get(position).getNotification_text());
        // The animation is always played here, with no flag. Position 4 after lastPosition 2
        // slides up_from_bottom; position 1 after 4 slides down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom
                : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
        holder.itemView.setOnClickListener((View v) -> {
            try {
                System.out.println("IDDDDDDDDDDDDD:: " + notifications_arraylist.get(holder.getAdapterPosition()).getLive_id());
                // Each lookup uses the click-time adapter position. For example, 42 opens match
                // 42, -17 opens news 17, and 0 starts nothing.
                if(notifications_arraylist.get(holder.getAdapterPosition()).getLive_id() > 0)
                {
                    Intent intent = new Intent(context, MatchProfileActivity.class);
                    intent.putExtra("live_id", notifications_arraylist.get(holder.getAdapterPosition()).getLive_id());
                    // The intent is started from a plain Context that may not be an Activity,
                    // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                }
                else if(notifications_arraylist.get(holder.getAdapterPosition()).getLive_id() < 0)
                {
                    Intent intent = new Intent(context, NewDetailActivity.class);
                    // Multiplying by -1 turns the negative id back into the positive news id, so
                    // -17 becomes 17.
                    intent.putExtra("news_id", notifications_arraylist.get(holder.getAdapterPosition()).getLive_id() * -1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                }

            } catch (Exception ex) {

            }
        });

    }

    @Override
    public void onViewDetachedFromWindow(OrderHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // Stops a running entry animation when the row scrolls away, so the recycled view does
            // not replay it mid-way.
            holder.itemView.clearAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return notifications_arraylist.size();
    }

    public class OrderHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        private TextView notificationName;

        OrderHolder(View view){
            super(view);
            notificationName = view.findViewById(R.id.notificationName);
        }
        @Override
        public void onClick(View view) {

        }
    }
}
