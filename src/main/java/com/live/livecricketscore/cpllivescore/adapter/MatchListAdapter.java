/*
 * Shows a list of Match objects as cards in a RecyclerView, one card per entry. Tapping a
 * completed match opens LiveMatchActivity. createHolder inflates matches_row for each new card.
 * bindHolder then fills its text, formats the start time, picks the background and loads both team
 * logos with Glide. The list is kept by reference, so changes to it reach the screen only after
 * the adapter is notified.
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
import com.live.livecricketscore.cpllivescore.LiveMatchActivity;
import com.live.livecricketscore.cpllivescore.model.Match;

import ipl.livescore.ipllivescore.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Has a single view type, so getItemViewType keeps its default and every holder is a
 * MatchViewHolder.
 */
public class MatchListAdapter extends RecyclerView.Adapter {


    /**
     * Backing list, read by position in bindHolder and by size in getItemCount. It must not be
     * null, because getItemCount calls size() on it.
     */
    private ArrayList<Match> matches;
    /**
     * Used for resources, for Glide requests and for starting LiveMatchActivity from the click
     * listener set in bindHolder.
     */
    private Context context;

    public MatchListAdapter(Context context, ArrayList<Match> matchList) {
        this.matches = matchList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createHolder is the only place that builds holders for this
        // adapter.
        MatchViewHolder matchHolder = (MatchViewHolder) holder;
        bindHolder(matchHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MatchViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row gets layout params matching it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matches_row, parent, false);
        return new MatchViewHolder(view);
    }

