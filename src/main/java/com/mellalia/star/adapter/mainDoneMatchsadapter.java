/*
 * Supplies the finished-match layout and its score text to MatchRowsAdapter, which handles ads,
 * logos, names and clicks.
 */
package com.mellalia.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.model.matchObject;

import java.util.ArrayList;

/**
 * Finished matches: each row shows the score.
 */
public class mainDoneMatchsadapter extends MatchRowsAdapter {

    public mainDoneMatchsadapter(Context context, ArrayList<matchObject> matches_arraylist, Activity activity, boolean displayAds, boolean hasStanding, boolean hasPlayers, String dep_id) {
        super(context, matches_arraylist, activity, displayAds, hasStanding, hasPlayers, dep_id);
    }

    @Override
    int rowLayout() {
        return R.layout.row_done_match;
    }

    @Override
    void bindRow(View row, matchObject match) {
        // Looked up on every bind, since the base holder keeps only the team views.
        TextView goals1 = row.findViewById(R.id.txvGoalsTeam1RowMain);
        TextView goals2 = row.findViewById(R.id.txvGoalsTeam2RowMain);
        // The plain scores are always written first; the penalty branch below then overwrites both
        // when it applies.
        goals1.setText(match.getLive_re1() + "");
        goals2.setText(match.getLive_re2() + "");
        // Penalties as mainCurrentMatchsadapter shows them: level score and a penalty value
        // other than "0" gives "1(4)" and "(3)1".
        if (match.getLive_re1().equals(match.getLive_re2()) &&
                (!match.getLive_pe1().equals("0") || !match.getLive_pe2().equals("0"))) {
            goals1.setText(match.getLive_re1() + "(" + match.getLive_pe1() + ")");
            goals2.setText("(" + match.getLive_pe2() + ")" + match.getLive_re2());
        }
    }
}
