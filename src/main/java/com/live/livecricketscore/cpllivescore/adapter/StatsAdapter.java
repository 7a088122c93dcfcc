/*
 * Shows per-player statistics rows with matches, innings, runs, average and strike rate as each
 * PlayerStat supplies them. Each row also has a face photo whose address is built from a fixed
 * base and the player id. Tapping a name opens the player detail screen with the player's id, name
 * and a fixed team id.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.livecricketscore.cpllivescore.PlayerDetail;
import com.live.livecricketscore.cpllivescore.model.PlayerStat;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class StatsAdapter extends RecyclerView.Adapter {
    ArrayList<PlayerStat> items;
    /**
     * A fixed team id, sent as "tid" on every tap whatever the player.
     */
    String teamId = "60";
    FragmentActivity activity;
    /**
     * The photo address is this base, then the player id, then ".jpg"; for example, id "1413" ends
     * in "1413.jpg".
     */
    String imageBaseUrl = "http://i.cricketcb.com/stats/img/faceImages/";

    public StatsAdapter(FragmentActivity activity, ArrayList<PlayerStat> items) {
        this.items = items;
        this.activity = activity;
    }


    public StatsViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stats_t20, parent, false);
        return new StatsViewHolder(v);
    }


    public void bindHolder(StatsViewHolder holder, final int position) {
        holder.name.setText(items.get(position).getName());
        holder.matches.setText(items.get(position).getMatches());
        holder.innings.setText(items.get(position).getInnings());
        holder.runs.setText(items.get(position).getRuns());
        holder.average.setText(items.get(position).getAverage());
        holder.strikeRate.setText(items.get(position).getStrikeRate());

        //Load Image
        Glide.with(activity)
                .load(imageBaseUrl + items.get(position).getId() + ".jpg")
                .into(holder.photo);

        // The listener looks up the list at the captured position when tapped. If the list has
        // changed by then, it opens whoever is at that index at that moment.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoDetails = new Intent(activity, PlayerDetail.class);
                gotoDetails.putExtra("id", items.get(position).getId());
                gotoDetails.putExtra("name", items.get(position).getName());
                gotoDetails.putExtra("tid", teamId);
                activity.startActivity(gotoDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor; this adapter has no way to replace it.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StatsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class StatsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView matches;
        TextView innings;
        TextView runs;
        TextView average;
        TextView strikeRate;
        ImageView photo;

        public StatsViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            matches = (TextView) itemView.findViewById(R.id.tv_M);
            innings = (TextView) itemView.findViewById(R.id.tv_I);
            runs = (TextView) itemView.findViewById(R.id.tv_R);
            average = (TextView) itemView.findViewById(R.id.tv_Avg);
            strikeRate = (TextView) itemView.findViewById(R.id.tv_SR);
            photo = (ImageView) itemView.findViewById(R.id.pimg);
        }
    }
}
