/*
 * Lists PlayerStat entries in a RecyclerView. The first entry gets a highlighted card and each
 * later entry a plain one, both cards living in the same row layout. createHolder inflates
 * orangecap_cust_row, and bindHolder shows one card and hides the other depending on position. A
 * tap on either card starts PlayerDetail with the player's id and name and a fixed team id.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.livecricketscore.cpllivescore.PlayerDetail;
import com.live.livecricketscore.cpllivescore.model.PlayerStat;
import de.hdodenhof.circleimageview.CircleImageView;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class OrangeCapAdapter extends RecyclerView.Adapter {

    private ArrayList<PlayerStat> players;
    private Context context;
    /**
     * Sent unchanged as the "tid" extra with every player tap. Nothing in this adapter assigns it
     * again.
     */
    String teamId = "60";

    public OrangeCapAdapter(Context context, ArrayList<PlayerStat> players) {
        this.players = players;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Logs the list size at error level on every call, and RecyclerView asks for the count
        // many times during layout and scrolling.
        Log.e("size", String.valueOf(players.size()));
        return players.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        OrangeCapViewHolder capHolder = (OrangeCapViewHolder) holder;

        bindHolder(capHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OrangeCapViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orangecap_cust_row, parent, false);
        return new OrangeCapViewHolder(view);
    }

    public void bindHolder(OrangeCapViewHolder holder, final int position) {

        // hero is the same entry as players.get(position) at bind time. The click handlers below
        // look the entry up again when tapped instead.
        final PlayerStat hero = players.get(position);

        // the first row uses the highlighted card, the others the plain card
        if (position == 0) {
            // Both visibilities are set on every bind because a holder that showed row 0 can be
            // recycled for a later row, and the other way round.
            holder.cardView2.setVisibility(View.GONE);
            holder.cardView1.setVisibility(View.VISIBLE);

            holder.playerName1.setText(hero.getName());
            holder.matches1.setText(hero.getMatches());
            holder.innings1.setText(hero.getInnings());
            holder.runs1.setText(hero.getRuns());
            holder.average1.setText(hero.getAverage());
            holder.strikeRate1.setText(hero.getStrikeRate());

            // Glide loads the image asynchronously into the circular view and replaces any earlier
            // request still pending for that view.
            Glide.with(context).load(players.get(position).getImageUrl()).into(holder.playerImage1);

            holder.cardView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayerDetail.class);
                    // position is this bind's final parameter. The tap therefore reads whatever
                    // entry sits at that index when it happens, not necessarily the one shown at
                    // bind time.
                    intent.putExtra("id", players.get(position).getId());
                    intent.putExtra("name", players.get(position).getName());
                    intent.putExtra("tid", teamId);
                    context.startActivity(intent);

                }
            });

        } else {
            // Only the second set of views is filled in this branch. The first set keeps its old
            // text but stays hidden.
            holder.cardView1.setVisibility(View.GONE);
            holder.cardView2.setVisibility(View.VISIBLE);

            holder.playerName2.setText(hero.getName());
            holder.matches2.setText(hero.getMatches());
            holder.innings2.setText(hero.getInnings());
            holder.runs2.setText(hero.getRuns());
            holder.average2.setText(hero.getAverage());
            holder.strikeRate2.setText(hero.getStrikeRate());

            Glide.with(context).load(players.get(position).getImageUrl()).into(holder.playerImage2);

            holder.cardView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayerDetail.class);
                    intent.putExtra("id", players.get(position).getId());
                    intent.putExtra("name", players.get(position).getName());
                    intent.putExtra("tid", teamId);
                    context.startActivity(intent);

                }
            });
        }

    }

    /**
     * Holds the views of both cards in one row. Fields ending in 1 belong to the highlighted card
     * shown at position 0, and fields ending in 2 to the plain card used for all other positions.
     */
    public class OrangeCapViewHolder extends RecyclerView.ViewHolder {
        TextView playerName1, matches1, innings1, runs1, average1, strikeRate1;
        TextView playerName2, matches2, innings2, runs2, average2, strikeRate2;
        CircleImageView playerImage1, playerImage2;
        CardView cardView1, cardView2;


        public OrangeCapViewHolder(View itemView) {
            super(itemView);

            playerName1 = itemView.findViewById(R.id.teamplname);
            matches1 = itemView.findViewById(R.id.match);
            innings1 = itemView.findViewById(R.id.innings);
            runs1 = itemView.findViewById(R.id.runs);
            average1 = itemView.findViewById(R.id.plavg);
            strikeRate1 = itemView.findViewById(R.id.plsr);
            playerImage1 = itemView.findViewById(R.id.orangeimage);
            cardView1 = itemView.findViewById(R.id.cardview);

            playerName2 = itemView.findViewById(R.id.teamplname2);
            matches2 = itemView.findViewById(R.id.match2);
            innings2 = itemView.findViewById(R.id.innings2);
            runs2 = itemView.findViewById(R.id.runs2);
            average2 = itemView.findViewById(R.id.plavg2);
            strikeRate2 = itemView.findViewById(R.id.plsr2);
            playerImage2 = itemView.findViewById(R.id.orangeimage2);
            cardView2 = itemView.findViewById(R.id.cardview2);

        }
    }
}
