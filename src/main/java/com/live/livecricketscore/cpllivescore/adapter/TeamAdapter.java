/*
 * Shows the teams as cards with name, captain, and a logo and tinted background picked by team
 * name, and opens the squad screen for a team when its card is tapped. Each holder creation
 * replaces interstitialAd with a newly loading full-screen ad. A tap starts the squad screen and
 * then shows that ad if it has loaded. Logo and colour come from a fixed chain of exact,
 * case-sensitive name comparisons in bindTeam.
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
import com.live.livecricketscore.cpllivescore.TeamSquad;
import com.live.livecricketscore.cpllivescore.model.Team;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class TeamAdapter extends RecyclerView.Adapter {

    /**
     * Replaced whenever a holder is created. Not static, so a finished screen's context is not kept
     * once its adapter is gone.
     */
    InterstitialAd interstitialAd;
    private Context context;
    private ArrayList<Team> teams;

    public TeamAdapter(Context context, ArrayList<Team> teams) {
        this.teams = teams;
        this.context = context;
    }

    /**
     * Called only from a card tap, which needs a bound row, so a holder and its ad already exist;
     * an ad still loading is not shown.
     */
    private void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_row, parent, false);
        // Only the ad made by the most recent holder is kept and can be shown.
        interstitialAd = new InterstitialAd(parent.getContext());
        interstitialAd.setAdUnitId(parent.getContext().getString(R.string.Fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return new TeamViewHolder(v);
    }

    /**
     * Fills a recycled card from the team at position and replaces its click listener, which keeps
     * the team object bound here.
     */
    public void bindTeam(TeamViewHolder holder, int position) {
        final Team team = this.teams.get(position);
        holder.teamNameText.setText(team.getName());
        // The captain's name is followed directly by (C) with no space, so a captain X shows as
        // X(C).
        holder.captainText.setText(team.getCaptain() + "(C)");
        // Each known team gets its logo and a translucent team colour behind it
        if (((Team) this.teams.get(position)).getName().equals("Chennai Super Kings")) {
            Glide.with(this.context).load("https://images.example/Ipl2019/csk.png").into(holder.teamIcon);
            holder.background.setBackgroundColor(1979562259);
        } else if (((Team) this.teams.get(position)).getName().equals("Delhi Capitals")) {
            Glide.with(this.context).load("https://images.example/Ipl2019/dd.png").into(holder.teamIcon);
            holder.background.setBackgroundColor(1962953875);
        } else if (((Team) this.teams.get(position)).getName().equals("Kings XI Punjab")) {
            Glide.with(this.context).load("https://images.example/Ipl2019/kxip.png").into(holder.teamIcon);
            holder.background.setBackgroundColor(1974674724);
        } else if (((Team) this.teams.get(position)).getName().equals("Kolkata Knight Riders")) {
            Glide.with(this.context).load("https://images.example/Ipl2019/kkr.png").into(holder.teamIcon);
            holder.background.setBackgroundColor(1966940758);
        } else if (((Team) this.teams.get(position)).getName().equals("Mumbai Indians")) {
            Glide.with(this.context).load("https://images.example/Ipl2019/mi.png").into(holder.teamIcon);
            holder.background.setBackgroundColor(1962958496);
        } else if (((Team) this.teams.get(position)).getName().equals("Rajasthan Royals")) {
            Glide.with(this.context).load("https://images.example/Ipl2019/rr.png").into(holder.teamIcon);
            holder.background.setBackgroundColor(1979680470);
        } else if (((Team) this.teams.get(position)).getName().equals("Royal Challengers Bangalore")) {
            Glide.with(this.context).load("https://images.example/Ipl2019/rcb.png").into(holder.teamIcon);
            holder.background.setBackgroundColor(1972371456);
        } else if (((Team) this.teams.get(position)).getName().equals("Sunrisers Hyderabad")) {
            Glide.with(this.context).load("https://images.example/Ipl2019/srh.png").into(holder.teamIcon);
            holder.background.setBackgroundColor(1979409727);
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The squad screen receives the team's id and name as extras named id and name; it
                // is started before the ad is asked to show.
                Intent intent = new Intent(TeamAdapter.this.context, TeamSquad.class);
                intent.putExtra("id", team.getId());
                intent.putExtra("name", team.getName());
                TeamAdapter.this.context.startActivity(intent);
                TeamAdapter.this.showAd();
            }
        });
    }

    public int getItemCount() {
        return this.teams.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders all come from onCreateViewHolder, so the cast holds.
        bindTeam((TeamViewHolder) holder, position);
    }

    public class TeamViewHolder extends RecyclerView.ViewHolder {
        ImageView teamIcon, teamBack;
        TextView teamNameText, captainText;
        View background;
        CardView cardView;

        /**
         * Each view is looked up once per holder, so bindTeam only sets content.
         */
        public TeamViewHolder(View itemView) {
            super(itemView);
            teamNameText = itemView.findViewById(R.id.teamname);
            captainText = itemView.findViewById(R.id.teamcap);
            teamIcon = itemView.findViewById(R.id.teamicon);
            teamBack = itemView.findViewById(R.id.teamback);
            background = itemView.findViewById(R.id.back);
            cardView = itemView.findViewById(R.id.cv_one);
        }
    }
}
