/*
 * Fills one row_pl_info row per PlayerInfo entry with six profile fields. The holder finds the
 * views once per row, and bindHolder sets all six on each bind.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.model.PlayerInfo;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class PlayerInfoAdapter extends RecyclerView.Adapter {

    /**
     * Must not be null, because getItemCount returns its size.
     */
    private ArrayList<PlayerInfo> items;
    private Context context;

    public PlayerInfoAdapter(Context context, ArrayList<PlayerInfo> infoList) {
        this.items = infoList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because createHolder only builds PlayerInfoViewHolder instances.
        PlayerInfoViewHolder infoHolder = (PlayerInfoViewHolder) holder;
        bindHolder(infoHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PlayerInfoViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pl_info, parent, false);
        return new PlayerInfoViewHolder(view);
    }

    public void bindHolder(PlayerInfoViewHolder holder, final int position) {

        // Every view is set on each bind, so a recycled row carries nothing over from its earlier
        // entry.
        PlayerInfo info = items.get(position);
        holder.role.setText(info.getRole());
        holder.batStyle.setText(info.getBattingStyle());
        holder.bowlStyle.setText(info.getBowlingStyle());
        holder.playFor.setText(info.getTeam());
        holder.dob.setText(info.getDateOfBirth());
        // The debut view shows the value from getT20iDebut.
        holder.debut.setText(info.getT20iDebut());
    }


    /**
     * Holds the six views of one row. Their ids must exist in row_pl_info, since bindHolder sets
     * text on each.
     */
    public class PlayerInfoViewHolder extends RecyclerView.ViewHolder {

        TextView role, batStyle, bowlStyle, playFor, dob, debut;


        public PlayerInfoViewHolder(View itemView) {
            super(itemView);

            role = itemView.findViewById(R.id.role);
            batStyle = itemView.findViewById(R.id.batstyle);
            bowlStyle = itemView.findViewById(R.id.bowlstyle);
            playFor = itemView.findViewById(R.id.playfor);
            dob = itemView.findViewById(R.id.dob);
            debut = itemView.findViewById(R.id.debut);

        }
    }

}
