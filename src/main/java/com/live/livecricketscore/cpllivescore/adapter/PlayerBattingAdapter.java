/*
 * Binds the thirteen batting figures of each PlayerBatting entry into the TextViews of a
 * playerbat_row layout. PlayerBattingViewHolder looks those views up once per inflated row.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.model.PlayerBatting;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

/**
 * Adapter for a player's batting figures. It shows one row per PlayerBatting entry in the given
 * list.
 */
public class PlayerBattingAdapter extends RecyclerView.Adapter {

    /**
     * Read by index on bind. It must not be null, because getItemCount calls size() on it.
     */
    private ArrayList<PlayerBatting> items;
    private Context context;

    public PlayerBattingAdapter(Context context, ArrayList<PlayerBatting> battingList) {
        this.items = battingList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because createHolder only builds PlayerBattingViewHolder instances.
        PlayerBattingViewHolder battingHolder = (PlayerBattingViewHolder) holder;
        bindHolder(battingHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PlayerBattingViewHolder createHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playerbat_row, parent, false);
        return new PlayerBattingViewHolder(view);
    }

    public void bindHolder(PlayerBattingViewHolder holder, final int position) {

        // All thirteen views are set on every bind, so a recycled row keeps no figures from an
        // earlier entry.
        PlayerBatting batting = items.get(position);
        holder.match.setText(batting.getMatches());
        holder.innings.setText(batting.getInnings());
        holder.runs.setText(batting.getRuns());
        holder.average.setText(batting.getAverage());
        holder.strikeRate.setText(batting.getStrikeRate());
        holder.notOut.setText(batting.getNotOuts());
        holder.highest.setText(batting.getHighestScore());
        holder.balls.setText(batting.getBallsFaced());
        holder.fours.setText(batting.getFours());
        holder.sixes.setText(batting.getSixes());
        holder.ducks.setText(batting.getDucks());
        holder.fifties.setText(batting.getFifties());
        holder.hundreds.setText(batting.getHundreds());

    }


    /**
     * Looks up the thirteen views once per inflated row. Each id must exist in playerbat_row,
     * since bindHolder sets text on all of them.
     */
    public class PlayerBattingViewHolder extends RecyclerView.ViewHolder {

        TextView match, innings, runs, average, strikeRate, notOut, highest, balls, fours, sixes, ducks, fifties, hundreds;


        public PlayerBattingViewHolder(View itemView) {
            super(itemView);

            match = itemView.findViewById(R.id.match);
            innings = itemView.findViewById(R.id.inn);
            runs = itemView.findViewById(R.id.run);
            average = itemView.findViewById(R.id.avg);
            strikeRate = itemView.findViewById(R.id.sr);
            notOut = itemView.findViewById(R.id.no);
            highest = itemView.findViewById(R.id.high);
            balls = itemView.findViewById(R.id.ball);
            fours = itemView.findViewById(R.id.four);
            sixes = itemView.findViewById(R.id.six);
            ducks = itemView.findViewById(R.id.duck);
            fifties = itemView.findViewById(R.id.fifty);
            hundreds = itemView.findViewById(R.id.hundred);
        }
    }

}
