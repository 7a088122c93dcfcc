/*
 * Loads the list of matches once each time the view is created and shows it in a RecyclerView.
 * onCreateView decrypts the list URL, binds matchesAdapter to matchList and sends one GET on a
 * queue of its own. The response listener turns each entry of the matches array into a Match,
 * appends it to matchList and notifies the adapter. teamFullName turns team short codes into full
 * names only when a match carries bat_team data. The queue is stopped in onDestroyView, and the
 * fragment has no refresh path.
 */
package com.live.livecricketscore.cpllivescore.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.adapter.MatchListAdapter;
import com.live.livecricketscore.cpllivescore.model.Match;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesFragment extends Fragment {

    private RecyclerView recyclerView;
    private MatchListAdapter matchesAdapter;
    RequestQueue requestQueue;
    private ProgressBar progressBar;
    /**
     * Shared by reference with matchesAdapter, so rows appear by appending here and calling
     * notifyDataSetChanged. The list outlives the view, which is why onCreateView clears it before
     * each request.
     */
    ArrayList<Match> matchList = new ArrayList<>();
    String matchesUrl;
    View rootView;

    /**
     * Exact, case-sensitive lookup over eight short codes. Any other code, including a lowercase
     * one, returns an empty string. Example: CSK yields its full name, but csk yields "", and that
     * empty string then replaces the team1 or team2 name set earlier for the card.
     */
    private String teamFullName(String teamShort) {

        if (teamShort.equals("CSK")) {
            return "Chennai Super Kings";
        } else if (teamShort.equals("RCB")) {
            return "Royal Challengers Bangalore";
        } else if (teamShort.equals("MI")) {
            return "Mumbai Indians";
        } else if (teamShort.equals("DCS")) {
            return "Delhi Capitals";
        } else if (teamShort.equals("RR")) {
            return "Rajasthan Royals";
        } else if (teamShort.equals("KXIP")) {
            return "Kings XI Punjab";
        } else if (teamShort.equals("KKR")) {
            return "Kolkata Knight Riders";
        } else if (teamShort.equals("SRH")) {
            return "Sunrisers Hyderabad";
        }else {
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.matches_fragment, container, false);

        // If decrypt throws, the exception is only printed and matchesUrl is left unset.
        try {
            matchesUrl = StringCipher.decrypt("EreEdfq03lc/g1J+tUrgetL0QG2l9nz+FsQgqRKjQ2OA8CImswCLO9Lbt6neSoNGXaYJNWp2LhGX\n" +
                    "    J0/he/S6KA==", StringCipher.PASSPHRASE);
            Log.e("match_url", matchesUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        matchesAdapter = new MatchListAdapter(getActivity(), matchList);
        recyclerView.setAdapter(matchesAdapter);

        // A new queue is created on every onCreateView rather than sharing the app-wide one; it
        // is stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        // The spinner is shown before the request and hidden on success, on a parse failure and on
        // a network error.
        progressBar.setVisibility(View.VISIBLE);

        // Rows kept from a previous view are dropped so that the new response does not add
        // duplicates.
        if (matchList.size() > 0)
            matchList.clear();


        StringRequest stringRequest = new StringRequest(Request.Method.GET, matchesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("res", "" + response);
                        JSONArray innings;
                        try {

                            JSONObject obj = new JSONObject(response);
                            // A missing matches key throws straight to the catch block, which
                            // leaves the list empty.
                            JSONArray matches = obj.getJSONArray("matches");
                            for (int i = 0; i < matches.length(); i++) {
                                Match matchInfo = new Match();
                                JSONObject mobj = matches.getJSONObject(i);
                                // data_path, header, venue, team1, team2 and the strings read from
                                // them use get methods that throw on a missing key. One incomplete
                                // match therefore ends the loop at that entry.
                                matchInfo.setDataPath(mobj.getString("data_path"));
                                JSONObject header = mobj.getJSONObject("header");
                                JSONObject venue = mobj.getJSONObject("venue");
                                JSONObject team1 = mobj.getJSONObject("team1");
                                JSONObject team2 = mobj.getJSONObject("team2");
                                matchInfo.setMatchDesc(header.getString("match_desc"));
                                matchInfo.setStartTime(header.getString("start_time"));
                                matchInfo.setState(header.getString("state"));
                                matchInfo.setStatus(header.getString("status"));
                                matchInfo.setVenueName(venue.getString("name"));
                                matchInfo.setVenueLocation(venue.getString("location"));
                                // The team1 and team2 names are set first as defaults. They are
                                // replaced below only when bat_team or bow_team is present.
                                matchInfo.setBatTeam(team1.getString("name"));
                                matchInfo.setBowlTeam(team2.getString("name"));
                                if (mobj.has("bat_team")) {
                                    JSONObject bat_team = mobj.getJSONObject("bat_team");
                                    matchInfo.setBatTeam(teamFullName(bat_team.getString("name")));
                                    Log.e("team1_name", "" + teamFullName(bat_team.getString("name")));
                                    innings = bat_team.getJSONArray("innings");
                                    // Each innings overwrites the previous one, so the card shows
                                    // the last innings in the array. Example: an innings with
                                    // score 150 and wkts 4 gives a score of "150 / 4".
                                    for (int j = 0; j < innings.length(); j++) {
                                        JSONObject iobj = innings.getJSONObject(j);
                                        matchInfo.setBatScore(iobj.getString("score") + " / " + iobj.getString("wkts"));
                                        Log.e("wkts", "" + iobj.getString("wkts"));
                                        matchInfo.setBatOvers(iobj.getString("overs"));

                                    }
                                    // bow_team is read only when bat_team is present. Otherwise
                                    // the bowling fields stay at whatever Match starts with.
                                    if (mobj.has("bow_team")) {
                                        JSONObject bow_team = mobj.getJSONObject("bow_team");
                                        matchInfo.setBowlTeam(teamFullName(bow_team.getString("name")));
                                        innings = bow_team.getJSONArray("innings");
                                        for (int j = 0; j < innings.length(); j++) {
                                            JSONObject iobj = innings.getJSONObject(j);
                                            matchInfo.setBowlScore(iobj.getString("score") + " / " + iobj.getString("wkts"));
                                            matchInfo.setBowlOvers(iobj.getString("overs"));
                                        }
                                    }

                                } else {
                                    // Without bat_team, placeholder text fills both scores and
                                    // both over counts.
                                    matchInfo.setBatScore("(-/-)");
                                    matchInfo.setBowlScore("(-/-)");
                                    matchInfo.setBatOvers("(--)");
                                    matchInfo.setBowlOvers("(--)");
                                    matchInfo.setBatTeam(team1.getString("name"));
                                    matchInfo.setBowlTeam(team2.getString("name"));
                                }
                                // match_id is required too. The Match is added only after every
                                // read above has succeeded.
                                matchInfo.setMatchId(mobj.getString("match_id"));
                                matchInfo.setMatchDesc(header.getString("match_desc"));

                                matchList.add(matchInfo);

                            }
                            // Hidden after the loop, so an empty matches array hides it too.
                            progressBar.setVisibility(View.GONE);
                            matchesAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The matches added before the failing one are still shown.
                            progressBar.setVisibility(View.GONE);
                            matchesAdapter.notifyDataSetChanged();
                            // The toast needs a context, so it is skipped once the fragment has
                            // left its activity.
                            if (isAdded()) {
                                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            // Errors hide the spinner and show a message; the list stays as it is.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        requestQueue.add(stringRequest);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the dispatchers of the queue created in onCreateView. A new queue is made the next
        // time the view is created.
        requestQueue.stop();
    }

}
