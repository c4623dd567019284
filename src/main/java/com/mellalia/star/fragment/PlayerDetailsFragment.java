/*
 * Shows one player's statistics (cards, own goals, penalties scored and missed, goals) and an
 * optional note, with a spinner that switches between the player's own record and each entry of
 * its other_info list. onCreate stores the constructor's model as JSON in the fragment arguments
 * and reads it back from there, so a recreated fragment gets the same data. onCreateView builds
 * the spinner list and preselects the entry matching the default dep id. Every selection goes
 * through setData, which fades the six counters out and back in and swaps their text at the
 * midpoint.
 */
package com.mellalia.star.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellalia.star.R;
import com.mellalia.star.model.SortPlayersModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PlayerDetailsFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance; the model constructor resets it to false.
     */
    static Boolean isDataLoaded = false;
    Boolean visibleNow = false;
    List<SortPlayersModel> sortPlayersModelList = new ArrayList<>();
    /**
     * Holds the constructor's argument until onCreate, then the copy decoded from the arguments'
     * JSON.
     */
    SortPlayersModel sortPlayersModel;
    private TextView txvRedCard, txvYellowCard, txvOwnGoal, txvPenaltySuccess, txvPenaltyFaild, txvGoal;
    private TextView txvNote;
    private Spinner spinner;

    /**
     * A fragment recreated by the system comes through this constructor with sortPlayersModel
     * unset, so it depends on the arguments saved by onCreate.
     */
    public PlayerDetailsFragment() {

    }

    /**
     * This is the only constructor that sets sortPlayersModel; onCreate keeps it in the arguments
     * for a fragment recreated through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public PlayerDetailsFragment(SortPlayersModel sortPlayersModel) {
        isDataLoaded = false;
        this.sortPlayersModel = sortPlayersModel;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are written only once. When they already exist, as after recreation, the
        // stored JSON is kept and the field, which is null at that point, is not serialized over
        // it.
        if (getArguments() == null) {
            setArguments(new Bundle());
            getArguments().putString("sortPlayersModel", new Gson().toJson(sortPlayersModel));
        }
        // This runs even on first creation, so from here on the field holds the decoded copy
        // rather than the constructor's object.
        sortPlayersModel = new Gson().fromJson(getArguments().getString("sortPlayersModel"), SortPlayersModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        System.out.println(":TESSSSST::ONCREATEVIEWWWWWWW");
        View view = inflater.inflate(R.layout.fragment_player_details, container, false);
        txvRedCard = view.findViewById(R.id.txv_red_card);
        txvYellowCard = view.findViewById(R.id.txv_yellow_card);
        txvOwnGoal = view.findViewById(R.id.txv_own_goal);
        txvPenaltySuccess = view.findViewById(R.id.txv_penalty_success);
        txvPenaltyFaild = view.findViewById(R.id.txv_penalty_faild);
        txvGoal = view.findViewById(R.id.txv_goal);
        txvNote = view.findViewById(R.id.txv_note);
        spinner = view.findViewById(R.id.spinner);


        System.out.println("getPlayer_dep_notes: " + sortPlayersModel.getPlayer_dep_notes());
        // The note is shown only when it is non-null and non-empty; otherwise the view is GONE and
        // takes no space.
        if (sortPlayersModel.getPlayer_dep_notes() != null && !sortPlayersModel.getPlayer_dep_notes().equals("")) {
            txvNote.setText(sortPlayersModel.getPlayer_dep_notes());
            txvNote.setVisibility(View.VISIBLE);
        } else {
            txvNote.setVisibility(View.GONE);
        }

        // Spinner positions index into this list: the player's own model is at 0, then the
        // other_info entries in their given order. A recreated view starts the list afresh.
        sortPlayersModelList.clear();
        sortPlayersModelList.add(sortPlayersModel);
        if (sortPlayersModel.getOther_info() != null && sortPlayersModel.getOther_info().size() > 0) {
            sortPlayersModelList.addAll(sortPlayersModel.getOther_info());
        }
        System.out.println("SORTPLAYERLISTSIZE: " + sortPlayersModelList.size());


        // ArrayAdapter fills its row layout with each model's toString(), so the spinner labels
        // depend on that method.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.item_spinner_clubs, sortPlayersModelList);
        arrayAdapter.setDropDownViewResource(R.layout.item_spinner_clubs);
        spinner.setAdapter(arrayAdapter);
        // Selecting an item, including the spinner's initial selection, is the only path from
        // onCreateView to setData.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setData(sortPlayersModelList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the first entry whose dep id equals the player's default dep id, and with no
        // match the spinner stays at position 0, the player's own model. Example: own dep 3,
        // other_info deps 5 and 7, default 7, so the loop stops at i = 2.
        for (int i = 0; i < sortPlayersModelList.size(); i++) {
            System.out.println("SORTPLAYERLISTNAMEDEP: " + sortPlayersModelList.get(i).getDep_name());
            if (sortPlayersModel.getDefault_dep_id() == sortPlayersModelList.get(i).getDep_id()) {
                spinner.setSelection(i);
                break;
            }

        }
        return view;

    }


    /**
     * A fresh view still has empty counter text, so the first call writes the values at once and
     * the animation only blinks them. Later calls leave the old numbers up and swap in the new
     * ones from onAnimationRepeat.
     */
    private void setData(final SortPlayersModel sortPlayersModel) {
        final boolean firstTime =txvRedCard.getText().equals("");
        if(firstTime){
            setText(sortPlayersModel);
        }
        // Alpha 1 to 0 over 200 ms, repeated once in reverse: 200 ms fading out and 200 ms fading
        // back, 400 ms in all, with onAnimationRepeat at the fully faded point.
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if(!firstTime) {
                    setText(sortPlayersModel);
                }

            }
        });


        // The same Animation object, with its one listener, is started on all six counters.
        txvRedCard.startAnimation(animation);
        txvYellowCard.startAnimation(animation);
        txvOwnGoal.startAnimation(animation);
        txvPenaltySuccess.startAnimation(animation);
        txvPenaltyFaild.startAnimation(animation);
        txvGoal.startAnimation(animation);

    }

    /**
     * Each field has its own try, so a getter that throws leaves only its own counter unchanged.
     */
    private void setText(SortPlayersModel sortPlayersModel){
        try {
            // Appending "" turns the value into a String, so setText shows it as text.
            txvRedCard.setText(sortPlayersModel.getRed_cards() + "");
        } catch (Exception e) {

        }

        try {
            txvYellowCard.setText(sortPlayersModel.getYellow_cards() + "");
        } catch (Exception e) {

        }
        try {
            txvOwnGoal.setText(sortPlayersModel.getGoals_against() + "");
        } catch (Exception e) {

        }
        try {
            txvPenaltySuccess.setText(sortPlayersModel.getScored_penalty() + "");
        } catch (Exception e) {

        }
        try {
            txvPenaltyFaild.setText(sortPlayersModel.getMissed_penalty() + "");
        } catch (Exception e) {

        }
        try {
            txvGoal.setText(sortPlayersModel.getGoals() + "");
        } catch (Exception e) {
        }
    }


}
