package com.live.livecricketscore.cpllivescore;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.live.livecricketscore.cpllivescore.adapter.PlayerBattingAdapter;
import com.live.livecricketscore.cpllivescore.adapter.PlayerBowlingAdapter;
import com.live.livecricketscore.cpllivescore.adapter.PlayerInfoAdapter;
import com.live.livecricketscore.cpllivescore.model.PlayerBatting;
import com.live.livecricketscore.cpllivescore.model.PlayerBowlingStats;
import com.live.livecricketscore.cpllivescore.model.PlayerInfo;

import de.hdodenhof.circleimageview.CircleImageView;
import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerDetail extends AppCompatActivity {

    TextView battingTab, bowlingTab, infoTab, matchesText, runsText, wicketsText, nameText, roleText;
    View backView;
    CircleImageView photo;
    String profileUrl, imageBaseUrl = "http://i.cricketcb.com/stats/img/faceImages/", t20iDebut;
    ArrayList<PlayerBatting> battingStatsList = new ArrayList<PlayerBatting>();
    ArrayList<PlayerBowlingStats> bowlingStatsList = new ArrayList<PlayerBowlingStats>();
    ArrayList<PlayerInfo> careerList = new ArrayList<PlayerInfo>();
    RequestQueue requestQueue;

    private PlayerBattingAdapter battingAdapter;
    private PlayerBowlingAdapter bowlingAdapter;
    private PlayerInfoAdapter careerAdapter;
    private RecyclerView statsList;
    private Toolbar toolbar;
    String playerName, playerId, teamId, baseUrl, imageId;

   private String textColorFor(String code){
       if(code == null) code = "";
       if(code.equals("58")){
           return "#FFFF3C";
       }else if(code.equals("59")){
           return "#EC1C24";
       }else if(code.equals("63")){
           return "#2E0854";
       }else if(code.equals("255")){
           return "#F7A721";
       }else if(code.equals("62")){
           return "#005FA2";
       }else if(code.equals("61")){
           return "#00008B";
       }else if(code.equals("64")){
           return "#FB2897";
       }else if(code.equals("65")){
           return "#ED1D24";
       }else if(code.equals("60")){
           return "#FF0000";
       }else{
           return "#1A237E";
       }
   }

   private String backgroundColorFor(String code){
       if(code == null) code = "";
       if(code.equals("58")){
           return "#750081E9";
       }else if(code.equals("59")){
           return "#752B2A29";
       }else if(code.equals("63")){
           return "#75B3A123";
       }else if(code.equals("255")){
           return "#75352722";
       }else if(code.equals("62")){
           return "#75FFCC32";
       }else if(code.equals("61")){
           return "#75E32A26";
       }else if(code.equals("64")){
           return "#75FB2897";
       }else if(code.equals("65")){
           return "#75ED1D24";
       }else if(code.equals("60")){
           return "#75ED1D24";
       }else{
           return "#00000000";
       }
   }

    private AdView bannerAd;
    private void loadBannerAd(){
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        bannerAd = (AdView)findViewById(R.id.adView1);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerRequest);
    }

    private InterstitialAd interstitialAd;
    private void loadInterstitialAd(){
        interstitialAd =new InterstitialAd(PlayerDetail.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        AdRequest request=new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
        interstitialAd.setAdListener(new AdListener(){
        @Override
        public void onAdClosed(){
            AdRequest fullRequest=new AdRequest.Builder().build();
            interstitialAd.loadAd(fullRequest);
        }
    });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        interstitialAd.show();
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                AdRequest fullRequest=new AdRequest.Builder().build();
                interstitialAd.loadAd(fullRequest);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerdetail);
        loadBannerAd();
        loadInterstitialAd();

        playerName = (String)getIntent().getExtras().get("name");
        playerId = (String)getIntent().getExtras().get("id");
        if(getIntent().getExtras().get("tid")!= null){
            teamId = (String)getIntent().getExtras().get("tid");
        }else{
            teamId = (String)getIntent().getExtras().get("tid2");
        }
        Log.e("teamid", " "+teamId);
        photo = (CircleImageView) findViewById(R.id.pimage);
        wicketsText = (TextView) findViewById(R.id.wickets);
        nameText = (TextView) findViewById(R.id.name);
        matchesText = (TextView) findViewById(R.id.matches);
        runsText = (TextView) findViewById(R.id.runs);
        roleText = (TextView) findViewById(R.id.role);
        backView = findViewById(R.id.back);
        battingTab = (TextView) findViewById(R.id.batting);
        bowlingTab = (TextView) findViewById(R.id.bowling);
        infoTab = (TextView) findViewById(R.id.info);
        statsList = (RecyclerView) findViewById(R.id.statsRV);
        statsList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        statsList.setLayoutManager(layoutManager);
        requestQueue = AppController.getInstance().getRequestQueue();
        // ..............TOOLBAR.................\\
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(playerName);
        infoTab.setTextColor(Color.parseColor("#FFFFFF"));
        infoTab.setBackgroundColor(Color.parseColor(textColorFor(teamId)));
        battingTab.setTextColor(Color.parseColor("#000000"));
        battingTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
        bowlingTab.setTextColor(Color.parseColor("#000000"));
        bowlingTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
        try {
            baseUrl = StringCipher.decrypt("TbLeISJuLliSwlqile9PSDQusV3JEvY7PnxkPkc1UXRI/pC787ZAlp1tzLkdZPpG", StringCipher.PASSPHRASE);
            profileUrl = baseUrl+playerId;
            Log.e("player", ""+profileUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest request = new StringRequest(Request.Method.GET, profileUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("res", ""+response);
                try {
                    backView.setBackgroundColor(Color.parseColor(backgroundColorFor(teamId)));
                    JSONObject profile = new JSONObject(response);
                    JSONObject info = profile.getJSONObject("playerInfo");
                    imageId = info.getString("id");
                    nameText.setText(info.getString("completeName"));
                    Glide.with(getApplicationContext()).load(imageBaseUrl + imageId + ".jpg").into(photo);
                    JSONObject career = profile.getJSONObject("playerCareer");
                    if (career.has("t20iDebut")) {
                        t20iDebut = career.getString("t20iDebut");
                    }
                    //  .................CARRER DETAILS................\\
                    PlayerInfo ob = new PlayerInfo();
                    try {
                        ob.setDateOfBirth(info.getString("DoBFormat"));
                        ob.setRole(info.getString("player_role"));
                        ob.setBattingStyle(info.getString("playerBatStyle"));
                        ob.setBowlingStyle(info.getString("playerBowlStyle"));
                        ob.setTeam(info.getString("team"));
                        String yr = "none";
                        if(t20iDebut != null){
                            if(!t20iDebut.equalsIgnoreCase("")){
                                StringTokenizer st = new StringTokenizer(t20iDebut, "-");
                                yr = st.nextToken();
                            }
                        }
                        ob.setT20iDebut(yr);
                        careerList.add(ob);
                        careerAdapter = new PlayerInfoAdapter(getApplicationContext(), careerList);
                        statsList.setAdapter(careerAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //  ...................INFORMATION TAB................\\
                    infoTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            infoTab.setTextColor(Color.parseColor("#FFFFFF"));
                            infoTab.setBackgroundColor(Color.parseColor(textColorFor(teamId)));
                            battingTab.setTextColor(Color.parseColor("#000000"));
                            battingTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            bowlingTab.setTextColor(Color.parseColor("#000000"));
                            bowlingTab.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            careerAdapter = new PlayerInfoAdapter(getApplicationContext(), careerList);
                            statsList.setAdapter(careerAdapter);
                            interstitialAd.show();
                        }
                    });
                    //  ............MATCHES-RUNS-WICKETS................\\

                    final JSONObject objIpl = profile.getJSONObject("iplStats");
                    matchesText.setText(objIpl.getString("Matches"));
                    runsText.setText(objIpl.getString("Runs"));
                    wicketsText.setText(objIpl.getString("WicketsTaken"));

                    //  ...................BATTING TAB.................\\
                    battingTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            battingTab.setTextColor(Color.parseColor("#FFFFFF"));
                            battingTab.setBackgroundColor(Color.parseColor(textColorFor(teamId)));
                            infoTab.setTextColor(Color.parseColor("#000000"));
                            infoTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            bowlingTab.setTextColor(Color.parseColor("#000000"));
                            bowlingTab.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            if (battingStatsList.size() > 0) {
                                battingStatsList.clear();
                            }
                            PlayerBatting bat = new PlayerBatting();
                            try {
                                bat.setMatches(objIpl.getString("Matches"));
                                bat.setInnings(objIpl.getString("Innings"));
                                bat.setRuns(objIpl.getString("Runs"));
                                bat.setAverage(objIpl.getString("BatAverage"));
                                bat.setStrikeRate(objIpl.getString("BatStrikeRate"));
                                bat.setNotOuts(objIpl.getString("Notouts"));
                                bat.setHighestScore(objIpl.getString("HighestScore"));
                                bat.setBallsFaced(objIpl.getString("BallsTaken"));
                                bat.setFours(objIpl.getString("Fours"));
                                bat.setSixes(objIpl.getString("Sixes"));
                                bat.setDucks(objIpl.getString("Ducks"));
                                bat.setFifties(objIpl.getString("Fifties"));
                                bat.setHundreds(objIpl.getString("Hundreds"));
                                battingStatsList.add(bat);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            battingAdapter = new PlayerBattingAdapter(getApplicationContext(), battingStatsList);
                            statsList.setAdapter(battingAdapter);
                            battingAdapter.notifyDataSetChanged();
                        }
                    });

                    //  ................BOWLING TAB................\\
                    bowlingTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bowlingTab.setTextColor(Color.parseColor("#FFFFFF"));
                            bowlingTab.setBackgroundColor(Color.parseColor(textColorFor(teamId)));
                            infoTab.setTextColor(Color.parseColor("#000000"));
                            infoTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            battingTab.setTextColor(Color.parseColor("#000000"));
                            battingTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            if (bowlingStatsList.size() > 0) {
                                bowlingStatsList.clear();
                            }
                            PlayerBowlingStats ob = new PlayerBowlingStats();
                            try {
                                ob.setMatches(objIpl.getString("Matches"));
                                ob.setInnings(objIpl.getString("BowlInnings"));
                                ob.setRuns(objIpl.getString("Runs"));
                                ob.setAverage(objIpl.getString("BowlAverage"));
                                ob.setStrikeRate(objIpl.getString("BowlStrikeRate"));
                                ob.setMaidens(objIpl.getString("Maidens"));
                                ob.setEconomy(objIpl.getString("Economy"));
                                ob.setBestInningsRuns(objIpl.getString("BBIruns"));
                                ob.setBestInningsWickets(objIpl.getString("BBIwickets"));
                                ob.setBestMatchRuns(objIpl.getString("BBMruns"));
                                ob.setBestMatchWickets(objIpl.getString("BBMwickets"));
                                ob.setFourWickets(objIpl.getString("FourWicket"));
                                ob.setFiveWickets(objIpl.getString("FiveWicket"));
                                bowlingStatsList.add(ob);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bowlingAdapter = new PlayerBowlingAdapter(getApplicationContext(), bowlingStatsList);
                            statsList.setAdapter(bowlingAdapter);
                            bowlingAdapter.notifyDataSetChanged();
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
        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed(){
                        AdRequest fullRequest=new AdRequest.Builder().build();
                        interstitialAd.loadAd(fullRequest);
                    }
                });
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
