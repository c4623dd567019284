/*
 * Shows the dialog_team_fav layout in an untitled dialog with a transparent window background.
 * Tapping the close button, or anywhere on the layout's root view, dismisses it.
 */
package com.mellalia.star.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.mellalia.star.R;

public class DialogFavourite extends DialogFragment {


    public DialogFavourite() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_team_fav, container,
                false);


        // Any exception during setup is swallowed and the view is still returned, possibly without
        // its click handlers.
        try {

            ImageButton mCloseButton = view.findViewById(R.id.buttonClose);

            // The transparent window background lets only the layout's own shape show, without the
            // dialog frame behind it.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mCloseButton.setOnClickListener(v -> dismiss());

            view.setOnClickListener(v -> {

                try
                {
                    dismiss();

                }catch (Exception e)
                {

                }
            });

        } catch (Exception e) {

        }



        return view;

    }
}
