/*
 * Renders ball-by-ball commentary. Every line is drawn in the same inflated view, in one of three
 * looks: a ball number with an optional event icon and text, a plain text comment, or an
 * end-of-over summary board. Bind picks the look from which fields of the line are non-null.
 * Because views are recycled, each look sets the visibility of the parts it uses and hides the
 * others. The batting team name on the board comes from a static field of LiveMatchActivity, read
 * at bind time.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.LiveMatchActivity;
import com.live.livecricketscore.cpllivescore.model.CommentLine;

import ipl.livescore.ipllivescore.R;

import java.util.List;

public class CommentaryAdapter extends RecyclerView.Adapter {
    List<CommentLine> rows;
    Activity activity;

    public CommentaryAdapter(List<CommentLine> rows, Activity activity) {
        this.rows = rows;
        this.activity = activity;
    }

    public CommentaryAdapter.CommentaryViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commentary, parent, false);

        return new CommentaryAdapter.CommentaryViewHolder(v);
    }

    @SuppressLint("DefaultLocale")
    public void bindHolder(CommentaryAdapter.CommentaryViewHolder holder, int position) {
        CommentLine comments = rows.get(position);

        // A ball number hides the summary board. The over-summary check runs last and can still
        // override this.
        if (comments.over != null) {
            holder.mainLayout.setVisibility(View.GONE);

            holder.ballNo.setVisibility(View.VISIBLE);
            holder.ballNo.setText(comments.over);
        }

        // Taken only when the line has an over comment and no plain comment. A line with both
        // kinds of text matches neither text branch.
        if (comments.overComment != null && comments.comment == null) {
            if (comments.event != null) {
                holder.eventIcon.setVisibility(View.VISIBLE);
                // Events other than four, six or wicket have no icon, so it is hidden rather than
                // left with whatever image a recycled view last had.
                if (comments.event.equals("four")) holder.eventIcon.setImageResource(R.drawable.four);
                else if (comments.event.equals("six"))
                    holder.eventIcon.setImageResource(R.drawable.six);
                else if (comments.event.equals("wicket"))
                    holder.eventIcon.setImageResource(R.drawable.wicket);
                else holder.eventIcon.setVisibility(View.GONE);
            } else holder.eventIcon.setVisibility(View.GONE);

            holder.mainLayout.setVisibility(View.GONE);
            holder.commentary.setVisibility(View.VISIBLE);
            // The text is parsed as HTML, so markup in the feed renders as styling.
            holder.commentary.setText(Html.fromHtml(comments.overComment));
        }

        // Plain comments hide the ball number and icon so a recycled ball row does not show them
        // here.
        if (comments.comment != null && comments.overComment == null) {
            holder.mainLayout.setVisibility(View.GONE);
            holder.ballNo.setVisibility(View.GONE);
            holder.eventIcon.setVisibility(View.GONE);
            holder.commentary.setVisibility(View.VISIBLE);
            holder.commentary.setText(Html.fromHtml(comments.comment));
        }


        // Checked last, so a summary line shows the board even if an earlier branch made the text
        // or the ball number visible.
        if (comments.overSummary != null) {
            holder.ballNo.setVisibility(View.GONE);
            holder.eventIcon.setVisibility(View.GONE);

            holder.commentary.setVisibility(View.GONE);
            holder.mainLayout.setVisibility(View.VISIBLE);

            // Rounds the over number up for the heading. "12.6" gives OVER 13, and "13" stays OVER
            // 13. A non-numeric value throws.
            double overDouble = Math.ceil(Float.parseFloat(comments.overNumber));
            int overs = (int) overDouble;
            holder.boardOver.setText(String.format("OVER %d", overs));

            holder.overBall.setText(comments.overSummary);
            holder.boardRuns.setText("    ( " + comments.runs + " Runs )");
            // Read at each bind, so every summary row shows whatever name LiveMatchActivity holds
            // at that moment.
            holder.boardTeam.setText(LiveMatchActivity.batTeamFullName);
            // Total and wickets join as "145 - 3". The batsmen below show as runs(balls), such as
            // "34(22)".
            holder.boardScores.setText(comments.totalScore + " - " + comments.wickets);
            holder.batsman1Name.setText(comments.batsmanName);
            holder.batsman1Score.setText(comments.batsmanRuns + "(" + comments.batsmanBalls + ")");
            holder.batsman2Name.setText(comments.nonStrikerName);
            holder.batsman2Score.setText(comments.nonStrikerRuns + "(" + comments.nonStrikerBalls + ")");
            holder.bowlerName.setText(comments.bowlerName);
            // Builds a line such as "O:4 M:0 R:28 W:2" from the bowler's strings as given.
            String bowlerOverString = "O:" + comments.bowlerOvers + " M:" + comments.bowlerMaidens + " R:" + comments.bowlerRuns + " W:" + comments.bowlerWickets;
            holder.bowlerOvers.setText(bowlerOverString);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommentaryAdapter.CommentaryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Holds the views for all three looks; bindHolder toggles them per line.
     */
    class CommentaryViewHolder extends RecyclerView.ViewHolder {

        TextView overBall;
        ImageView eventIcon;
        TextView ballNo;
        TextView commentary;

        TextView boardOver;
        TextView boardRuns;
        TextView boardTeam;
        TextView boardScores;


        TextView batsman1Name;
        TextView batsman1Score;
        TextView batsman2Name;
        TextView batsman2Score;
        TextView bowlerName;
        TextView bowlerOvers;

        LinearLayout mainLayout;

        CommentaryViewHolder(View itemView) {
            super(itemView);
            ballNo = (TextView) itemView.findViewById(R.id.tv_ballno);
            eventIcon = (ImageView) itemView.findViewById(R.id.iv_events);
            commentary = (TextView) itemView.findViewById(R.id.tv_commentary);

            boardOver = (TextView) itemView.findViewById(R.id.tv_board_over);
            boardRuns = (TextView) itemView.findViewById(R.id.tv_board_runs);
            boardTeam = (TextView) itemView.findViewById(R.id.tv_board_team);
            boardScores = (TextView) itemView.findViewById(R.id.tv_board_scores);
            batsman1Name = (TextView) itemView.findViewById(R.id.tv_board_batsman1_name);
            batsman1Score = (TextView) itemView.findViewById(R.id.tv_board_batsman1_score);
            batsman2Name = (TextView) itemView.findViewById(R.id.tv_board_batsman2_name);
            batsman2Score = (TextView) itemView.findViewById(R.id.tv_board_batsman2_score);
            bowlerName = (TextView) itemView.findViewById(R.id.tv_board_bowler_name);
            bowlerOvers = (TextView) itemView.findViewById(R.id.tv_board_bowler_overs);
            overBall = (TextView) itemView.findViewById(R.id.fm_over_boll);

            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main);

        }


    }
}
