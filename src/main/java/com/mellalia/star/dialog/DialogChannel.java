/*
 * Shows one channel's details in an untitled dialog. When the view is built, it signs in through
 * Methods.signIn, and the token goes to getData. getData sets the server base URL through
 * Common.setUrl and, if that succeeds, asks the API for the channel with channelId. A good answer
 * fills the text views from the first returned item and that item's first frequency. It also
 * highlights the matching satellite label and shows a live button that opens
 * VideoFullScreenActivity. A shimmer placeholder runs until then; a bad answer or a network
 * failure shows a toast and closes the dialog instead.
 */
package com.mellalia.star.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellalia.star.R;
import com.mellalia.star.activity.VideoFullScreenActivity;
import com.mellalia.star.model.ChannelModel;
import com.mellalia.star.network.Common;
import com.mellalia.star.network.ResultModelChannel;
import com.mellalia.star.utility.Methods;
import com.mellalia.star.utility.SharedPreferensessClass;
import com.mellalia.star.utility.getTokenInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogChannel extends DialogFragment {

    /**
     * Filled by the argument constructor and restored from the channel_id argument in onCreate. It
     * stays 0 when the fragment has no arguments.
     */
    private int channelId;

    ImageView imgviewLogo;
    TextView txvName, txvDegree, txvFreq, txvAttra, txvDetails, txvEncode, txvError, txvEncription, txvMoon, txvMoonArab, txvMoonSohail, txvMoonNile;

    Button btnLive ;

    ShimmerFrameLayout shimmerViewContainer;

    LinearLayout linearData ;


    /**
     * Used when the framework recreates the fragment; channelId then comes back from the
     * arguments.
     */
    public DialogChannel()
    {

    }

    /**
     * The id goes both into the field and into the arguments bundle, so a recreated instance gets
     * it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public DialogChannel(int channelId) {

        this.channelId = channelId;
        Bundle arguments = new Bundle();
        arguments.putInt("channel_id", channelId);
        setArguments(arguments);

    }


    @Override
    public void onResume() {
        super.onResume();
        // shimmerViewContainer is assigned in onCreateView, which the fragment lifecycle runs
        // before onResume, so the field is set by the time this line runs.
        shimmerViewContainer.startShimmer();
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmerViewContainer.stopShimmer();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) channelId = getArguments().getInt("channel_id");
        // A theme of 0 lets the framework choose the default theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_channels, container, false);

        imgviewLogo = view.findViewById(R.id.dialog_logo);

        txvName = view.findViewById(R.id.dialog_name);
        txvDetails = view.findViewById(R.id.dialog_details);
        txvMoon = view.findViewById(R.id.dialog_moon);
        txvDegree = view.findViewById(R.id.degree);
        txvFreq = view.findViewById(R.id.freq);
        txvAttra = view.findViewById(R.id.dialog_efaa);
        txvEncode = view.findViewById(R.id.dialog_encode);
        txvError = view.findViewById(R.id.dialog_error);
        txvEncription = view.findViewById(R.id.dialog_encription);
        btnLive = view.findViewById(R.id.buttonLive);

        txvMoonArab = view.findViewById(R.id.txvMoonArab);
        txvMoonSohail = view.findViewById(R.id.txvMoonSohail);
        txvMoonNile = view.findViewById(R.id.txvMoonNile);


        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);

        linearData = view.findViewById(R.id.linear_data);

        // The token arrives in finish and is passed to getData. faild does nothing, so on a failed
        // sign-in the dialog keeps showing the shimmer placeholder.
        Methods.signIn(new getTokenInterface() {
            @Override
            public void finish(String token) {

                getData(token);

            }

            @Override
            public void faild(String message) {

            }
        }
                ,getActivity(),null,null,false,true);


        return view;
    }


    private void getData(final String token) {

        Common.setUrl(getActivity(), SharedPreferensessClass.getInstance(getActivity()).getLink(), result -> {

            // When the URL cannot be set, no request is made and the placeholder stays on screen.
            if (result == true) {

                Common.api_interface api_interface = Common.retrofit.create(Common.api_interface.class);
                // Only the token and channelId come from this dialog; the 1 is passed to the API
                // as it stands.
                Call<ResultModelChannel> call = api_interface.getChannelData(token , 1, channelId);
                call.enqueue(new Callback<ResultModelChannel>() {
                    @Override
                    public void onResponse(Call<ResultModelChannel> call, Response<ResultModelChannel> response) {


                        // A null body, an empty items list, an empty frequencies list, or a null
                        // moon value all throw inside this block. Each of them ends in the catch
                        // below, which shows the error toast and closes the dialog.
                        try {

                            // Only the first returned item is shown, and every frequency field
                            // below comes from that item's first frequency.
                            ChannelModel model = response.body().getItems().get(0);

                            Glide.with(getActivity())
                                    .load(model.getImage())
                                    .apply(new RequestOptions().placeholder(R.drawable.logo_brandx).error(R.drawable.logo_brandx))
                                    .into(imgviewLogo);

                            txvName.setText(model.getName());
                            txvDetails.setText(model.getDescription());
                            txvMoon.setText(model.getFrequencies().get(0).getMoon());
                            txvDegree.setText(model.getFrequencies().get(0).getAngle());
                            txvFreq.setText(model.getFrequencies().get(0).getFrequency());
                            txvAttra.setText(model.getFrequencies().get(0).getPolarization());
                            txvEncode.setText(model.getFrequencies().get(0).getCoding());
                            txvError.setText(model.getFrequencies().get(0).getPatch());
                            txvEncription.setText(model.getFrequencies().get(0).getEncryption());


                            // highlight the satellite the channel broadcasts on
                            switch (model.getFrequencies().get(0).getMoon()) {

                                // A moon value that matches none of the three satellite names
                                // leaves all three labels with the backgrounds set by the layout.
                                case "عرب سات" : {txvMoonArab.setBackgroundResource(R.drawable.rounded_green); txvMoonNile.setBackgroundResource(R.drawable.rounded_red_empty); txvMoonSohail.setBackgroundResource(R.drawable.rounded_red_empty); break;}
                                case "نايل سات" : {txvMoonArab.setBackgroundResource(R.drawable.rounded_red_empty); txvMoonNile.setBackgroundResource(R.drawable.rounded_green); txvMoonSohail.setBackgroundResource(R.drawable.rounded_red_empty); break;}
                                case "سهيل سات" : {txvMoonArab.setBackgroundResource(R.drawable.rounded_red_empty); txvMoonNile.setBackgroundResource(R.drawable.rounded_red_empty); txvMoonSohail.setBackgroundResource(R.drawable.rounded_green); break;}


                            }


                            // Both a null link and an empty link hide the button. Otherwise a
                            // click passes this model's link and image to playVideo.
                            if (model.getChannel_link() == null || model.getChannel_link().equals(""))
                            {
                                btnLive.setVisibility(View.GONE);
                            }else
                            {
                                btnLive.setVisibility(View.VISIBLE);

                                btnLive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        playVideo(model.getChannel_link(),model.getImage());
                                    }
                                });


                            }



                            // Only the success path reaches this point: it swaps the placeholder
                            // for the filled data layout.
                            shimmerViewContainer.stopShimmer();
                            shimmerViewContainer.setVisibility(View.GONE);
                            linearData.setVisibility(View.VISIBLE);





                        } catch (Exception e) {
                            System.out.println("EEEEEEEEEEEEE: "+e.getMessage());

                            // The toast and the dismiss sit in separate tries, so a failure while
                            // showing the toast does not keep the dialog from closing.
                            try
                            {
                                Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();

                            }catch (Exception e1)
                            {

                            }

                            try {



                                // Any exception from dismiss, for example if the fragment state
                                // was already saved, is ignored.
                                dismiss();

                            }catch (Exception e1)
                            {

                            }
                        }


                    }

                    // A network failure is logged, shown and closes the dialog, as a bad answer does.
                    @Override
                    public void onFailure(Call<ResultModelChannel> call, Throwable t) {

                        System.out.println(" error is : " + t.getCause());
                        System.out.println(" error is2 : " + t.getMessage());
                        try {
                            Toast.makeText(getActivity(), "خطأ في جلب البيانات", Toast.LENGTH_SHORT).show();
                            dismiss();
                        } catch (Exception e1) {
                        }
                    }
                });


            }
        });


    }



    /**
     * Passes the stream link and the image as the extra_video_url and extra_image_url extras, and
     * adds the new-task flag. It relies on getActivity() being attached, as it is while the live
     * button can be clicked.
     */
    final void playVideo(String url, String imageUrl)
    {
        Intent intent = new Intent(getActivity(), VideoFullScreenActivity.class);
        intent.putExtra("extra_video_url", url);
        intent.putExtra("extra_image_url", imageUrl);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);

    }

}
