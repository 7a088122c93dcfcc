/*
 * Shows one RecyclerView row per Match from the list given to the constructor. RecyclerView calls
 * onCreateViewHolder, which hands off to createHolder. createHolder inflates the row layout and
 * caches its views in a LiveScoreViewHolder. onBindViewHolder hands off to fillRow, which writes
 * one match's title, teams, status, start time, capitalised state, venue, scores and overs into
 * those views. fillRow also picks logos and gradient backgrounds by exact team name and sets a
 * click listener that opens LiveMatchActivity with the match's fields as intent extras. The
 * constructor's Context serves both the Glide loads and the activity start.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.livecricketscore.cpllivescore.LiveMatchActivity;
import com.live.livecricketscore.cpllivescore.model.Match;

import ipl.livescore.ipllivescore.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LiveScoreAdapter extends RecyclerView.Adapter<LiveScoreAdapter.LiveScoreViewHolder> {

  /**
   * Kept by reference, not copied, so getItemCount and fillRow always read the caller's current
   * list.
   */
  private ArrayList<Match> matches;
  /**
   * Used for every Glide request and to start LiveMatchActivity when a row is tapped.
   */
  private Context context;

  public LiveScoreAdapter(Context context, ArrayList<Match> matches) {
    this.matches = matches;
    this.context = context;

  }

  /**
   * attachToRoot is false because RecyclerView attaches the row itself; passing parent still lets
   * the row's layout params resolve against it.
   */
  public LiveScoreViewHolder createHolder(ViewGroup parent, int viewType) {
    View itemLayoutView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_live_score, parent, false);

    LiveScoreViewHolder viewHolder = new LiveScoreViewHolder(itemLayoutView);
    return viewHolder;
  }

  /**
   * Runs on every bind, including for a recycled holder that still shows an earlier match, so each
   * logo branch also sets or clears its background.
   */
  public void fillRow(LiveScoreViewHolder holder, final int position) {
    // Final because the click listener created below captures it.
    final Match match = matches.get(position);
    holder.matchNoText.setText(match.getMatchTitle());
    holder.team1NameText.setText(match.getTeam1());
    holder.team2NameText.setText(match.getTeam2());
    holder.statusText.setText(match.getStatus());
    // the timestamp is given in seconds
    long startSeconds = Long.parseLong(match.getStartTime());
    // Long.parseLong above throws NumberFormatException for an empty or non-numeric start time.
    // Multiplying by 1000 turns seconds into the milliseconds Date expects, e.g. 90 becomes 90000.
    // The no-argument SimpleDateFormat uses the default locale's default pattern.
    String dateText = new SimpleDateFormat().format(new Date(startSeconds * 1000));
    holder.matchTimeText.setText(dateText);
    // capitalize the first letter of every word
    String[] theSentenceWords = match.getMatchState().split(" ");
    StringBuilder sentence = new StringBuilder();
    for (String word : theSentenceWords) {
      // A leading or doubled space splits off an empty word, which has no letter to capitalize.
      if (word.isEmpty()) continue;
      // On a one-letter word, substring(1) is empty, so "a" becomes "A".
      String temp = word.substring(0, 1).toUpperCase() + word.substring(1);
      sentence.append(temp + " ");
    }
    // The built text keeps one trailing space after the last word.
    holder.liveButton.setText(sentence.toString());
    holder.stadiumText.setText(match.getVenueName());
    holder.cityText.setText(match.getVenueLocation());
    holder.team1ScoreText.setText(match.getTeam1Score());
    holder.team2ScoreText.setText(match.getTeam2Score());
    holder.team1OversText.setText(match.getTeam1Overs());
    holder.team2OversText.setText(match.getTeam2Overs());

    // the gradient background is only set for a known team
    if (match.getTeam1().equals("Chennai Super Kings")) {
      // Eight named teams each load a remote logo and get the right-to-left gradient, while "TBC"
      // loads a bundled drawable. equals is exact and case-sensitive, so any other spelling falls
      // to the final else.
      Glide.with(context).load("https://logos.example/Ipl2019/csk.png").into(holder.team1Logo);
      holder.team1LogoBg.setBackgroundResource(R.drawable.right_to_left_grd);
    } else if (match.getTeam1().equals("Delhi Capitals")) {
      Glide.with(context).load("https://logos.example/Ipl2019/dd.png").into(holder.team1Logo);
      holder.team1LogoBg.setBackgroundResource(R.drawable.right_to_left_grd);
    } else if (match.getTeam1().equals("Kings XI Punjab")) {
      Glide.with(context).load("https://logos.example/Ipl2019/kxip.png").into(holder.team1Logo);
      holder.team1LogoBg.setBackgroundResource(R.drawable.right_to_left_grd);
    } else if (match.getTeam1().equals("Kolkata Knight Riders")) {
      Glide.with(context).load("https://logos.example/Ipl2019/kkr.png").into(holder.team1Logo);
      holder.team1LogoBg.setBackgroundResource(R.drawable.right_to_left_grd);
    } else if (match.getTeam1().equals("Mumbai Indians")) {
      Glide.with(context).load("https://logos.example/Ipl2019/mi.png").into(holder.team1Logo);
      holder.team1LogoBg.setBackgroundResource(R.drawable.right_to_left_grd);
    } else if (match.getTeam1().equals("Rajasthan Royals")) {
      Glide.with(context).load("https://logos.example/Ipl2019/rr.png").into(holder.team1Logo);
      holder.team1LogoBg.setBackgroundResource(R.drawable.right_to_left_grd);
    } else if (match.getTeam1().equals("Royal Challengers Bangalore")) {
      Glide.with(context).load("https://logos.example/Ipl2019/rcb.png").into(holder.team1Logo);
      holder.team1LogoBg.setBackgroundResource(R.drawable.right_to_left_grd);
    } else if (match.getTeam1().equals("Sunrisers Hyderabad")) {
      Glide.with(context).load("https://logos.example/Ipl2019/srh.png").into(holder.team1Logo);
      holder.team1LogoBg.setBackgroundResource(R.drawable.right_to_left_grd);
    } else if (match.getTeam1().equals("TBC")) {
      // Loads the bundled placeholder by resource id instead of a URL, and keeps the same gradient
      // as the named teams.
      Glide.with(context).load(R.drawable.tba).into(holder.team1Logo);
      holder.team1LogoBg.setBackgroundResource(R.drawable.right_to_left_grd);
    } else {
      // an unknown team has no logo or gradient; clear what a recycled row still shows
      Glide.clear(holder.team1Logo);
      // Resource id 0 removes the background rather than selecting a drawable.
      holder.team1LogoBg.setBackgroundResource(0);
    }

    // Team 2 uses the same name table as team 1 but the left-to-right gradient.
    if (match.getTeam2().equals("Chennai Super Kings")) {
      Glide.with(context).load("https://logos.example/Ipl2019/csk.png").into(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(R.drawable.left_to_right_grd);
    } else if (match.getTeam2().equals("Delhi Capitals")) {
      Glide.with(context).load("https://logos.example/Ipl2019/dd.png").into(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(R.drawable.left_to_right_grd);
    } else if (match.getTeam2().equals("Kings XI Punjab")) {
      Glide.with(context).load("https://logos.example/Ipl2019/kxip.png").into(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(R.drawable.left_to_right_grd);
    } else if (match.getTeam2().equals("Kolkata Knight Riders")) {
      Glide.with(context).load("https://logos.example/Ipl2019/kkr.png").into(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(R.drawable.left_to_right_grd);
    } else if (match.getTeam2().equals("Mumbai Indians")) {
      Glide.with(context).load("https://logos.example/Ipl2019/mi.png").into(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(R.drawable.left_to_right_grd);
    } else if (match.getTeam2().equals("Rajasthan Royals")) {
      Glide.with(context).load("https://logos.example/Ipl2019/rr.png").into(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(R.drawable.left_to_right_grd);
    } else if (match.getTeam2().equals("Royal Challengers Bangalore")) {
      Glide.with(context).load("https://logos.example/Ipl2019/rcb.png").into(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(R.drawable.left_to_right_grd);
    } else if (match.getTeam2().equals("Sunrisers Hyderabad")) {
      Glide.with(context).load("https://logos.example/Ipl2019/srh.png").into(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(R.drawable.left_to_right_grd);
    } else if (match.getTeam2().equals("TBC")) {
      Glide.with(context).load(R.drawable.tba).into(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(R.drawable.left_to_right_grd);
    } else {
      // Same fallback as for team 1, so a recycled row drops the previous match's team 2 logo and
      // gradient.
      Glide.clear(holder.team2Logo);
      holder.team2LogoBg.setBackgroundResource(0);
    }
    // A new listener replaces the previous one on every bind, so a tap always opens the match the
    // row now shows.
    holder.rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, LiveMatchActivity.class);
        // The match id is sent twice, under "id" and under "match_id".
        intent.putExtra("id", match.getMatchId());
        intent.putExtra("team1", match.getTeam1());
        intent.putExtra("team2", match.getTeam2());
        // The data path is passed through unchanged from the Match.
        intent.putExtra("datapath", match.getDataPath());
        intent.putExtra("match_id", match.getMatchId());
        intent.putExtra("sc1", match.getTeam1Score());
        intent.putExtra("sc2", match.getTeam2Score());
        intent.putExtra("ov1", match.getTeam1Overs());
        intent.putExtra("ov2", match.getTeam2Overs());
        intent.putExtra("status", match.getStatus());
        context.startActivity(intent);
      }
    });

  }

  @Override
  public int getItemCount() {
    // Reads the list's size on each call, so it tracks changes to the shared list.
    return matches.size();
  }

  @Override
  public void onBindViewHolder(LiveScoreViewHolder holder, int position) {
    // All binding logic lives in fillRow.
    fillRow(holder, position);
  }

  @Override
  public LiveScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // All inflation lives in createHolder.
    return createHolder(parent, viewType);
  }


  /**
   * Caches the row's views, looked up once when the row is inflated, so fillRow reuses them on
   * every bind.
   */
  public class LiveScoreViewHolder extends RecyclerView.ViewHolder {

    TextView matchNoText;
    TextView matchTimeText;
    TextView team1NameText;
    TextView team2NameText;
    TextView statusText;
    TextView liveButton;
    TextView stadiumText;
    TextView cityText;
    TextView team1ScoreText;
    TextView team2ScoreText;
    TextView team1OversText;
    TextView team2OversText;
    ImageView team1Logo;
    ImageView team2Logo;
    RelativeLayout rootLayout;
    /**
     * Plain Views, because fillRow only sets or clears their background.
     */
    View team1LogoBg;
    View team2LogoBg;

    public LiveScoreViewHolder(View itemLayoutView) {
      super(itemLayoutView);
      matchNoText = (TextView) itemLayoutView.findViewById(R.id.tv_match_no);
      matchTimeText = (TextView) itemLayoutView.findViewById(R.id.tv_match_time);
      team1NameText = (TextView) itemLayoutView.findViewById(R.id.tv_match_team1);
      team2NameText = (TextView) itemLayoutView.findViewById(R.id.tv_match_team2);
      statusText = (TextView) itemLayoutView.findViewById(R.id.tv_match_status);
      liveButton = (TextView) itemLayoutView.findViewById(R.id.live_button);
      stadiumText = (TextView) itemLayoutView.findViewById(R.id.tv_match_stadium);
      cityText = (TextView) itemLayoutView.findViewById(R.id.tv_match_city);
      team1ScoreText = (TextView) itemLayoutView.findViewById(R.id.tv_team1_score);
      team2ScoreText = (TextView) itemLayoutView.findViewById(R.id.tv_team2_score);
      team1OversText = (TextView) itemLayoutView.findViewById(R.id.tv_team1_over);
      team2OversText = (TextView) itemLayoutView.findViewById(R.id.tv_team2_over);
      team1Logo = (ImageView) itemLayoutView.findViewById(R.id.iv_match_team1);
      team2Logo = (ImageView) itemLayoutView.findViewById(R.id.iv_match_team2);
      team1LogoBg = itemLayoutView.findViewById(R.id.iv_match_team1_bg);
      team2LogoBg = itemLayoutView.findViewById(R.id.iv_match_team2_bg);
      // The cast needs rl_main to be a RelativeLayout in row_live_score; otherwise building the
      // holder throws ClassCastException.
      rootLayout = (RelativeLayout) itemLayoutView.findViewById(R.id.rl_main);

    }

  }
}
