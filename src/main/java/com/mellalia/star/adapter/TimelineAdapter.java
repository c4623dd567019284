/*
 * Turns each timeline item's type into its own row layout. getItemViewType returns the item's
 * type, and onCreateViewHolder picks the layout for it. Only EventHolder and NoteHolder carry
 * data; the RowHolder rows are fixed layouts that binding leaves alone. For an event row, team 2
 * text goes on the right and every other team value goes on the left.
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
import com.mellalia.star.model.TimelineObject;

import java.util.ArrayList;

/**
 * A match's timeline. The view type is the row's type: 1 an event on its team's side, 2 a note
 * on the match, 3 the separator before a note, 4 a blank spacer, 8 / 6 / 7 the end of the first
 * half, the break and the second half.
 */
public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<TimelineObject> timeline_arraylist;
    Context context;

    public TimelineAdapter(Context context, ArrayList<TimelineObject> timeline_arraylist) {
        this.context = context;
        this.timeline_arraylist = timeline_arraylist;
    }

    @Override
    public int getItemViewType(int position) {
        // No mapping step: the stored type is the view type, so RecyclerView recycles rows only
        // between items of the same type.
        return timeline_arraylist.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new EventHolder(inflater.inflate(R.layout.row_timeline_event, parent, false));
            case 2:
                return new NoteHolder(inflater.inflate(R.layout.row_timeline_note, parent, false));
            case 3:
                return new RowHolder(inflater.inflate(R.layout.row_timeline_separator, parent, false));
            case 8:
                return new RowHolder(inflater.inflate(R.layout.row_timeline_half_end, parent, false));
            case 6:
                return new RowHolder(inflater.inflate(R.layout.row_timeline_half_time, parent, false));
            case 7:
                return new RowHolder(inflater.inflate(R.layout.row_timeline_second_half, parent, false));
            // Type 4, and any type not listed above, gets the blank spacer.
            default:
                return new RowHolder(inflater.inflate(R.layout.row_timeline_space, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimelineObject item = timeline_arraylist.get(position);
        if (holder instanceof EventHolder) {
            EventHolder eventHolder = (EventHolder) holder;
            // The minute gets a trailing apostrophe, so 45 shows as "45'".
            eventHolder.txvTimelineTime.setText(item.getTime() + "'");
            // Both sides are written on every bind, so a recycled event row never keeps the other
            // team's text. For example, team 2 gives an empty left side and the text on the right.
            // Team 1, or an unset 0, puts the text on the left.
            eventHolder.txvTimelineTeam1.setText(item.getTeam() == 2 ? "" : item.getText());
            eventHolder.txvTimelineTeam2.setText(item.getTeam() == 2 ? item.getText() : "");
        } else if (holder instanceof NoteHolder) {
            NoteHolder noteHolder = (NoteHolder) holder;
            noteHolder.txvTimelineNoteTime.setText(item.getTime() + "'");
            noteHolder.txvTimelineNote.setText(item.getText());
        }
    }

    @Override
    public int getItemCount() {
        return timeline_arraylist.size();
    }

    public class EventHolder extends RecyclerView.ViewHolder {
        private TextView txvTimelineTeam1, txvTimelineTime, txvTimelineTeam2;

        EventHolder(View view) {
            super(view);
            txvTimelineTeam1 = view.findViewById(R.id.txvTimelineTeam1);
            txvTimelineTime = view.findViewById(R.id.txvTimelineTime);
            txvTimelineTeam2 = view.findViewById(R.id.txvTimelineTeam2);
        }
    }

    public class NoteHolder extends RecyclerView.ViewHolder {
        private TextView txvTimelineNoteTime, txvTimelineNote;

        NoteHolder(View view) {
            super(view);
            txvTimelineNoteTime = view.findViewById(R.id.txvTimelineNoteTime);
            txvTimelineNote = view.findViewById(R.id.txvTimelineNote);
        }
    }

    /**
     * Used for separators, half-time markers and spacers, which show nothing from the item.
     */
    public class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }
}
