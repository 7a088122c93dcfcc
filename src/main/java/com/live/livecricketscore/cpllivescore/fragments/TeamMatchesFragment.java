/*
 * Fetches the matches of one team and lists each with its description, venue name and location,
 * and the two team names. The team id comes from the hosting activity's intent extras under the
 * key id. It is appended, together with /matches, to a base endpoint decrypted by StringCipher.
 * onCreateView sets up the list and adapter, shows a spinner and sends a single Volley GET, and
 * the callbacks fill matches on the main thread and hide the spinner. Unlike the team list, old
 * matches are cleared when the reply arrives, not before the request.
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
import com.live.livecricketscore.cpllivescore.adapter.TeamMatchesAdapter;
import com.live.livecricketscore.cpllivescore.model.Match2;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamMatchesFragment extends Fragment {
    private RecyclerView recyclerView;
    private TeamMatchesAdapter matchesAdapter;
    View view;
    /**
     * Lives with the fragment across view recreations, and the response handler refills it in
     * place.
     */
    ArrayList<Match2> matches = new ArrayList<>();
    RequestQueue requestQueue;
    private ProgressBar progressBar;
    String teamId, url, baseUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.team_matches_fragment, container, false);
        // The id is read from the activity's intent, not from fragment arguments, so the activity
        // has to be started with an id extra.
        Bundle b = getActivity().getIntent().getExtras();
        teamId = b.getString("id");
        try {
            baseUrl = StringCipher.decrypt("EreEdfq03lc/g1J+tUrgetL0QG2l9nz+FsQgqRKjQ2PNBeWjHFUaTNLDGgMZRgfGi9g5OISRKphq\n" +
                    "    SencTTtW3Q==", StringCipher.PASSPHRASE);
            // The id is pasted straight onto the decrypted base: a team id of 42 gives baseUrl
            // followed by 42/matches.
            url = baseUrl + teamId + "/matches";
            Log.e("murl",""+url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        matchesAdapter = new TeamMatchesAdapter(getActivity(), matches);
        recyclerView.setAdapter(matchesAdapter);
        requestQueue = Volley.newRequestQueue(getActivity());
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        this.progressBar.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("res",""+response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing matches key throws JSONException before anything is
                            // cleared, so the earlier list stays on screen.
                            JSONArray teamMatches = obj.getJSONArray("matches");
                            // Cleared here, so a recreated view shows this reply's matches once.
                            matches.clear();
                            // The adapter is notified right after the clear, so the RecyclerView
                            // does not keep positions for removed items while the loop refills the
                            // list.
                            matchesAdapter.notifyDataSetChanged();

                            // Each entry needs header, venue, team1 and team2 objects with the
                            // string fields read below. The first entry that lacks one ends the
                            // loop, and the entries before it stay in matches.
                            for (int k = 0; k < teamMatches.length(); k++) {
                                JSONObject jo = teamMatches.getJSONObject(k);
                                JSONObject header = jo.getJSONObject("header");
                                JSONObject venue = jo.getJSONObject("venue");
                                JSONObject t1 = jo.getJSONObject("team1");
                                JSONObject t2 = jo.getJSONObject("team2");

                                Match2 match = new Match2();
                                // Only these five strings go into each Match2; any other fields in
                                // the entry are ignored.
                                match.setMatchDesc(header.getString("match_desc"));
                                match.setVenueName(venue.getString("name"));
                                match.setVenueLocation(venue.getString("location"));
                                match.setTeam1(t1.getString("name"));
                                match.setTeam2(t2.getString("name"));
                                matches.add(match);
                            }
                            // Hidden after the loop, so an empty matches array hides it too.
                            progressBar.setVisibility(View.GONE);
                            matchesAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            // getActivity() returns null once the fragment is detached, so the
                            // toast is shown only while it is still added.
                            if (isAdded()) {
                                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures leave matches untouched; only the spinner is hidden
                // and a toast is shown.
                progressBar.setVisibility(View.GONE);
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue built for this view; a recreated view makes a new one in onCreateView.
        requestQueue.stop();
    }
}
