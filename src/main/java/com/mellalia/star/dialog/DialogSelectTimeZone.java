/*
 * Offers two time zone offsets, given in milliseconds, as buttons labelled through
 * Methods.setCurrentTimeZone with the whole hours. Picking the first offset stores only that
 * offset in SharedPreferensessClass. Picking the second also stores the name "ip". A third button
 * opens SettingActivity with an extra_select_time_zone extra. Every button closes the dialog.
 */
package com.mellalia.star.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mellalia.star.R;
import com.mellalia.star.activity.SettingActivity;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;

@SuppressLint("ValidFragment")
public class DialogSelectTimeZone extends DialogFragment {


    /**
     * Offsets in milliseconds; when the framework recreates the dialog through the no-argument
     * constructor they come back from the arguments.
     */
    int firstTime , seconeTime ;

    private Button btnFirst, btnSecond, btnOther;


    @SuppressLint("ValidFragment")
    public DialogSelectTimeZone( int firstTime ,int seconeTime) {

        this.firstTime = firstTime ;
        this.seconeTime = seconeTime ;
        // Both offsets are kept in one int array under the key times, which onCreate reads back by
        // index 0 and 1.
        Bundle arguments = new Bundle();
        arguments.putIntArray("times", new int[]{firstTime, seconeTime});
        setArguments(arguments);

    }

    public DialogSelectTimeZone()
    {

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the no-argument constructor was used without arguments.
        // Both offsets then stay 0, and the buttons read as a zero offset.
        if (getArguments() != null) {
            firstTime = getArguments().getIntArray("times")[0];
            seconeTime = getArguments().getIntArray("times")[1];
        }

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_time_zone, container,
                false);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        btnFirst = view.findViewById(R.id.btnOne);
        btnSecond = view.findViewById(R.id.btnTwo);
        btnOther = view.findViewById(R.id.btnOther);


        // offsets are in milliseconds, shown as hours
        btnFirst.setText(Methods.setCurrentTimeZone(firstTime / 60 / 60 / 1000));
        // Integer division truncates toward zero. For example, 10,800,000 ms gives 3 and
        // -18,000,000 ms gives -5, but 19,800,000 ms, five and a half hours, gives 5, so a
        // half-hour part is dropped from the label.
        btnSecond.setText(Methods.setCurrentTimeZone(seconeTime / 60 / 60 / 1000));

        btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the second button, this one leaves the stored time zone name unchanged.
                SharedPreferensessClass.getInstance(getActivity()).setTimeZone(firstTime);

                dismiss();
            }
        });


        btnSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferensessClass.getInstance(getActivity()).setTimeZone(seconeTime);
                SharedPreferensessClass.getInstance(getActivity()).setTimeZoneName("ip");

                dismiss();
            }
        });



        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("OPENSETTINGNOW12");

                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // The new-task flag is added before startActivity, and the extra carries an empty
                // string under the key extra_select_time_zone.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_select_time_zone","");

                startActivity(intent);


                dismiss();
            }
        });


        return view;
    }


}
