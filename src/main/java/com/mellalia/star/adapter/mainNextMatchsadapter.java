package com.mellalia.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.model.matchObject;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;

import java.util.ArrayList;

/**
 * Upcoming matches: each row shows the kick-off time.
 */
public class mainNextMatchsadapter extends MatchRowsAdapter {

    public mainNextMatchsadapter(Context context, ArrayList<matchObject> matches_arraylist, Activity activity, boolean displayAds, boolean hasStanding, boolean hasPlayers, String dep_id) {
        super(context, matches_arraylist, activity, displayAds, hasStanding, hasPlayers, dep_id);
    }

    @Override
    int rowLayout() {
        return R.layout.row_next_match;
    }

    @Override
    void bindRow(View row, matchObject match) {
        String hr = match.getLive_h();
        // A missing or non-numeric hour leaves the time empty instead of failing the row.
        try {
            if (Integer.parseInt(hr) < 10)
                hr = "0" + hr;

            // The kick-off time with the stored time-zone offset, built as MatchProfileActivity does.
            ((TextView) row.findViewById(R.id.txvTimeRowMain)).setText(Methods.increaseTimeArabicPM(hr + ":" + match.getLive_m() + " " + match.getLive_pam().replace(" ", ""),
                    (int) SharedPreferensessClass.getInstance(context).getTimeZone()));
        } catch (Exception ex) {
            ((TextView) row.findViewById(R.id.txvTimeRowMain)).setText("");
        }
    }
}
