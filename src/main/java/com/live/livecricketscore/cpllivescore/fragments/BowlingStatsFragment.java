/*
 * Fetches one list of bowling figures and shows it in a vertical RecyclerView, with a no-data text
 * and a progress bar. onCreateView inflates the purple layout, decrypts the request URL with
 * StringCipher, creates a Volley queue for the view and queues a single GET. The response listener
 * reads series-stats.T20, turns each entry into a BowlingPlayer (image URL = fixed base + img) and
 * binds the list to a new PlayerCardAdapter. A JSON parse error or a network error shows the
 * no-data text and hides the progress bar. onDestroyView stops the queue.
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
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.adapter.PlayerCardAdapter;
import com.live.livecricketscore.cpllivescore.model.BowlingPlayer;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bowlers list is held by the fragment instance and refilled in place by each reply, so it
 * survives view re-creation.
 */
public class BowlingStatsFragment extends Fragment {
    RecyclerView recyclerView;
    private PlayerCardAdapter adapter;
    View rootView;
    TextView noDataText;
    private ProgressBar progressBar;
    RequestQueue requestQueue;
    ArrayList<BowlingPlayer> bowlers = new ArrayList<>();
    /**
     * Each entry's img value is appended to this base as is, e.g. img p.png gives the base
     * followed directly by p.png.
     */
    String imageBaseUrl="http://i.cricketcb.com/stats/img/faceImages/";
    /**
     * Filled by the decrypt call in onCreateView; the request built right after uses whatever
     * value it holds then.
     */
    String statsUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView=inflater.inflate(R.layout.fragment_purple, container, false);
        recyclerView=(RecyclerView) rootView.findViewById(R.id.purplerecycle);
        noDataText  = (TextView) rootView.findViewById(R.id.nodata_text);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(manager);
        // One queue for each view; it is started here and stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getContext());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        try {
            // A failed decrypt is only printed; statsUrl then keeps its earlier value.
            statsUrl=StringCipher.decrypt("c/pUUXYqzU6QKsDGOXAMbjh7881ZPjHdV7tW2lEhBKBrZZMUQQ4/lLtnqMC8nAetTF1KaeaSdVFn\n" +
                    "    3c1XCqR3RviddysSlw8BBRQQVtN1WO0=",StringCipher.PASSPHRASE);
            Log.e("pcurl",statsUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both listeners run on the main thread, where Volley delivers results, so they can change
        // views without posting.
        StringRequest request = new StringRequest(Request.Method.GET, statsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("res",""+response);



                try {
                    // Expected reply: a JSON object with series-stats holding a T20 array of
                    // bowler objects.
                    JSONObject jObj = new JSONObject(response);

                    JSONObject orange_cap_json_obj = jObj.getJSONObject("series-stats");
                    JSONArray orange_cap_json_array = orange_cap_json_obj.getJSONArray("T20");
                    Log.e("orange", ""+orange_cap_json_array.length());

                    // An empty "T20" array shows the no-data text; missing keys throw into the
                    // catch, which shows it too.
                    if (orange_cap_json_array.length() == 0)
                    {
                        noDataText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        // There is some data
                        noDataText.setVisibility(View.GONE);


                        // bowlers is cleared first, so a second onCreateView on the same instance
                        // shows this reply once.
                        bowlers.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Values are read with getString, so numbers come through as text, e.g. an
                        // econ of 7.25 becomes "7.25". Key case matters: Overs and Id are
                        // capitalised, the other keys are lower case. A missing key sends control
                        // to the catch after the earlier bowlers have been added and before a new
                        // adapter is set.
                        for (int i = 0; i <orange_cap_json_array.length(); i++) {
                            JSONObject jobject = orange_cap_json_array.getJSONObject(i);
                            BowlingPlayer battingPlayer = new BowlingPlayer();
                            battingPlayer.setImageUrl(imageBaseUrl + jobject.getString("img"));
                            battingPlayer.setName(jobject.getString("name"));
                            battingPlayer.setId(jobject.getString("Id"));
                            battingPlayer.setMatches(jobject.getString("matches"));
                            battingPlayer.setOvers(jobject.getString("Overs"));
                            battingPlayer.setWickets(jobject.getString("wickets"));
                            battingPlayer.setEconomy(jobject.getString("econ"));
                            battingPlayer.setBestBowling(jobject.getString("bbw"));
                            bowlers.add(battingPlayer);
                            // Inside the loop, so the bar disappears once the first bowler has
                            // been parsed.
                            progressBar.setVisibility(View.GONE);

                        }
                        // A new adapter over the same bowlers list is made and set for every reply
                        // that parses.
                        adapter = new PlayerCardAdapter(getActivity(),bowlers);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) { e.printStackTrace();
                    noDataText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noDataText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        requestQueue.add(request);

        // Clears the queue's response cache once the request has been added.
        requestQueue.getCache().clear();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this view's queue; a new view builds its own in onCreateView.
        requestQueue.stop();
    }




}
