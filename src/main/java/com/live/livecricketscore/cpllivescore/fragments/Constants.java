/*
 * Shows the live state of one match: a mini score, the two batters and the bowler, a
 * player-of-the-match card, a commentary list and a row of chips for the balls of the latest over.
 * All match data is read from static fields of LiveMatchActivity. updateScore copies it into the
 * views and then calls loadCommentary, which fetches the over summary and grows or resets the chip
 * row. updateScore is reached in three ways: from a first load posted three seconds after
 * onViewCreated, from a swipe through onRefresh, and from LiveMatchActivity through update while
 * this instance is its matchUpdater. onCreateView must run first, since it binds every view and
 * builds commentaryUrl.
 */
package com.live.livecricketscore.cpllivescore.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.live.livecricketscore.cpllivescore.AppController;
import com.live.livecricketscore.cpllivescore.LiveMatchActivity;
import com.live.livecricketscore.cpllivescore.PlayerDetail;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.adapter.CommentaryAdapter;
import com.live.livecricketscore.cpllivescore.updaters.MatchUpdater;
import com.live.livecricketscore.cpllivescore.model.CommentLine;

import de.hdodenhof.circleimageview.CircleImageView;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A swipe calls onRefresh and a push from LiveMatchActivity calls update, and both end in
 * updateScore.
 */
public class Constants extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MatchUpdater {

    SwipeRefreshLayout refreshLayout;
    RecyclerView commentaryList;
    private RecyclerView.LayoutManager layoutManager;
    CoordinatorLayout coordinatorLayout;
    RelativeLayout noDataLayout, loadingLayout, miniScoreLayout;
    TextView momName, batTeamName, batTeamScore, batTeamOver, currentRunRate, requiredRunRate, partnershipText, oversLeft,
            batter1Name, batter1Runs, batter1Balls, batter1Fours, batter1Sixes,
            batter2Name, batter2Runs, batter2Balls, batter2Fours, batter2Sixes,
            bowlerName, bowlerOvers, bowlerMaidens, bowlerRuns, bowlerWickets;
    CardView momCard;
    CircleImageView momImage;
    CommentaryAdapter commentaryAdapter;
    public static String statusText;
    /**
     * The id and full-name fields start empty and are filled only by updateScore, so a name tapped
     * before the first successful update opens PlayerDetail with empty strings. commentaryUrl and
     * baseUrl are set in onCreateView.
     */
    String matchId, commentaryUrl, batter1Id = "", batter2Id = "", bowlerId = "",
            batter1FullName = "", batter2FullName = "", bowlerFullName = "",
            refreshTag = "", baseUrl;
    public ArrayList<CommentLine> items = new ArrayList<>();
    /**
     * Created with the fragment. It carries the delayed first load posted in onViewCreated, and
     * onDestroyView removes that load from it.
     */
    final Handler uiHandler = new Handler();
    Runnable refreshRunnable;
    LinearLayout prevOverLayout;
    /**
     * Holds the over-summary values already drawn, one per child view of prevOverLayout and in the
     * same order. loadCommentary uses its size to decide which new entries to draw. It is created
     * in onViewCreated, before any load can run.
     */
    ArrayList<String> overBalls;
    // Placeholder over number, so the first response only resets the over row
    String lastOverNo = "aa";

