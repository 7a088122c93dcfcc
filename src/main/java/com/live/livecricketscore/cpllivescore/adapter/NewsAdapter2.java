/*
 * Shows a list of news items as cards and opens a detail screen for the tapped one.
 * onCreateViewHolder inflates a row and also builds and starts loading a full-screen interstitial
 * ad. onBindViewHolder fills the row's text and image from the item at that position and attaches
 * a click handler. A click launches NewsDetail with the item's id under "path", then shows the
 * most recently created ad if it has loaded.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.live.livecricketscore.cpllivescore.NewsDetail;
import com.live.livecricketscore.cpllivescore.model.NewsItem;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class NewsAdapter2 extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so getItemCount and binding always read the caller's current
     * list.
     */
    private ArrayList<NewsItem> newsItems ;
    private Context context;
    /**
     * Assigned only in createNewsHolder, so showAd relies on at least one holder having been created
     * first. Not static, so a finished screen's context is not kept once its adapter is gone.
     */
    InterstitialAd adScreen;

    public NewsAdapter2(Context cc, ArrayList<NewsItem> nd){
        this.newsItems = nd;
        this.context = cc;
    }
    /**
     * Does nothing if the ad is still loading or failed to load, so a click never waits for an ad.
     */
    private void showAd() {
        if (adScreen.isLoaded()) {
            adScreen.show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and always returns a
        // NewsViewHolder.
        bindNewsHolder((NewsViewHolder) holder, position);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView newsId;
        TextView headline;
        TextView shortDescription;
        ImageView image;
        public NewsViewHolder(View itemView) {
            super(itemView);
            newsId = (TextView) itemView.findViewById(R.id.news_id);
            headline = (TextView) itemView.findViewById(R.id.news_hline);
            shortDescription = (TextView) itemView.findViewById(R.id.srt_des);
            image = (ImageView) itemView.findViewById(R.id.news_image);
            card = (CardView) itemView.findViewById(R.id.cardview);
        }


    }
    public NewsViewHolder createNewsHolder(final ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.teamnews_row, parent, false);
        // Every new holder replaces this adapter's ad; showAd uses whichever was created last.
        adScreen = new InterstitialAd(parent.getContext());
        adScreen.setAdUnitId(parent.getContext().getString(R.string.Fullscreen));
        adScreen.loadAd(new AdRequest.Builder().build());

        return new NewsViewHolder(itemView);
    }


    public void bindNewsHolder(NewsViewHolder holder, int position) {
        final NewsItem news = newsItems.get(position);
        holder.headline.setText(news.getHeadline());
        holder.shortDescription.setText(news.getShortDescription());
        holder.newsId.setText(news.getId());
        Glide.with(context).load(newsItems.get(position).getImageUrl()).into(holder.image);
        // Set again on every bind because holders are recycled. The listener captures this
        // position's item, so a reused card opens the news it now shows.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,NewsDetail.class);
                i.putExtra("path", news.getId());
                // The detail screen is started before the ad is shown, so a loaded ad appears over
                // it.
                context.startActivity(i);
                showAd();
            }
        });
    }
}
