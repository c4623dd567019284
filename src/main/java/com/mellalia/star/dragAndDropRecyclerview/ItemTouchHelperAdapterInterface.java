/*
 * Methods an adapter implements so the touch helper can report row moves and dismissals.
 */
package com.mellalia.star.dragAndDropRecyclerview;

public interface ItemTouchHelperAdapterInterface {

    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
