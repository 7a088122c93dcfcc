/*
 * Fetches an index of series statistics and lists it. The index is a JSON object whose
 * "series-stats" object holds a "statsType" array of entries, each with type, header and url, and
 * each kept entry becomes a StatsItem. Loads start from a connectivity callback when the view is
 * created, from a swipe, and from every onResume, so one showing of the fragment can load more
 * than once. Requests go to the application-wide queue from AppController. A response that is a
 * JSON array, or that does not parse, shows the no-data layout.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.live.livecricketscore.cpllivescore.AppController;
import com.live.livecricketscore.cpllivescore.AppSettings;
import com.live.livecricketscore.cpllivescore.adapter.StatsAdapter2;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.model.StatsItem;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsFragment extends Fragment {

    StatsAdapter2 statsAdapter;
    AppSettings snackbarHelper;
    RecyclerView statsRecycler;
    String statsBaseUrl;
    String statsUrl;
    CoordinatorLayout coordinatorLayout;
    RelativeLayout noDataLayout;
    RelativeLayout mainLayout;
    SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    /**
     * The adapter is built on this same list, and each response refills it in place.
     */
    public ArrayList<StatsItem> statsItems = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so every instance shares one value; it is handed to each new adapter.
     */
    public static String seriesId;

    public void loadStats() {

        // Cleared at once and the adapter (once there is one) told at once, so the list and the
        // adapter agree until the response.
        if (this.statsItems.size() > 0) {
            this.statsItems.clear();
            if (statsAdapter != null) {
                statsAdapter.notifyDataSetChanged();
            }
        }
        // Here statsUrl is the field. Inside the listener, a local of the same name holds each
        // entry's own url.
        StringRequest strReq = new StringRequest(Request.Method.GET, this.statsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jStats = new JSONObject(response);

                    if (jStats.equals("")) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        statsRecycler.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.GONE);
                    } else {
                        StatsFragment.this.statsItems.clear();
                        JSONObject jStatsObject = jStats.getJSONObject("series-stats");

                        // Without statsType, no adapter is built and the progress bar is not
                        // hidden.
                        if (jStatsObject.has("statsType")) {
                            JSONArray statsType = jStatsObject.getJSONArray("statsType");
                            for (int s = 0; s < statsType.length(); s++) {
                                JSONObject typeOb = statsType.getJSONObject(s);

                                // Entries missing any of the three keys are skipped without
                                // notice.
                                if (typeOb.has("type") && typeOb.has("header") && typeOb.has("url")) {
                                    String type = typeOb.getString("type");
                                    String header = typeOb.getString("header");
                                    String statsUrl = typeOb.getString("url");

                                    StatsItem item = new StatsItem(type, header, statsUrl);
                                    mainLayout.setVisibility(View.VISIBLE);
                                    statsRecycler.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                    StatsFragment.this.statsItems.add(item);
                                    // Hidden only once at least one entry is kept.
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                            // A new adapter and layout manager are made on every response, both
                            // over the same statsItems list.
                            statsAdapter = new StatsAdapter2(statsItems, getActivity(), seriesId);
                            statsRecycler.setAdapter(statsAdapter);

                            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            statsRecycler.setLayoutManager(layoutManager);
                        }

                    }


                } catch (JSONException err) {
                    // A JSON array instead of an object means there are no stats
                    try {
                        // Parsed only to check that the response is an array.
                        new JSONArray(response);
                        progressBar.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        statsRecycler.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {

                } else if (error instanceof ServerError) {

                }
                // The list stays under the no-data view, so a swipe can still load again.
                progressBar.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        });
        // Unlike the other fragments, this queue is shared, so nothing here stops it when the view
        // goes.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stats, container, false);
        snackbarHelper = new AppSettings();

        try {
            this.statsBaseUrl = StringCipher.decrypt("e12/alUXmThuAcZGfV26rJq7mP9WeXQc99iFdQfn4tZ8DEtLO0XvPMrHhbaMWB3jsEbyXiCKYkRJ\n    /ZOAftQixw==",
                    StringCipher.PASSPHRASE);
            // The stats URL is the decrypted base as is, with nothing appended.
            this.statsUrl = this.statsBaseUrl;
            Log.e("sturl", "" + this.statsUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nodata);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main);
        statsRecycler = (RecyclerView) rootView.findViewById(R.id.rv_batting);
        statsRecycler.setHasFixedSize(true);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe2refresh);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStats();

                swipeRefresh.setRefreshing(false);
            }
        });
        // The callback gets a connected flag: when true it loads the stats, otherwise it shows a
        // retry snackbar on the coordinator layout.
        com.c.a.b.a().a(new com.c.a.c() {
            @Override
            public void a(boolean isConnected) {
                if (isConnected) {
                    loadStats();
                } else {

                    snackbarHelper.showRetrySnackbar(StatsFragment.this.coordinatorLayout);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, on top of any load the connectivity callback starts.
        loadStats();

    }
}
