/*
 * Shows a squad as a list of cards with each player's id, name, role, style and photo, and opens a
 * player detail screen when a card is tapped. onCreateViewHolder inflates a row and also starts
 * loading a new full-screen ad into the interstitialAd field. bindPlayer fills the row and sets
 * its tap handler, which launches the detail screen and then shows that ad if it has finished
 * loading. showAd runs only from a tap on a bound row, so at least one holder, and so one ad,
 * exists by then.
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

public class PlayerAdapter extends RecyclerView.Adapter {

    /**
     * Replaced each time a holder is created. Not static, so a finished screen's context is not
     * kept once its adapter is gone.
     */
    InterstitialAd interstitialAd;
    private Context context;
    private ArrayList<Player> players;

    public PlayerAdapter(Context context, ArrayList<Player> players) {
        this.players = players;
        this.context = context;
    }

    /**
     * An ad that is still loading is not shown, and it stays in the field for later taps.
     */
    private void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.squad_row, parent, false);
        // Each new holder replaces the ad, dropping the previous one whether loaded or not.
        interstitialAd = new InterstitialAd(parent.getContext());
        interstitialAd.setAdUnitId(parent.getContext().getString(R.string.Fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return new PlayerViewHolder(v);
    }

    /**
     * Fills one recycled row from the player at position and replaces its tap listener, so the
     * listener always refers to the player last bound to this holder.
     */
    public void bindPlayer(PlayerViewHolder holder, int position) {
        final Player player = (Player) this.players.get(position);
        holder.playerIdText.setText(player.getId());
        holder.nameText.setText(player.getName());
        holder.roleText.setText(player.getRole());
        holder.styleText.setText(player.getStyle());
        // Glide loads the photo asynchronously with the adapter's context and sets it into the
        // row's image view once it arrives.
        Glide.with(this.context).load(((Player) this.players.get(position)).getImageUrl()).into(holder.playerImage);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The detail screen receives the player's id, name and team id as extras named id,
                // name and tid; it is started first, and the ad is asked to show afterwards.
                Intent intent = new Intent(PlayerAdapter.this.context, PlayerDetail.class);
                intent.putExtra("id", player.getId());
                intent.putExtra("name", player.getName());
                intent.putExtra("tid", player.getTeamId());
                PlayerAdapter.this.context.startActivity(intent);
                PlayerAdapter.this.showAd();
            }
        });
    }

    public int getItemCount() {
        return this.players.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder above.
        bindPlayer((PlayerViewHolder) holder, position);
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, roleText, styleText, playerIdText;
        ImageView playerImage;
        CardView cardView;

        /**
         * Each view is looked up once per holder, so a bind only sets content.
         */
        public PlayerViewHolder(View itemView) {
            super(itemView);
            playerIdText = itemView.findViewById(R.id.player_id);
            nameText = itemView.findViewById(R.id.name);
            roleText = itemView.findViewById(R.id.role);
            styleText = itemView.findViewById(R.id.style);
            playerImage = itemView.findViewById(R.id.pimg);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
