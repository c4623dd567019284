/*
 * Shows recent search strings. Each row has a delete control and a tap action, and the host
 * activity must be a SearchActivity. Deleting removes the string from the shared list, redraws the
 * whole list and calls the activity's updateLastSearch. Tapping puts the string into the
 * activity's search field.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.SearchActivity;

import java.util.List;

public class SearchLastAdapter extends RecyclerView.Adapter<SearchLastAdapter.OrderHolder> {
    Context context;
    /**
     * Held by reference, so deletions made here also change the caller's list.
     */
    List<String> searches_arraylist ;
    Activity activity;




    public SearchLastAdapter(Context mCtx, List<String> searches_arraylist,  Activity activity) {
        this.context = mCtx;
        this.searches_arraylist = searches_arraylist;
        this.activity = activity;
    }



    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.rec_last_search, parent, false);

        return new OrderHolder(v);


    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
holder.txvName.setText(searches_arraylist.get(position));

       // Both the frame and the icon inside it run the same delete steps, so a tap on either one
       // removes the row.
       holder.frame_delete.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // remove gets the string itself, so it removes the first equal entry: in ["a", "b",
               // "a"], deleting the third row removes the first "a". notifyDataSetChanged then
               // rebinds every row, because the positions shift.
               searches_arraylist.remove(searches_arraylist.get(position));
               notifyDataSetChanged();
               ((SearchActivity)activity).updateLastSearch();
           }
       });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searches_arraylist.remove(searches_arraylist.get(position));
                notifyDataSetChanged();
                ((SearchActivity)activity).updateLastSearch();
            }
        });
        // Tapping a row only fills the activity's search field; the list is not changed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchActivity)activity).edtSearch.setText(searches_arraylist.get(position));
            }
        });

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
        // Prints the size each time RecyclerView asks for the count.
        System.out.println("THESIZEIS: "+searches_arraylist.size());
        return searches_arraylist.size();
    }



    public class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txvName;
        private ImageView delete;
        private FrameLayout frame_delete;

        OrderHolder(View itemView) {
            super(itemView);
            txvName=  itemView.findViewById(R.id.txv_name);
            delete= itemView.findViewById(R.id.delete);
            frame_delete= itemView.findViewById(R.id.frame_delete);

        }

        @Override
        public void onClick(View v) {

        }
    }


}
