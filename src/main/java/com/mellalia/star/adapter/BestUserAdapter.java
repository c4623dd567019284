/*
 * Shows users in the order the list already has. onCreateViewHolder inflates row_best_user with
 * the adapter's context, and onBindViewHolder fills one holder from the user at that position. The
 * list is kept by reference, so later changes to it show only after the owner notifies the
 * adapter.
 */
package com.mellalia.star.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.model.UserObject;

import java.util.List;

/**
 * Rows of BestUserActivity: rank (the row's place in the list the backend orders), user name and
 * points.
 */
public class BestUserAdapter extends RecyclerView.Adapter<BestUserAdapter.OrderHolder> {
    Context context;
    List<UserObject> users;

    public BestUserAdapter(Context context, List<UserObject> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_best_user, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        UserObject user = users.get(position);
        // The empty-string concatenation turns the int into text, since setText(int) would read it
        // as a string resource id; position 0 shows "1".
        holder.txvRankBestUser.setText("" + (position + 1));
        holder.txvNameBestUser.setText(user.getUsername());
        holder.txvPointsBestUser.setText(user.getPoints());
    }

    @Override
    public int getItemCount() {
        // One row per user, with no header or ad rows.
        return users.size();
    }

    public class OrderHolder extends RecyclerView.ViewHolder {
        TextView txvRankBestUser, txvNameBestUser, txvPointsBestUser;

        OrderHolder(View view) {
            super(view);
            txvRankBestUser = view.findViewById(R.id.txvRankBestUser);
            txvNameBestUser = view.findViewById(R.id.txvNameBestUser);
            txvPointsBestUser = view.findViewById(R.id.txvPointsBestUser);
        }
    }
}
