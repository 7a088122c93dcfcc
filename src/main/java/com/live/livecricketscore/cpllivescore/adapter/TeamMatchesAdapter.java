/*
 * Lists a team's matches, each row showing the match name, both team names, the venue name and
 * location, and a logo with a gradient backdrop for each side. bindMatch reads one Match2 and
 * decorates the two sides independently. Team 1 is checked against a fixed list of names and gets
 * a right-to-left gradient; team 2 is checked against the same list and gets the mirrored
 * left-to-right gradient. An unlisted name resets that side's logo and backdrop, so a recycled row
 * never keeps another match's team.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.livecricketscore.cpllivescore.model.Match2;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class TeamMatchesAdapter extends RecyclerView.Adapter {

    /**
     * Rows index into this list by position, so it must not be null.
     */
    private ArrayList<Match2> matches;
    private Context context;

    /**
     * The context is used only to start Glide loads.
     */
    public TeamMatchesAdapter(Context context, ArrayList<Match2> matches) {
        this.matches = matches;
        this.context = context;
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_matches_row, parent, false);
        return new MatchViewHolder(v);
    }

    /**
     * Every text field is set on every bind, so no text carries over from a recycled row.
     */
    public void bindMatch(MatchViewHolder holder, int position) {
        Match2 match = matches.get(position);

        holder.matchText.setText(match.getMatchName());
        holder.team1NameText.setText(match.getTeam1Name());
        holder.team2NameText.setText(match.getTeam2Name());
        // loc1 gets the venue name and loc2 its location.
        holder.loc1Text.setText(match.getVenueName());
        holder.loc2Text.setText(match.getVenueLocation());
        // Team 1 is matched on its own. Every known team uses the same right-to-left gradient;
        // only the logo differs. An unlisted name clears the reused view's logo and background.
        if (match.getTeam1Name().equals("Chennai Super Kings")) {
            Glide.with(context).load("https://images.example/Ipl2019/csk.png").into(holder.team1Logo);

            holder.team1Background.setBackgroundResource(R.drawable.right_to_left_grd);
        } else if (match.getTeam1Name().equals("Delhi Capitals")) {
            Glide.with(context).load("https://images.example/Ipl2019/dd.png").into(holder.team1Logo);
            holder.team1Background.setBackgroundResource(R.drawable.right_to_left_grd);
        } else if (match.getTeam1Name().equals("Kings XI Punjab")) {
            Glide.with(context).load("https://images.example/Ipl2019/kxip.png").into(holder.team1Logo);
            holder.team1Background.setBackgroundResource(R.drawable.right_to_left_grd);
        } else if (match.getTeam1Name().equals("Kolkata Knight Riders")) {
            Glide.with(context).load("https://images.example/Ipl2019/kkr.png").into(holder.team1Logo);
            holder.team1Background.setBackgroundResource(R.drawable.right_to_left_grd);
        } else if (match.getTeam1Name().equals("Mumbai Indians")) {
            Glide.with(context).load("https://images.example/Ipl2019/mi.png").into(holder.team1Logo);
            holder.team1Background.setBackgroundResource(R.drawable.right_to_left_grd);
        } else if (match.getTeam1Name().equals("Rajasthan Royals")) {
            Glide.with(context).load("https://images.example/Ipl2019/rr.png").into(holder.team1Logo);
            holder.team1Background.setBackgroundResource(R.drawable.right_to_left_grd);
        } else if (match.getTeam1Name().equals("Royal Challengers Bangalore")) {
            Glide.with(context).load("https://images.example/Ipl2019/rcb.png").into(holder.team1Logo);
            holder.team1Background.setBackgroundResource(R.drawable.right_to_left_grd);
        } else if (match.getTeam1Name().equals("Sunrisers Hyderabad")) {
            Glide.with(context).load("https://images.example/Ipl2019/srh.png").into(holder.team1Logo);
            holder.team1Background.setBackgroundResource(R.drawable.right_to_left_grd);
        } else {
            // Glide.clear cancels any load still pending for this view and clears its image, so a
            // late load for an earlier match cannot land on this row; resource 0 removes the
            // background.
            Glide.clear(holder.team1Logo);
            holder.team1Background.setBackgroundResource(0);
        }

        // Team 2 has its own chain with the same names and logos but the left-to-right gradient,
        // mirroring team 1 across the row. The sides are matched separately, so both may name the
        // same team, or either may be unlisted while the other is decorated.
        if (match.getTeam2Name().equals("Chennai Super Kings")) {
            Glide.with(context).load("https://images.example/Ipl2019/csk.png").into(holder.team2Logo);
            holder.team2Background.setBackgroundResource(R.drawable.left_to_right_grd);
        } else if (match.getTeam2Name().equals("Delhi Capitals")) {
            Glide.with(context).load("https://images.example/Ipl2019/dd.png").into(holder.team2Logo);
            holder.team2Background.setBackgroundResource(R.drawable.left_to_right_grd);
        } else if (match.getTeam2Name().equals("Kings XI Punjab")) {
            Glide.with(context).load("https://images.example/Ipl2019/kxip.png").into(holder.team2Logo);
            holder.team2Background.setBackgroundResource(R.drawable.left_to_right_grd);
        } else if (match.getTeam2Name().equals("Kolkata Knight Riders")) {
            Glide.with(context).load("https://images.example/Ipl2019/kkr.png").into(holder.team2Logo);
            holder.team2Background.setBackgroundResource(R.drawable.left_to_right_grd);
        } else if (match.getTeam2Name().equals("Mumbai Indians")) {
            Glide.with(context).load("https://images.example/Ipl2019/mi.png").into(holder.team2Logo);
            holder.team2Background.setBackgroundResource(R.drawable.left_to_right_grd);
        } else if (match.getTeam2Name().equals("Rajasthan Royals")) {
            Glide.with(context).load("https://images.example/Ipl2019/rr.png").into(holder.team2Logo);
            holder.team2Background.setBackgroundResource(R.drawable.left_to_right_grd);
        } else if (match.getTeam2Name().equals("Royal Challengers Bangalore")) {
            Glide.with(context).load("https://images.example/Ipl2019/rcb.png").into(holder.team2Logo);
            holder.team2Background.setBackgroundResource(R.drawable.left_to_right_grd);
        } else if (match.getTeam2Name().equals("Sunrisers Hyderabad")) {
            Glide.with(context).load("https://images.example/Ipl2019/srh.png").into(holder.team2Logo);
            holder.team2Background.setBackgroundResource(R.drawable.left_to_right_grd);
        } else {
            // As for team 1, an unlisted name clears the logo and the backdrop.
            Glide.clear(holder.team2Logo);
            holder.team2Background.setBackgroundResource(0);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at each call.
        return matches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because this adapter creates only MatchViewHolder rows.
        bindMatch((MatchViewHolder) holder, position);
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {
        ImageView team1Logo, team2Logo;
        TextView matchText, team1NameText, team2NameText, loc1Text, loc2Text;
        View team1Background, team2Background;

        /**
         * Each view is looked up once per holder, leaving bindMatch to set content; the two
         * background views are the ones that receive the gradients.
         */
        public MatchViewHolder(View itemView) {
            super(itemView);
            matchText = itemView.findViewById(R.id.match);
            team1NameText = itemView.findViewById(R.id.team1_name);
            team2NameText = itemView.findViewById(R.id.team2_name);
            loc1Text = itemView.findViewById(R.id.loc1);
            loc2Text = itemView.findViewById(R.id.loc2);
            team1Logo = itemView.findViewById(R.id.team1);
            team2Logo = itemView.findViewById(R.id.team2);
            team1Background = itemView.findViewById(R.id.iv_match_team1_bg);
            team2Background = itemView.findViewById(R.id.iv_match_team2_bg);
        }
    }
}
