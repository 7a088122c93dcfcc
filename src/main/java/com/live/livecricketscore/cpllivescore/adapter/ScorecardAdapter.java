/*
 * Builds the expandable scorecard of a match, one row per innings. Each bind gives the row new
 * nested adapters for batting, bowling and, when present, fall of wickets, then fills the score,
 * extras and current run rate, and names the next batsmen by looking their ids up in the player
 * list held by AppSettings. The match format read from LiveMatchActivity decides whether rows get
 * innings labels. Tapping the header or its arrow toggles the detail section, and the last innings
 * starts expanded.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.AppSettings;
import com.live.livecricketscore.cpllivescore.LiveMatchActivity;
import com.live.livecricketscore.cpllivescore.model.Innings;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScorecardAdapter extends RecyclerView.Adapter {

    /**
     * Innings in display order; the last entry is the one opened by default.
     */
    List<Innings> scorecards;
    Activity activity;
    AppSettings cricketData;

    public ScorecardAdapter(List<Innings> scorecards, Activity activity) {
        this.scorecards = scorecards;
        this.activity = activity;
        cricketData = new AppSettings();
    }

    @Override
    public ScorecardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scorecard, parent, false);
        return new ScorecardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return scorecards.size();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders always come from onCreateViewHolder, so the cast holds.
        final ScorecardViewHolder holder = (ScorecardViewHolder) viewHolder;
        final Innings inning = scorecards.get(position);
        // A new batting adapter is made on every bind and handed the whole innings list, while
        // setRows narrows it to this innings' batsmen; notifyDataSetChanged then redraws the
        // nested list.
        BattingAdapter battingAdapter = new BattingAdapter(scorecards, activity);
        holder.batsmanList.setAdapter(battingAdapter);
        battingAdapter.setRows(inning.getBatsmen());
        battingAdapter.notifyDataSetChanged();

        // Bowling rows follow the same pattern with this innings' bowlers.
        BowlingAdapter bowlingAdapter = new BowlingAdapter(scorecards, activity);
        holder.bowlerList.setAdapter(bowlingAdapter);
        bowlingAdapter.setRows(inning.getBowlers());
        bowlingAdapter.notifyDataSetChanged();

        // A null fall-of-wickets list hides the whole section; any non-null list, even an empty
        // one, shows it.
        if (inning.getFallOfWickets() != null) {
            holder.fowLayout.setVisibility(View.VISIBLE);
            FallOfWicketsAdapter fallOfWicketsAdapter = new FallOfWicketsAdapter(scorecards, activity);
            holder.fowList.setAdapter(fallOfWicketsAdapter);
            fallOfWicketsAdapter.setRows(inning.getFallOfWickets());
            fallOfWicketsAdapter.notifyDataSetChanged();
        } else {
            holder.fowLayout.setVisibility(View.GONE);
        }

        // The score reads runs / wickets (overs), for example 145 / 3 (17.2), and the same text
        // fills both the header total and the board view.
        final String scoreText = String.format("%s / %s (%s)", inning.totalScore, inning.wickets, inning.over);

        holder.matchNameText.setText(inning.teamName);
        holder.totalText.setText(scoreText);
        holder.boardText.setText(scoreText);

        // Test matches label each pair of innings rows
        if (LiveMatchActivity.matchFormat != null) {
            // Position 0 or 1 reads 1st Inn, 2 or 3 reads 2nd Inn, 4 or 5 reads 3rd Inn. A null
            // format skips this block, and other formats or positions from 6 on leave the label's
            // text unchanged.
            if (LiveMatchActivity.matchFormat.equalsIgnoreCase("TEST") && position == 0 || LiveMatchActivity.matchFormat.equalsIgnoreCase("TEST") && position == 1) {
                holder.innText.setText(" 1st Inn ");
            } else if (LiveMatchActivity.matchFormat.equalsIgnoreCase("TEST") && position == 2 || LiveMatchActivity.matchFormat.equalsIgnoreCase("TEST") && position == 3) {
                holder.innText.setText(" 2nd Inn ");
            } else if (LiveMatchActivity.matchFormat.equalsIgnoreCase("TEST") && position == 4 || LiveMatchActivity.matchFormat.equalsIgnoreCase("TEST") && position == 5) {
                holder.innText.setText(" 3rd Inn ");
            }
        }

        // Only the last row is opened here, and only when it is collapsed; no row is ever
        // collapsed during a bind, so a row the user expanded stays open.
        if (position == scorecards.size() - 1 && holder.matchDataLayout.getVisibility() == View.GONE) {
            holder.matchDataLayout.setVisibility(View.VISIBLE);
            holder.arrowText.setBackgroundResource(R.drawable.ic_up);
            holder.scoreLayout.setBackgroundResource(R.color.click);
        }
        // The listener is replaced on each bind and captures this holder, so it always toggles the
        // views of the row it belongs to.
        holder.arrowText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Expanding shows the details, the up arrow and the highlighted header; the return
                // keeps the collapse branch below from undoing it in the same tap.
                if (holder.matchDataLayout.getVisibility() == View.GONE) {
                    holder.matchDataLayout.setVisibility(View.VISIBLE);
                    holder.arrowText.setBackgroundResource(R.drawable.ic_up);
                    holder.scoreLayout.setBackgroundResource(R.color.click);
                    return;
                }
                // Any other state, such as INVISIBLE, is left alone.
                if (holder.matchDataLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                holder.matchDataLayout.setVisibility(View.GONE);
                holder.arrowText.setBackgroundResource(R.drawable.ic_down);
                holder.scoreLayout.setBackgroundResource(R.color.colorPrimary);
            }
        });

        // A tap anywhere on the header toggles exactly as the arrow does, written as if / else-if
        // instead of early returns.
        holder.scoreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (holder.matchDataLayout.getVisibility() == View.GONE) {

                    holder.matchDataLayout.setVisibility(View.VISIBLE);
                    holder.arrowText.setBackgroundResource(R.drawable.ic_up);
                    holder.scoreLayout.setBackgroundResource(R.color.click);
                } else if (holder.matchDataLayout.getVisibility() == View.VISIBLE) {
                    holder.matchDataLayout.setVisibility(View.GONE);
                    holder.arrowText.setBackgroundResource(R.drawable.ic_down);
                    holder.scoreLayout.setBackgroundResource(R.color.colorPrimary);
                }
            }
        });

        // The extras line reads like Total:12 B:1 LB:2 WD:6 NB:3.
        holder.extrasText.setText(String.format("Total:%s B:%s LB:%s WD:%s NB:%s", inning.total, inning.byes, inning.legByes, inning.wides, inning.noBalls));
        // Runs are divided by overs, whose part after the point counts balls: "145" in "17.2"
        // (17 overs and 2 balls) shows 8.37. An innings not yet started, with empty runs and overs
        // or none bowled, shows 0.00; a non-numeric string throws NumberFormatException out of the
        // bind.
        double runRate = 0;
        // Either value being empty on its own is enough to skip the calculation.
        if (!inning.totalScore.isEmpty() && !inning.over.isEmpty()) {
            String[] overParts = inning.over.split("\\.");
            // An overs value with no point, such as 20, has one part and counts as whole overs.
            float overs = Float.parseFloat(overParts[0]) + (overParts.length > 1 ? Float.parseFloat(overParts[1]) / 6 : 0);
            // The overs > 0 check keeps 0.0 overs from dividing runs by zero.
            if (overs > 0) runRate = (1.0F * Float.parseFloat(inning.totalScore)) / overs;
        }
        // String.format without a Locale uses the device default, which the DefaultLocale
        // suppression on this method covers, so the decimal mark can differ by region.
        holder.pointText.setText(String.format("CRR : %.2f", runRate));
        // A null id list hides both the header and the names view.
        if (inning.nextBatsmanId != null) {
            // Resolve the comma-separated player ids to names from the cached player list
            String[] nextPlayerIds = inning.nextBatsmanId.split(",");
            StringBuffer names = new StringBuffer();
            // Names come out in the order of the ids, not of the player list; for each id the
            // whole player list is scanned, so every entry with that id is appended.
            for (int j = 0; j < nextPlayerIds.length; j++)
                if (AppSettings.players != null) {
                    JSONArray players = AppSettings.players;
                    for (int k = 0; k < players.length(); k++) {
                        try {
                            JSONObject player = players.getJSONObject(k);
                            if (player.getString("id").equals(nextPlayerIds[j])) {
                                names.append(player.getString("f_name"));
                                // A separator follows each matched name except one for the last
                                // id. With no player list the text is empty, but both views are
                                // still shown.
                                if (j < nextPlayerIds.length - 1)
                                    names.append(" , ");
                            }
                        } catch (JSONException e) {
                            // A malformed player entry is logged and skipped, and scanning
                            // continues with the next one.
                            e.printStackTrace();
                        }
                    }
                }

            holder.nextHeaderText.setVisibility(View.VISIBLE);
            holder.nextUserText.setVisibility(View.VISIBLE);
            // The StringBuffer is passed as the CharSequence to show.
            holder.nextUserText.setText(names);
        } else {
            holder.nextHeaderText.setVisibility(View.GONE);
            holder.nextUserText.setVisibility(View.GONE);
        }
    }

    /**
     * Inner rather than static, so its constructor can use the adapter's activity for the nested
     * layout managers.
     */
    class ScorecardViewHolder extends RecyclerView.ViewHolder {
        public ArrayList<Innings> innings = new ArrayList<Innings>();
        TextView matchNameText,
                totalText,
                extrasText,
                boardText,
                pointText,
                nextHeaderText,
                nextUserText,
                arrowText,
                innText;

        LinearLayout matchDataLayout, fowLayout;
        RelativeLayout scoreLayout;
        RecyclerView batsmanList, bowlerList, fowList;


        ScorecardViewHolder(View itemView) {
            super(itemView);
            matchNameText = itemView.findViewById(R.id.tv_score_matchName);
            totalText = itemView.findViewById(R.id.tv_score_total);
            extrasText = itemView.findViewById(R.id.tv_score_extras);
            boardText = itemView.findViewById(R.id.tv_score_board);
            pointText = itemView.findViewById(R.id.tv_score_point);
            nextHeaderText = itemView.findViewById(R.id.tv_next_header);
            nextUserText = itemView.findViewById(R.id.tv_score_nextUser);
            arrowText = itemView.findViewById(R.id.txt_arrow);
            innText = itemView.findViewById(R.id.txt_inn);
            matchDataLayout = itemView.findViewById(R.id.linear_mtch_data);
            scoreLayout = itemView.findViewById(R.id.relay_score);
            fowLayout = itemView.findViewById(R.id.ll_fow);
            batsmanList = itemView.findViewById(R.id.rv_batsman);
            // Each nested list gets a fixed size, a vertical linear layout and nested scrolling
            // turned off, so scrolling is handled by the outer list rather than by each nested
            // one.
            batsmanList.setHasFixedSize(true);
            batsmanList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            batsmanList.setNestedScrollingEnabled(false);
            bowlerList = itemView.findViewById(R.id.rv_bowler);
            bowlerList.setHasFixedSize(true);
            bowlerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            bowlerList.setNestedScrollingEnabled(false);
            fowList = itemView.findViewById(R.id.rv_fow);
            fowList.setHasFixedSize(true);
            fowList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            fowList.setNestedScrollingEnabled(false);
        }
    }
}
