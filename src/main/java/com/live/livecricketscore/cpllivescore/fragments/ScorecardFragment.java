/*
 * Fetches one match's scorecard as JSON with Volley and shows it in a RecyclerView as a list of
 * Innings objects, each carrying batsmen, bowlers, extras and fall-of-wicket rows. onCreateView
 * reads the match id from the hosting activity's intent, builds the scorecard URL, wires the views
 * and hands a callback to com.c.a.b.a(), whose boolean argument either starts a load or shows a
 * retry snackbar. Swipe-to-refresh and onResume start further loads through the same loadScorecard
 * method. Each load waits one second on a Handler, then queues a GET request whose listener
 * empties inningsList, walks the server's innings array from last to first and adds one Innings
 * for each id "1" to "4". Player names are looked up by id in the static AppSettings.players
 * table, and the batting and bowling team ids are written back to static AppSettings fields.
 */
package com.live.livecricketscore.cpllivescore.fragments;

import android.os.Bundle;
import android.os.Handler;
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
import com.c.a.c;
import com.live.livecricketscore.cpllivescore.AppController;
import com.live.livecricketscore.cpllivescore.AppSettings;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.adapter.ScorecardAdapter;
import com.live.livecricketscore.cpllivescore.model.Batsman;
import com.live.livecricketscore.cpllivescore.model.Bowler;
import com.live.livecricketscore.cpllivescore.model.FallOfWicket;
import com.live.livecricketscore.cpllivescore.model.Innings;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed rows are kept in public per-innings lists that each load clears and refills, so the same
 * list objects live as long as the fragment. The view fields are set in onCreateView and read
 * later from the delayed request callbacks.
 */