    public void bindHolder(MatchViewHolder holder, int position) {

        // The match is read afresh on each bind, and every view in the holder is set or cleared
        // below, so a recycled card shows nothing from its earlier match.
        final Match match = matches.get(position);
        holder.matchTitle.setText(match.getMatchTitle());
        holder.team1Name.setText(match.getTeam1());
        holder.team2Name.setText(match.getTeam2());
        holder.location1.setText(match.getVenueName());
        holder.location2.setText(match.getVenueLocation());

        // the start time is given in seconds
        long timestamp = Long.parseLong(match.getStartTime());
        // Seconds are multiplied by 1000 because Date takes milliseconds. Example: a start time of
        // "90" becomes 90000 ms after the epoch. A value that is not a whole number makes
        // Long.parseLong throw NumberFormatException, and the bind fails.
        Date date = new Date(timestamp * 1000);
        // The no-argument SimpleDateFormat uses the default pattern for the device locale and the
        // device time zone, so the same match can read differently on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat();
        String formattedDate = sdf.format(date);
        holder.date.setText(formattedDate);

        // The third location view shows the match status, not a place.
        holder.location3.setText(match.getStatus());
        holder.matchState.setText(match.getMatchState());

        // The state is compared ignoring case, so "Complete" and "COMPLETE" also get the win
        // background.
        if (match.getMatchState().equalsIgnoreCase("complete"))
            holder.background.setImageDrawable(context.getResources().getDrawable(R.drawable.bgwin));
        else
            holder.background.setImageDrawable(context.getResources().getDrawable(R.drawable.bgmatch));

        // A new listener is set on every bind and captures this bind's match, so a recycled card
        // opens the match it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards for matches in any other state accept the tap but do nothing. The state
                // must be non-null here, as it must be above, because equalsIgnoreCase is called
                // on it.
                if (match.getMatchState().equalsIgnoreCase("complete")) {
                    Intent intent = new Intent(context, LiveMatchActivity.class);
                    // These extras carry the id, data path, both scores, both overs and the
                    // status, so the opened screen starts with what this card already knows. Their
                    // keys must match the ones the receiving activity reads.
                    intent.putExtra("id", match.getMatchId());
                    intent.putExtra("team1", match.getTeam1());
                    intent.putExtra("team2", match.getTeam2());
                    intent.putExtra("datapath", match.getDataPath());
                    intent.putExtra("sc1", match.getTeam1Score());
                    intent.putExtra("sc2", match.getTeam2Score());
                    intent.putExtra("ov1", match.getTeam1Overs());
                    intent.putExtra("ov2", match.getTeam2Overs());
                    intent.putExtra("status", match.getStatus());
                    context.startActivity(intent);
                }
            }
        });

        // Logos are picked by exact, case-sensitive team name. A name outside this list shows no
        // logo, clearing what a recycled row still shows.
        if (match.getTeam1().equals("Chennai Super Kings"))
            Glide.with(context).load("https://cdn.example/Ipl2019/csk.png").into(holder.team1Logo);
        else if (match.getTeam1().equals("Delhi Capitals"))
            Glide.with(context).load("https://cdn.example/Ipl2019/dd.png").into(holder.team1Logo);
        else if (match.getTeam1().equals("Kings XI Punjab"))
            Glide.with(context).load("https://cdn.example/Ipl2019/kxip.png").into(holder.team1Logo);
        else if (match.getTeam1().equals("Kolkata Knight Riders"))
            Glide.with(context).load("https://cdn.example/Ipl2019/kkr.png").into(holder.team1Logo);
        else if (match.getTeam1().equals("Mumbai Indians"))
            Glide.with(context).load("https://cdn.example/Ipl2019/mi.png").into(holder.team1Logo);
        else if (match.getTeam1().equals("Rajasthan Royals"))
            Glide.with(context).load("https://cdn.example/Ipl2019/rr.png").into(holder.team1Logo);
        else if (match.getTeam1().equals("Royal Challengers Bangalore"))
            Glide.with(context).load("https://cdn.example/Ipl2019/rcb.png").into(holder.team1Logo);
        else if (match.getTeam1().equals("Sunrisers Hyderabad"))
            Glide.with(context).load("https://cdn.example/Ipl2019/srh.png").into(holder.team1Logo);
        else if (match.getTeam1().equals("TBC"))
            Glide.with(context).load(R.drawable.tba).into(holder.team1Logo);
        else
            Glide.clear(holder.team1Logo);


        // Same case-sensitive lookup as for the first team, applied to the second logo view. An
        // unknown name clears the view so a recycled card drops its old logo.
        if (match.getTeam2().equals("Chennai Super Kings"))
            Glide.with(context).load("https://cdn.example/Ipl2019/csk.png").into(holder.team2Logo);
        else if (match.getTeam2().equals("Delhi Capitals"))
            Glide.with(context).load("https://cdn.example/Ipl2019/dd.png").into(holder.team2Logo);
        else if (match.getTeam2().equals("Kings XI Punjab"))
            Glide.with(context).load("https://cdn.example/Ipl2019/kxip.png").into(holder.team2Logo);
        else if (match.getTeam2().equals("Kolkata Knight Riders"))
            Glide.with(context).load("https://cdn.example/Ipl2019/kkr.png").into(holder.team2Logo);
        else if (match.getTeam2().equals("Mumbai Indians"))
            Glide.with(context).load("https://cdn.example/Ipl2019/mi.png").into(holder.team2Logo);
        else if (match.getTeam2().equals("Rajasthan Royals"))
            Glide.with(context).load("https://cdn.example/Ipl2019/rr.png").into(holder.team2Logo);
        else if (match.getTeam2().equals("Royal Challengers Bangalore"))
            Glide.with(context).load("https://cdn.example/Ipl2019/rcb.png").into(holder.team2Logo);
        else if (match.getTeam2().equals("Sunrisers Hyderabad"))
            Glide.with(context).load("https://cdn.example/Ipl2019/srh.png").into(holder.team2Logo);
        else if (match.getTeam2().equals("TBC"))
            Glide.with(context).load(R.drawable.tba).into(holder.team2Logo);
        else
            Glide.clear(holder.team2Logo);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter. Its views are
     * looked up once per inflated row and then reused on every bind.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView matchTitle, team1Name, team2Name, date, location1, location2, location3, matchState;
        ImageView team1Logo, team2Logo, background;

        public MatchViewHolder(View itemView) {
            super(itemView);

            // Each id must exist in matches_row, since bindHolder calls setText or loads an image
            // on every one of these views.
            cardView = itemView.findViewById(R.id.cardview);
            matchTitle = itemView.findViewById(R.id.match);
            team1Name = itemView.findViewById(R.id.team1_name);
            date = itemView.findViewById(R.id.date);
            team2Name = itemView.findViewById(R.id.team2_name);
            location1 = itemView.findViewById(R.id.loc1);
            location2 = itemView.findViewById(R.id.loc2);
            location3 = itemView.findViewById(R.id.loc3);
            matchState = itemView.findViewById(R.id.tv_match_state);
            team1Logo = itemView.findViewById(R.id.team1);
            team2Logo = itemView.findViewById(R.id.team2);
            background = itemView.findViewById(R.id.imgback);

        }
    }
}
