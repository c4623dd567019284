/*
 * Touch-helper callback that lets a list's rows be long-pressed and dragged up or down. Each step
 * of a drag is passed on to an ItemTouchHelperAdapterInterface adapter, which must reorder its own
 * data.
 */
package com.mellalia.star.dragAndDropRecyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapterInterface mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapterInterface adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        final int dragFlags = ItemTouchHelper.UP|ItemTouchHelper.DOWN;
        // Start and end swipes are declared, but isItemViewSwipeEnabled returns false, so a user's
        // swipe gesture never starts a swipe.
        final int swipeFlags = ItemTouchHelper.START|ItemTouchHelper.END;
        return  makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Called for each row crossed during a drag. Returning true tells the helper the move
        // happened, so the adapter must already have moved the item.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return  true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
