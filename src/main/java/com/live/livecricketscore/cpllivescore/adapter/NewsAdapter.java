/*
 * Shows news headlines, each with a date, an id and an image loaded by Glide. Tapping a row opens
 * the article screen with the item's id under "path", then shows a full-screen ad if one has
 * finished loading. The ad is rebuilt and requested each time a holder is created, so a tap uses
 * the ad from the latest holder.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.live.livecricketscore.cpllivescore.NewsDetail;
import com.live.livecricketscore.cpllivescore.model.NewsItem;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; getItemCount and binding read this list directly.
     */
    private ArrayList<NewsItem> news;
    private Context context;
    /**
     * Each created holder replaces this adapter's ad. Not static, so a finished screen's context is
     * not kept once its adapter is gone.
     */
    InterstitialAd interstitialAd;

    public NewsAdapter(Context context,ArrayList<NewsItem> news){
        this.news=news;
        this.context=context;

    }

    /**
     * Only shows when loaded; the ad is asked to load when it is created in createHolder.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public NewsViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_row, parent, false);
        // Uses the parent's context. Each holder created this way replaces the adapter's ad.
        interstitialAd = new InterstitialAd(parent.getContext());
        // Set the ad unit ID for the interstitial ad
        interstitialAd.setAdUnitId(parent.getContext().getString(R.string.Fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        return new NewsViewHolder(v);
    }

    public void bindHolder(NewsViewHolder holder, final int position) {
        final NewsItem item=news.get(position);
        holder.headline.setText(item.getHeadline());
        holder.date.setText(item.getDate());
        // The id is also written into its own text view in the row.
        holder.newsId.setText(item.getId());

        // Logs the id at error level on every bind.
        Log.e("id",""+item.getId());

        // Glide loads the image asynchronously into the row's view, tied to the adapter's context.
        Glide.with(context).load(news.get(position).getImageUrl()).into(holder.image);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewNews=new Intent(context,NewsDetail.class);
                viewNews.putExtra("path",item.getId());
                context.startActivity(viewNews);
                // Nothing here reloads the ad after it is shown, so a later tap shows one only
                // after a new holder has built and loaded another.
                showInterstitial();
            }
        });
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder{
        TextView headline;
        TextView date;
        ImageView image;
        TextView newsId;

        LinearLayout layout;

        public NewsViewHolder(View itemView) {
            super(itemView);
            newsId=(TextView)itemView.findViewById(R.id.news_id);
            headline=(TextView)itemView.findViewById(R.id.news_hline);
            date=(TextView)itemView.findViewById(R.id.date);
            image=(ImageView)itemView.findViewById(R.id.news_image);
            layout=(LinearLayout)itemView.findViewById(R.id.news_linear);
        }
    }
}
