/*
 * Shows one team's squad for the current match in two grids, the playing XI and the bench. teamKey
 * ("team1" or "team2") picks which id lists from SquadLists are used. It is set by the constructor
 * and restored from the arguments in onCreate. onCreateView builds the squad URL from the
 * activity's "id" extra, sets up both grids, picks the id lists and calls loadSquad. loadSquad
 * fetches a JSON array of players and sorts them into the grids by id. With no playing-XI ids, the
 * whole squad goes into the first grid.
 */
package com.live.livecricketscore.cpllivescore.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.live.livecricketscore.cpllivescore.adapter.PlayerAdapter;
import com.live.livecricketscore.cpllivescore.adapter.SquadAdapter;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.model.Player;
import com.live.livecricketscore.cpllivescore.model.SquadLists;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A non-default constructor is used, so this lint check is switched off; it also puts teamKey in
 * the arguments, so the fragment the system recreates chooses the same team's lists.
 */
@SuppressLint("ValidFragment")
public class SquadFragment extends Fragment {

    private RecyclerView playingXiRecycler;
    private RecyclerView benchRecycler;
    private PlayerAdapter playingXiAdapter;
    ArrayList<Player> playingXi = new ArrayList<>();
    ArrayList<Player> bench = new ArrayList<>();
    RequestQueue requestQueue;
    public ArrayList<Player> squadPlayers = new ArrayList<>();
    SquadAdapter benchAdapter;
    private ProgressBar progressBar;
    /**
     * The player's "image" value is appended to this prefix to make the picture URL.
     */
    String faceImageBaseUrl = "http://i.cricketcb.com/stats/img/faceImages/";
    String matchId;
    String squadUrl;
    String squadBaseUrl;
    /**
     * A non-null default, so the equalsIgnoreCase checks in onCreateView never throw. Any key
     * other than team1 or team2 leaves the id lists empty, and the whole squad is then shown.
     */
    String teamKey = "null";
    /**
     * Replaced in onCreateView by the SquadLists lists themselves, not copies, so later changes to
     * those lists are seen here.
     */
    public ArrayList<String> playingXiIds = new ArrayList<>();
    public ArrayList<String> benchIds = new ArrayList<>();
    View rootView;
    TextView playingXiLabel;
    TextView benchLabel;

    /**
     * Needed for the framework to recreate the fragment; teamKey then comes back from the
     * arguments in onCreate.
     */
    public SquadFragment() {

    }

    /**
     * The key is kept both in the field and in the arguments, so onCreate reads back the same
     * value.
     */
    @SuppressLint("ValidFragment")
    public SquadFragment(String teamKey) {
        this.teamKey = teamKey;
        Bundle args = new Bundle();
        args.putString("teamKey", teamKey);
        setArguments(args);

    }


    /**
     * Loads the squad for matchId and splits it into playing XI and bench by id. Both lists are
     * cleared first, and again when the reply comes, so a repeated call, even one made before the
     * last reply came, replaces them.
     */
    public void loadSquad() {
        // Looked up on every call from rootView, so loadSquad needs onCreateView to have set
        // rootView first.
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar1);
        this.progressBar.setVisibility(View.VISIBLE);
        if (this.playingXi.size() > 0) {
            this.playingXi.clear();
        }
        this.bench.clear();

