/*
 * Lists videos with a thumbnail and a title. onBindViewHolder loads the picture, with the noimage
 * drawable while loading and on failure, and sets a click listener. The click reads the video at
 * the holder's current position and passes its code and image to the full-screen player. The
 * activity is started from the stored context.
 */
package com.mellalia.star.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellalia.star.R;
import com.mellalia.star.activity.VideoFullScreenActivity;
import com.mellalia.star.model.VideoObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Video rows. A row opens VideoFullScreenActivity with "extra_video_url" (video_code) and
 * "extra_image_url" (video_image).
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    private ArrayList<VideoObject> videos_arraylist;
    Context context;

    public VideoAdapter(Context context, ArrayList<VideoObject> videos_arraylist) {
        this.context = context;
        this.videos_arraylist = videos_arraylist;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context; Glide and the click use the context from the
        // constructor.
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoObject video = videos_arraylist.get(position);
        Glide.with(context).load(video.getVideo_image())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage))
                .into(holder.imgVideoRow);
        holder.txvVideoTitleRow.setText(video.getVideo_title());

        // Set on each bind, replacing the listener a recycled holder had.
        holder.itemView.setOnClickListener((View v) -> {
            try {
                // The position is read at click time, so it matches the row even after the list
                // changes. A holder with no position throws here, and the catch below means
                // nothing opens.
                VideoObject item = videos_arraylist.get(holder.getAdapterPosition());
                Intent intent = new Intent(context, VideoFullScreenActivity.class);
                intent.putExtra("extra_video_url", item.getVideo_code());
                intent.putExtra("extra_image_url", item.getVideo_image());
                // Needed because the stored context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return videos_arraylist.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        private ImageView imgVideoRow;
        private TextView txvVideoTitleRow;

        VideoHolder(View view) {
            super(view);
            imgVideoRow = view.findViewById(R.id.imgVideoRow);
            txvVideoTitleRow = view.findViewById(R.id.txvVideoTitleRow);
        }
    }
}
