/*
 * Shows one batting scorecard row per batsman in a RecyclerView: runs, balls, fours and sixes,
 * plus a strike rate worked out at bind time. The row list starts empty and is replaced as a whole
 * through setRows, so callers set it and then notify the adapter themselves. Creating a holder
 * also builds a full-screen ad and starts loading it. Tapping a batsman's name opens the player
 * detail screen, then shows whichever ad the most recent holder built.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.live.livecricketscore.cpllivescore.AppSettings;
import com.live.livecricketscore.cpllivescore.PlayerDetail;
import com.live.livecricketscore.cpllivescore.model.Batsman;
import com.live.livecricketscore.cpllivescore.model.Innings;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.List;

public class BattingAdapter extends RecyclerView.Adapter {

    List<Innings> players;
    Activity activity;

    /**
     * Empty until setRows, so getItemCount reports 0 and nothing binds before data is given.
     */
    List<Batsman> rows = new ArrayList<>();

    InterstitialAd interstitialAd;
    /**
     * Each adapter makes its own AppSettings, and its battingTeamId is what every tap passes on as
     * "tid".
     */
    AppSettings settings;

    public BattingAdapter(List<Innings> players, Activity activity) {
        this.players = players;
        this.activity = activity;
        settings = new AppSettings();
    }

    /**
     * Each call replaces the adapter-wide ad. The close listener reloads that same ad object so a
     * later tap has one to show again.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources()
                .getString(R.string.Fullscreen));
        AdRequest request = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(request);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public BattingAdapter.BattingViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_player_data, parent, false);

        BattingAdapter.BattingViewHolder holder;
        holder = new BattingAdapter.BattingViewHolder(v);
        // Runs once per created holder, not once per bind. With a screenful of rows, several ads
        // are built and each overwrites the field left by the one before.
        loadInterstitial();
        return holder;
    }

    @SuppressLint("DefaultLocale")
    public void bindHolder(BattingAdapter.BattingViewHolder holder, final int position) {
        final Batsman batsman = rows.get(position);
        holder.name.setText(batsman.name);

        // The status view is made visible and filled only when a status exists; with none, the
        // view keeps whatever state the recycled row had.
        if (batsman.scoreStatus != null) {
            holder.dismissal.setVisibility(View.VISIBLE);
            holder.dismissal.setText(batsman.scoreStatus);
        }

        holder.runs.setText(batsman.score);
        holder.runs.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.runs.setTextColor(Color.BLACK);
        holder.balls.setText(batsman.ballsFaced);
        holder.fours.setText(batsman.four);
        holder.sixes.setText(batsman.six);

        // Strike rate is runs per 100 balls, e.g. 45 runs off 30 balls gives 150.0. Both strings
        // must parse as numbers or this throws; with 0 balls faced it shows 0.0.
        float ballsFaced = Float.parseFloat(batsman.ballsFaced);
        double sr = ballsFaced > 0 ? (Float.parseFloat(batsman.score) / ballsFaced) * 100.0f : 0;
        holder.strikeRate.setText(String.format("%.1f", sr));

        // The listener captures this row's batsman, so the extras belong to the row that was
        // tapped even if the list is later swapped.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openPlayerDetail = new Intent(activity, PlayerDetail.class);
                openPlayerDetail.putExtra("id", batsman.id);
                openPlayerDetail.putExtra("name", batsman.name);
                openPlayerDetail.putExtra("tid", settings.battingTeamId);
                activity.startActivity(openPlayerDetail);
                // Runs after the detail screen is started and reads the field at tap time, so it
                // shows the ad made by the latest createHolder.
                interstitialAd.show();
            }
        });
    }

    /**
     * Only swaps the reference; no change notification is sent here.
     */
    public void setRows(List<Batsman> rows) {
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BattingAdapter.BattingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class BattingViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView dismissal;
        TextView runs;
        TextView balls;
        TextView fours;
        TextView sixes;
        TextView strikeRate;

        BattingViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            dismissal = (TextView) itemView.findViewById(R.id.tv_bats_dec);
            runs = (TextView) itemView.findViewById(R.id.tv_1);
            balls = (TextView) itemView.findViewById(R.id.tv_2);
            fours = (TextView) itemView.findViewById(R.id.tv_3);
            sixes = (TextView) itemView.findViewById(R.id.tv_4);
            strikeRate = (TextView) itemView.findViewById(R.id.tv_5);
        }
    }
}
