/*
 * Fills a points table, one RecyclerView row per TeamStanding from the constructor's list.
 * createHolder inflates row_pointtable, and the holder caches seven text views and a header
 * layout. fillRow paints the header white and copies the standing's name, played, won, lost,
 * no-result, points and net run rate as given. The RecyclerView callbacks only hand off to these
 * two methods.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.model.TeamStanding;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class PointTableAdapter extends RecyclerView.Adapter<PointTableAdapter.PointTableViewHolder> {

  /**
   * Kept by reference, so the table reflects the caller's current list.
   */
  private ArrayList<TeamStanding> teams;
  /**
   * Used here only to resolve the header's colour resource.
   */
  private Context context;

  public PointTableAdapter(Context context, ArrayList<TeamStanding> teams) {
    this.teams = teams;
    this.context = context;

  }

  public PointTableViewHolder createHolder(ViewGroup parent, int viewType) {
    View itemLayoutView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_pointtable, parent, false);

    PointTableViewHolder viewHolder = new PointTableViewHolder(itemLayoutView);
    return viewHolder;
  }

  /**
   * The lint suppression covers the setBackgroundColor call below, which is given the colour that
   * android.R.color.white resolves to.
   */
  @SuppressLint("ResourceAsColor")
  public void fillRow(PointTableViewHolder holder, int position) {
    TeamStanding temp = teams.get(position);

    // Set on every bind so a recycled row never keeps another header colour. getColor turns the
    // resource id into an ARGB value, which is what setBackgroundColor expects.
    holder.headerLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));

    holder.teamNameText.setText(temp.getTeamName());
    holder.playedText.setText(temp.getPlayed());
    holder.wonText.setText(temp.getWon());
    holder.lostText.setText(temp.getLost());
    holder.noResultText.setText(temp.getNoResult());
    holder.pointsText.setText(temp.getPoints());
    holder.netRunRateText.setText(temp.getNetRunRate());

  }

  @Override
  public int getItemCount() {
    // One row per team standing.
    return teams.size();
  }

  /**
   * Carries the same lint suppression as fillRow, although it only hands off to it.
   */
  @SuppressLint("ResourceAsColor")
  @Override
  public void onBindViewHolder(PointTableViewHolder holder, int position) {
    fillRow(holder, position);
  }

  @Override
  public PointTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public class PointTableViewHolder extends RecyclerView.ViewHolder {

    TextView teamNameText;
    TextView playedText;
    TextView wonText;
    TextView lostText;
    TextView noResultText;
    TextView pointsText;
    TextView netRunRateText;
    LinearLayout headerLayout;


    /**
     * Each id must exist in row_pointtable; the header cast needs R.id.header to be a
     * LinearLayout, or building the holder throws ClassCastException.
     */
    public PointTableViewHolder(View itemLayoutView) {
      super(itemLayoutView);

      teamNameText = (TextView) itemLayoutView.findViewById(R.id.tv_point_team_name);
      playedText = (TextView) itemLayoutView.findViewById(R.id.tv_point_p);
      wonText = (TextView) itemLayoutView.findViewById(R.id.tv_point_w);
      lostText = (TextView) itemLayoutView.findViewById(R.id.tv_point_l);
      noResultText = (TextView) itemLayoutView.findViewById(R.id.tv_point_nr);
      pointsText = (TextView) itemLayoutView.findViewById(R.id.tv_point_ptr);
      netRunRateText = (TextView) itemLayoutView.findViewById(R.id.tv_point_nrr);
      headerLayout = (LinearLayout) itemLayoutView.findViewById(R.id.header);
    }

  }
}
