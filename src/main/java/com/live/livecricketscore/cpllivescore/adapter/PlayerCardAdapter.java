/*
 * Shows bowlers from a list of BowlingPlayer in a RecyclerView whose row layout contains two
 * cards. fillRow makes exactly one card visible: the first card for position 0 and the second for
 * every other position. It fills that card's texts and loads the player's image with Glide.
 * Tapping the visible card opens PlayerDetail with the player's id, name and the adapter's fixed
 * team id. The view holder finds both cards' views up front, since which card is used is only
 * known at bind time.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.livecricketscore.cpllivescore.PlayerDetail;
import com.live.livecricketscore.cpllivescore.model.BowlingPlayer;
import de.hdodenhof.circleimageview.CircleImageView;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class PlayerCardAdapter extends RecyclerView.Adapter<PlayerCardAdapter.PlayerCardViewHolder> {

    /**
     * Kept by reference; fillRow and both click listeners read from this list.
     */
    private ArrayList<BowlingPlayer> players;
    private Context context;
    /**
     * Sent unchanged as the "tid" extra for every player tapped; nothing in the adapter changes
     * it.
     */
    String teamId = "60";

    public PlayerCardAdapter(Context context, ArrayList<BowlingPlayer> players) {
        this.players = players;
        this.context = context;

    }

    public PlayerCardViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.purple_cust_row, parent, false);

        PlayerCardViewHolder viewHolder = new PlayerCardViewHolder(itemLayoutView);
        return viewHolder;
    }

    /**
     * Both branches set both cards' visibility, because a holder bound at position 0 may later be
     * recycled for another position, and the reverse.
     */
    public void fillRow(PlayerCardViewHolder holder, int position) {
        BowlingPlayer temp = players.get(position);
        // the first row uses the top card, all others the second card
        if (position == 0) {
            holder.card2.setVisibility(View.GONE);
            holder.card1.setVisibility(View.VISIBLE);
            holder.teamName1Text.setText(temp.getName());
            holder.match1Text.setText(temp.getMatches());
            holder.overs1Text.setText(temp.getOvers());
            holder.wickets1Text.setText(temp.getWickets());
            holder.economy1Text.setText(temp.getEconomy());
            holder.bestBowling1Text.setText(temp.getBestBowling());
            // players.get(position) is the same entry as temp at bind time.
            Glide.with(context).load(players.get(position).getImageUrl()).into(holder.image1);
            // The listener looks the player up again by position when tapped rather than using
            // temp.
            holder.card1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PlayerDetail.class);
                    intent.putExtra("id", players.get(position).getId());
                    intent.putExtra("name", players.get(position).getName());
                    intent.putExtra("tid", teamId);
                    context.startActivity(intent);

                }
            });
        } else {

            holder.card1.setVisibility(View.GONE);
            holder.card2.setVisibility(View.VISIBLE);
            holder.teamName2Text.setText(temp.getName());
            holder.match2Text.setText(temp.getMatches());
            // The second card's views carry batting names but receive the same bowling values as
            // card1, in order: overs, wickets, economy and best bowling.
            holder.innings2Text.setText(temp.getOvers());
            holder.runs2Text.setText(temp.getWickets());
            holder.average2Text.setText(temp.getEconomy());
            holder.strikeRate2Text.setText(temp.getBestBowling());
            // The image goes into image2, the second card's CircleImageView.
            Glide.with(context).load(players.get(position).getImageUrl()).into(holder.image2);
            holder.card2.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public int getItemCount() {
        // One row per bowler, whichever card the row shows.
        return players.size();
    }

    @Override
    public void onBindViewHolder(PlayerCardViewHolder holder, int position) {
        fillRow(holder, position);
    }

    @Override
    public PlayerCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Views of both cards live in one holder. Fields ending in 1 belong to the top card and fields
     * ending in 2 to the second card.
     */
    public class PlayerCardViewHolder extends RecyclerView.ViewHolder {

        TextView teamName1Text;
        TextView match1Text;
        TextView overs1Text;
        TextView wickets1Text;
        TextView economy1Text;
        TextView bestBowling1Text;
        CircleImageView image1;
        CardView card1;

        TextView teamName2Text;
        TextView match2Text;
        TextView innings2Text;
        TextView runs2Text;
        TextView average2Text;
        TextView strikeRate2Text;
        CircleImageView image2;
        CardView card2;


        /**
         * Both cards' views are looked up once, when the row is inflated from purple_cust_row.
         */
        public PlayerCardViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            teamName1Text = (TextView) itemLayoutView.findViewById(R.id.pteamplname);
            match1Text = (TextView) itemLayoutView.findViewById(R.id.match);
            overs1Text = (TextView) itemLayoutView.findViewById(R.id.overs);
            wickets1Text = (TextView) itemLayoutView.findViewById(R.id.wickets);
            economy1Text = (TextView) itemLayoutView.findViewById(R.id.pleco);
            bestBowling1Text = (TextView) itemLayoutView.findViewById(R.id.plbbw);
            image1 = (CircleImageView) itemLayoutView.findViewById(R.id.purpleimage);
            card1 = (CardView) itemLayoutView.findViewById(R.id.cardview);

            teamName2Text = (TextView) itemLayoutView.findViewById(R.id.teamplname2);
            match2Text = (TextView) itemLayoutView.findViewById(R.id.match2);
            innings2Text = (TextView) itemLayoutView.findViewById(R.id.innings2);
            runs2Text = (TextView) itemLayoutView.findViewById(R.id.runs2);
            average2Text = (TextView) itemLayoutView.findViewById(R.id.plavg2);
            strikeRate2Text = (TextView) itemLayoutView.findViewById(R.id.plsr2);
            image2 = (CircleImageView) itemLayoutView.findViewById(R.id.orangeimage2);
            card2 = (CardView) itemLayoutView.findViewById(R.id.cardview2);

        }

    }
}
