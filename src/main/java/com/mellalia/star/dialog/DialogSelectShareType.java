/*
 * Lets the user choose how to share. The three buttons report bytes 1, 2 and 3 to the
 * ShareTypeInterface given to the constructor and then close the dialog. The fourth button only
 * closes it. The callback lives in a field and is not put in the arguments.
 */
package com.mellalia.star.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mellalia.star.R;
import com.mellalia.star.utility.ShareTypeInterface;

@SuppressLint("ValidFragment")
public class DialogSelectShareType extends DialogFragment {


    /**
     * Set only by the argument constructor, so it is null in an instance built through the
     * no-argument constructor.
     */
    ShareTypeInterface shareTypeInterface;

    private Button btnFirst, btnSecond, btnThird, btnOther;


    @SuppressLint("ValidFragment")
    public DialogSelectShareType(ShareTypeInterface shareTypeInterface) {

        this.shareTypeInterface = shareTypeInterface;

    }

    /**
     * Used when the framework recreates the dialog, e.g. after a rotation: shareTypeInterface then
     * stays null, as the screen it reported to is gone, so the dialog closes and the user shares
     * again from the new screen.
     */
    public DialogSelectShareType()
    {

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before any click handler, and those handlers call shareTypeInterface
        // without testing it for null.
        if (shareTypeInterface == null) dismiss();

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_share_type, container,
                false);

        // Clears the window background so that only the layout's own shape is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        btnFirst = view.findViewById(R.id.btnOne);
        btnSecond = view.findViewById(R.id.btnTwo);
        btnOther = view.findViewById(R.id.btnOther);
        btnThird = view.findViewById(R.id.btnThree);


        btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice is reported before the dialog closes, so the caller receives it while
                // the dialog is still attached.
                shareTypeInterface.select((byte)1);

                dismiss();
            }
        });


        btnSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareTypeInterface.select((byte)2);

                dismiss();
            }
        });

        btnThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only this handler is wrapped in a try. If select throws, the exception is
                // ignored and dismiss is skipped, so the dialog stays open.
                try {
                    shareTypeInterface.select((byte)3);

                    dismiss();
                }catch (Exception e)
                {

                }
            }
        });


        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the dialog without calling the callback, so the caller never hears of
                // this choice.
                dismiss();
            }
        });


        return view;
    }



}
