/*
 * Shows a match's over-by-over summaries, fetched from a mini-commentary URL made of a decrypted
 * prefix and the match id from the activity's intent. Two loaders parse the same reply format:
 * loadOvers, called from the connectivity callback and from onResume, rebuilds overItems and sets
 * a new OverAdapter after each parsed over; reloadOvers, called on swipe and from update(), parses
 * into a local list and swaps it in only when at least one over was parsed. Batsman and bowler ids
 * are turned into first names by a linear scan of the roster. Both loaders send their requests
 * through the AppController queue with the tag string_req.
 */
package com.live.livecricketscore.cpllivescore.fragments;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.live.livecricketscore.cpllivescore.AppController;
import com.live.livecricketscore.cpllivescore.AppSettings;
import com.live.livecricketscore.cpllivescore.LiveMatchActivity;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.adapter.OverAdapter;
import com.live.livecricketscore.cpllivescore.updaters.ScoreUpdater;
import com.live.livecricketscore.cpllivescore.model.Over;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OversFragment extends Fragment implements ScoreUpdater {

    String matchId, url, urlPrefix;
    CoordinatorLayout coordinatorLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Also gives the retry snackbar shown when the connectivity check reports no connection.
     */
    AppSettings playerRoster;
    /**
     * Only the loop's working item in loadOvers; each pass replaces it with a new Over.
     */
    Over currentItem;
    private RecyclerView overList;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by both loaders and the adapter; whenever it holds items an adapter has been set on
     * it.
     */
    ArrayList<Over> overItems = new ArrayList<>();
    private OverAdapter adapter;
    RelativeLayout noDataLayout;

    public OversFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.over_fragment, container, false);
        // Player ids in batsman and bowler arrays are resolved to names through
        // playerRoster.players.
        playerRoster = new AppSettings();
        // If the intent has no id extra, matchId is null and string concatenation puts the text
        // null into the URL.
        matchId = getActivity().getIntent().getStringExtra("id");
        try {
            urlPrefix = StringCipher.decrypt("EreYqrw31he/w4F+bCwhxatMKTEEVZ4Kd9s9DjFQJKssKRCf9Na7xJ3KN9gABjhC\n",StringCipher.PASSPHRASE);
            // e.g. a prefix P and match id 123 give P123/mini-commentary.
            url=urlPrefix + matchId + "/mini-commentary";
            Log.e("url",""+url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registers on a static field, so the activity calls whichever OversFragment set it last;
        // onDestroyView clears it.
        LiveMatchActivity.scoreUpdater = this;
        coordinatorLayout=(CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        noDataLayout = (RelativeLayout)view.findViewById(R.id.rl_nodata);
        overList = (RecyclerView)view.findViewById(R.id.rv_overs);
        overList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        overList.setLayoutManager(layoutManager);
        // Starts visible and is hidden only once at least one over has been parsed.
        noDataLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadOvers();
                // Keeps the spinner showing after the reload is queued; the reload's reply or
                // error listener turns it off.
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        com.c.a.b.a().a(new com.c.a.c() {
            @Override
            public void a(boolean isConnected) {
                // onResume also calls loadOvers, so a start with a connection can queue two loads.
                if (isConnected) {
                    loadOvers();
                } else {
                    playerRoster.showRetrySnackbar(coordinatorLayout);
                }
            }
        });

        return view;
    }

    /**
     * Fills overItems from comm_lines and shows the list, but only when the header's toss value is
     * not empty.
     */
    public void loadOvers() {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Clearing inside the callback keeps the old items until a response arrives.
                    if (overItems.size() > 0) {
                        overItems.clear();
                        // adapter is set whenever overItems has items, because both loaders set
                        // one when they add overs, so this notify has an adapter to call.
                        adapter.notifyDataSetChanged();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e("overupdate", "getover()");
                    JSONObject overObject = new JSONObject(response);
                    if (overObject.has("header")) {
                        JSONObject headObject = overObject.getJSONObject("header");
                        // An empty toss is treated as no play yet: the list is hidden and no overs
                        // are parsed. A missing toss or comm_lines key throws into the catch.
                        if (headObject.getString("toss").equals("")) {
                            overList.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);

                        } else {
                            JSONArray comm_lines = overObject.getJSONArray("comm_lines");
                            for (int i = 0; i < comm_lines.length(); i++) {
                                JSONObject oversObject = comm_lines.getJSONObject(i);
                                currentItem = new Over();
                                // The labels are built into the text, e.g. wkts 3 gives "WKTS - 3"
                                // and o_no 12 gives "OVERS - 12".
                                currentItem.wickets = "WKTS - " + oversObject.getString("wkts");
                                currentItem.overs = "OVERS - " + oversObject.getString("o_no");
                                currentItem.runs = "RUNS - " + oversObject.getString("runs");
                                JSONArray o_summary = oversObject.getJSONArray("o_summary");
                                for (int j = 0; j < o_summary.length(); j++) {
                                    currentItem.overSummary.add(o_summary.getString(j));
                                }
                                // The index k picks the slot: 0, 1 and 2 fill the first, second
                                // and third batsman, and later ids are matched but not stored.
                                // String.equals compares against the array element as returned, so
                                // an id stored as a JSON number is not a String and never matches.
                                JSONArray batsman = oversObject.getJSONArray("batsman");
                                for (int k = 0; k < batsman.length(); k++) {
                                    for (int l = 0; l < playerRoster.players.length(); l++) {
                                        JSONObject singlePlayer = playerRoster.players.getJSONObject(l);
                                        if (singlePlayer.getString("id").equals(batsman.get(k))) {
                                            if (k == 0) {
                                                currentItem.firstBatsman = singlePlayer.getString("f_name");
                                            } else if (k == 1) {
                                                currentItem.secondBatsman = singlePlayer.getString("f_name");
                                            } else if (k == 2) {
                                                currentItem.thirdBatsman = singlePlayer.getString("f_name");
                                            }
                                        }
                                    }
                                }
                                // If more than one bowler id matches, the last match in the array
                                // wins, since each match overwrites bowler.
                                JSONArray bowler = oversObject.getJSONArray("bowler");
                                for (int m = 0; m < bowler.length(); m++) {
                                    for (int l = 0; l < playerRoster.players.length(); l++) {
                                        JSONObject singlePlayer = playerRoster.players.getJSONObject(l);
                                        if (singlePlayer.getString("id").equals(bowler.get(m))) {
                                            currentItem.bowler = singlePlayer.getString("f_name");
                                        }
                                    }
                                }


                                overItems.add(currentItem);
                                // Always true just after an add; it switches the view from the
                                // no-data layout to the list.
                                if (overItems.size() > 0) {
                                    overList.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                }
                                // Runs once per parsed over, so n overs create n adapters and the
                                // last one, set on the list, covers all of them.
                                adapter = new OverAdapter(getActivity(), overItems);
                                overList.setAdapter(adapter);
                            }


                        }
                    } else {
                        overList.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // Overs added before the failing entry stay in overItems and stay on screen if
                    // an adapter was already set.
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        AppController.getInstance().addToRequestQueue(request, "string_req");
    }

    /**
     * Because it parses into its own list and touches overItems only when overs were found, a
     * reply with no overs or a JSON error keeps the current rows; an empty toss still hides the
     * list.
     */
    public void reloadOvers() {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Over> parsedOvers = new ArrayList<>();
                    // Always false because parsedOvers was just created.
                    if (parsedOvers.size() > 0) {
                        parsedOvers.clear();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e("interface", "getOversUpdate()");
                    JSONObject overObject = new JSONObject(response);
                    if (overObject.has("header")) {
                        JSONObject headObject = overObject.getJSONObject("header");
                        if (headObject.getString("toss").equals("")) {
                            overList.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);

                        } else {
                            JSONArray comm_lines = overObject.getJSONArray("comm_lines");
                            for (int i = 0; i < comm_lines.length(); i++) {
                                JSONObject oversObject = comm_lines.getJSONObject(i);
                                Over over = new Over();
                                over.wickets = "WKTS - " + oversObject.getString("wkts");
                                over.overs = "OVERS - " + oversObject.getString("o_no");
                                over.runs = "RUNS - " + oversObject.getString("runs");
                                JSONArray o_summary = oversObject.getJSONArray("o_summary");
                                for (int j = 0; j < o_summary.length(); j++) {
                                    over.overSummary.add(o_summary.getString(j));
                                }
                                JSONArray batsman = oversObject.getJSONArray("batsman");
                                for (int k = 0; k < batsman.length(); k++) {
                                    for (int l = 0; l < playerRoster.players.length(); l++) {
                                        JSONObject singlePlayer = playerRoster.players.getJSONObject(l);
                                        if (singlePlayer.getString("id").equals(batsman.get(k))) {
                                            if (k == 0) {
                                                over.firstBatsman = singlePlayer.getString("f_name");
                                            } else if (k == 1) {
                                                over.secondBatsman = singlePlayer.getString("f_name");
                                            } else if (k == 2) {
                                                over.thirdBatsman = singlePlayer.getString("f_name");
                                            }
                                        }
                                    }
                                }

                                JSONArray bowler = oversObject.getJSONArray("bowler");
                                for (int m = 0; m < bowler.length(); m++) {
                                    for (int l = 0; l < playerRoster.players.length(); l++) {
                                        JSONObject singlePlayer = playerRoster.players.getJSONObject(l);
                                        if (singlePlayer.getString("id").equals(bowler.get(m))) {
                                            over.bowler = singlePlayer.getString("f_name");
                                        }
                                    }
                                }
                                parsedOvers.add(over);
                            }
                            // With zero parsed overs nothing here runs, so visibility and the list
                            // stay as they were.
                            if (parsedOvers.size() > 0) {
                                overList.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // Until loadOvers has created the adapter, it is created here.
                                if (adapter != null) {
                                    // Changed in place because the existing adapter is bound to
                                    // this list object.
                                    overItems.clear();
                                    overItems.addAll(parsedOvers);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    overItems.addAll(parsedOvers);
                                    adapter = new OverAdapter(getActivity(), overItems);
                                    overList.setAdapter(adapter);
                                }
                            }


                        }
                    } else {
                        overList.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        AppController.getInstance().addToRequestQueue(request, "string_req");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compared first so that a newer OversFragment that registered itself is not unhooked when
        // an older view goes away.
        if (LiveMatchActivity.scoreUpdater == this) {
            LiveMatchActivity.scoreUpdater = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again on every resume, such as returning from another screen, so the list is
        // fetched each time the fragment comes back.
        loadOvers();
    }

    @Override
    public void update() {
        Log.e("Onupdateoverdata","Over_Frag");
        reloadOvers();

    }
}