public class ScorecardFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout noDataLayout;
    /**
     * Backs the ScorecardAdapter. Each response empties it first and then fills it in reverse
     * server order, so a reply listing innings 1 then 2 leaves innings 2 at index 0 and innings 1
     * at index 1.
     */
    public ArrayList<Innings> inningsList = new ArrayList<>();
    /**
     * One batsman list for each of innings ids "1" to "4". A list is cleared only when its innings
     * object has a "batsmen" key. Its rows are then appended in the server's order.
     */
    public ArrayList<Batsman> batsmenInnings1 = new ArrayList<>();
    public ArrayList<Batsman> batsmenInnings2 = new ArrayList<>();
    public ArrayList<Batsman> batsmenInnings3 = new ArrayList<>();
    public ArrayList<Batsman> batsmenInnings4 = new ArrayList<>();
    /**
     * Bowler lists for innings ids "1" to "4", cleared and refilled only when the matching innings
     * has a "bowlers" key.
     */
    public ArrayList<Bowler> bowlersInnings1 = new ArrayList<>();
    public ArrayList<Bowler> bowlersInnings2 = new ArrayList<>();
    public ArrayList<Bowler> bowlersInnings3 = new ArrayList<>();
    public ArrayList<Bowler> bowlersInnings4 = new ArrayList<>();
    /**
     * Fall-of-wicket lists for innings ids "1" to "4", cleared and refilled only when the matching
     * innings has a "fow" key.
     */
    public ArrayList<FallOfWicket> fallOfWicketsInnings1 = new ArrayList<>();
    public ArrayList<FallOfWicket> fallOfWicketsInnings2 = new ArrayList<>();
    public ArrayList<FallOfWicket> fallOfWicketsInnings3 = new ArrayList<>();
    public ArrayList<FallOfWicket> fallOfWicketsInnings4 = new ArrayList<>();
    /**
     * Scratch references for the object being built inside the parse loops. After a load they
     * still point at the last Innings, Batsman, Bowler and FallOfWicket created.
     */
    Innings currentInnings;
    Batsman currentBatsman;
    Bowler currentBowler;
    FallOfWicket currentFallOfWicket;
    ScorecardAdapter adapter;
    /**
     * matchId is taken from the activity intent in onCreateView. That is also the only place where
     * scorecardUrl is built, and every later load reads it from there.
     */
    String matchId;
    String baseUrl;
    String scorecardUrl;
    /**
     * Holds the "innings_id" of the innings being parsed, and the four id branches compare against
     * it.
     */
    String inningsId;
    AppSettings appSettings;
    CoordinatorLayout coordinatorLayout;
    String statusText = "";

    /**
     * Android recreates fragments through a public no-argument constructor, so all setup is left
     * to onCreateView.
     */
    public ScorecardFragment() {
    }

    /**
     * Sets up views, the URL and the refresh listener, then passes a callback to com.c.a.b.a();
     * the first load in this path is started from that callback rather than directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.row_list, container, false);
        appSettings = new AppSettings();
        // Reads the "id" extra from the activity's intent. If the extra is absent, matchId is
        // null, and string concatenation then puts the text "null" into the URL.
        matchId = getActivity().getIntent().getStringExtra("id");
        try {
            // The base address is stored enciphered and decrypted here with
            // StringCipher.PASSPHRASE. Any exception is only printed, which leaves scorecardUrl
            // null for every later request.
            baseUrl = StringCipher.decrypt("EreYqrw31he/w4F+bCwhxatMKTEEVZ4Kd9s9DjFQJKssKRCf9Na7xJ3KN9gABjhC\n", StringCipher.PASSPHRASE);
            // The URL is the base, then the match id, then "/scorecard". For a match id of "20145"
            // the result is baseUrl followed by "20145/scorecard".
            scorecardUrl = baseUrl + matchId + "/scorecard";
            // The empty-string prefix makes a null URL log as the text "null" instead of passing
            // null to Log.e.
            Log.e("url", "" + scorecardUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The bar shows while the callback below is pending, and both of its branches hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nodata);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // measuring itself again when the adapter changes.
        recyclerView.setHasFixedSize(true);
        // The no-data layout starts visible and is hidden only when a response arrives whose state
        // is not "preview".
        noDataLayout.setVisibility(View.VISIBLE);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadScorecard only posts a delayed task, so setRefreshing(true) on the next line
                // runs before any response can call setRefreshing(false). The spinner therefore
                // stays on until the reply or error arrives.
                loadScorecard();
                swipeRefresh.setRefreshing(true);
            }
        });
        // The object returned by com.c.a.b.a() receives an anonymous c, and its a(boolean) method
        // is what this fragment implements.
        com.c.a.b.a().a(new c() {
            @Override
            public void a(boolean isConnected) {
                // Both branches hide the progress bar. Only a true argument starts a load, and a
                // false one shows the retry snackbar through AppSettings on coordinatorLayout.
                if (isConnected) {
                    progressBar.setVisibility(View.GONE);
                    loadScorecard();
                } else {
                    progressBar.setVisibility(View.GONE);
                    appSettings.showRetrySnackbar(coordinatorLayout);
                }
            }
        });
        return rootView;
    }

    /**
     * Schedules one scorecard fetch. Calls are not merged, so a refresh during a pending load
     * queues a second request, and each response clears and rebuilds inningsList on its own.
     */
    public void loadScorecard() {
        // Handler() binds to the looper of the calling thread, and postDelayed runs the
        // request-building task after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The response and error listeners run on the thread the request queue delivers
                // to, and both hide the swipe spinner and the progress bar.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, scorecardUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // Emptying the list first means a later parse failure leaves
                                    // an empty list instead of stale innings. Within this class,
                                    // inningsList only gains items right before adapter is
                                    // assigned, so adapter has been set whenever the list is
                                    // non-empty here.
                                    if (inningsList.size() > 0) {
                                        inningsList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The spinner is stopped before parsing starts, so even a
                                    // failing parse leaves it off; the catch below resets it as
                                    // well.
                                    swipeRefresh.setRefreshing(false);
                                    // A body that is not a JSON object makes this throw
                                    // JSONException, which skips straight to the catch.
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The value is discarded, but getString still throws when
                                    // "status" is missing. Without that key the parse stops here
                                    // with the list already empty.
                                    jsonObject.getString("status");
                                    // "state" is required in the same way. Only its exact value
                                    // "preview" takes the no-data path.
                                    String state = jsonObject.getString("state");
                                    // A "preview" state means the match has no innings yet, so the
                                    // list is hidden and the no-data layout shown. Any other state
                                    // is taken to contain an "Innings" array; if that key is
                                    // missing the catch handles it and the list stays empty.
                                    if (state.equals("preview")) {
                                        recyclerView.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                        // getJSONArray throws when "Innings" is absent or is not
                                        // an array, leaving the list view visible but empty.
                                        JSONArray array = jsonObject.getJSONArray("Innings");
                                        // Walks from the last array element to the first. For a
                                        // three-innings reply the elements are read at indices 2,
                                        // 1 and 0, and inningsList ends in that order.
                                        for (int i = array.length() - 1; i >= 0; i--) {
                                            JSONObject object = array.getJSONObject(i);
                                            currentInnings = new Innings();
                                            // The same "innings_id" string is stored on the
                                            // Innings object and in the inningsId field that the
                                            // branches below test.
                                            currentInnings.inningsId = object.getString("innings_id");
                                            inningsId = object.getString("innings_id");
                                            // All the fields read from here to "ovr" are required.
                                            // A missing one throws, so this innings and every one
                                            // after it in the reverse walk are dropped, while
                                            // innings already added stay in the list.
                                            currentInnings.batTeamId = object.getString("bat_team_id");
                                            // AppSettings.battingTeamId and bowlingTeamId are
                                            // static and overwritten per innings, so after the
                                            // loop they hold the teams of the innings walked last,
                                            // the first in the server's order.
                                            AppSettings.battingTeamId = currentInnings.batTeamId;
                                            // The team name is taken from "bat_team_name", so each
                                            // innings is labelled with its batting side.
                                            currentInnings.teamName = object.getString("bat_team_name");
                                            currentInnings.bowlTeamId = object.getString("bowl_team_id");
                                            // The bowling team id is copied to the static field on
                                            // the same pass, so the two static ids always come
                                            // from the same innings object.
                                            AppSettings.bowlingTeamId = currentInnings.bowlTeamId;
                                            // Score, wickets and overs are kept as the strings the
                                            // server sent; no arithmetic is done on them.
                                            currentInnings.totalScore = object.getString("score");
                                            currentInnings.wickets = object.getString("wkts");
                                            currentInnings.over = object.getString("ovr");
                                            // Only the exact strings "1" to "4" match a branch. An
                                            // innings with any other id is built and updates the
                                            // static team ids, but it is never added to
                                            // inningsList.
                                            if (inningsId.equals("1")) {
                                                // Without a "batsmen" key, batsmenInnings1 keeps
                                                // whatever an earlier load put in it, and setBatsmen
                                                // is not called for this innings.
                                                if (object.has("batsmen")) {
                                                    if (batsmenInnings1.size() > 0) {
                                                        batsmenInnings1.clear();
                                                    }
                                                    // An empty array runs the loop zero times, so
                                                    // setBatsmen is never called and the innings gets no
                                                    // batsmen from this load.
                                                    JSONArray batsmanArray = object.getJSONArray("batsmen");
                                                    for (int j = 0; j < batsmanArray.length(); j++) {
                                                        JSONObject batsmanObject = batsmanArray.getJSONObject(j);
                                                        currentBatsman = new Batsman();
                                                        // AppSettings.players is a static player table filled
                                                        // elsewhere; when it is null, or no entry has a
                                                        // matching "id", the name stays unset and the row
                                                        // has only the numbers. Every entry is scanned with
                                                        // no early exit, so with duplicate ids the last
                                                        // match wins.
                                                        if (AppSettings.players != null) {
                                                            JSONArray latestJArray = AppSettings.players;
                                                            for (int k = 0; k < latestJArray.length(); k++) {
                                                                JSONObject latestObject = latestJArray.getJSONObject(k);
                                                                // Each entry of AppSettings.players must have an
                                                                // "id" string. An entry without one throws and
                                                                // aborts the parse at this batsman.
                                                                if (latestObject.getString("id").equals(batsmanObject.getString("id"))) {
                                                                    currentBatsman.name = latestObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        // Every batsman key read here, from "id" to "6s", is
                                                        // required; a missing one stops the whole parse in
                                                        // the catch.
                                                        currentBatsman.id = batsmanObject.getString("id");
                                                        currentBatsman.scoreStatus = batsmanObject.getString("out_desc");
                                                        currentBatsman.score = batsmanObject.getString("r");
                                                        currentBatsman.ballsFaced = batsmanObject.getString("b");
                                                        currentBatsman.four = batsmanObject.getString("4s");
                                                        currentBatsman.six = batsmanObject.getString("6s");
                                                        batsmenInnings1.add(currentBatsman);
                                                        // setBatsmen is called once per batsman with the
                                                        // same growing list, so the last call passes all of
                                                        // this innings' batsmen.
                                                        currentInnings.setBatsmen(batsmenInnings1);
                                                    }
                                                }
                                                // Both next-batsman fields are optional. When a key
                                                // is absent, the field keeps whatever value the new
                                                // Innings object was created with.
                                                if (object.has("next_batsman"))
                                                    currentInnings.nextBatsmanId = object.getString("next_batsman");
                                                if (object.has("next_batsman_label"))
                                                    currentInnings.nextBatsman = object.getString("next_batsman_label");
                                                // Bowlers follow the same clear, look up and append
                                                // steps as batsmen, using their own keys "o", "m",
                                                // "r", "w", "n" and "wd".
                                                if (object.has("bowlers")) {
                                                    if (bowlersInnings1.size() > 0) {
                                                        bowlersInnings1.clear();
                                                    }
                                                    JSONArray bowlersArray = object.getJSONArray("bowlers");
                                                    for (int j = 0; j < bowlersArray.length(); j++) {
                                                        JSONObject bowlersObject = bowlersArray.getJSONObject(j);
                                                        currentBowler = new Bowler();
                                                        // Bowler names come from the same id-matched scan of
                                                        // AppSettings.players. With no match, the bowler is
                                                        // shown without a name.
                                                        if (AppSettings.players != null) {
                                                            JSONArray latestBowlerArray = AppSettings.players;
                                                            for (int k = 0; k < latestBowlerArray.length(); k++) {
                                                                JSONObject latestBowlerObject = latestBowlerArray.getJSONObject(k);
                                                                if (latestBowlerObject.getString("id").equals(bowlersObject.getString("id"))) {
                                                                    currentBowler.name = latestBowlerObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentBowler.id = bowlersObject.getString("id");
                                                        currentBowler.over = bowlersObject.getString("o");
                                                        currentBowler.maiden = bowlersObject.getString("m");
                                                        currentBowler.run = bowlersObject.getString("r");
                                                        currentBowler.wicket = bowlersObject.getString("w");
                                                        currentBowler.noBall = bowlersObject.getString("n");
                                                        currentBowler.wide = bowlersObject.getString("wd");
                                                        bowlersInnings1.add(currentBowler);
                                                        // As with batsmen, the setter is passed the same
                                                        // list once per bowler, and the final call carries
                                                        // every bowler.
                                                        currentInnings.setBowlers(bowlersInnings1);
                                                    }
                                                }
                                                // "extras" is required for every innings. Its
                                                // absence throws, and the catch then ends the parse
                                                // with this innings not added.
                                                JSONObject extrasObject = object.getJSONObject("extras");
                                                // Extras are copied as strings under the keys "t",
                                                // "b", "lb", "wd", "nb" and "p", and no total is
                                                // recomputed from the parts.
                                                currentInnings.total = extrasObject.getString("t");
                                                currentInnings.byes = extrasObject.getString("b");
                                                currentInnings.legByes = extrasObject.getString("lb");
                                                currentInnings.wides = extrasObject.getString("wd");
                                                currentInnings.noBalls = extrasObject.getString("nb");
                                                currentInnings.penalty = extrasObject.getString("p");
                                                // Fall-of-wicket rows are optional. Each row needs
                                                // "id", "score", "wkt_nbr" and "over", and its name
                                                // comes from the same player lookup.
                                                if (object.has("fow")) {
                                                    if (fallOfWicketsInnings1.size() > 0) {
                                                        fallOfWicketsInnings1.clear();
                                                    }
                                                    JSONArray fowArray = object.getJSONArray("fow");
                                                    for (int j = 0; j < fowArray.length(); j++) {
                                                        JSONObject fowObject = fowArray.getJSONObject(j);
                                                        currentFallOfWicket = new FallOfWicket();
                                                        if (AppSettings.players != null) {
                                                            JSONArray fowLatestArray = AppSettings.players;
                                                            for (int k = 0; k < fowLatestArray.length(); k++) {
                                                                JSONObject fowLatestObject = fowLatestArray.getJSONObject(k);
                                                                if (fowLatestObject.getString("id").equals(fowObject.getString("id"))) {
                                                                    currentFallOfWicket.name = fowLatestObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentFallOfWicket.id = fowObject.getString("id");
                                                        currentFallOfWicket.score = fowObject.getString("score");
                                                        currentFallOfWicket.wicketNo = fowObject.getString("wkt_nbr");
                                                        currentFallOfWicket.over = fowObject.getString("over");
                                                        fallOfWicketsInnings1.add(currentFallOfWicket);
                                                        // The setter gets the growing fall-of-wicket list
                                                        // once per row, and if "fow" is an empty array it is
                                                        // not called at all.
                                                        currentInnings.setFallOfWickets(fallOfWicketsInnings1);
                                                    }
                                                }
                                                // The innings is added only after all its parts have
                                                // parsed, so a failure partway through never leaves
                                                // a half-filled innings in the list.
                                                inningsList.add(currentInnings);
                                                // A new adapter is built after each added innings,
                                                // over the same inningsList. The adapter from the
                                                // last added innings is the one left on screen, and
                                                // it sees every innings.
                                                adapter = new ScorecardAdapter(inningsList, getActivity());
                                                recyclerView.setAdapter(adapter);
                                                // A fresh LinearLayoutManager is set each time
                                                // alongside the new adapter, which gives a vertical
                                                // list.
                                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            }
                                            // The second-innings branch does the same as the first
                                            // but fills batsmenInnings2, bowlersInnings2 and
                                            // fallOfWicketsInnings2. Its ifs are not chained with
                                            // else, but a single id can match only one of them.
                                            if (inningsId.equals("2")) {
                                                if (object.has("batsmen")) {
                                                    // Only innings id "2" clears this list, so data for
                                                    // other innings is left alone.
                                                    if (batsmenInnings2.size() > 0) {
                                                        batsmenInnings2.clear();
                                                    }
                                                    JSONArray batsmanArray = object.getJSONArray("batsmen");
                                                    for (int j = 0; j < batsmanArray.length(); j++) {
                                                        JSONObject batsmanObject = batsmanArray.getJSONObject(j);
                                                        currentBatsman = new Batsman();
                                                        if (AppSettings.players != null) {
                                                            JSONArray latestJArray = AppSettings.players;
                                                            for (int k = 0; k < latestJArray.length(); k++) {
                                                                JSONObject latestObject = latestJArray.getJSONObject(k);
                                                                if (latestObject.getString("id").equals(batsmanObject.getString("id"))) {
                                                                    currentBatsman.name = latestObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentBatsman.id = batsmanObject.getString("id");
                                                        currentBatsman.scoreStatus = batsmanObject.getString("out_desc");
                                                        currentBatsman.score = batsmanObject.getString("r");
                                                        currentBatsman.ballsFaced = batsmanObject.getString("b");
                                                        currentBatsman.four = batsmanObject.getString("4s");
                                                        currentBatsman.six = batsmanObject.getString("6s");
                                                        batsmenInnings2.add(currentBatsman);
                                                        // The same growing-list setter call as in innings 1,
                                                        // here with batsmenInnings2.
                                                        currentInnings.setBatsmen(batsmenInnings2);
                                                    }
                                                }
                                                if (object.has("next_batsman"))
                                                    currentInnings.nextBatsmanId = object.getString("next_batsman");
                                                if (object.has("next_batsman_label"))
                                                    currentInnings.nextBatsman = object.getString("next_batsman_label");
                                                if (object.has("bowlers")) {
                                                    if (bowlersInnings2.size() > 0) {
                                                        bowlersInnings2.clear();
                                                    }
                                                    JSONArray bowlersArray = object.getJSONArray("bowlers");
                                                    for (int j = 0; j < bowlersArray.length(); j++) {
                                                        JSONObject bowlersObject = bowlersArray.getJSONObject(j);
                                                        currentBowler = new Bowler();
                                                        if (AppSettings.players != null) {
                                                            JSONArray latestBowlerArray = AppSettings.players;
                                                            for (int k = 0; k < latestBowlerArray.length(); k++) {
                                                                JSONObject latestBowlerObject = latestBowlerArray.getJSONObject(k);
                                                                if (latestBowlerObject.getString("id").equals(bowlersObject.getString("id"))) {
                                                                    currentBowler.name = latestBowlerObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentBowler.id = bowlersObject.getString("id");
                                                        currentBowler.over = bowlersObject.getString("o");
                                                        currentBowler.maiden = bowlersObject.getString("m");
                                                        currentBowler.run = bowlersObject.getString("r");
                                                        currentBowler.wicket = bowlersObject.getString("w");
                                                        currentBowler.noBall = bowlersObject.getString("n");
                                                        currentBowler.wide = bowlersObject.getString("wd");
                                                        bowlersInnings2.add(currentBowler);
                                                        currentInnings.setBowlers(bowlersInnings2);
                                                    }
                                                }
                                                // Extras are required here too. If the second
                                                // innings lacks them, any innings walked earlier in
                                                // this load stay shown and the rest are dropped.
                                                JSONObject extrasObject = object.getJSONObject("extras");
                                                currentInnings.total = extrasObject.getString("t");
                                                currentInnings.byes = extrasObject.getString("b");
                                                currentInnings.legByes = extrasObject.getString("lb");
                                                currentInnings.wides = extrasObject.getString("wd");
                                                currentInnings.noBalls = extrasObject.getString("nb");
                                                currentInnings.penalty = extrasObject.getString("p");
                                                if (object.has("fow")) {
                                                    if (fallOfWicketsInnings2.size() > 0) {
                                                        fallOfWicketsInnings2.clear();
                                                    }
                                                    JSONArray fowArray = object.getJSONArray("fow");
                                                    for (int j = 0; j < fowArray.length(); j++) {
                                                        JSONObject fowObject = fowArray.getJSONObject(j);
                                                        currentFallOfWicket = new FallOfWicket();
                                                        if (AppSettings.players != null) {
                                                            JSONArray fowLatestArray = AppSettings.players;
                                                            for (int k = 0; k < fowLatestArray.length(); k++) {
                                                                JSONObject fowLatestObject = fowLatestArray.getJSONObject(k);
                                                                if (fowLatestObject.getString("id").equals(fowObject.getString("id"))) {
                                                                    currentFallOfWicket.name = fowLatestObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentFallOfWicket.id = fowObject.getString("id");
                                                        currentFallOfWicket.score = fowObject.getString("score");
                                                        currentFallOfWicket.wicketNo = fowObject.getString("wkt_nbr");
                                                        currentFallOfWicket.over = fowObject.getString("over");
                                                        fallOfWicketsInnings2.add(currentFallOfWicket);
                                                        currentInnings.setFallOfWickets(fallOfWicketsInnings2);
                                                    }
                                                }
                                                // This add and the adapter rebuild mirror the
                                                // first-innings branch, so order in inningsList
                                                // follows the reverse walk, not the id.
                                                inningsList.add(currentInnings);
                                                adapter = new ScorecardAdapter(inningsList, getActivity());
                                                recyclerView.setAdapter(adapter);
                                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            }
                                            // The third-innings branch fills the lists suffixed 3
                                            // with the same keys and the same required and
                                            // optional fields.
                                            if (inningsId.equals("3")) {
                                                if (object.has("batsmen")) {
                                                    if (batsmenInnings3.size() > 0) {
                                                        batsmenInnings3.clear();
                                                    }
                                                    JSONArray batsmanArray = object.getJSONArray("batsmen");
                                                    for (int j = 0; j < batsmanArray.length(); j++) {
                                                        JSONObject batsmanObject = batsmanArray.getJSONObject(j);
                                                        currentBatsman = new Batsman();
                                                        if (AppSettings.players != null) {
                                                            JSONArray latestJArray = AppSettings.players;
                                                            for (int k = 0; k < latestJArray.length(); k++) {
                                                                JSONObject latestObject = latestJArray.getJSONObject(k);
                                                                if (latestObject.getString("id").equals(batsmanObject.getString("id"))) {
                                                                    currentBatsman.name = latestObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentBatsman.id = batsmanObject.getString("id");
                                                        currentBatsman.scoreStatus = batsmanObject.getString("out_desc");
                                                        currentBatsman.score = batsmanObject.getString("r");
                                                        currentBatsman.ballsFaced = batsmanObject.getString("b");
                                                        currentBatsman.four = batsmanObject.getString("4s");
                                                        currentBatsman.six = batsmanObject.getString("6s");
                                                        batsmenInnings3.add(currentBatsman);
                                                        // The batsman list passed here belongs to innings id
                                                        // "3" only.
                                                        currentInnings.setBatsmen(batsmenInnings3);
                                                    }
                                                }
                                                if (object.has("next_batsman"))
                                                    currentInnings.nextBatsmanId = object.getString("next_batsman");
                                                if (object.has("next_batsman_label"))
                                                    currentInnings.nextBatsman = object.getString("next_batsman_label");
                                                if (object.has("bowlers")) {
                                                    if (bowlersInnings3.size() > 0) {
                                                        bowlersInnings3.clear();
                                                    }
                                                    JSONArray bowlersArray = object.getJSONArray("bowlers");
                                                    for (int j = 0; j < bowlersArray.length(); j++) {
                                                        JSONObject bowlersObject = bowlersArray.getJSONObject(j);
                                                        currentBowler = new Bowler();
                                                        if (AppSettings.players != null) {
                                                            JSONArray latestBowlerArray = AppSettings.players;
                                                            for (int k = 0; k < latestBowlerArray.length(); k++) {
                                                                JSONObject latestBowlerObject = latestBowlerArray.getJSONObject(k);
                                                                if (latestBowlerObject.getString("id").equals(bowlersObject.getString("id"))) {
                                                                    currentBowler.name = latestBowlerObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentBowler.id = bowlersObject.getString("id");
                                                        currentBowler.over = bowlersObject.getString("o");
                                                        currentBowler.maiden = bowlersObject.getString("m");
                                                        currentBowler.run = bowlersObject.getString("r");
                                                        currentBowler.wicket = bowlersObject.getString("w");
                                                        currentBowler.noBall = bowlersObject.getString("n");
                                                        currentBowler.wide = bowlersObject.getString("wd");
                                                        bowlersInnings3.add(currentBowler);
                                                        currentInnings.setBowlers(bowlersInnings3);
                                                    }
                                                }
                                                JSONObject extrasObject = object.getJSONObject("extras");
                                                currentInnings.total = extrasObject.getString("t");
                                                currentInnings.byes = extrasObject.getString("b");
                                                currentInnings.legByes = extrasObject.getString("lb");
                                                currentInnings.wides = extrasObject.getString("wd");
                                                currentInnings.noBalls = extrasObject.getString("nb");
                                                currentInnings.penalty = extrasObject.getString("p");
                                                // Fall-of-wicket rows for innings "3" are cleared
                                                // only when "fow" is present. Otherwise this list
                                                // keeps the previous load's rows without being
                                                // attached.
                                                if (object.has("fow")) {
                                                    if (fallOfWicketsInnings3.size() > 0) {
                                                        fallOfWicketsInnings3.clear();
                                                    }
                                                    JSONArray fowArray = object.getJSONArray("fow");
                                                    for (int j = 0; j < fowArray.length(); j++) {
                                                        JSONObject fowObject = fowArray.getJSONObject(j);
                                                        currentFallOfWicket = new FallOfWicket();
                                                        if (AppSettings.players != null) {
                                                            JSONArray fowLatestArray = AppSettings.players;
                                                            for (int k = 0; k < fowLatestArray.length(); k++) {
                                                                JSONObject fowLatestObject = fowLatestArray.getJSONObject(k);
                                                                if (fowLatestObject.getString("id").equals(fowObject.getString("id"))) {
                                                                    currentFallOfWicket.name = fowLatestObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentFallOfWicket.id = fowObject.getString("id");
                                                        currentFallOfWicket.score = fowObject.getString("score");
                                                        currentFallOfWicket.wicketNo = fowObject.getString("wkt_nbr");
                                                        currentFallOfWicket.over = fowObject.getString("over");
                                                        fallOfWicketsInnings3.add(currentFallOfWicket);
                                                        currentInnings.setFallOfWickets(fallOfWicketsInnings3);
                                                    }
                                                }
                                                // The third innings is appended and the adapter
                                                // rebuilt over the full list, as in the branches
                                                // above.
                                                inningsList.add(currentInnings);
                                                adapter = new ScorecardAdapter(inningsList, getActivity());
                                                recyclerView.setAdapter(adapter);
                                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            }
                                            // The fourth-innings branch repeats the same steps
                                            // with the lists suffixed 4. No ids above "4" have a
                                            // list or a branch.
                                            if (inningsId.equals("4")) {
                                                if (object.has("batsmen")) {
                                                    if (batsmenInnings4.size() > 0) {
                                                        batsmenInnings4.clear();
                                                    }
                                                    JSONArray batsmanArray = object.getJSONArray("batsmen");
                                                    for (int j = 0; j < batsmanArray.length(); j++) {
                                                        JSONObject batsmanObject = batsmanArray.getJSONObject(j);
                                                        currentBatsman = new Batsman();
                                                        if (AppSettings.players != null) {
                                                            JSONArray latestJArray = AppSettings.players;
                                                            for (int k = 0; k < latestJArray.length(); k++) {
                                                                JSONObject latestObject = latestJArray.getJSONObject(k);
                                                                if (latestObject.getString("id").equals(batsmanObject.getString("id"))) {
                                                                    currentBatsman.name = latestObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentBatsman.id = batsmanObject.getString("id");
                                                        currentBatsman.scoreStatus = batsmanObject.getString("out_desc");
                                                        currentBatsman.score = batsmanObject.getString("r");
                                                        currentBatsman.ballsFaced = batsmanObject.getString("b");
                                                        currentBatsman.four = batsmanObject.getString("4s");
                                                        currentBatsman.six = batsmanObject.getString("6s");
                                                        batsmenInnings4.add(currentBatsman);
                                                        // The batsman list passed here belongs to innings id
                                                        // "4".
                                                        currentInnings.setBatsmen(batsmenInnings4);
                                                    }
                                                }
                                                if (object.has("next_batsman"))
                                                    currentInnings.nextBatsmanId = object.getString("next_batsman");
                                                if (object.has("next_batsman_label"))
                                                    currentInnings.nextBatsman = object.getString("next_batsman_label");
                                                if (object.has("bowlers")) {
                                                    if (bowlersInnings4.size() > 0) {
                                                        bowlersInnings4.clear();
                                                    }
                                                    JSONArray bowlersArray = object.getJSONArray("bowlers");
                                                    for (int j = 0; j < bowlersArray.length(); j++) {
                                                        JSONObject bowlersObject = bowlersArray.getJSONObject(j);
                                                        currentBowler = new Bowler();
                                                        if (AppSettings.players != null) {
                                                            JSONArray latestBowlerArray = AppSettings.players;
                                                            for (int k = 0; k < latestBowlerArray.length(); k++) {
                                                                JSONObject latestBowlerObject = latestBowlerArray.getJSONObject(k);
                                                                if (latestBowlerObject.getString("id").equals(bowlersObject.getString("id"))) {
                                                                    currentBowler.name = latestBowlerObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentBowler.id = bowlersObject.getString("id");
                                                        currentBowler.over = bowlersObject.getString("o");
                                                        currentBowler.maiden = bowlersObject.getString("m");
                                                        currentBowler.run = bowlersObject.getString("r");
                                                        currentBowler.wicket = bowlersObject.getString("w");
                                                        currentBowler.noBall = bowlersObject.getString("n");
                                                        currentBowler.wide = bowlersObject.getString("wd");
                                                        bowlersInnings4.add(currentBowler);
                                                        // The bowler list for innings "4" is passed once per
                                                        // bowler, ending with the full list.
                                                        currentInnings.setBowlers(bowlersInnings4);
                                                    }
                                                }
                                                // Extras for the fourth innings follow the same
                                                // required keys, and a missing one ends the parse in
                                                // the catch.
                                                JSONObject extrasObject = object.getJSONObject("extras");
                                                currentInnings.total = extrasObject.getString("t");
                                                currentInnings.byes = extrasObject.getString("b");
                                                currentInnings.legByes = extrasObject.getString("lb");
                                                currentInnings.wides = extrasObject.getString("wd");
                                                currentInnings.noBalls = extrasObject.getString("nb");
                                                currentInnings.penalty = extrasObject.getString("p");
                                                if (object.has("fow")) {
                                                    if (fallOfWicketsInnings4.size() > 0) {
                                                        fallOfWicketsInnings4.clear();
                                                    }
                                                    JSONArray fowArray = object.getJSONArray("fow");
                                                    for (int j = 0; j < fowArray.length(); j++) {
                                                        JSONObject fowObject = fowArray.getJSONObject(j);
                                                        currentFallOfWicket = new FallOfWicket();
                                                        if (AppSettings.players != null) {
                                                            JSONArray fowLatestArray = AppSettings.players;
                                                            for (int k = 0; k < fowLatestArray.length(); k++) {
                                                                JSONObject fowLatestObject = fowLatestArray.getJSONObject(k);
                                                                if (fowLatestObject.getString("id").equals(fowObject.getString("id"))) {
                                                                    currentFallOfWicket.name = fowLatestObject.getString("f_name");
                                                                }
                                                            }
                                                        }
                                                        currentFallOfWicket.id = fowObject.getString("id");
                                                        currentFallOfWicket.score = fowObject.getString("score");
                                                        currentFallOfWicket.wicketNo = fowObject.getString("wkt_nbr");
                                                        currentFallOfWicket.over = fowObject.getString("over");
                                                        fallOfWicketsInnings4.add(currentFallOfWicket);
                                                        currentInnings.setFallOfWickets(fallOfWicketsInnings4);
                                                    }
                                                }
                                                // The fourth innings is added last among its
                                                // siblings only when it comes last in the reverse
                                                // walk. Position follows array order, not the id.
                                                inningsList.add(currentInnings);
                                                adapter = new ScorecardAdapter(inningsList, getActivity());
                                                recyclerView.setAdapter(adapter);
                                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // This repeats the spinner reset for failures thrown before
                                    // the reset at the start of parsing, such as one raised while
                                    // clearing the list.
                                    swipeRefresh.setRefreshing(false);
                                }
                                // The progress bar is hidden after both a successful and a failed
                                // parse.
                                progressBar.setVisibility(View.GONE);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        }
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                    }
                });
                // The request is tagged "string_req" when added to the queue held by
                // AppController.
                AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
            }
        }, 1000);
    }

    /**
     * Each resume queues its own delayed load, separate from the one started through the callback
     * in onCreateView, so a first display can issue two requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The reload on resume refreshes the scorecard whenever the fragment comes back to the
        // foreground, and its response rebuilds the list from scratch.
        loadScorecard();
    }
}
