/*
 * Lists statistics categories by title; tapping a title opens a detail screen for that category
 * and then tries to show a full-screen ad. Every holder creation starts loading a new interstitial
 * from the ads library into adInterstitial, replacing the previous one. showAd shows whichever ad
 * is current, and only once it has finished loading.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.live.livecricketscore.cpllivescore.StatusDetailActivity;
import com.live.livecricketscore.cpllivescore.model.StatsItem;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class StatsAdapter2 extends RecyclerView.Adapter {

    ArrayList<StatsItem> statsItems;
    FragmentActivity activity;
    String title;
    private InterstitialAd adInterstitial;

    /**
     * The activity must be a FragmentActivity; any other Activity fails the cast here with a
     * ClassCastException.
     */
    public StatsAdapter2(ArrayList<StatsItem> statsItems, Activity activity, String title){
        this.statsItems = statsItems;
        this.activity = (FragmentActivity) activity;
        this.title = title;
    }

    private void loadAd() {
        // The placement id is read from a string resource. Loading finishes later, so readiness is
        // checked only when showing.
        adInterstitial = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_interstitial));
        adInterstitial.loadAd();
    }

    private void showAd(){
        // Nothing is shown when no ad exists yet or it has not finished loading.
        if (adInterstitial != null) {

            if (adInterstitial.isAdLoaded()) {
                adInterstitial.show();
            }
        }
    }

    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_state, parent, false);
        // Each new holder replaces the current ad, so only the most recently created one can be
        // shown.
        loadAd();
        return new StateViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return statsItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StateViewHolder stateViewHolder = (StateViewHolder) holder;
        stateViewHolder.headerText.setText(statsItems.get(position).getTitle());
        // The listener captures the position given at bind and reads the item there when tapped.
        // It passes that item's title and URL as extras named title and url, starts the detail
        // screen, and only then tries the ad.
        stateViewHolder.headerText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent = new Intent(activity, StatusDetailActivity.class);
                intent.putExtra("title", statsItems.get(position).getTitle());
                intent.putExtra("url", statsItems.get(position).getUrl());
                activity.startActivity(intent);
                showAd();
            }
        });
    }


    public class StateViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;

        public StateViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.txt_state_header);
        }
    }
}
