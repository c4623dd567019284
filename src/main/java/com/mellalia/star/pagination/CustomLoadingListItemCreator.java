/*
 * Supplies the row the paginated RecyclerView shows while more items load, by inflating
 * loading_item into a bare holder.
 */
package com.mellalia.star.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mellalia.star.R;
import com.paginate.recycler.LoadingListItemCreator;

public class CustomLoadingListItemCreator implements LoadingListItemCreator {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item, parent, false);
        return new VH(view);
    }

    /**
     * Left empty because the loading row is static and has no per-position data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


    }

    /**
     * Exists only to wrap the inflated loading view.
     */
    class VH extends RecyclerView.ViewHolder{

        public VH(View itemView) {
            super(itemView);
        }
    }
}
