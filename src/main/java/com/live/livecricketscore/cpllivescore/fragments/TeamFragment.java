/*
 * Loads the list of teams from a remote JSON endpoint and shows each team's id, name and captain
 * in a RecyclerView. onCreateView decrypts the endpoint with StringCipher, connects the list to a
 * TeamAdapter built over the teams list, creates a Volley queue and sends one GET. The Volley
 * callbacks run on the main thread, fill teams and notify the adapter. Every view gets its own
 * queue, and that queue is stopped in onDestroyView.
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
import com.live.livecricketscore.cpllivescore.adapter.TeamAdapter;
import com.live.livecricketscore.cpllivescore.model.Team;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamFragment extends Fragment {
    private RecyclerView recyclerView;
    private TeamAdapter teamAdapter;
    View view;
    /**
     * Belongs to the fragment rather than the view, so it survives a view recreation. The response
     * handler adds to it in place, and then the adapter is notified.
     */
    ArrayList<Team> teams = new ArrayList<>();
    RequestQueue requestQueue;
    private ProgressBar progressBar;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.team_fragment, container, false);
        try {
            // StringCipher.decrypt with PASSPHRASE yields the request URL. If it throws, the error
            // is only printed and url keeps its previous value, which is null on the first
            // creation.
            url = StringCipher.decrypt("EreDvwf06ne/d3M+rYaoipA8KL2l8lg+OcZqnBHcL3UhOab7D+TbWFQyOPgI5WmM", StringCipher.PASSPHRASE);
            Log.e("teamurl", url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        teamAdapter = new TeamAdapter(getActivity(), teams);
        recyclerView.setAdapter(teamAdapter);
        // The queue needs a context, so an activity must be attached when this runs.
        requestQueue = Volley.newRequestQueue(getActivity());
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        this.progressBar.setVisibility(View.VISIBLE);
        // The list outlives the view, so without this a recreated view would start from the
        // previous teams, and the reply would then add a second copy of each one.
        if (teams.size() > 0) {
            teams.clear();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("res", "" + response);

                        try {

                            // The reply must be an object whose teams key holds objects with
                            // string fields id, name and captain. A missing key or field throws
                            // JSONException and lands in the catch below.
                            JSONObject obj = new JSONObject(response);
                            JSONArray league = obj.getJSONArray("teams");

                            // A JSONException on any entry ends the loop. Teams parsed before that
                            // entry stay in the list and are shown.
                            for (int k = 0; k < league.length(); k++) {
                                JSONObject jo = league.getJSONObject(k);
                                Team team = new Team();

                                team.setId(jo.getString("id"));
                                team.setName(jo.getString("name"));
                                team.setCaptain(jo.getString("captain"));
                                teams.add(team);

                            }
                            // Hidden after the loop, so an empty teams array hides it too.
                            progressBar.setVisibility(View.GONE);

                            teamAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            teamAdapter.notifyDataSetChanged();
                            // isAdded guards getActivity(), which returns null if the fragment was
                            // detached while the request was in flight.
                            if (isAdded()) {
                                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures come here. The list stays as it was, empty after the
                // clear above, and only the spinner and a toast change.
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
        // The next view creates its own queue, so this one's threads are stopped with the view.
        requestQueue.stop();
    }
}
