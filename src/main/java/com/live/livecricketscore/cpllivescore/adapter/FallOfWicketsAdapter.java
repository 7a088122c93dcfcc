/*
 * Lists the fall of wickets, one row per wicket. Each row shows the batsman's name, the team score
 * and wicket number joined as "score - wicket", and the over in which the wicket fell. Rows arrive
 * through setRows. Each created holder builds and loads a full-screen ad, and tapping a name opens
 * the player detail screen and then shows the latest ad.
 */
package com.live.livecricketscore.cpllivescore.adapter;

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
import com.live.livecricketscore.cpllivescore.model.FallOfWicket;
import com.live.livecricketscore.cpllivescore.model.Innings;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.List;

public class FallOfWicketsAdapter extends  RecyclerView.Adapter {
    InterstitialAd interstitialAd;
    AppSettings settings;
    List<Innings> players;
    Activity activity;
    /**
     * Empty until setRows, so nothing shows before data is given.
     */
    List<FallOfWicket> rows = new ArrayList<>();

    public FallOfWicketsAdapter(List<Innings> players, Activity activity) {
        this.players = players;
        this.activity = activity;
        settings = new AppSettings();
    }

    /**
     * Replaces the shared ad. The close listener reloads that same object so it can be shown
     * again.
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

    public FallOfWicketsViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_fow_data, parent, false);

        FallOfWicketsViewHolder holder;
        holder = new FallOfWicketsViewHolder(v);
        // Runs once per holder, so the field ends up holding the ad of the last holder made.
        loadInterstitial();
        return holder;
    }

    public void bindHolder(FallOfWicketsViewHolder holder, int position) {
        final FallOfWicket wicket = rows.get(position);
        holder.name.setText(wicket.name);
        // For example, score "120" and wicket 4 give "120 - 4", drawn bold in black.
        holder.score.setText(wicket.score + " - " + wicket.wicketNo);
        holder.score.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.score.setTextColor(Color.BLACK);
        holder.over.setText(wicket.over);

        // The listener keeps this row's wicket, so the extras match the row that was tapped.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openPlayerDetail = new Intent(activity, PlayerDetail.class);
                openPlayerDetail.putExtra("id", wicket.id);
                openPlayerDetail.putExtra("name", wicket.name);
                // "tid" is the battingTeamId from this adapter's own AppSettings.
                openPlayerDetail.putExtra("tid", settings.battingTeamId);
                activity.startActivity(openPlayerDetail);
                interstitialAd.show();
            }
        });
    }

    public void setRows(List<FallOfWicket> rows) {
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FallOfWicketsAdapter.FallOfWicketsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class FallOfWicketsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView score;
        TextView over;

        FallOfWicketsViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_fow_name);
            score = (TextView) itemView.findViewById(R.id.tv_fow_score);
            over = (TextView) itemView.findViewById(R.id.tv_fow_over);
        }
    }
}
