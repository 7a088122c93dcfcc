/*
 * Shows one bowling-figures row per bowler, reusing the batting row layout and its numbered text
 * slots, and works out a runs-per-over figure at bind time. Rows arrive through setRows. Ads work
 * as in the other scorecard adapters: each created holder builds and loads a full-screen ad, and a
 * tap on the bowler's name opens the player detail screen and then shows the latest one.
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
import com.live.livecricketscore.cpllivescore.model.Bowler;
import com.live.livecricketscore.cpllivescore.model.Innings;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.List;

public class BowlingAdapter extends RecyclerView.Adapter {
    InterstitialAd interstitialAd;
    AppSettings settings;
    List<Innings> players;
    Activity activity;
    /**
     * Empty until setRows, so the list stays blank before data is given.
     */
    List<Bowler> rows = new ArrayList<>();

    public BowlingAdapter(List<Innings> players, Activity activity) {
        this.players = players;
        this.activity = activity;
        settings = new AppSettings();
    }

    /**
     * Each call replaces the shared ad. Closing the ad reloads that same object so it can be shown
     * on a later tap.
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

    public BowlingViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_player_data, parent, false);

        BowlingViewHolder holder;
        holder = new BowlingViewHolder(v);
        // Called per holder, so the field ends up holding the ad from the last holder created.
        loadInterstitial();
        return holder;
    }


    @SuppressLint("DefaultLocale")
    public void bindHolder(BowlingViewHolder holder, final int position) {
        final Bowler bowler = rows.get(position);

        holder.name.setText(bowler.name);
        holder.maidens.setText(bowler.over);
        holder.runs.setText(bowler.maiden);
        holder.wickets.setText(bowler.run);

        holder.economy.setText(bowler.wicket);
        holder.economy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.economy.setTextColor(Color.BLACK);

        // These two constants turn the balls digit into a true fraction of an over: 10 / 6 scales
        // 0.4 (four balls) to about 0.667.
        double six = 10D;
        double bpo = 6D;

        // overs are written as "overs.balls", so the fraction counts balls out of six
        double overs = Math.floor(Float.parseFloat(bowler.over)) + ((Float.parseFloat(bowler.over) - Math.floor(Float.parseFloat(bowler.over))) * six / bpo);
        // With overs "3.4", the over count becomes 3 + 0.4 * 10 / 6 ≈ 3.667, and 30 runs give 30 /
        // 3.667 ≈ 8.18, shown as "8.18". Zero overs divides by zero in floating point and yields
        // Infinity or NaN text rather than an exception. A non-numeric string throws
        // NumberFormatException.
        double avg = Float.parseFloat(bowler.run) / overs;
        holder.average.setText(String.format("%.2f", avg));

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openPlayerDetail = new Intent(activity, PlayerDetail.class);
                openPlayerDetail.putExtra("id", bowler.id);
                openPlayerDetail.putExtra("name", bowler.name);
                // Sends the battingTeamId from this adapter's AppSettings as "tid" for bowlers as
                // well.
                openPlayerDetail.putExtra("tid", settings.battingTeamId);
                activity.startActivity(openPlayerDetail);
                // Reads the field at tap time, so this is the ad built by the most recent
                // createHolder.
                interstitialAd.show();
            }
        });
    }

    public void setRows(List<Bowler> rows) {
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BowlingAdapter.BowlingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class BowlingViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView overs;
        TextView maidens;
        TextView runs;
        TextView wickets;
        TextView economy;
        TextView average;

        BowlingViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.tv_name);
            overs = (TextView) itemView.findViewById(R.id.tv_bats_dec);
            maidens = (TextView) itemView.findViewById(R.id.tv_1);
            runs = (TextView) itemView.findViewById(R.id.tv_2);
            wickets = (TextView) itemView.findViewById(R.id.tv_3);
            economy = (TextView) itemView.findViewById(R.id.tv_4);
            average = (TextView) itemView.findViewById(R.id.tv_5);
        }
    }
}