    /**
     * Each listener reads the id and name fields when tapped, not when attached, so it sends the
     * latest values stored by updateScore. Batters are sent with the batting team id.
     */
    private void setupClickListeners() {
        batter1Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PlayerDetail gets the player id and full name, plus a "tid" value taken from
                // LiveMatchActivity.appSettings.
                Intent i = new Intent(getActivity(), PlayerDetail.class);
                i.putExtra("id", batter1Id);
                i.putExtra("name", batter1FullName);
                i.putExtra("tid", LiveMatchActivity.appSettings.battingTeamId);
                getActivity().startActivity(i);
            }
        });

        batter2Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PlayerDetail.class);
                i.putExtra("id", batter2Id);
                i.putExtra("name", batter2FullName);
                i.putExtra("tid", LiveMatchActivity.appSettings.battingTeamId);
                getActivity().startActivity(i);
            }
        });

        // Same as the batters, except that the bowler is paired with the bowling team id.
        bowlerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PlayerDetail.class);
                i.putExtra("id", bowlerId);
                i.putExtra("name", bowlerFullName);
                i.putExtra("tid", LiveMatchActivity.appSettings.bowlingTeamId);
                getActivity().startActivity(i);
            }
        });
    }

    /**
     * Fetches the mini-commentary and keeps prevOverLayout in step with overBalls, one view per
     * entry. A malformed body is dropped after printing the stack trace, and a network error is
     * ignored, so the row keeps its last state either way. A response that arrives after the
     * fragment has left its activity is dropped too.
     */
    private void loadCommentary() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                commentaryUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // getActivity and getResources are used below, and getResources throws
                // IllegalStateException once the fragment is detached, so this check must come
                // before any view work.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(response);
                    // overNo stays empty when o_no is missing and is then compared as it is with
                    // lastOverNo.
                    String overNo = "", overBall = "";
                    if (jObj.has("comm_lines")) {
                        JSONArray commentLines = jObj.getJSONArray("comm_lines");
                        // Only the first element of comm_lines is read. An empty array makes
                        // getJSONObject(0) throw JSONException, which is caught below.
                        if (commentLines.getJSONObject(0).has("o_no")) {
                            overNo = commentLines.getJSONObject(0).getString("o_no");
                        }
                        if (commentLines.getJSONObject(0).has("o_summary")) {
                            JSONArray overSummary = commentLines.getJSONObject(0).getJSONArray("o_summary");

                            // Same over as before: append only the balls not shown yet
                            if (overSummary.length() > 0 && overNo.equalsIgnoreCase(lastOverNo)) {

                                // Indices below overBalls.size() were drawn by an earlier response
                                // and are skipped without being compared again. For example, with
                                // 3 chips shown and a summary of 5 entries, only i = 3 and i = 4
                                // create views, which brings overBalls to 5.
                                for (int i = 0; i < overSummary.length(); i++) {
                                    overBall = overSummary.getString(i);
                                    if (i >= overBalls.size()) {
                                        Log.e("overrun", overBall + "");
                                        overBalls.add(overBall);
                                        // Padding and margins are in pixels, while the
                                        // single-argument setTextSize uses scaled pixels.
                                        TextView ball = new TextView(getActivity());
                                        ball.setPadding(5, 5, 5, 5);
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lp.setMargins(5, 5, 5, 5);
                                        ball.setLayoutParams(lp);
                                        ball.setTypeface(ball.getTypeface(), Typeface.BOLD);
                                        ball.setGravity(Gravity.CENTER);
                                        ball.setTextSize(14);
                                        // Matching is exact and case-sensitive. 0 to 6, W and Wd
                                        // each get their own background, and any other value
                                        // except a single space falls to textshape_other. Every
                                        // styled chip has white text.
                                        if (overBall.contentEquals("1")) {
                                            ball.setText(overBall);
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_one);
                                        } else if (overBall.contentEquals("2")) {
                                            ball.setText(overBall);
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_two);
                                        } else if (overBall.contentEquals("3")) {
                                            ball.setText(overBall);
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_three);
                                        } else if (overBall.contentEquals("4")) {
                                            ball.setText(overBall);
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_four);
                                        } else if (overBall.contentEquals("5")) {
                                            ball.setText(overBall);
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_five);
                                        } else if (overBall.contentEquals("6")) {
                                            ball.setText(overBall);
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_six);
                                        } else if (overBall.contentEquals("W")) {
                                            ball.setText(overBall);
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_wicket);
                                        } else if (overBall.contentEquals("Wd")) {
                                            ball.setText(overBall);
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_wide);
                                        } else if (overBall.contentEquals("0")) {
                                            ball.setText("0");
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_zero);
                                        } else if (!overBall.contentEquals(" ")) {
                                            ball.setText(overBall);
                                            ball.setTextColor(getResources().getColor
                                                    (R.color.white));
                                            ball.setBackgroundResource(R.drawable.textshape_other);
                                        }
                                        // A single-space entry still adds an empty, unstyled
                                        // TextView. This keeps the number of children in
                                        // prevOverLayout equal to the size of overBalls, so the
                                        // size check above stays aligned.
                                        prevOverLayout.addView(ball);
                                    }
                                }
                            } else {
                                // Reached when the over number changes or when the summary is
                                // empty. The row is cleared and lastOverNo is updated, but nothing
                                // is drawn, so the balls of a new over appear only from the next
                                // response with that same over number. Example: the row shows over
                                // 12, a response for over 13 clears it, and the following response
                                // for over 13 draws all its balls from index 0.
                                lastOverNo = overNo;
                                overBalls.clear();
                                prevOverLayout.removeAllViews();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Chips appended before the failure stay in the row, and overBalls still
                    // matches them, because each value is added to both together.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error){

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                "string_req");
    }


    /**
     * Clears refreshTag and reruns updateScore, which stops the swipe spinner on every path.
     */
    @Override
    public void onRefresh() {
        refreshTag = "";
        Log.e("onRefresh", "Live Frag");
        updateScore();
    }

    /**
     * Copies the static state of LiveMatchActivity into the views in a fixed order: the
     * player-of-the-match card, the team score, the rates, the batters and the bowler. It then
     * sets a new commentary adapter and finally refreshes the over row through loadCommentary. The
     * score data itself is not fetched here.
     */
    public void updateScore() {
        // Both commentList and matchState must be non-empty. Otherwise the spinner shows
        // when batTeamHasInnings is set and the no-data view shows when it is not, and nothing else is
        // touched.
        if (LiveMatchActivity.commentList.size() <= 0 || LiveMatchActivity.matchState.length() <= 0) {
            refreshLayout.setRefreshing(false);
            if (LiveMatchActivity.batTeamHasInnings) {
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
            return;
        }
        refreshLayout.setRefreshing(false);

        // The card is hidden whenever hasMom is not set, so a card from an earlier update does not
        // linger.
        if (LiveMatchActivity.hasMom) {
            momCard.setVisibility(View.VISIBLE);
            // The image path is built from momPlayerId alone.
            String imageUrl = "https://i.cricketcb.com/stats/img/faceImages/" + LiveMatchActivity.momPlayerId + ".jpg";
            Glide.with(getActivity()).load(imageUrl).into(momImage);
            momName.setText(LiveMatchActivity.momName);
        } else {
            momCard.setVisibility(View.GONE);
        }

        if (LiveMatchActivity.batTeamHasInnings) {
            miniScoreLayout.setVisibility(View.VISIBLE);
            batTeamName.setText(LiveMatchActivity.batTeamName);
            batTeamScore.setText(LiveMatchActivity.batTeamScore);
            batTeamOver.setText(LiveMatchActivity.batTeamOvers);
        } else {
            miniScoreLayout.setVisibility(View.GONE);
        }

        // These four are written whether or not batTeamHasInnings is set, so they are filled even
        // while the mini score is hidden.
        currentRunRate.setText(LiveMatchActivity.currentRunRate);
        partnershipText.setText(LiveMatchActivity.partnership);
        requiredRunRate.setText(LiveMatchActivity.requiredRunRate);
        oversLeft.setText(LiveMatchActivity.oversLeft);
        // When a batter is inactive, all five views are hidden, but batter1Id and batter1FullName
        // keep the values from the last active update. A view set to GONE cannot be tapped, so
        // those values are not sent.
        if (LiveMatchActivity.batsman1Active) {
            batter1Name.setVisibility(View.VISIBLE);
            batter1Runs.setVisibility(View.VISIBLE);
            batter1Balls.setVisibility(View.VISIBLE);
            batter1Fours.setVisibility(View.VISIBLE);
            batter1Sixes.setVisibility(View.VISIBLE);

            batter1Name.setText(LiveMatchActivity.batsman1Display);
            batter1Id = LiveMatchActivity.batsman1Id;
            batter1FullName = LiveMatchActivity.batsman1FullName;
            batter1Runs.setText(LiveMatchActivity.batsman1Runs);
            batter1Balls.setText(LiveMatchActivity.batsman1Balls);
            batter1Fours.setText(LiveMatchActivity.batsman1Fours);
            batter1Sixes.setText(LiveMatchActivity.batsman1Sixes);
        } else {
            batter1Name.setVisibility(View.GONE);
            batter1Runs.setVisibility(View.GONE);
            batter1Balls.setVisibility(View.GONE);
            batter1Fours.setVisibility(View.GONE);
            batter1Sixes.setVisibility(View.GONE);
        }
        // Same handling as the first batter, for the second slot.
        if (LiveMatchActivity.batsman2Active) {
            batter2Name.setVisibility(View.VISIBLE);
            batter2Runs.setVisibility(View.VISIBLE);
            batter2Balls.setVisibility(View.VISIBLE);
            batter2Fours.setVisibility(View.VISIBLE);
            batter2Sixes.setVisibility(View.VISIBLE);

            batter2Name.setText(LiveMatchActivity.batsman2Display);
            batter2Id = LiveMatchActivity.batsman2Id;
            batter2FullName = LiveMatchActivity.batsman2FullName;
            batter2Runs.setText(LiveMatchActivity.batsman2Runs);
            batter2Balls.setText(LiveMatchActivity.batsman2Balls);
            batter2Fours.setText(LiveMatchActivity.batsman2Fours);
            batter2Sixes.setText(LiveMatchActivity.batsman2Sixes);
        } else {
            batter2Name.setVisibility(View.GONE);
            batter2Runs.setVisibility(View.GONE);
            batter2Balls.setVisibility(View.GONE);
            batter2Fours.setVisibility(View.GONE);
            batter2Sixes.setVisibility(View.GONE);
        }
        // The bowler has no active flag, so these views are filled on every successful update and
        // are never hidden here.
        bowlerName.setText(LiveMatchActivity.bowlerDisplay);
        bowlerId = LiveMatchActivity.bowlerId;
        bowlerFullName = LiveMatchActivity.bowlerFullName;
        bowlerOvers.setText(LiveMatchActivity.bowlerOvers);
        bowlerMaidens.setText(LiveMatchActivity.bowlerMaidens);
        bowlerRuns.setText(LiveMatchActivity.bowlerRuns);
        bowlerWickets.setText(LiveMatchActivity.bowlerWickets);

        // A new adapter and a new layout manager are built on every call. The adapter is given
        // LiveMatchActivity.commentList itself.
        commentaryAdapter = new CommentaryAdapter(LiveMatchActivity.commentList, getActivity());
        commentaryList.setAdapter(commentaryAdapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        commentaryList.setLayoutManager(layoutManager);
        refreshLayout.setRefreshing(false);
        noDataLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // Called only on this non-empty path, so while commentList or matchState is empty the over
        // row keeps what it last showed.
        loadCommentary();
    }

    /**
     * Called by LiveMatchActivity through the matchUpdater reference registered in onViewCreated.
     * It behaves like a swipe.
     */
    @Override
    public void update() {
        Log.e("Onupdatedata", "LiveFragment");
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live, container, false);
        // The match id comes from the launch intent of the host activity under the key id.
        matchId = getActivity().getIntent().getStringExtra("id");
        // If decryption throws, the exception is only printed and commentaryUrl is left unset.
        try {
            baseUrl = StringCipher.decrypt("EreYqrw31he/w4F+bCwhxatMKTEEVZ4Kd9s9DjFQJKssKRCf9Na7xJ3KN9gABjhC\n", StringCipher.PASSPHRASE);
            // The commentary endpoint is baseUrl, then the match id, then the mini-commentary
            // path.
            commentaryUrl = baseUrl + matchId + "/mini-commentary";
        } catch (Exception e) {
            e.printStackTrace();
        }
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        momName = (TextView) rootView.findViewById(R.id.tv_mom);
        momCard = (CardView) rootView.findViewById(R.id.cv_mom);
        momImage = (CircleImageView) rootView.findViewById(R.id.civ_mom);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nodata);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);

        commentaryList = (RecyclerView) rootView.findViewById(R.id.rv_commentary);
        commentaryList.setHasFixedSize(true);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        batTeamName = (TextView) rootView.findViewById(R.id.bat_team_name);
        batTeamScore = (TextView) rootView.findViewById(R.id.bat_team_score);
        batTeamOver = (TextView) rootView.findViewById(R.id.bat_team_over);
        currentRunRate = (TextView) rootView.findViewById(R.id.txt_crr);
        requiredRunRate = (TextView) rootView.findViewById(R.id.txt_rr);
        partnershipText = (TextView) rootView.findViewById(R.id.txt_pship);
        oversLeft = (TextView) rootView.findViewById(R.id.txt_ovsleft);
        batter1Name = (TextView) rootView.findViewById(R.id.bs_name1);
        batter1Runs = (TextView) rootView.findViewById(R.id.bs1_r);
        batter1Balls = (TextView) rootView.findViewById(R.id.bs1_b);
        batter1Fours = (TextView) rootView.findViewById(R.id.bs1_4s);
        batter1Sixes = (TextView) rootView.findViewById(R.id.bs1_6s);

        batter2Name = (TextView) rootView.findViewById(R.id.bs_name2);
        batter2Runs = (TextView) rootView.findViewById(R.id.bs2_r);
        batter2Balls = (TextView) rootView.findViewById(R.id.bs2_b);
        batter2Fours = (TextView) rootView.findViewById(R.id.bs2_4s);
        batter2Sixes = (TextView) rootView.findViewById(R.id.bs2_6s);

        bowlerName = (TextView) rootView.findViewById(R.id.bw_name);
        bowlerOvers = (TextView) rootView.findViewById(R.id.bw_ov);
        bowlerMaidens = (TextView) rootView.findViewById(R.id.bw_m);
        bowlerRuns = (TextView) rootView.findViewById(R.id.bw_r);
        bowlerWickets = (TextView) rootView.findViewById(R.id.bw_w);
        miniScoreLayout = (RelativeLayout) rootView.findViewById(R.id.mini_score);
        // Container for the over chips. loadCommentary adds and removes its children, and they
        // must stay in step with overBalls.
        prevOverLayout = (LinearLayout) rootView.findViewById(R.id.linear_prev_over);

        return rootView;
    }

    /**
     * refreshRunnable is removed from both the layout's queue and uiHandler, whichever one it was
     * posted to, so a first load still pending when the view goes does not run on a detached
     * fragment. The null check covers the case where it was never set. LiveMatchActivity stops
     * pushing updates to this instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshRunnable != null) {
            refreshLayout.removeCallbacks(refreshRunnable);
            uiHandler.removeCallbacks(refreshRunnable);
        }
        // The reference is cleared only while it still points to this instance, so a newer
        // fragment that has already registered keeps its registration.
        if (LiveMatchActivity.matchUpdater == this) {
            LiveMatchActivity.matchUpdater = null;
        }
    }

    /**
     * Order matters here. overBalls must exist before any load can reach loadCommentary.
     * Registration with LiveMatchActivity happens before the first load is posted, so pushed
     * updates can arrive before the delayed one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        overBalls = new ArrayList<>();
        // From here on, LiveMatchActivity can push updates to this instance through update, until
        // onDestroyView.
        LiveMatchActivity.matchUpdater = this;
        // The callback receives a connectivity flag. A false value shows the retry snackbar on
        // coordinatorLayout, and true does nothing.
        com.c.a.b.a().a(new com.c.a.c() {
            @Override
            public void a(boolean isConnected) {
                if (isConnected) {
                } else {
                    LiveMatchActivity.appSettings.showRetrySnackbar(coordinatorLayout);
                }
            }
        });
        // The first load hides the spinner and then calls updateScore, which shows it again if
        // data is still missing and batTeamHasInnings is set.
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
                updateScore();
            }
        };
        // Until the delayed load runs, the loading view is shown and the no-data view is hidden.
        noDataLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Kept in refreshRunnable so onDestroyView can cancel it.
        refreshRunnable = loadRunnable;
        // With a 3000 ms delay, a view created at time t gets its first updateScore at about t + 3
        // s, unless onDestroyView removes the load first.
        uiHandler.postDelayed(loadRunnable, 3000);
        refreshLayout.setOnRefreshListener(this);
        setupClickListeners();
    }
}
