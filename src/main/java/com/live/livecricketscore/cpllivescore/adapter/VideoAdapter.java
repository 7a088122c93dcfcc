/*
 * Shows one card per video with its title, its URL as text and a Glide-loaded thumbnail. Tapping a
 * card starts VideoViewActivity with the video's URL under "path". Each holder sets the title's
 * typeface from a font file in assets, using the adapter's context.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.livecricketscore.cpllivescore.VideoViewActivity;
import com.live.livecricketscore.cpllivescore.model.VideoItem;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    private ArrayList<VideoItem> videos;
    Context context;

    public VideoAdapter(Context context,ArrayList<VideoItem> videos){
        this.videos=videos;
        this.context=context;
    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_row, parent, false);

        return new VideoViewHolder(v);
    }

    public void bindHolder(VideoViewHolder holder, final int position) {
        VideoItem actor=videos.get(position);
        holder.title.setText(actor.getTitle());
        holder.url.setText(actor.getUrl());

        Glide.with(context)
                .load(videos.get(position).getThumbnailUrl())
                .into(holder.thumbnail);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewVideo=new Intent(context,VideoViewActivity.class);
                // Starting an activity from a Context that is not an Activity requires a new-task
                // flag. With the flag set, this call works whichever kind of context the adapter
                // was given.
                viewVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Reads the list at tap time at the bound position, so a changed list yields
                // whatever item is now at that index.
                viewVideo.putExtra("path",videos.get(position).getUrl());
                context.startActivity(viewVideo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * An inner class rather than a static one, because its constructor needs the adapter's context
     * to load the font.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView url;
        ImageView thumbnail;
        CardView card;


        public VideoViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.txtname);
            // The font is loaded from assets on every holder creation, not once per adapter.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Regular.ttf");
            title.setTypeface(font);
            thumbnail=(ImageView)itemView.findViewById(R.id.img_card);
            url=(TextView)itemView.findViewById(R.id.txturl);
            card=(CardView)itemView.findViewById(R.id.card_view);
        }
    }
}
