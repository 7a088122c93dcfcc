/*
 * Lists players as cards, each with id, name, role, style and photo, and opens a player detail
 * screen on tap. Creating a row holder also builds and starts loading a full-screen interstitial
 * ad, which showAd later shows. Binding copies one Player's fields into the holder's views and
 * loads its image with Glide. A click sends the player's id, name and team id to PlayerDetail
 * under "id", "name" and "tid", starts that screen, and then shows the ad only if it has finished
 * loading.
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
import com.live.livecricketscore.cpllivescore.PlayerDetail;
import com.live.livecricketscore.cpllivescore.model.Player;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class SquadAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Player> squadItems;
    /**
     * Assigned only in createSquadHolder, so showAd needs a holder to have been created first. Not
     * static, so a finished screen's context is not kept once its adapter is gone.
     */
    InterstitialAd adScreen;
    public SquadAdapter(Context cont, ArrayList<Player> sItems){
        this.context = cont;
        this.squadItems = sItems;
    }
    private void showAd() {
        if (adScreen.isLoaded()) {
            adScreen.show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSquadHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Read from the caller's list, which the constructor keeps by reference rather than
        // copying.
        return squadItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSquadHolder is the only holder factory and returns a
        // SquadViewHolder for every viewType.
        bindSquadHolder((SquadViewHolder) holder, position);
    }

    public class SquadViewHolder extends RecyclerView.ViewHolder {

        TextView playerId;
        TextView playerName;
        TextView role;
        TextView style;
        ImageView playerImage;
        CardView card;

        public SquadViewHolder(View view) {
            super(view);
            playerId = (TextView) view.findViewById(R.id.player_id);
            playerName = (TextView) view.findViewById(R.id.name);
            role = (TextView) view.findViewById(R.id.role);
            style = (TextView) view.findViewById(R.id.style);
            playerImage = (ImageView) view.findViewById(R.id.pimg);
            card = (CardView) view.findViewById(R.id.cardview);
        }
    }

    public SquadViewHolder createSquadHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.squad_row, parent, false);
        // Every new holder replaces this adapter's ad; showAd uses the last one created.
        adScreen = new InterstitialAd(parent.getContext());
        adScreen.setAdUnitId(parent.getContext().getString(R.string.Fullscreen));
        adScreen.loadAd(new AdRequest.Builder().build());
        return new SquadViewHolder(view);
    }

    public void bindSquadHolder(SquadViewHolder holder, int position) {
        final Player player = squadItems.get(position);
        holder.playerId.setText(player.getId());
        holder.playerName.setText(player.getName());
        holder.role.setText(player.getRole());
        holder.style.setText(player.getStyle());
        // Glide ties the load to the adapter's context and replaces any earlier load into the same
        // recycled ImageView.
        Glide.with(context)
                .load(squadItems.get(position).getImageUrl())
                .into(holder.playerImage);
        // Replaced on every bind. It captures this position's Player, so a recycled card never
        // opens the player it showed before.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,PlayerDetail.class);
                i.putExtra("id",player.getId());
                i.putExtra("name",player.getName());
                i.putExtra("tid", player.getTeamId());

                // The new screen is launched first, then the ad, so a loaded interstitial covers
                // it.
                context.startActivity(i);
                showAd();
            }
        });
    }

}
