/*
 * Lists videos in a RecyclerView, fetched as JSON with Volley, alongside a banner ad and a Google
 * Mobile Ads interstitial. onCreate binds the adapter to the videos list before loadVideos queues
 * the request, so the response handler only appends parsed items and notifies the adapter.
 * Success, parse failure and network failure all hide the progress bar. The interstitial is
 * requested at start and again after each close through its listener; back press and the Up arrow
 * both call show on it.
 */
package com.live.livecricketscore.cpllivescore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.live.livecricketscore.cpllivescore.adapter.VideoAdapter;
import com.live.livecricketscore.cpllivescore.model.VideoItem;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IPLVideo_Activity extends AppCompatActivity {
RecyclerView recyclerView;
    Toolbar toolbar;
    ProgressBar progressBar;
    /**
     * Shared with VideoAdapter, which reads the same list, so items appended here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    String videoUrl = "https://api.example/app_db/IplApi/Ipl2019vid/index.php";
    RequestQueue requestQueue;
    private VideoAdapter adapter;
    private InterstitialAd interstitialAd;
    private AdView adView;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        interstitialAd.show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.iplvideo_activity);
        recyclerView = findViewById(R.id.v_recyclerview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("IPL 2019 Videos");
        progressBar = findViewById(R.id.progressBar1);
        recyclerView.setHasFixedSize(true);
        adapter = new VideoAdapter(getApplicationContext(), videos);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The queue comes from AppController, so it and its cache are shared with the rest of the
        // app.
        requestQueue = AppController.getInstance().getRequestQueue();
        loadVideos();
        loadBannerAd();
        loadInterstitialAd();

    }

    private void loadVideos() {
        StringRequest request = new StringRequest(Request.Method.GET, videoUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {

                    // Expects an object whose data array holds objects with vid_name, vid_url and
                    // vid_thumb strings; a body that is not JSON, or any missing key, throws
                    // JSONException and ends in the load_failed toast.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        VideoItem videoItem = new VideoItem();
                        videoItem.setVideoName(obj.getString("vid_name"));
                        videoItem.setVideoUrl(obj.getString("vid_url"));
                        videoItem.setVideoThumb(obj.getString("vid_thumb"));
                        videos.add(videoItem);
                    }

                    // One notify after the loop redraws the whole list; an empty data array adds
                    // nothing but still hides the spinner.
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);



                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(IPLVideo_Activity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors end the same way as a parse error: spinner hidden and
                // the load_failed toast.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(IPLVideo_Activity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);
        // The cache belongs to the shared queue, so this empties stored responses for every
        // request in the app, not only this one.
        requestQueue.getCache().clear();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed already calls show and finish; this second show and the new
                // listener replace the reload listener set in loadInterstitialAd with one that
                // does the same reload.
                onBackPressed();
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());


                    }
                });
                // Returning true marks the Up press as handled so the base class does not act on
                // it too.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    private void  loadBannerAd()
    {
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    private void loadInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is set before the first loadAd, which needs it.
        interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Each close triggers a fresh request, so a new ad starts loading for the next call to
        // show.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
    }
}
