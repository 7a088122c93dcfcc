/*
 * Shows live matches in a list, filled from a JSON feed fetched with Volley. Two loaders parse the
 * same "matches" array into Match objects. A swipe load rebuilds the shared list in place. A poll
 * that repeats every 5 seconds parses into a separate list and copies it into the shared list only
 * after the whole array has parsed. The adapter is built on the shared list, so both loaders
 * change that list and then notify. onCreateView must run before either loader, because it creates
 * the adapter, the request queue and the URL; onDestroyView stops the poll and the queue.
 */
package com.live.livecricketscore.cpllivescore.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.live.livecricketscore.cpllivescore.adapter.LiveScoreAdapter;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.model.Match;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreFragment extends Fragment {
    /**
     * The adapter keeps this exact list, so its contents are cleared and refilled but the field is
     * never reassigned.
     */
    ArrayList<Match> matches = new ArrayList<>();
    /**
     * Staging list for the poll. It is only copied into matches once a response has parsed without
     * error.
     */
    ArrayList<Match> fetchedMatches;
    private LiveScoreAdapter adapter;
    RequestQueue requestQueue;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private View rootView;
    private ProgressBar progressBar;
    /**
     * Set in onCreateView from the decrypted string; it stays null if decryption throws.
     */
    String scoreUrl;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * poll runnable runs on that thread.
     */
    final Handler handler = new Handler();

    /**
     * Matches only all-upper or all-lower abbreviations, plus one full name, with exact equals
     * calls. Mixed case such as "Csk" or any unknown name returns the empty string, and a null
     * name throws NullPointerException at the first equals.
     */
    private String getFullTeamName(String name) {
        String fullName = "";
        if (name.equals("CSK") || name.equals("csk")) {
            fullName = "Chennai Super Kings";
        } else if (name.equals("RCB") || name.equals("rcb")) {
            fullName = "Royal Challengers Bangalore";
        } else if (name.equals("KKR") || name.equals("kkr")) {
            fullName = "Kolkata Knight Riders";
        } else if (name.equals("SRH") || name.equals("srh")) {
            fullName = "Sunrisers Hyderabad";
        } else if (name.equals("MI") || name.equals("mi")) {
            fullName = "Mumbai Indians";
        } else if (name.equals("DC") || name.equals("dc") || name.equals("Delhi Capitals")) {
            fullName = "Delhi Capitals";
        } else if (name.equals("RR") || name.equals("rr")) {
            fullName = "Rajasthan Royals";
        } else if (name.equals("KXIP") || name.equals("kxip")) {
            fullName = "Kings XI Punjab";
        }
        return fullName;

    }



    /**
     * Swipe-to-refresh load: clears the shown list at once, so the cards go empty until the
     * response arrives, and stays empty if the request fails, since the error listener does
     * nothing. The response clears the list again, so a poll answered in between is not shown
     * twice.
     */
    private void loadMatches() {
        if (this.matches.size() > 0) {
            this.matches.clear();
            adapter.notifyDataSetChanged();
        }
        // Volley delivers both listeners on the main thread, so they can touch the adapter and
        // views directly.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                this.scoreUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObj = new JSONObject(response);

                    JSONArray matches = jObj.getJSONArray("matches");
                    ScoreFragment.this.matches.clear();
                    for (int i = 0; i < matches.length(); i++) {
                        JSONObject jsonObject = matches.getJSONObject(i);
                        Match match = new Match();

                        match.setDataPath(jsonObject.getString("data_path"));

                        JSONObject headerOb = jsonObject.getJSONObject("header");
                        JSONObject venueOb = jsonObject.getJSONObject("venue");
                        JSONObject team1Ob = jsonObject.getJSONObject("team1");
                        JSONObject team2Ob = jsonObject.getJSONObject("team2");


                        // When bat_team is present, the sides come from bat_team and bow_team.
                        // Otherwise team1 is shown batting and team2 bowling, with placeholder
                        // scores and overs.
                        if (jsonObject.has("bat_team")) {
                            JSONObject batTeamOb = jsonObject.getJSONObject("bat_team");
                            match.setBatTeam(getFullTeamName(batTeamOb.getString("name")));

                            Log.e("team1_name", getFullTeamName(batTeamOb.getString("name")) + "");
                            JSONArray batTeamInnings = batTeamOb.getJSONArray("innings");
                            // Each innings overwrites the last, so only the final entry is shown.
                            // An empty innings array sets no bat score or overs at all.
                            for (int b = 0; b < batTeamInnings.length(); b++) {

                                JSONObject batOb = batTeamInnings.getJSONObject(b);
                                // Example: score "145", wkts "3", overs "17.2" give "145 / 3" and
                                // "( 17.2 )".
                                match.setBatScore(batOb.getString("score") + " / " + batOb.getString("wkts"));
                                match.setBatOvers("( " + batOb.getString("overs") + " )");
                            }


                            if (jsonObject.has("bow_team")) {
                                JSONObject bowTeamOb = jsonObject.getJSONObject("bow_team");
                                match.setBowlTeam(getFullTeamName(bowTeamOb.getString("name")));

                                JSONArray bowTeamInnings = bowTeamOb.getJSONArray("innings");

                                // Unlike the batting side, an empty bowling innings array gets the
                                // "(-/-)" and "(--)" placeholders.
                                if (bowTeamInnings.length() > 0) {
                                    for (int bw = 0; bw < bowTeamInnings.length(); bw++) {
                                        JSONObject bowOb = bowTeamInnings.getJSONObject(bw);
                                        match.setBowlScore(bowOb.getString("score") + " / " + bowOb.getString("wkts"));
                                        match.setBowlOvers("( " + bowOb.getString("overs") + " )");
                                    }
                                } else {
                                    match.setBowlScore("(-/-)");
                                    match.setBowlOvers("(--)");
                                }
                            } else {
                                match.setBowlScore("(-/-)");
                                match.setBowlOvers("(--)");
                            }
                        } else {
                            match.setBatScore("(-/-)");
                            match.setBowlScore("(-/-)");
                            match.setBatOvers("(--)");
                            match.setBowlOvers("(--)");

                            match.setBatTeam(getFullTeamName(team1Ob.getString("name")));
                            match.setBowlTeam(getFullTeamName(team2Ob.getString("name")));

                        }


                        // Any missing key here or above throws JSONException, and the loop stops;
                        // matches already added stay in the list and the catch shows them.
                        match.setMatchId(jsonObject.getString("match_id"));
                        match.setMatchDesc(headerOb.getString("match_desc"));
                        match.setStartTime(headerOb.getString("start_time"));
                        match.setState(headerOb.getString("state"));
                        match.setStatus(headerOb.getString("status"));


                        match.setVenueName(venueOb.getString("name"));
                        match.setVenueLocation(venueOb.getString("location"));


                        ScoreFragment.this.matches.add(match);
                        // Hidden inside the loop, so an empty "matches" array leaves the progress
                        // bar showing.
                        progressBar.setVisibility(View.GONE);
                    }

                    // One notify after the loop; the adapter shares this list, so it must not be
                    // notified part-way through. A parse that fails part-way notifies in the catch.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {

                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }

        );
        requestQueue.add(strReq);
    }

    /**
     * Poll loader with the same parsing as loadMatches. The shared list is touched only after
     * every entry has parsed, so a bad response leaves the previous list shown unchanged.
     */
    private void refreshMatches() {
        fetchedMatches = new ArrayList<>();
        if (fetchedMatches.size() > 0) {
            fetchedMatches.clear();
        }

        StringRequest strReq = new StringRequest(Request.Method.GET,
                this.scoreUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    Log.e("scurl", scoreUrl);
                    JSONObject jObj = new JSONObject(response);

                    JSONArray matches = jObj.getJSONArray("matches");
                    // Polls may overlap and share this field, so each response starts it empty.
                    ScoreFragment.this.fetchedMatches.clear();
                    for (int i = 0; i < matches.length(); i++) {
                        JSONObject jsonObject = matches.getJSONObject(i);
                        Match match = new Match();

                        match.setDataPath(jsonObject.getString("data_path"));

                        JSONObject headerOb = jsonObject.getJSONObject("header");
                        JSONObject venueOb = jsonObject.getJSONObject("venue");
                        JSONObject team1Ob = jsonObject.getJSONObject("team1");
                        JSONObject team2Ob = jsonObject.getJSONObject("team2");


                        if (jsonObject.has("bat_team")) {
                            JSONObject batTeamOb = jsonObject.getJSONObject("bat_team");
                            match.setBatTeam(getFullTeamName(batTeamOb.getString("name")));

                            Log.e("team1_name", getFullTeamName(batTeamOb.getString("name")) + "");
                            JSONArray batTeamInnings = batTeamOb.getJSONArray("innings");
                            for (int b = 0; b < batTeamInnings.length(); b++) {

                                JSONObject batOb = batTeamInnings.getJSONObject(b);
                                match.setBatScore(batOb.getString("score") + " / " + batOb.getString("wkts"));
                                match.setBatOvers("( " + batOb.getString("overs") + " )");
                            }


                            if (jsonObject.has("bow_team")) {
                                JSONObject bowTeamOb = jsonObject.getJSONObject("bow_team");
                                match.setBowlTeam(getFullTeamName(bowTeamOb.getString("name")));

                                JSONArray bowTeamInnings = bowTeamOb.getJSONArray("innings");

                                if (bowTeamInnings.length() > 0) {
                                    for (int bw = 0; bw < bowTeamInnings.length(); bw++) {
                                        JSONObject bowOb = bowTeamInnings.getJSONObject(bw);
                                        match.setBowlScore(bowOb.getString("score") + " / " + bowOb.getString("wkts"));
                                        match.setBowlOvers("( " + bowOb.getString("overs") + " )");
                                    }
                                } else {
                                    match.setBowlScore("(-/-)");
                                    match.setBowlOvers("(--)");
                                }
                            } else {
                                match.setBowlScore("(-/-)");
                                match.setBowlOvers("(--)");
                            }
                        } else {
                            match.setBatScore("(-/-)");
                            match.setBowlScore("(-/-)");
                            match.setBatOvers("(--)");
                            match.setBowlOvers("(--)");

                            match.setBatTeam(getFullTeamName(team1Ob.getString("name")));
                            match.setBowlTeam(getFullTeamName(team2Ob.getString("name")));

                        }


                        match.setMatchId(jsonObject.getString("match_id"));
                        match.setMatchDesc(headerOb.getString("match_desc"));
                        match.setStartTime(headerOb.getString("start_time"));
                        match.setState(headerOb.getString("state"));
                        match.setStatus(headerOb.getString("status"));


                        match.setVenueName(venueOb.getString("name"));
                        match.setVenueLocation(venueOb.getString("location"));


                        ScoreFragment.this.fetchedMatches.add(match);
                        progressBar.setVisibility(View.GONE);
                    }
                    // Cleared and refilled, not reassigned, because the adapter holds the matches
                    // list itself.
                    ScoreFragment.this.matches.clear();
                    ScoreFragment.this.matches.addAll(fetchedMatches);

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {

                    // The shared list was not changed on failure, so no notify is needed and the
                    // last good list stays on screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }

        );
        requestQueue.add(strReq);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_score, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe2refresh);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // Given the same list instance the loaders fill, which is why they change it in place.
        adapter = new LiveScoreAdapter(getActivity(), this.matches);
        recyclerView.setAdapter(adapter);
        // Each view gets its own queue, and onDestroyView stops it.
        this.requestQueue = Volley.newRequestQueue(getActivity());
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar1);
        // Nothing is requested here. The bar stays up until the first poll, five seconds after
        // onViewCreated, adds a match, or until a swipe hides it.
        this.progressBar.setVisibility(View.VISIBLE);


        try {
            // The decrypted value becomes the single URL both loaders request; an exception leaves
            // scoreUrl null and is only printed.
            this.scoreUrl = StringCipher.decrypt("c/pUUXYqzU6QKsDGOXAMbjh7881ZPjHdV7tW2lEhBKAQYawhd20irmx+NLoWyhU/c7zQpEcbNTFB\n    VY6Ml45DLQ==",
                    StringCipher.PASSPHRASE);
            Log.e("scurl", scoreUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.swipeRefresh.setEnabled(true);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Hidden at once because loadMatches empties the list until its response arrives.
                progressBar.setVisibility(View.GONE);
                ScoreFragment.this.loadMatches();

                // Called right after the request is queued, so the swipe spinner stops before the
                // response comes back.
                ScoreFragment.this.swipeRefresh.setRefreshing(false);
            }
        });
        return rootView;
    }


    /**
     * Removing all pending callbacks stops the 5-second poll; without it the runnable would keep
     * reposting itself after the view is gone, and each new view would add another poll. The
     * view's request queue is stopped with it.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.requestQueue.stop();
    }


    /**
     * The first poll is delayed too, so the list is empty for the first five seconds unless the
     * user swipes.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Runnable pollTask = new Runnable() {
            @Override
            public void run() {
                ScoreFragment.this.refreshMatches();
                // Reposts itself, so polling repeats every 5 seconds until onDestroyView clears
                // the handler.
                handler.postDelayed(this, 5000);
            }
        };

        ScoreFragment.this.handler.postDelayed(pollTask, 5000);
    }

}
