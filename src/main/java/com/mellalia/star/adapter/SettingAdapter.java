/*
 * Lists time zones as selectable rows and highlights the one whose title matches the zone name
 * saved in SharedPreferensessClass. Tapping a row highlights it at once, asks the adapter to
 * rebind the previously selected row, saves the new offset and name, and tells SettingActivity to
 * refresh. While the animation flag is on, bound rows slide in from the side, and the first tap
 * turns that off.
 */
package com.mellalia.star.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.SettingActivity;
import com.mellalia.star.model.SettingTimeModel;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.OrderHolder> {
    /**
     * Minus twelve hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000, negated. milli30 is
     * thirty minutes, 1,800,000.
     */
    long milli = (long) -12 * 60 * 60 * 1000;
    long milli30 = (long) 30 * 60 * 1000;
    Context context;

    /**
     * Offset in milliseconds of the row last bound or tapped, parsed from the model's value
     * string.
     */
    long current_time;

    /**
     * Position of the highlighted row, recorded on bind and on tap so the next tap knows which row
     * to redraw.
     */
    int currentSelected;
    boolean animation;
    /**
     * Position of the last animated row. It starts below every index, so row 0 slides right to
     * left.
     */
    int lastPosition=-1;

    private List<SettingTimeModel> settingTimeModelList;

    public SettingAdapter(Context context, List<SettingTimeModel> settingTimeModelList,boolean animation) {
        this.settingTimeModelList = new ArrayList<>();
        this.context = context;
        this.settingTimeModelList = settingTimeModelList;
        this.animation= animation;
    }

    @NonNull
    @Override
    public SettingAdapter.OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.time_zone_item_recycle, parent, false);

        return new SettingAdapter.OrderHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingAdapter.OrderHolder holder,int position) {

        SettingTimeModel timeModel = settingTimeModelList.get(position);

     // The match is by exact title, so two rows with the same title would both highlight, and a
     // null title throws.
     if (timeModel.getTitle().equals(SharedPreferensessClass.getInstance(context).getTimeZoneName())) {
        holder.itemView.setBackgroundResource(R.drawable.selected_item_background);
        holder.settingContainer.setBackgroundResource(R.drawable.selected_item_background);
         holder.textView_name.setTextColor(Color.WHITE);
         holder.textView_time.setTextColor(Color.WHITE);
         currentSelected =position;

        } else {
       // Unselected rows reset both text colours and get alternating backgrounds, so a recycled
       // highlighted row loses its highlight.
       holder.textView_name.setTextColor(context.getResources().getColor(R.color.time_zone_row_title_text));
         holder.textView_time.setTextColor(context.getResources().getColor(R.color.colorPrimary));
         // A recycled row may have been the selected one, so its container's highlight goes too.
         holder.settingContainer.setBackgroundResource(0);

       // Rows 0, 2 and 4 get the even background; rows 1, 3 and 5 get the odd one.
       if (position % 2==0){

           holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.even_list_items));
       }else {
           holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.odd_list_items));
       }


        }

        // The value must parse as a long or binding throws. Dividing by 60, 60 and 1000 turns
        // milliseconds into whole hours, so 10,800,000 gives 3 and 19,800,000 gives 5.
        current_time = Long.parseLong(timeModel.getValue());
        holder.textView_name.setText(timeModel.getTitle());
        holder.textView_time.setText(Methods.setCurrentTimeZone((current_time/60)/60/1000));

        holder.itemView.setOnClickListener(v -> {

            holder.itemView.setBackgroundResource(R.drawable.selected_item_background);
            holder.settingContainer.setBackgroundResource(R.drawable.selected_item_background);
            holder.textView_name.setTextColor(Color.WHITE);
            holder.textView_time.setTextColor(Color.WHITE);
            // notifyItemChanged only schedules a rebind. That rebind runs after this handler has
            // stored the new name, so the old row then fails the title match and is drawn
            // unselected.
            notifyItemChanged(currentSelected);
            currentSelected =position;
            System.out.println("TIME SELECTED: "+current_time);
            current_time=Long.parseLong(timeModel.getValue());
            SharedPreferensessClass.getInstance(context).setTimeZone(current_time);
            SharedPreferensessClass.getInstance(context).setTimeZoneName(timeModel.getTitle());

            // Turning the flag off keeps the rebinds this tap causes from replaying the slide.
            animation=false;
            ((SettingActivity) context).setCurrentTimeZone();

        });

        if (animation) {
            // A row with a higher position than the last animated one, as when scrolling down,
            // slides right to left; otherwise it slides left to right.
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ?
                    R.anim.right_to_left : R.anim.left_to_right);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(SettingAdapter.OrderHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            holder.itemView.clearAnimation();
        }catch (Exception e){
        }
    }

    @Override
    public int getItemCount() {
        return settingTimeModelList.size();
    }


    /**
     * Caches the time and name texts and the container whose background marks the selection.
     */
    public class OrderHolder extends RecyclerView.ViewHolder {

        LinearLayout cont;
        private TextView textView_time,textView_name;
        private ConstraintLayout settingContainer;

        OrderHolder(View view) {
            super(view);
            textView_time = view.findViewById(R.id.textView_time);
            textView_name = view.findViewById(R.id.textView_time_name);
            settingContainer= view.findViewById(R.id.setting_container);
            cont = view.findViewById(R.id.cont);
        }


    }
}
