package com.live.livecricketscore.cpllivescore;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.live.livecricketscore.cpllivescore.adapter.PointTableAdapter;
import com.live.livecricketscore.cpllivescore.model.TeamStanding;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Point_Table extends AppCompatActivity {

    private AdView bannerAd;
    private InterstitialAd facebookInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private PointTableAdapter standingsAdapter;
    private RecyclerView standingsList;
    RequestQueue requestQueue;
    String url;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    ArrayList<TeamStanding> standings = new ArrayList<TeamStanding>();

    private void loadStandings(){
        if(standings.size()>0){
            standings.clear();
            standingsAdapter.notifyDataSetChanged();
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("res", ""+response);
                try{
                    JSONObject obj = new JSONObject(response);
                    obj = obj.getJSONObject("points");
                    obj = obj.getJSONObject("group");
                    JSONArray array = obj.getJSONArray("Teams");
                    for(int i=0; i<array.length(); i++){
                        JSONObject team = array.getJSONObject(i);
                        TeamStanding standing = new TeamStanding();
                        standing.setTeamName(team.getString("name"));
                        standing.setPlayed(team.getString("p"));
                        standing.setWon(team.getString("w"));
                        standing.setLost(team.getString("l"));
                        standing.setNoResult(team.getString("nr"));
                        standing.setPoints(team.getString("points"));
                        standing.setNetRunRate(team.getString("nrr"));
                        standings.add(standing);
                    }
                    progressBar.setVisibility(View.GONE);
                    standingsAdapter.notifyDataSetChanged();
                }catch (JSONException e){
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Point_Table.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Point_Table.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);
    }

    private void loadBannerAd(){
        bannerAd= new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer=(LinearLayout)findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    private void loadInterstitialAd(){
        interstitialAd =new com.google.android.gms.ads.InterstitialAd(Point_Table.this);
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointtable);
        loadInterstitialAd();
        loadBannerAd();
        requestQueue = AppController.getInstance().getRequestQueue();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Point Table");
        standingsList =(RecyclerView)findViewById(R.id.rv_list);
        standingsList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        standingsList.setLayoutManager(layoutManager);
        standingsAdapter = new PointTableAdapter(this, standings);
        standingsList.setAdapter(standingsAdapter);

        progressBar =(ProgressBar)findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);

        try {
            url = StringCipher.decrypt("c/pUUXYqzU6QKsDGOXAMbjh7881ZPjHdV7tW2lEhBKAQYawhd20irmx+NLoWyhU/c7zQpEcbNTFB\n" +
                    "    VY6Ml45DLQ==", StringCipher.PASSPHRASE);
            Log.e("points", ""+url);

        } catch (Exception e) {
            e.printStackTrace();
        }

        loadStandings();

        final SwipeRefreshLayout swipeRefresh =(SwipeRefreshLayout)findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStandings();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy(){
        if(bannerAd!=null){
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
               onBackPressed();
                facebookInterstitialAd =new InterstitialAd(getApplicationContext(), getResources().getString(R.string.fb_interstitial));
                facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("", "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e("", "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("", "Interstitial ad is loaded and ready to be displayed!");
                        facebookInterstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d("", "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d("", "Interstitial ad impression logged!");
                    }
                });
                facebookInterstitialAd.loadAd();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
