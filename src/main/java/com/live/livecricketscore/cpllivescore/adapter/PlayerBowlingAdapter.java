/*
 * Shows bowling statistics in a RecyclerView, one row per PlayerBowlingStats from the
 * constructor's list. createHolder inflates playerbowl_row and caches its thirteen text views in a
 * BowlingViewHolder. fillRow copies one entry's values into those views as given, with no
 * formatting. The two RecyclerView callbacks only hand off to these methods.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.model.PlayerBowlingStats;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class PlayerBowlingAdapter extends RecyclerView.Adapter<PlayerBowlingAdapter.BowlingViewHolder> {

  /**
   * Kept by reference, so getItemCount and fillRow see the caller's current list.
   */
  private ArrayList<PlayerBowlingStats> players;
  private Context context;

  public PlayerBowlingAdapter(Context context, ArrayList<PlayerBowlingStats> players) {
    this.players = players;
    this.context = context;

  }

  public BowlingViewHolder createHolder(ViewGroup parent, int viewType) {
    View itemLayoutView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.playerbowl_row, parent, false);

    BowlingViewHolder viewHolder = new BowlingViewHolder(itemLayoutView);
    return viewHolder;
  }

  /**
   * The best-innings and best-match views get the runs figures, and the two W views get the
   * matching wickets figures.
   */
  public void fillRow(BowlingViewHolder holder, int position) {
    PlayerBowlingStats temp = players.get(position);
    holder.matchText.setText(temp.getMatches());
    holder.inningsText.setText(temp.getInnings());
    holder.runsText.setText(temp.getRuns());
    holder.averageText.setText(temp.getAverage());
    holder.strikeRateText.setText(temp.getStrikeRate());
    holder.maidensText.setText(temp.getMaidens());
    holder.economyText.setText(temp.getEconomy());
    holder.bestInningsText.setText(temp.getBestInningsRuns());
    holder.bestMatchText.setText(temp.getBestMatchRuns());
    holder.bestInningsWText.setText(temp.getBestInningsWickets());
    holder.bestMatchWText.setText(temp.getBestMatchWickets());
    holder.fourWicketsText.setText(temp.getFourWickets());
    holder.fiveWicketsText.setText(temp.getFiveWickets());
  }

  @Override
  public int getItemCount() {
    // The row count equals the list size, one row per stats entry.
    return players.size();
  }

  @Override
  public void onBindViewHolder(BowlingViewHolder holder, int position) {
    fillRow(holder, position);
  }

  @Override
  public BowlingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }


  /**
   * Holds the row's thirteen text views, found once per inflated row.
   */
  public class BowlingViewHolder extends RecyclerView.ViewHolder {

    TextView matchText;
    TextView inningsText;
    TextView runsText;
    TextView averageText;
    TextView strikeRateText;
    TextView maidensText;
    TextView economyText;
    TextView bestInningsText;
    TextView bestMatchText;
    TextView bestInningsWText;
    TextView bestMatchWText;
    TextView fourWicketsText;
    TextView fiveWicketsText;


    /**
     * Each id must exist in playerbowl_row; a missing one leaves its field null, and fillRow's
     * setText then throws NullPointerException.
     */
    public BowlingViewHolder(View itemLayoutView) {
      super(itemLayoutView);
      matchText = (TextView) itemLayoutView.findViewById(R.id.match);
      inningsText = (TextView) itemLayoutView.findViewById(R.id.inn);
      runsText = (TextView) itemLayoutView.findViewById(R.id.run);
      averageText = (TextView) itemLayoutView.findViewById(R.id.avg);
      strikeRateText = (TextView) itemLayoutView.findViewById(R.id.sr);
      maidensText = (TextView) itemLayoutView.findViewById(R.id.maiden);
      economyText = (TextView) itemLayoutView.findViewById(R.id.eco);
      bestInningsText = (TextView) itemLayoutView.findViewById(R.id.bbir);
      bestMatchText = (TextView) itemLayoutView.findViewById(R.id.bbmr);
      bestInningsWText = (TextView) itemLayoutView.findViewById(R.id.bbiw);
      bestMatchWText = (TextView) itemLayoutView.findViewById(R.id.bbmw);
      fourWicketsText = (TextView) itemLayoutView.findViewById(R.id.fw);
      fiveWicketsText = (TextView) itemLayoutView.findViewById(R.id.fiw);

    }

  }
}