        StringRequest strReq = new StringRequest(Request.Method.GET,                this.squadUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("res", response + "");
                try {
                    JSONArray jArray = new JSONArray(response);
                    playingXi.clear();
                    bench.clear();
                    playingXiAdapter.notifyDataSetChanged();
                    benchAdapter.notifyDataSetChanged();


                    // With no playing-XI ids, every player goes into the first grid, its label is
                    // hidden, and the method returns before the bench code. The bench grid's
                    // visibility is left as it was.
                    if (SquadFragment.this.playingXiIds == null || SquadFragment.this.playingXiIds.size() <= 0) {


                        playingXiLabel.setVisibility(View.GONE);
                        playingXiRecycler.setVisibility(View.VISIBLE);
                        for (int j = 0; j < jArray.length(); j++) {
                            JSONObject jPlayer = jArray.getJSONObject(j);
                            Player player = new Player();
                            player.setId(jPlayer.getString("id"));
                            player.setName(jPlayer.getString("f_name"));
                            player.setImageUrl(faceImageBaseUrl + jPlayer.getString("image"));
                            player.setRole(jPlayer.getString("role"));
                            player.setStyle(jPlayer.getString("style"));
                            player.setTeamId(matchId);

                            playingXi.add(player);

                        }

                        progressBar.setVisibility(View.GONE);
                        playingXiAdapter.notifyDataSetChanged();
                        return;
                    }

                    // A label and its grid are made visible only when that id list is non-empty.
                    if (SquadFragment.this.playingXiIds.size() > 0) {
                        playingXiLabel.setVisibility(View.VISIBLE);
                        playingXiRecycler.setVisibility(View.VISIBLE);
                    }

                    if (SquadFragment.this.benchIds.size() > 0) {
                        benchLabel.setVisibility(View.VISIBLE);
                        benchRecycler.setVisibility(View.VISIBLE);
                    }

                    if (SquadFragment.this.playingXiIds.size() > 0) {


                        // Every player is compared with every id, so the order follows the
                        // response, not the id list. Example: response [a, b, c] with ids [b, a]
                        // gives [a, b]. An id listed twice adds that player twice.
                        for (int a = 0; a < jArray.length(); a++) {
                            JSONObject jPlayer = jArray.getJSONObject(a);
                            for (int i = 0; i < SquadFragment.this.playingXiIds.size(); i++) {
                                if (SquadFragment.this.playingXiIds.get(i).equals(jPlayer.getString("id"))) {
                                    Player player = new Player();
                                    player.setId(jPlayer.getString("id"));
                                    player.setName(jPlayer.getString("f_name"));
                                    player.setImageUrl(faceImageBaseUrl + jPlayer.getString("image"));
                                    player.setRole(jPlayer.getString("role"));
                                    player.setStyle(jPlayer.getString("style"));
                                    player.setTeamId(matchId);

                                    playingXi.add(player);

                                }
                            }
                        }

                        progressBar.setVisibility(View.GONE);

                        playingXiAdapter.notifyDataSetChanged();
                    }

                    // Same matching for the bench; a player whose id is in both lists appears in
                    // both grids.
                    if (SquadFragment.this.benchIds.size() > 0) {
                        for (int a = 0; a < jArray.length(); a++) {
                            JSONObject jPlayer = jArray.getJSONObject(a);
                            for (int i = 0; i < SquadFragment.this.benchIds.size(); i++) {
                                if (SquadFragment.this.benchIds.get(i).equals(jPlayer.getString("id"))) {
                                    Player player = new Player();
                                    player.setId(jPlayer.getString("id"));
                                    player.setName(jPlayer.getString("f_name"));
                                    player.setImageUrl(faceImageBaseUrl + jPlayer.getString("image"));
                                    player.setRole(jPlayer.getString("role"));
                                    player.setStyle(jPlayer.getString("style"));
                                    player.setTeamId(matchId);

                                    bench.add(player);

                                }
                            }
                        }

                        progressBar.setVisibility(View.GONE);

                        benchAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    if (isAdded()) {
                        Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }

        );
        requestQueue.add(strReq);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the fallback, so a missing key keeps whatever the
            // constructor set.
            this.teamKey = getArguments().getString("teamKey", this.teamKey);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.squad_fragment, container, false);
        // The hosting activity must carry extras with an "id" string; with no extras at all,
        // getString is called on null and throws.
        this.matchId = getActivity().getIntent().getExtras().getString("id");
        try {
            this.squadBaseUrl = StringCipher.decrypt("EreEdfq03lc/g1J+tUrgetL0QG2l9nz+FsQgqRKjQ2PNBeWjHFUaTNLDGgMZRgfGi9g5OISRKphq\n    SencTTtW3Q==",
                    StringCipher.PASSPHRASE);
            // Example: matchId "123" gives the decrypted base followed by "123/squads".
            this.squadUrl = this.squadBaseUrl + this.matchId+"/squads";
            Log.e("squrl", "" + this.squadUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each grid uses its own two-column manager, since a layout manager serves one
        // RecyclerView.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        this.playingXiRecycler = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        this.playingXiRecycler.hasFixedSize();
        this.playingXiRecycler.setLayoutManager(manager);

        GridLayoutManager bmanager = new GridLayoutManager(getActivity(), 2);

        this.benchRecycler = (RecyclerView) this.rootView.findViewById(R.id.rv_bsquads);
        this.benchRecycler.setHasFixedSize(true);
        this.benchRecycler.setLayoutManager(bmanager);
        this.playingXiLabel = (TextView) this.rootView.findViewById(R.id.txt_playingxi);
        this.benchLabel = (TextView) this.rootView.findViewById(R.id.txt_bench);
        this.playingXiAdapter = new PlayerAdapter(getActivity(), this.playingXi);
        this.playingXiRecycler.setAdapter(this.playingXiAdapter);

        this.benchAdapter = new SquadAdapter(getActivity(), this.bench);
        this.benchRecycler.setAdapter(this.benchAdapter);

        this.requestQueue = Volley.newRequestQueue(getActivity());
        // equalsIgnoreCase lets "Team1" or "TEAM2" match as well.
        if (this.teamKey.equalsIgnoreCase("team1")) {
            this.playingXiIds = SquadLists.team1PlayingXi;
            this.benchIds = SquadLists.team1Bench;
        } else if (this.teamKey.equalsIgnoreCase("team2")) {
            this.playingXiIds = SquadLists.team2PlayingXi;
            this.benchIds = SquadLists.team2Bench;
        }

        // Runs on each view creation, so returning to this fragment fetches the squad again.
        loadSquad();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

}
