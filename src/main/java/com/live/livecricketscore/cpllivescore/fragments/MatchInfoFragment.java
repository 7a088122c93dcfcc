/*
 * Shows the header details of one match and publishes its line-ups to shared static lists.
 * onCreateView reads the match id from the host activity's intent, builds the match-info URL,
 * binds the text views and queues a single Volley GET. The response handler parses the JSON and
 * fills series, date, toss, description, venue and team names. It then refills the four SquadLists
 * lists with player ids for each team's playing side and bench. Tapping a team name afterwards
 * opens TeamSquad with that team's id, name and a "team1" or "team2" tag.
 */
package com.live.livecricketscore.cpllivescore.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.TeamSquad;
import com.live.livecricketscore.cpllivescore.model.SquadLists;

import ipl.livescore.ipllivescore.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfoFragment extends Fragment {
    RequestQueue requestQueue;
    View rootView;
    String baseUrl ;
    String url ;
    String team1Id;
    String team2Id;
    String matchId;
    TextView team1Name;
    TextView team2Name;
    TextView seriesName;
    TextView matchDesc;
    TextView dateText;
    TextView tossText;
    TextView stadiumText;
    TextView cityText;
    /**
     * Turns epoch milliseconds into a short month-day-year string in the device's default locale
     * and time zone. Any exception yields "xx" instead of breaking the response handler.
     */
    private String formatDate(long milliSeconds) {
        try {
            Date date = new Date(milliSeconds);
            SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy");
            return format.format(date);
        } catch (Exception e) {
            return "xx";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_info, container, false);
        Intent i =  getActivity().getIntent();
        Bundle b = i.getExtras();
        // Requires the hosting activity to have been started with extras holding "id". The value
        // becomes part of the request path.
        matchId = b.getString("id");
        try {
            baseUrl = StringCipher.decrypt("EreYqrw31he/w4F+bCwhxatMKTEEVZ4Kd9s9DjFQJKssKRCf9Na7xJ3KN9gABjhC\n", StringCipher.PASSPHRASE);
            // For match id 42 the path ends in "42/matchinfo", appended straight after the
            // decrypted base with no separator added.
            url = baseUrl +matchId+"/matchinfo";
            Log.e("info",url);
        } catch (Exception e){
            e.printStackTrace();
        }
        team1Name = (TextView) rootView.findViewById(R.id.tv_match_team1);
        team2Name = (TextView) rootView.findViewById(R.id.tv_match_team2);
        matchDesc  = (TextView) rootView.findViewById(R.id.tv_info_match);
        seriesName  = (TextView) rootView.findViewById(R.id.tv_info_series);
        dateText  = (TextView) rootView.findViewById(R.id.tv_info_date);
        tossText  = (TextView) rootView.findViewById(R.id.tv_info_toss);
        stadiumText  = (TextView) rootView.findViewById(R.id.tv_info_stadium);
        cityText  = (TextView) rootView.findViewById(R.id.tv_info_city);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        // A new queue is created on every onCreateView, so each view recreation fetches the data
        // again; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Volley delivers both callbacks on the main thread, so the listener can set views
        // directly.
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("res", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // The body must be one JSON object. Every getString or getJSONObject below
                    // throws on a missing key, which jumps to the catch and leaves the remaining
                    // views and both click listeners unset.
                    seriesName.setText(object.getString("series_name"));
                    JSONObject header = object.getJSONObject("header");
                    JSONObject venue = object.getJSONObject("venue");
                    final JSONObject team1 = object.getJSONObject("team1");
                    final JSONObject team2 = object.getJSONObject("team2");

                    // start_time arrives as a string of seconds and is scaled to milliseconds, so
                    // "1500000000" becomes 1500000000000 before formatting.
                    String dateString =
                            formatDate(Long.parseLong(header.getString("start_time")) * 1000);
                    dateText.setText(dateString);
                    // Toss is optional in the response. When the key is absent "-" is shown rather
                    // than throwing.
                    tossText.setText(header.has("toss")?header.getString("toss"):"-");
                    matchDesc.setText(header.getString("match_desc"));
                    stadiumText.setText(venue.getString("name"));
                    cityText.setText(venue.getString("location"));

                    team1Id = team1.getString("id");
                    team1Name.setText(team1.getString("name"));
                    JSONArray team1XiIds = team1.getJSONArray("squad");
                    // The static lists keep their contents across fragments and responses, so each
                    // one is cleared before refilling. Otherwise a reload would append the same
                    // ids again.
                    SquadLists.team1PlayingXi.clear();
                    for (int i = 0; i < team1XiIds.length(); i++) {
                        SquadLists.team1PlayingXi.add(team1XiIds.getString(i));
                    }
                    JSONArray team1BenchIds = team1.getJSONArray("squad_bench");
                    SquadLists.team1Bench.clear();
                    for (int i = 0; i < team1BenchIds.length(); i++) {
                        SquadLists.team1Bench.add(team1BenchIds.getString(i));
                    }


                    team2Id = team2.getString("id");
                    team2Name.setText(team2.getString("name"));
                    JSONArray team2XiIds = team2.getJSONArray("squad");
                    SquadLists.team2PlayingXi.clear();
                    for (int i = 0; i < team2XiIds.length(); i++) {
                        SquadLists.team2PlayingXi.add(team2XiIds.getString(i));
                    }
                    JSONArray team2BenchIds = team2.getJSONArray("squad_bench");
                    SquadLists.team2Bench.clear();
                    for (int i = 0; i < team2BenchIds.length(); i++) {
                        SquadLists.team2Bench.add(team2BenchIds.getString(i));
                    }

                    // Attached only after all four lists are filled, so TeamSquad can be opened
                    // only once this match's line-ups are in place.
                    team1Name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(getContext(),TeamSquad.class);
                            // team1Id is the field set above. The name is read again from the
                            // captured JSON object, and if that fails the intent still starts,
                            // without name and tag.
                            i.putExtra("id", team1Id);
                            try {
                                i.putExtra("name", team1.getString("name"));
                                i.putExtra("team", "team1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(i);
                        }
                    });
                    team2Name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(getContext(),TeamSquad.class);
                            // Mirrors the team1 handler, passing team2's id, its name and the
                            // "team2" tag.
                            i.putExtra("id", team2Id);
                            try {
                                i.putExtra("name", team2.getString("name"));
                                i.putExtra("team", "team2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(i);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The request runs asynchronously, so the returned view shows empty fields until the
        // response arrives.
        requestQueue.add(request);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }
}
